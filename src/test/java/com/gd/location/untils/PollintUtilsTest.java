/*
 * Checks PollintUtils' alarm-based polling of GpsService using Robolectric's alarm shadow, and how
 * GpsService handles location results. Starting twice with the same service and action leaves one
 * repeating alarm, whose interval is the given seconds times 1000, and stopping removes it. A good
 * location result is stored in CsipApp's static fields and stops the service; a result with an
 * error code leaves those fields unchanged.
 */
package com.gd.location.untils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.example.pc.zst_sdk.CsipApp;
import com.gd.location.service.GpsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PollintUtilsTest {
    private static final String ACTION = "com.gd.location.service.GpsService";

    @Test
    public void theGpsServiceIsPolledEvery600SecondsUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        PollintUtils.startPollingService(app, 600, GpsService.class, ACTION);
        // A second start with the same service and action replaces the alarm instead of adding
        // another.
        PollintUtils.startPollingService(app, 600, GpsService.class, ACTION);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 600 seconds become 600 000 ms.
        assertEquals(600_000L, alarm.getIntervalMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(GpsService.class.getName(), intent.getComponent().getClassName());
        assertEquals(ACTION, intent.getAction());

        PollintUtils.stopPollingService(app, GpsService.class, ACTION);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aFixIsStoredAndAFailedOneIsNot() {
        GpsService service = Robolectric.buildService(GpsService.class).create().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(23.106);
        fix.setLongitude(113.324);
        fix.setCity("广州市");
        service.onLocationChanged(fix);
        assertEquals(23.106, CsipApp.latitude, 1e-9);
        assertEquals("广州市", CsipApp.city);
        // The service stops itself once a location is stored.
        assertTrue(shadowOf(service).isStoppedBySelf());

        AMapLocation failed = new AMapLocation("lbs");
        // Error code 12 marks the result as failed, so the earlier values stay.
        failed.setErrorCode(12);
        service.onLocationChanged(failed);
        assertEquals(23.106, CsipApp.latitude, 1e-9);
        assertEquals("广州市", CsipApp.city);
    }
}
