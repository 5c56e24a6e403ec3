package com.evvivo.samples.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvivo.samples.service.WKZipService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks stores up in the AR map database that WKZipService downloads and unzips (zipBookDbFile).
 */
public class StepDBManager {

    public StepDBManager(Context context) {
    }

    private SQLiteDatabase open() {
        String path = WKZipService.Companion.getZipBookDbFile();
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
    }

    /** One entry per store named exactly shopName; empty when there is none or the database is not there yet. */
    public List<AddrModel> queryByShopName(String shopName) {
        List<AddrModel> list = new ArrayList<>();
        SQLiteDatabase db = open();
        if (db == null) {
            return list;
        }
        try {
            Cursor cursor = db.rawQuery("select * from td_store where store_name = ?", new String[]{shopName});
            try {
                while (cursor.moveToNext()) {
                    list.add(new AddrModel());
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return list;
    }
}
