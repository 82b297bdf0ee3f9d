/*
 * Lets the signed-in user view and edit a profile and avatar. onCreate fills each row's label from
 * the cached UserInfoEntity. Each row's click starts an editor or picker activity, and
 * onActivityResult writes the returned value back into that row's label. An avatar change goes
 * dialogshow, then camera or gallery, then cropPhoto, then CROP_IMG, where the cropped bitmap is
 * uploaded; handleSuccessResponse then stores the returned image id in imgurl and shows it. Ok
 * makes updateUser read every label plus imgurl and age into one POST, whose response refreshes
 * the cached login info and card entity before the screen closes.
 */
package com.braroria.mingtie.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braroria.mingtie.R;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.LoginMingtieResponse;
import com.braroria.mingtie.network.UpdateUserRequest;
import com.braroria.mingtie.network.UploadImageRequest;
import com.braroria.mingtie.network.UploadImageResponse;
import com.braroria.mingtie.network.UserInfoEntity;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.utils.Util;
import com.braroria.mingtie.view.ShowUploadPhotoDialog;

import java.io.File;

/*
* 个人资料
* */

public class InfomationActivity extends BaseFragmentActivity implements View.OnClickListener {

    ImageView back;
    TextView ok_btn;
    SimpleDraweeView ivhead;
    TextView signtext;
    RelativeLayout lysign;
    TextView sextext;
    RelativeLayout lysex;
    TextView agetext;
    RelativeLayout lyage;
    TextView educationtext;
    RelativeLayout lyeducation;
    TextView schooltext;
    RelativeLayout lyschool;
    TextView careertext;
    RelativeLayout lycareer;
    TextView towntext;
    RelativeLayout lytown;
    TextView addresstext;
    RelativeLayout lyaddress;

    LinearLayout top_layout;
    /**
     * Index into list of the degree EducationActivity last returned, or -1 when none. onCreate
     * does not set it from the profile, so the first EducationActivity launch receives -1.
     */
    int edutype = -1;
    /**
     * Index into list2 from SexActivity, passed back to it as the flag on the next launch. It
     * stays -1 until SexActivity has answered once on this screen.
     */
    int sextype = -1;

