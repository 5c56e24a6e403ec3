package com.elnolin.org.myfriend;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.elnolin.org.EmptyActivity;
import com.elnolin.org.base.circle.util.tedpermission.PermissionListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友 (add a friend), opened from the friend list's title button: reads the phone's contacts
 * (name and number each) and hands them to Plus2FriendActivity as the JSON array string in
 * "jsonarray", which lists the ones who are members.
 */
public class AddMyFriendActivity extends EmptyActivity {

    @Override
    public void initDefaultData(Intent intent) {
        title = "添加好友";
    }

    @Override
    public void getData() {
        checkPermission(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                startActivity(new Intent(baseContext, Plus2FriendActivity.class).putExtra("jsonarray", readContacts().toString()));
                finish();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                finish();
            }
        }, "需要读取通讯录权限才能添加通讯录好友", Manifest.permission.READ_CONTACTS);
    }

    private JSONArray readContacts() {
        JSONArray book = new JSONArray();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) return book;
        try {
            while (cursor.moveToNext()) {
                book.put(new JSONObject().put("name", cursor.getString(0)).put("phone", cursor.getString(1)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return book;
    }
}
