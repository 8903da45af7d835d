// Stand-in for the phone's contacts (a device feature Robolectric lacks): the contacts provider
// with the contacts the phone holds and those the contacts app was used to pick, each read from a
// vCard file (its FN and TEL lines), answering the queries the app makes on contacts and their
// phone numbers.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

public class Contacts extends ContentProvider {
    /** Name and number of each contact; a contact's id is its place from 1. */
    private static final List<String[]> BOOK = new ArrayList<>();

    /**
     * Puts the vCard's contact in the phone book (once) and answers the pick as the contacts app
     * does: its uri.
     */
    public static Uri pick(File vcard) throws IOException {
        String name = "";
        String number = "";
        for (String line : Files.readAllLines(vcard.toPath(), StandardCharsets.UTF_8)) {
            String value = line.substring(line.indexOf(':') + 1).trim();
            if (line.startsWith("FN")) {
                name = value;
            } else if (line.startsWith("TEL")) {
                number = value;
            }
        }
        synchronized (BOOK) {
            int id = 1;
            while (id <= BOOK.size() && !(BOOK.get(id - 1)[0].equals(name) && BOOK.get(id - 1)[1].equals(number))) {
                id++;
            }
            if (id > BOOK.size()) {
                BOOK.add(new String[] {name, number});
            }
            Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
            return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A contact (contacts/id) or phone numbers (data/phones, all or "contact_id = ?"), in the columns asked. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String[] columns = projection != null ? projection : new String[] {ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        MatrixCursor cursor = new MatrixCursor(columns);
        boolean phones = uri.getPath().startsWith("/data/phones");
        synchronized (BOOK) {
            for (int id = 1; id <= BOOK.size(); id++) {
                boolean wanted = phones ? selection == null || String.valueOf(id).equals(args[0])
                        : uri.getLastPathSegment().equals(String.valueOf(id));
                if (!wanted) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals(ContactsContract.Contacts.DISPLAY_NAME) ? BOOK.get(id - 1)[0]
                            : columns[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? BOOK.get(id - 1)[1]
                            : String.valueOf(id);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the phone book here is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException("the phone book here is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("the phone book here is read-only");
    }
}
