/*
 * Reads device contacts into AddContactBean objects. It queries the contacts table for id and
 * display name, then runs a second query per contact for its phone numbers. The numbers are
 * normalized, and only contacts with at least one number are kept. The queries need the
 * READ_CONTACTS permission, or the resolver throws SecurityException.
 */
package app.shared;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.sf.api.bean.userSystem.AddContactBean;

import java.util.ArrayList;
import java.util.List;

public class ContactReader {

    private Context context;

    public ContactReader(Context context) {
        Uri phoneUrl = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        this.context = context;
    }

    public List<AddContactBean> readContacts() {
        List<AddContactBean> addressBookList = new ArrayList<>();

        Uri uri = ContactsContract.Contacts.CONTENT_URI;

        String[] projection = new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};

        // 取得主要資料索引
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        try {
        String contactName[] = new String[cursor.getCount()];
        if (cursor.moveToFirst()) {  //判斷是否有聯絡人
            int i = 0;
            do {
                AddContactBean contactBean = new AddContactBean();
                // Columns are read by position in the projection's order: 0 is _ID, 1 is
                // DISPLAY_NAME.
                Long contactId = cursor.getLong(0);
                //取得聯絡人名字
                int nameFieldColumnIndex = 1;
                String name = cursor.getString(nameFieldColumnIndex);

                String[] projectionPhone = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
                contactName[i++] = contactId + " , 姓名：" + name;
                //使用ContentResolver查找联系人的电话号码
                Cursor phone = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        projectionPhone,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

                // The selection above matches the numeric contact id, so each phone query returns
                // only that contact's numbers; one query runs per contact.
                List<String> phoneList = new ArrayList<>();
                if (phone != null && phone.moveToFirst()) {//判斷是否有下一個電話
                    do {
                        String phoneNumber = phone.getString(0);
                        // Removes spaces, hyphens and every "+86". For example, "+86
                        // 138-0000-0000" becomes "13800000000".
                        phoneNumber = phoneNumber.replaceAll(" ", "").replaceAll("-", "").replaceAll("\\+86", "");
                        phoneList.add(phoneNumber);

                    } while (phone.moveToNext());
                    // Contacts without numbers are dropped. A blank name falls back to the first
                    // number for name, while realName keeps the raw value.
                    if (!CollectionUtils.isEmptyCollection(phoneList)) {
                        contactBean.phone = phoneList;
                        contactBean.name = TextUtils.isEmpty(name) ? phoneList.get(0) : name;
                        contactBean.id = contactId;
                        contactBean.realName = name;
                        addressBookList.add(contactBean);
                    }
                }
                if (phone != null) {
                    phone.close();
                }
            } while (cursor.moveToNext());
        }
        } finally {
            // In finally, so an exception while reading a contact still releases the outer cursor.
            cursor.close();
        }


        return addressBookList;
    }


}
