/*
 * Seeds the phone's contacts provider directly, then checks the screens built on it. These are the
 * local contact list sorted A to Z, the contacts who are registered users with their friend
 * status, and backup and restore of the whole address book through the server. addContact writes
 * rows the way a contacts app does. addressBook reads them back through PimUtils as name:phone
 * lines, so a restore can be compared with the earlier state. names reads the display names from a
 * list adapter whose items are FriendEntity.
 */
package com.braroria.mingtie.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.AppCase;
import com.braroria.mingtie.R;
import com.braroria.mingtie.entity.FriendEntity;
import com.braroria.mingtie.entity.LocalPimInfo;
import com.braroria.mingtie.utils.PimUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16: the phone's contacts A-Z, one opened as a card, and the registered users among them added;
 * J17: the address book backed up, the backups listed, one restored and one deleted.
 */
public class J16J17AddressBookTest extends AppCase {

    /** Adds a contact to the phone's address book as a contacts app does. */
    private static void addContact(String name, String... numbers) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserting an empty raw contact yields the id that every data row below must reference;
        // without it the name and the numbers would not join into one contact.
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);
        // Each number becomes its own phone data row, so a contact with two numbers gets two rows;
        // a single null passed as the varargs still produces one row, with a null number.
        for (String number : numbers) {
            values = new ContentValues();
            values.put(Data.RAW_CONTACT_ID, raw);
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, number);
            resolver.insert(Data.CONTENT_URI, values);
        }
    }

    /** The address book as "name:numbers" lines. */
    private static List<String> addressBook() {
        List<String> lines = new ArrayList<>();
        for (LocalPimInfo pim : PimUtils.readAllContacts()) {
            lines.add(pim.getName() + ":" + pim.getPhone());
        }
        return lines;
    }

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The cast holds only for adapters whose items are FriendEntity, which both contact
            // screens here are expected to use.
            names.add(((FriendEntity) adapter.getItem(i)).getUsername());
        }
        return names;
    }

    @Test
    public void theContactsShowFromAToZAndOneOpensAsACard() throws Exception {
        signUp("13800000001");
        signIn("13800000001");
        addContact("张三", "138 0000 1111");
        addContact("李四", "13900002222", "010-12345678");
        addContact("Alice", "13700003333");
        ActivityController<LocalPimActivity> shown = Robolectric.buildActivity(LocalPimActivity.class).setup();
        // The adapter is set once the contacts have been read, so a non-null adapter marks the
        // first load as done.
        waitUntil(() -> ((ListView) shown.get().findViewById(R.id.list)).getAdapter() != null);
        // turned, the screen is made again from its saved state and shows the contacts again
        LocalPimActivity screen = shown.recreate().get();
        ListView list = screen.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        // The Latin name sorts first, and the two Chinese names follow in the order of their
        // pinyin initials, L before Z.
        assertEquals(List.of("Alice", "李四", "张三"), names(list.getAdapter()));

        // Position 1 is the second contact, the one with two numbers, so both phone fields of the
        // card can be checked.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        UserCardDetailActivity card = opened(UserCardDetailActivity.class);
        View root = card.getWindow().getDecorView();
        assertEquals("李四", text(root, R.id.iv_card_name));
        assertEquals("13900002222", text(root, R.id.iv_card_mobile1));
        assertEquals("010-12345678", text(root, R.id.iv_card_mobile2));
    }

    @Test
    public void theRegisteredContactsAreMarkedAndOneIsAsked() throws Exception {
        String me = signUp("13800000001").getString("id");
        String bob = signUp("13900000002").getString("id");
        String carl = signUp("13700000003").getString("id");
        // Carl is already my friend on the server, Bob is registered but not a friend, and Dan's
        // number is not registered; this gives the three row kinds checked below.
        server.friends.befriend(me, carl, "");
        signIn("13800000001");
        addContact("Bob", "139-0000-0002");
        // The numbers are written with spaces, dashes and a country prefix, so matching them to
        // registered users depends on the screen normalising them.
        addContact("Carl", "+86 137 0000 0003");
        addContact("Dan", "13600000004");
        // Eve has no number and is expected to be left out of the list.
        addContact("Eve", (String) null);
        InviteLocalActivity screen = launch(InviteLocalActivity.class);
        ListView list = screen.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(List.of("Bob", "Carl", "Dan"), names(list.getAdapter()));
        View bobRow = list.getAdapter().getView(0, null, list);
        View carlRow = list.getAdapter().getView(1, null, list);
        View danRow = list.getAdapter().getView(2, null, list);
        // A registered stranger gets the add button, a friend gets the status text instead, and an
        // unregistered contact gets neither.
        assertEquals(View.VISIBLE, bobRow.findViewById(R.id.btn_status).getVisibility());
        assertEquals(View.VISIBLE, carlRow.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.GONE, carlRow.findViewById(R.id.btn_status).getVisibility());
        assertEquals(View.GONE, danRow.findViewById(R.id.btn_status).getVisibility());
        assertEquals(View.GONE, danRow.findViewById(R.id.tv_status).getVisibility());

        bobRow.findViewById(R.id.btn_status).performClick();
        assertEquals("已经发出申请！", toast());
        assertEquals(1, server.friends.state(me, bob));
    }

    @Test
    public void theAddressBookIsBackedUpRestoredAndTheBackupDeleted() throws Exception {
        signUp("13800000001");
        JSONObject me = signIn("13800000001");
        addContact("张三", "13800001111");
        addContact("李四", "13900002222", "01012345678");
        List<String> before = addressBook();
        PimUploadListActivity screen = launch(PimUploadListActivity.class);
        ListView list = screen.findViewById(R.id.list);
        // The title bar's right text starts the upload; one backup should then be listed on screen
        // and counted by the server.
        screen.findViewById(R.id.rightText).performClick();
        assertEquals("上传成功", toast());
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, api("addressList/query", new JSONObject(), me).getJSONObject("result").getIntValue("totalCount"));

        addContact("王五", "13600003333");
        // Resets the toasts so that the check below reads the restore's toast and not the earlier
        // upload toast.
        ShadowToast.reset();
        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("恢复中，请稍后查看！", toast());
        // The contact added after the backup is gone, so the restore replaces the address book
        // rather than merging into it.
        assertEquals(before, addressBook());

        ShadowToast.reset();
        row.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("删除成功", toast());
        // The deletion shows at once, both in the list and on the server.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, api("addressList/query", new JSONObject(), me).getJSONObject("result").getIntValue("totalCount"));
    }

    @Test
    public void aBackupFromTheBackupPageIsRestored() throws Exception {
        signUp("13800000001");
        signIn("13800000001");
        addContact("张三", "13800001111");
        PimMainActivity page = launch(PimMainActivity.class);
        page.findViewById(R.id.upload).performClick();
        assertEquals("上传成功", toast());
        addContact("李四", "13900002222");
        page.findViewById(R.id.list).performClick();
        ListView list = opened(PimUploadListActivity.class).findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        ShadowToast.reset();
        list.getAdapter().getView(0, null, list).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("恢复中，请稍后查看！", toast());
        // Only the contact present at backup time remains.
        assertEquals(List.of("张三:13800001111"), addressBook());
    }

    @Test
    public void aBackupGoneSinceItWasListedIsNotRestored() throws Exception {
        signUp("13800000001");
        JSONObject me = signIn("13800000001");
        addContact("张三", "13800001111");
        JSONObject body = new JSONObject();
        body.put("model", "other phone");
        // A backup from another phone with an empty list of contacts.
        body.put("pims", "[]");
        String id = api("addressList/insert", body, me).getString("result");
        PimUploadListActivity screen = launch(PimUploadListActivity.class);
        ListView list = screen.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Deleting the backup on the server after the list has loaded leaves the screen showing a
        // backup that no longer exists.
        api("addressList/delete/" + id, null, me);

        list.getAdapter().getView(0, null, list).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("备份不存在", toast());
        // The address book is left untouched when the server reports that the backup is missing.
        assertEquals(List.of("张三:13800001111"), addressBook());
    }
}
