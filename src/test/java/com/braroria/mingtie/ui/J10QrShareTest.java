/*
 * Checks that the QR codes MyQRCodeActivity draws decode to share links carrying the AES-encrypted
 * id of me, an organisation or an event, and that each share path hands such a link on. Each test
 * starts signed in as an account whose card holds only a name, with the home screen open once
 * PimUtils has loaded that card. decode reads the code back from the ImageView's pixels with
 * ZXing, idIn strips the expected prefix and decrypts what follows, and lastShared reads the
 * newest "ShareAction" log entry, which the share dialogs write.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.braroria.mingtie.AppCase;
import com.braroria.mingtie.R;
import com.braroria.mingtie.network.OrgDetailEntity;
import com.braroria.mingtie.network.QueryActivityInfoByIdResponse;
import com.braroria.mingtie.umeng.share.ShareWindow;
import com.braroria.mingtie.utils.AESCrypt;
import com.braroria.mingtie.utils.PimUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: the QR code of me, an organisation or an event, and sharing its link.
 */
public class J10QrShareTest extends AppCase {

    private JSONObject me;
    private MainActivity main;

    @Before
    public void signedInWithMyCard() throws Exception {
        // These static dialog fields survive from one test to the next because the app's classes
        // stay loaded, so they are cleared before each test.
        ShareWindow.dialogto1 = null;
        ShareWindow.dialogto2 = null;
        me = signUp("13800000010");
        JSONObject name = new JSONObject();
        name.put("name", "张三");
        // The card has only a name; the share texts checked below quote it as 张三.
        api("card/saveMyCardInfo", name, signIn("13800000010"));
        main = launch(MainActivity.class);
        // Screens reached from the home screen read my card from PimUtils, so nothing is tapped
        // until it is loaded.
        waitUntil(() -> PimUtils.getInstance().getCardInfoEntity() != null);
    }

    @Test
    public void myQrCodeShowsMyLinkAndSharesItToWeChatFriends() throws Exception {
        main.findViewById(R.id.img_qr).performClick();
        MyQRCodeActivity qr = opened(MyQRCodeActivity.class);
        String link = decode(qr.findViewById(R.id.img_qr));
        // The link must begin with the user share prefix, and the text after it must decrypt to my
        // own id.
        assertEquals(me.getString("id"), idIn(link, MyQRCodeActivity.USER_SHARE_URL + "userId="));

        qr.findViewById(R.id.ok_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.WeChatFriend).performClick();
        assertEquals("WEIXIN 分享成功啦", toast());
        // Whatever the shared text says first, it has to end with the very link the QR code holds.
        assertTrue(lastShared().endsWith(link));
    }

    @Test
    public void myPageShowsMyQrCodeAlsoWhenMyProfileCouldNotBeLoaded() throws Exception {
        // Port 1 on localhost refuses connections, so every request from here on fails; the QR
        // code must still carry my id even though my profile never loads.
        System.setProperty(BaseRequestEntity.SERVER_PROPERTY, "http://127.0.0.1:1");
        // Clears earlier toasts so that the failure toast is the one checked after MyInfoActivity
        // opens.
        ShadowToast.reset();
        main.findViewById(R.id.iv_mine).performClick();
        MyInfoActivity mine = opened(MyInfoActivity.class);
        assertEquals("网络连接失败", toast());
        mine.findViewById(R.id.ly_qr).performClick();
        MyQRCodeActivity qr = opened(MyQRCodeActivity.class);
        assertEquals(me.getString("id"), idIn(decode(qr.findViewById(R.id.img_qr)), MyQRCodeActivity.USER_SHARE_URL + "userId="));
    }

    @Test
    public void organisationAndEventQrCodesCarryTheirEncryptedIds() throws Exception {
        OrgDetailEntity org = new OrgDetailEntity();
        org.setOrganId("5001");
        org.setOrgName("读书会");
        // An organisation handed in under "organization" gives an organisation link whose
        // encrypted id is its organId, here 5001.
        MyQRCodeActivity qr = launch(MyQRCodeActivity.class, new Intent().putExtra("organization", org));
        String link = decode(qr.findViewById(R.id.img_qr));
        assertEquals("5001", idIn(link, MyQRCodeActivity.ORGAN_SHARE_URL + "organId="));
        qr.findViewById(R.id.ok_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Qzone).performClick();
        assertEquals("QZONE 分享成功啦", toast());
        // The shared text names the inviter, the organisation and its id, then the link.
        assertTrue(lastShared().contains("张三邀请您加入读书会(5001)，请点击查看 | " + link));

        QueryActivityInfoByIdResponse.ResultEntity event = new QueryActivityInfoByIdResponse.ResultEntity();
        event.setId(77);
        event.setTitle("年会");
        // An event handed in under "activity" gives an event link, and its numeric id 77 decrypts
        // to "77".
        qr = launch(MyQRCodeActivity.class, new Intent().putExtra("activity", event));
        assertEquals("77", idIn(decode(qr.findViewById(R.id.img_qr)), MyQRCodeActivity.ACTIVITY_SHARE_URL + "activityId="));
    }

    @Test
    public void myCardScreenSharesMyCardLinkThroughTheSecondDialog() throws Exception {
        main.findViewById(R.id.my_card_creat_layout).performClick();
        opened(CreatCardActivity.class).findViewById(R.id.more_btn).performClick();
        // The more button opens a popup, and its add_members item opens the share dialog that
        // offers QQFriend.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.add_members).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.QQFriend).performClick();
        assertEquals("QQ 分享成功啦", toast());
        String shared = lastShared();
        assertTrue(shared.startsWith("QQ: 名帖分享 | 张三向您分享了张三的名片，请点击查看 | "));
        // The link is the last space-separated token of the shared text, so everything after the
        // final space is decrypted.
        assertEquals(me.getString("id"), idIn(shared.substring(shared.lastIndexOf(' ') + 1), MyQRCodeActivity.USER_SHARE_URL + "userId="));
    }

    @Test
    public void addFriendSharesMyCardLinkToWeChat() throws Exception {
        main.findViewById(R.id.ly_add).performClick();
        opened(AddFriendActivity.class).findViewById(R.id.find_weixin).performClick();
        assertEquals("WEIXIN 分享成功啦", toast());
        String shared = lastShared();
        // Here the WeChat share starts straight from the add-friend screen, with no dialog in
        // between, and the link is again the last token.
        assertEquals(me.getString("id"), idIn(shared.substring(shared.lastIndexOf(' ') + 1), MyQRCodeActivity.USER_SHARE_URL + "userId="));
    }

    private static String decode(Object view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        // A bitmap of width W and height H gives W*H ARGB ints, read row by row with a stride of
        // W.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // QRCodeReader throws when it finds no code in the binarized image, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The id a share link carries, decrypted as the scanner does. */
    private static String idIn(String link, String prefix) throws Exception {
        assertTrue(link, link.startsWith(prefix));
        // Only the %2B escape is undone, turning it back into '+', before the value is decrypted.
        String value = link.substring(prefix.length()).replace("%2B", "+");
        // trim drops leading and trailing whitespace from the decrypted text before it is
        // compared.
        return new String(AESCrypt.decrypt(value), AESCrypt.charset).trim();
    }

    /** What the share stand-in was last given. */
    private static String lastShared() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        // Takes the newest entry; if nothing was logged under the tag, get(-1) throws and the test
        // fails.
        return logs.get(logs.size() - 1).msg;
    }
}
