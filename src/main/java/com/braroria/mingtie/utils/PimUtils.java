/*
 * Gathers the app's local data in one class. Static methods read and write the address book
 * through the contacts provider, keeping a contact's numbers as one string joined by "==". The
 * cloud card folder and the user's own card are cached as JSON in two SQLite tables, reached
 * through the single instance from getInstance. The careers come from a fixed table. The yunpim
 * table also stores name, company and phone text beside the JSON, so searches can match on them
 * without parsing the JSON.
 */
package com.braroria.mingtie.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.ContactsContract;

import com.alibaba.fastjson.JSON;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.entity.CareerEntity;
import com.braroria.mingtie.entity.CompanyEntity;
import com.braroria.mingtie.entity.LocalPimInfo;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.CardResultEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's local data: the phone's address book (through the contacts provider), the cards of
 * the cloud card folder and the user's own card (kept in a SQLite cache), and the list of careers.
 */
public class PimUtils extends SQLiteOpenHelper {

    private static final String DB_NAME = "mingtie_pim.db";
    private static final String YUNPIM = "yunpim";
    private static final String MYCARD = "mycard";

    /** Each industry, then its trades. */
    private static final String[][] CAREERS = {
            {"IT/互联网", "软件开发", "产品设计", "运营", "硬件"},
            {"金融", "银行", "证券", "保险", "投资"},
            {"教育", "学校", "培训", "科研"},
            {"制造", "机械", "电子", "化工"},
            {"服务", "咨询", "法律", "医疗", "餐饮"},
            {"政府/组织", "政府机关", "社会团体", "非营利组织"},
    };

    /**
     * Created on first use with the application context, so it outlives any screen that asks for
     * it.
     */
    private static PimUtils instance;