    /**
     * Labels indexed by the flag EducationActivity returns; for example, flag 5 puts 本科 in the
     * education row.
     */
    String[] list = new String[]{"小学及以下", "初中", "高中", "中专/职高", "大专", "本科", "研究生", "博士及以上"};
    /**
     * Labels indexed by SexActivity's flag: index 0 is 男 and 1 is 女, while the server codes are 1
     * and 2. updateUser maps by label text, not by index.
     */
    String[] list2 = new String[]{"男", "女"};
    /**
     * Set from the cached profile and by the AgesActivity result. updateUser sends "-1" when the
     * age is unknown.
     */
    int age = -1;
    //拍照的照片存储位置
    @SuppressLint("SdCardPath")
    public static String path = "/sdcard/MingTie/";
    /**
     * Request codes for the avatar flow, handled in the switch at the top of onActivityResult,
     * apart from the 777 and 100x codes used by the profile rows.
     */
    private final static int SELECT_IMG = 1;
    private final static int TAKE_PHOTO = 2;
    private final static int CROP_IMG = 3;
    /**
     * File name under path where the camera writes its photo; the TAKE_PHOTO branch reads the same
     * file back for cropping.
     */
    private String cameraName = "camera.jpg";
    private final int RESPONSE_CODE_VIEW_PIC = 10004;
    /**
     * Kept so dialogshow skips building a second dialog while one is showing, and so the dialog's
     * click handler can dismiss it.
     */
    com.braroria.mingtie.view.ShowUploadPhotoDialog dialogto = null;
    UserInfoEntity userInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is rebuilt from saved state but HeadItem no longer has a user id, the
        // profile can't be loaded or saved. It therefore starts SplashActivity and returns before
        // inflating the layout.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) { // 被系统回收
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_infomation);
        initView();

        // When this is null every row stays empty and imgurl stays null.
        userInfoEntity = ManagerApplication.getInstance().getUserInfoEntity();

        if (userInfoEntity != null) {
            signtext.setText(userInfoEntity.getSignature());
            // Server sex codes: 1 shows 男 and 2 shows 女. Any other value leaves the row blank,
            // which updateUser then sends as an empty sex.
            if (userInfoEntity.getSex() == 1) {
                sextext.setText("男");
            } else if (userInfoEntity.getSex() == 2) {
                sextext.setText("女");
            }
            // Copied even when it is -1, so updateUser resends the cached age unless AgesActivity
            // returns a new one.
            age = userInfoEntity.getAge();
            if (userInfoEntity.getAge() != -1)
                agetext.setText(userInfoEntity.getAge() + "岁");
            educationtext.setText(userInfoEntity.getEduDegree());
            schooltext.setText(userInfoEntity.getGraduatedSchool());
            // Shows the numeric industry id as text. updateUser sends this label back as the
            // industry id, so an untouched row keeps the same value.
            careertext.setText(userInfoEntity.getIndustryId() + "");
            towntext.setText(userInfoEntity.getHomeAddr());
            addresstext.setText(userInfoEntity.getCity());
            // Seeds imgurl with the current avatar id, so saving without a new upload keeps it.
            imgurl = userInfoEntity.getHeadUrl();
            // An empty id means no avatar. Otherwise the image loads from the server's
            // /image/show/ path; for example, id 42 gives baseUrl + /image/show/42.
            if (!userInfoEntity.getHeadUrl().equals("")) {


                String url = BaseRequestEntity.getBaseUrl() + "/image/show/" + userInfoEntity.getHeadUrl();
                Log.d("upload", "url = " + url);
                Uri uri = Uri.parse(url);
                ivhead.setImageURI(uri);
            }


        }

    }

    /**
     * Binds every view from activity_infomation and routes the rows, the header (top_layout), ok
     * and back to onClick. It must run after setContentView, or findViewById finds nothing.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        ok_btn = (TextView) findViewById(R.id.ok_btn);
        ivhead = (SimpleDraweeView) findViewById(R.id.iv_head);
        signtext = (TextView) findViewById(R.id.sign_text);
        lysign = (RelativeLayout) findViewById(R.id.ly_sign);
        sextext = (TextView) findViewById(R.id.sex_text);
        lysex = (RelativeLayout) findViewById(R.id.ly_sex);
        agetext = (TextView) findViewById(R.id.age_text);
        lyage = (RelativeLayout) findViewById(R.id.ly_age);
        educationtext = (TextView) findViewById(R.id.education_text);
        lyeducation = (RelativeLayout) findViewById(R.id.ly_education);
        schooltext = (TextView) findViewById(R.id.school_text);
        lyschool = (RelativeLayout) findViewById(R.id.ly_school);
        careertext = (TextView) findViewById(R.id.career_text);
        lycareer = (RelativeLayout) findViewById(R.id.ly_career);
        towntext = (TextView) findViewById(R.id.town_text);
        lytown = (RelativeLayout) findViewById(R.id.ly_town);
        addresstext = (TextView) findViewById(R.id.address_text);
        lyaddress = (RelativeLayout) findViewById(R.id.ly_address);

        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        lyeducation.setOnClickListener(this);
        lytown.setOnClickListener(this);
        lycareer.setOnClickListener(this);
        lysign.setOnClickListener(this);
        lysex.setOnClickListener(this);
        lyage.setOnClickListener(this);
        lyaddress.setOnClickListener(this);
        top_layout.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        back.setOnClickListener(this);
        lyschool.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each row opens its own editor with a distinct request code, and onActivityResult uses
        // that code to choose which label receives the answer.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ok_btn:

                updateUser();


                break;
            // Tapping the header opens the avatar source dialog.
            case R.id.top_layout:
                dialogshow();
                break;
            case R.id.ly_sign:
                // Passes the current signature so the editor opens prefilled; the answer returns
                // under edittext with request code 1001.
                Intent intent = new Intent(this, LongEditTextActivity.class);
                intent.putExtra("text", signtext.getText().toString());
                intent.putExtra("titletext", "个性签名");
                startActivityForResult(intent, 1001);
                break;
            case R.id.ly_sex:
                Intent intentsex = new Intent(this, SexActivity.class);
                intentsex.putExtra("flag", sextype);
                startActivityForResult(intentsex, 1002);
                break;
            case R.id.ly_age:
                Intent intentage = new Intent(this, AgesActivity.class);
                // Passes the label text, for example 25岁, rather than the int age, while
                // AgesActivity answers with an int.
                intentage.putExtra("text",agetext.getText().toString());
                startActivityForResult(intentage, 1003);
                break;
            case R.id.ly_education:
                Intent intent1 = new Intent(this, EducationActivity.class);
                intent1.putExtra("flag", edutype);
                startActivityForResult(intent1, 777);
                break;
            case R.id.ly_school:
                Intent intentschoolactivity = new Intent(this, EditTextActivity.class);
                intentschoolactivity.putExtra("titletext", "毕业学校");
                intentschoolactivity.putExtra("text", schooltext.getText().toString());
                startActivityForResult(intentschoolactivity, 1005);
                break;
            case R.id.ly_career:
                Intent intentcareer = new Intent(this, CareerActivity.class);
                // Passes the label's CharSequence, which holds either the cached industry id or
                // the last CareerActivity answer.
                intentcareer.putExtra("current",careertext.getText());
                startActivityForResult(intentcareer, 1006);
                break;
            case R.id.ly_town:
                // Hometown and current city both use CitiesActivity and are told apart only by
                // request code, 1000 or 1004. Both answers come back under town with result code
                // 1001.
                Intent intent2 = new Intent(this, CitiesActivity.class);
                intent2.putExtra("title", "我的故乡");
                startActivityForResult(intent2, 1000);
                break;
            case R.id.ly_address:
                Intent intent3 = new Intent(this, CitiesActivity.class);
                intent3.putExtra("title", "所在城市");
                startActivityForResult(intent3, 1004);
                break;
        }
    }

    /**
     * Builds the update from the displayed texts, not from userInfoEntity. qrCode and userName are
     * sent empty. headUrl is imgurl: the cached avatar, or the one uploaded on this screen.
     */
    private void updateUser() {
        showProgressDialog(R.string.loading);
        UpdateUserRequest request = new UpdateUserRequest();
        request.setId("" + HeadItem.getInstance().getUserId());
        request.setQrCode("");
        request.setUserName("");
        request.setHeadUrl(imgurl);
        // Sex is derived from the label text, so a blank label becomes an empty string; for
        // example, 女 sends "2".
        if (sextext.getText().toString().equals("男")) {
            //性别：1男2女
            request.setSex("1");
        } else if (sextext.getText().toString().equals("女")) {
            request.setSex("2");
        } else {
            request.setSex("");
        }
        // Sends the int as text, for example 25 as "25", or "-1" when unknown.
        request.setAge("" + age);
        request.setEduDegree(educationtext.getText().toString());
        request.setGraduatedSchool(schooltext.getText().toString());
        request.setIndustryId(careertext.getText().toString());
        request.setHomeAddr(towntext.getText().toString());
        request.setCity(addresstext.getText().toString());
        request.setSignature(signtext.getText().toString());
        // The answer arrives in handleSuccessResponse under action user/updateUser, which also
        // closes the progress dialog shown above.
        makeJSONRequest(request, Request.Method.POST);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Avatar codes 1 to 3 are handled in this switch. The if-chain below runs on every call
        // and handles the profile-row codes.
        switch (requestCode) {
            case SELECT_IMG:
                if (resultCode == RESULT_OK) {//如果选择的是本地图片, 裁切头像
                    // A gallery pick returns the image's content Uri in data, and that Uri is
                    // cropped directly.
                    cropPhoto(data.getData());
                }
                break;
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {//如果是拍照成功, 则裁切头像
                    // The camera wrote to EXTRA_OUTPUT, so the photo is read from path +
                    // cameraName rather than from data.
                    File temp = new File(path + cameraName);
                    cropPhoto(Uri.fromFile(temp));
                }
                break;
            case CROP_IMG:
                // cropPhoto sets return-data, so the cropped bitmap comes back inline in the
                // "data" extra. A crop app that closes without an image (cancelled or failed) may
                // answer with no extras.
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    Bitmap head = extras.getParcelable("data");
                    if (head != null) {
                        if (head != null)
                        {
                            // The cropped bitmap passes through Util.comp before upload, with
                            // modeType "1". The answer arrives as image/upload.json.
                            Bitmap ss=Util.comp(head);

                            showProgressDialog(R.string.loading);
                            UploadImageRequest request = new UploadImageRequest();
                            request.setModeType("1");
                            request.setUpload(ss);
                            makePostFileRequest(request, Request.Method.POST);
                        }
                        break;

                    }
                }
        }
        // CitiesActivity signals a choice with result code 1001, so any other result, such as a
        // cancel, leaves the row unchanged.
        if (requestCode == 1000 && resultCode == 1001) {
            String select = data.getStringExtra("town");
            towntext.setText(select);
        } else if (requestCode == 1004 && resultCode == 1001) {
            String select = data.getStringExtra("town");
            addresstext.setText(select);
        } else if (requestCode == 777) {

            // 111 is the answer code checked for EducationActivity, SexActivity and AgesActivity.
            // A flag of -1 leaves the label unchanged but still resets edutype to -1.
            if (resultCode == 111) {
                int ss = data.getIntExtra("flag", -1);
                if (ss != -1)
                    educationtext.setText(list[ss]);
                edutype = ss;
            }
        } else if (requestCode == 1001) {
            // The signature editor's answer is applied whenever data is present, whatever the
            // result code.
            if (data != null)
            {

                signtext.setText(data.getStringExtra("edittext"));
            }

        }else if(requestCode==1005)
        {
            if (data != null)
                if (data != null)
                {

                    schooltext.setText(data.getStringExtra("edittext"));
            }
        }else if (requestCode == 1002) {
            if (resultCode == 111) {
                // Flag 0 shows 男 and flag 1 shows 女. The index is kept in sextype for the next
                // launch.
                int ss = data.getIntExtra("flag", -1);
                if (ss != -1)
                    sextext.setText(list2[ss]);
                sextype = ss;
            }
        } else if (requestCode == 1003) {
            if (resultCode == 111) {
                // The age arrives as an int under the edittext key. age is replaced even when
                // negative, but the label changes only for 0 and up; for example, 25 shows 25岁.
                age = data.getIntExtra("edittext",-1);
                if(age>=0)
                agetext.setText(age+"岁");
            }
        } else if (requestCode == 1006) {
            if (data != null) {
                careertext.setText(data.getStringExtra("edittext"));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The avatar's image id: the cached profile's, then the server's result of a successful upload.
     */
    String imgurl;

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        // Closes the progress dialog opened by either the upload or updateUser, whichever action
        // answered.
        closeProgressDialog();
        if (action.equals("image/upload.json") && responseEntity instanceof UploadImageResponse) {
            UploadImageResponse response = (UploadImageResponse) responseEntity;
            // On success the result holds the new image id. It replaces imgurl, so the next
            // updateUser sends it, and the avatar reloads from /image/show/.
            if (response.getResult().isSuccess()) {
                imgurl = response.getResult().getResult() + "";
                String url = BaseRequestEntity.getBaseUrl() + "/image/show/" + response.getResult().getResult();
                Log.d("upload", "url = " + url);
                Uri uri = Uri.parse(url);
                ivhead.setImageURI(uri);

            } else {
                // A failed upload only shows the server's message, and imgurl keeps the previous
                // avatar.
                Toast.makeText(getApplication(), response.getResult().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("user/updateUser")) {
            // The update answer becomes the new login info. The local card entity's headUrl is set
            // to imgurl so the card shows the same avatar, and then the screen closes.
            LoginMingtieResponse data=(LoginMingtieResponse)responseEntity;
            ManagerApplication.getInstance().setCurrentLoginInfo(data);
            CardInfoEntity entity = PimUtils.getInstance().getCardInfoEntity();
            entity.setHeadUrl(imgurl);
            PimUtils.getInstance().addOrUpdateCardInfoEntity(entity);
            onBackPressed();
        }
    }

    /**
     * Builds a new dialog, aligned to the bottom, unless one is already showing, so repeated
     * header taps don't stack dialogs. Its buttons start the camera (TAKE_PHOTO) or the gallery
     * (SELECT_IMG) and dismiss it; both answers then go through cropPhoto.
     */
    public void dialogshow() {
        if (dialogto == null || !dialogto.isShowing()) {
            dialogto = new ShowUploadPhotoDialog(this, R.style.Mydialog, new ShowUploadPhotoDialog.UploadingPhotoDialog() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_layout:

                            dialogto.dismiss();
                            break;
                        case R.id.take_btn:
                            // 点击拍照
                            Intent intentss = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full photo to path/camera.jpg, and
                            // onActivityResult reads that file rather than the returned intent.
                            intentss.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                                    new File(path, cameraName)));
                            startActivityForResult(intentss, TAKE_PHOTO);
                            dialogto.dismiss();
                            break;
                        case R.id.select_img:
                            // 点击选择图片
                            Intent intents = new Intent(Intent.ACTION_PICK, null);
                            intents.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            startActivityForResult(intents, SELECT_IMG);
                            dialogto.dismiss();
                            break;
                        case R.id.cancel_btn:
                            //取消
                            dialogto.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            }, "拍照", "从相册选择");
            // 设置显示的位置
            dialogto.getWindow().setGravity(Gravity.BOTTOM);
            dialogto.show();
        }
    }

    /**
     * Asks a crop activity for a square 1:1 crop of uri at 300×300, scaled up when smaller.
     * Because return-data is true, the bitmap comes back inline, and the answer arrives as
     * CROP_IMG.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_IMG);

    }


}
