package com.example.pc.zst_sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.example.pc.zst_sdk.db.Entity.DBUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBUtilsTest {

    private static int count(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("select count(*) from number_segment", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void copiesTheBundledDatabaseOnceAndOpensIt() {
        SQLiteDatabase db = DBUtils.openDatabase(RuntimeEnvironment.getApplication());
        assertTrue(new File(DBUtils.DB_PTAH).exists());
        int bundled = count(db);
        assertTrue(bundled > 0);
        db.execSQL("insert into number_segment(segment, province, city, isp) values('1999999', 'x', 'y', 'z')");
        db.close();

        // a second open keeps the copied file and its new row
        SQLiteDatabase again = DBUtils.openDatabase(RuntimeEnvironment.getApplication());
        assertEquals(bundled + 1, count(again));
        again.close();
    }
}