    private PimUtils(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized PimUtils getInstance() {
        if (instance == null) {
            instance = new PimUtils(ManagerApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // userId as the primary key lets each user have at most one cached card, which the replace
        // in addOrUpdateYunPim relies on.
        db.execSQL("CREATE TABLE " + YUNPIM + " (userId TEXT PRIMARY KEY, name TEXT, companies TEXT, tels TEXT, json TEXT)");
        db.execSQL("CREATE TABLE " + MYCARD + " (id INTEGER PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentResolver resolver() {
        return ManagerApplication.getInstance().getContentResolver();
    }

    /**
     * Every contact that has a phone number, with its numbers joined by "==".
     */
    public static synchronized List<LocalPimInfo> readAllPhones() {
        // The phone table gives one row per number, so the map groups the rows by contact id and
        // keeps first-seen order. For example, rows "123" and "456" for contact 7 become one entry
        // with "123==456".
        Map<String, LocalPimInfo> contacts = new LinkedHashMap<>();
        Cursor c = resolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String id = c.getString(0);
                    LocalPimInfo info = contacts.get(id);
                    if (info == null) {
                        info = new LocalPimInfo();
                        info.setId(id);
                        info.setName(c.getString(1));
                        contacts.put(id, info);
                    }
                    // For a contact's first number getPhone is still null, and join then returns
                    // the number alone.
                    info.setPhone(join(info.getPhone(), c.getString(2)));
                }
            } finally {
                c.close();
            }
        }
        return new ArrayList<>(contacts.values());
    }

    /**
     * Every contact of the address book, with its numbers (null when it has none).
     */
    public static synchronized List<LocalPimInfo> readAllContacts() {
        List<LocalPimInfo> list = new ArrayList<>();
        Cursor c = resolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    LocalPimInfo info = new LocalPimInfo();
                    info.setId(c.getString(0));
                    info.setName(c.getString(1));
                    // Each contact costs one more query for its numbers, so the time grows with
                    // the size of the address book; SearchAllActivity calls this off the main
                    // thread.
                    String phones = getPhoneByContactid(info.getId());
                    // getPhoneByContactid gives "" for a contact without numbers; this turns it
                    // into null, which the contact search in SearchAllActivity checks for.
                    info.setPhone(phones.length() == 0 ? null : phones);
                    list.add(info);
                }
            } finally {
                c.close();
            }
        }
        return list;
    }

    /**
     * The numbers of one contact joined by "==", or "" when it has none.
     */
    public static String getPhoneByContactid(String contactId) {
        String phones = null;
        Cursor c = resolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    phones = join(phones, c.getString(0));
                }
            } finally {
                c.close();
            }
        }
        return phones == null ? "" : phones;
    }

    private static String join(String phones, String phone) {
        // join(null, "123") gives "123", then join("123", "456") gives "123==456".
        return phones == null ? phone : phones + "==" + phone;
    }

    /**
     * Empties the address book, before a backup is restored into it.
     */
    public static void removeAllContacts() {
        // With no selection, every raw contact is deleted.
        resolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
    }

    /**
     * Adds a contact with its numbers ("=="-joined) to the address book.
     */
    public static void addContacts(String name, String phone) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // The raw contact is inserted first. Back reference 0 in the later operations takes the id
        // from this insert, so the name and numbers attach to the new contact.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        if (phone != null) {
            // Empty pieces from the split are skipped: "123====456" adds only 123 and 456.
            for (String number : phone.split("==")) {
                if (number.length() > 0) {
                    ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number).build());
                }
            }
        }
        // All inserts go in one batch. An exception is printed and not rethrown, so the method
        // returns normally either way.
        try {
            resolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<CardResultEntity> getAllYunPimExceptMe(String myUserId) {
        // Every cached card except the one of myUserId, ordered by name.
        return queryYunPim("userId != ?", new String[]{String.valueOf(myUserId)});
    }

    /**
     * The cards whose name, company or phone holds keyword.
     */
    public synchronized List<CardResultEntity> searchYunPim(String keyword) {
        // Wrapping the word in % lets it match anywhere in the name, the company text or the phone
        // text.
        String like = "%" + keyword + "%";
        return queryYunPim("name LIKE ? OR companies LIKE ? OR tels LIKE ?", new String[]{like, like, like});
    }

    private List<CardResultEntity> queryYunPim(String where, String[] args) {
        List<CardResultEntity> list = new ArrayList<>();
        // Each query sorts rows by name and parses the json column back into cards.
        Cursor c = getReadableDatabase().query(YUNPIM, new String[]{"json"}, where, args, null, null, "name");
        try {
            while (c.moveToNext()) {
                list.add(JSON.parseObject(c.getString(0), CardResultEntity.class));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Stores the cards that changed since the last sync, replacing the older copies; the card of
     * one who is no longer a friend (isFriendState "0") leaves the folder.
     */
    public synchronized void saveAllYunPim(List<CardResultEntity> cards) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction writes the whole sync batch at once, or nothing if an exception escapes.
        // addOrUpdateYunPim asks for the writable database again and gets the same open database
        // from the helper, so its writes fall inside this transaction.
        db.beginTransaction();
        try {
            for (CardResultEntity card : cards) {
                // A card marked "0" is deleted by user id instead of being stored.
                if ("0".equals(card.getIsFriendState())) {
                    db.delete(YUNPIM, "userId = ?", new String[]{String.valueOf(card.getUserId())});
                } else {
                    addOrUpdateYunPim(card);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void addOrUpdateYunPim(CardResultEntity card) {
        StringBuilder companies = new StringBuilder();
        if (card.getCardCompanyList() != null) {
            for (CompanyEntity company : card.getCardCompanyList()) {
                // Companies and positions are flattened into one text for searching: X as P and Y
                // as Q give "X P Y Q ".
                companies.append(company.getCompanyName()).append(' ').append(company.getPosition()).append(' ');
            }
        }
        ContentValues values = new ContentValues();
        values.put("userId", card.getUserId());
        values.put("name", card.getName());
        values.put("companies", companies.toString());
        // The three numbers are joined by spaces so a single LIKE can match any of them.
        values.put("tels", card.getTel1() + " " + card.getTel2() + " " + card.getTel3());
        values.put("json", JSON.toJSONString(card));
        // replace removes any row with the same userId before inserting, so an updated card takes
        // the place of the old copy.
        getWritableDatabase().replace(YUNPIM, null, values);
    }

    public synchronized void removeAllCardResult() {
        // Empties the whole card folder cache.
        getWritableDatabase().delete(YUNPIM, null, null);
    }

    /**
     * The cached card of userId, or null.
     */
    public synchronized CardResultEntity getPimByid(String userId) {
        List<CardResultEntity> list = queryYunPim("userId = ?", new String[]{String.valueOf(userId)});
        // userId is the key, so at most one row can match.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The user's own card, or null before the home screen has loaded it.
     */
    public synchronized CardInfoEntity getCardInfoEntity() {
        Cursor c = getReadableDatabase().query(MYCARD, new String[]{"json"}, null, null, null, null, null);
        try {
            // Only the first row is read; the fixed id in addOrUpdateCardInfoEntity keeps the
            // table to one row.
            return c.moveToFirst() ? JSON.parseObject(c.getString(0), CardInfoEntity.class) : null;
        } finally {
            c.close();
        }
    }

    public synchronized void addOrUpdateCardInfoEntity(CardInfoEntity card) {
        ContentValues values = new ContentValues();
        // The fixed id 1 means each save replaces the last saved card.
        values.put("id", 1);
        values.put("json", JSON.toJSONString(card));
        getWritableDatabase().replace(MYCARD, null, values);
    }

    public synchronized void removeAllCardInfoEntity() {
        getWritableDatabase().delete(MYCARD, null, null);
    }

    public List<CareerEntity> getAllCareers() {
        List<CareerEntity> list = new ArrayList<>();
        for (String[] industry : CAREERS) {
            // Index 0 is the industry, so each trade after it becomes a CareerEntity with that
            // parent. The table gives 21 careers in all.
            for (int i = 1; i < industry.length; i++) {
                CareerEntity career = new CareerEntity();
                career.setParent(industry[0]);
                career.setChild(industry[i]);
                list.add(career);
            }
        }
        return list;
    }
}
