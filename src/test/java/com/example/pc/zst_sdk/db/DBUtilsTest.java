/*
 * Tests DBUtils.openDatabase, which copies the bundled database to DBUtils.DB_PTAH and opens it.
 * The copy is made only when needed, so a row added afterwards survives a second open. A copy that
 * fails partway returns null and is made again on the next open. The failure is injected through a
 * Context whose Resources give a raw stream that breaks after its first read.
 */
package com.example.pc.zst_sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.example.pc.zst_sdk.db.Entity.DBUtils;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBUtilsTest {

    private static int count(SQLiteDatabase db) {
        // A single-row aggregate, read after moveToFirst; try-with-resources closes the cursor.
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
        // The segment is added to mark the copied file. If the second open copied the file again,
        // the count would fall back to bundled.
        db.execSQL("insert into number_segment(segment, province, city, isp) values('1999999', 'x', 'y', 'z')");
        db.close();

        // a second open keeps the copied file and its new row
        SQLiteDatabase again = DBUtils.openDatabase(RuntimeEnvironment.getApplication());
        assertEquals(bundled + 1, count(again));
        again.close();
    }

    @Test
    public void aCopyThatFailsMidwayIsMadeAgainOnTheNextOpen() {
        Context app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        // the copy fails with an I/O error (e.g. a full disk) after the database's first page
        Context diskFull = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                // Built on the real assets and configuration, so the only change is in
                // openRawResource.
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new FilterInputStream(res.openRawResource(id)) {
                            boolean once;

                            @Override
                            public int read(byte[] b, int off, int len) throws IOException {
                                if (once) {
                                    throw new IOException("No space left on device");
                                }
                                once = true;
                                // The first read is capped at 4096 bytes and every later read
                                // throws. The copy has therefore written at most 4096 bytes when
                                // it fails.
                                return super.read(b, off, Math.min(len, 4096));
                            }
                        };
                    }
                };
            }
        };
        // Deleting the file forces openDatabase to copy, so it meets the failing stream.
        new File(DBUtils.DB_PTAH).delete();
        assertNull(DBUtils.openDatabase(diskFull));

        SQLiteDatabase db = DBUtils.openDatabase(app);
        // A positive count shows that the half-written file from the failed open was not taken as
        // a finished copy.
        assertTrue(count(db) > 0);
        db.close();
    }
}
