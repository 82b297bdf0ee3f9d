/*
 * Stand-in for the phone's address book (the device's contacts provider, which the host here does
 * not have): holds in memory what it is given. It answers the app's ContactsContract calls only:
 * inserts of raw contacts and of their name and phone data rows (also in a batch with back
 * references), queries of the contacts and of the phone numbers, and the deletion of raw contacts.
 * Each raw contact is its own contact.
 */
package mingtie.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactsProvider extends ContentProvider {

    /** Raw contact id to its data rows (each: _id, raw_contact_id, mimetype, data1, ...). */
    private final Map<Long, List<ContentValues>> contacts = new LinkedHashMap<>();
    private long ids;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = ++ids;
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            contacts.put(id, new ArrayList<ContentValues>());
        } else if (uri.equals(ContactsContract.Data.CONTENT_URI)) {
            List<ContentValues> rows = contacts.get(values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
            if (rows == null) {
                throw new IllegalArgumentException("no raw contact for " + values);
            }
            ContentValues row = new ContentValues(values);
            row.put(ContactsContract.Data._ID, id);
            rows.add(row);
        } else {
            throw new UnsupportedOperationException(uri.toString());
        }
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * The contacts (_id, display_name) or the phone numbers (contact_id, display_name, data1), all
     * or those of one contact ("contact_id=?").
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        boolean phones = uri.equals(Phone.CONTENT_URI);
        if (!phones && !uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
            throw new UnsupportedOperationException(uri.toString());
        }
        if (selection != null && !selection.replace(" ", "").equals(Phone.CONTACT_ID + "=?")) {
            throw new UnsupportedOperationException(selection);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map.Entry<Long, List<ContentValues>> contact : contacts.entrySet()) {
            if (selection != null && !String.valueOf(contact.getKey()).equals(args[0])) {
                continue;
            }
            ContentValues base = new ContentValues();
            base.put(ContactsContract.Contacts._ID, contact.getKey());
            base.put(Phone.CONTACT_ID, contact.getKey());
            for (ContentValues row : contact.getValue()) {
                if (StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                    base.put(ContactsContract.Contacts.DISPLAY_NAME, row.getAsString(StructuredName.DISPLAY_NAME));
                }
            }
            if (!phones) {
                cursor.addRow(row(projection, base, null));
            }
            for (ContentValues row : contact.getValue()) {
                if (phones && Phone.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                    cursor.addRow(row(projection, base, row));
                }
            }
        }
        return cursor;
    }

    private static Object[] row(String[] projection, ContentValues contact, ContentValues phone) {
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            values[i] = phone != null && projection[i].equals(Phone.NUMBER) ? phone.get(Phone.NUMBER) : contact.get(projection[i]);
        }
        return values;
    }

    /** Deletes every raw contact with its data. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI) && selection == null) {
            int n = contacts.size();
            contacts.clear();
            return n;
        }
        throw new UnsupportedOperationException(uri + " " + selection);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
