/*
 * Tests the main screen's tabs, back-to-exit, location handling, and the import of dial-back
 * numbers into the phone's contacts. Screens are opened through the inherited open(), which may
 * take permissions to grant. The Contacts provider stands in for the contacts authority and
 * records each write, so the import can be checked as an ordered log. Location tests go through
 * the activity's callbacks, then read the stored coordinates from CsipApp.
 */
package com.example.pc.zst_sdk.good;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.dial.activity.DialActivity;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.ui.base.BillFragment;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainScreenTest {

    @Test
    public void theTabsShowTheirPagesAndThePhoneTabOpensTheDialer() {
        open();
        assertTrue(shown() instanceof FirstMainListFragment);
        tab(1);
        assertTrue(shown() instanceof BillFragment);
        WebView web = main.findViewById(R.id.webviewfragmet);
        // The second tab's BillFragment loads the free-scenic page from the stub server into its
        // WebView.
        assertEquals(server.url() + "/h5/freesenic.html", shadowOf(web).getLastLoadedUrl());
        CsipApp.latitude = 30.5;
        CsipApp.longitude = 114.25;
        ((BillFragment) shown()).getAndroidGPS();
        Wait.until(() -> true);
        // getAndroidGPS hands the stored coordinates to the page as a JavaScript call, formatted
        // as {latitude,longitude}.
        assertEquals("javascript:ZSTGetGPS('{30.5,114.25}')", shadowOf(web).getLastLoadedUrl());

        tab(2);
        // The phone tab starts the dialer and leaves the previous fragment shown.
        assertNotNull(started(DialActivity.class));
        assertTrue(shown() instanceof BillFragment);
        tab(3);
        assertTrue(shown() instanceof MainListFragment);
        tab(4);
        assertTrue(shown() instanceof MeFragment);
        tab(0);
        assertTrue(shown() instanceof FirstMainListFragment);
    }

    @Test
    public void backTwiceExits() {
        open();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a toast and keeps the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager none = System.getSecurityManager();
        // The second press ends in System.exit(1). This manager turns the exit into a
        // SecurityException so the test JVM keeps running, while the empty checkPermission lets
        // every other check pass, including the restore in finally.
        System.setSecurityManager(new SecurityManager() { // the exit is seen, not done
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exit) {
            assertEquals("exit 1", exit.getMessage());
        } finally {
            // The previous manager is put back even if the assertion fails, so later tests can
            // exit normally.
            System.setSecurityManager(none);
        }
        assertTrue(main.isFinishing());
        // Besides finishing, the exit path kills its own process, which the shadow records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theLocationFixIsStoredAndStartsThePolling() {
        open(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setAdCode("310101");
        fix.setProvince("上海市");
        fix.setCity("上海市");
        fix.setDistrict("黄浦区");
        // A fix stores its coordinates, ad code and district in CsipApp, releases the location
        // client, and schedules a polling alarm.
        main.onLocationChanged(fix);
        Wait.until(() -> true);
        assertEquals(31.23, CsipApp.latitude, 0);
        assertEquals(121.47, CsipApp.longitude, 0);
        assertEquals("310101", CsipApp.cityCode);
        assertEquals("黄浦区", CsipApp.district);
        assertNull(main.mlocationClient);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    /** The phone's contacts: logs each row written (its data1: name or number) and each name deleted. */
    public static class Contacts extends ContentProvider {
        /**
         * Copy-on-write lets the test poll the log's size while provider calls append to it.
         */
        final List<String> log = new CopyOnWriteArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            log.add(values.getAsString(ContactsContract.Data.DATA1));
            // The returned row id is the log's new size, so ids run 1, 2, 3 and so on in write
            // order.
            return ContentUris.withAppendedId(uri, log.size());
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // Only the first selection argument, the contact name, is logged, prefixed with a
            // minus sign.
            log.add("-" + args[0]);
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void theDialBackNumbersBecomeContacts() {
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        open(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        assertTrue(Wait.until(() -> contacts.log.size() == 11));
        // The 11 entries are four deletes of earlier names, then for each contact a row without
        // DATA1 (logged as null), its name, and its numbers: two for the first contact and one for
        // the second. The number prefix is saved along the way.
        assertEquals(Arrays.asList("-自驾游商务电话", "-自驾游电话会议", "-自驾游专线", "-自驾游会议专线",
                null, "自驾游专线", "02000000001", "02000000002", null, "自驾游会议专线", "02000000100"), contacts.log);
        assertEquals("12593", CsipSharedPreferences.getString("num_prefix", ""));
    }

    @Test
    public void aFirstLaunchAsksForTheContactsOnceTheLocationIsAnswered() {
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        open();
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        // Denying location does not stop the chain; the contacts request follows it.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS}, asked.requestedPermissions);
        // The permissions are granted on the application before the result is delivered, so the
        // import that follows can write contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(Wait.until(() -> contacts.log.size() == 11));
    }
}
