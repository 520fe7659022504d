/*
 * Starts a ZstServer on a free port before each test, points the app at it through the ProfileDo
 * server property, and stops it afterwards, so subclasses can drive UrlHandle requests end to end.
 * Answer collects a request's single callback as a tagged string, and await pumps the main looper
 * until that callback arrives. signIn depends on this order: request a code, register with the
 * code the server last recorded for PHONE, then log in. The static helpers click, type, read text,
 * drag and build QR pictures on screens under Robolectric.
 */
package com.example.pc.zst_sdk.testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.StringMsgorIdParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import zstserver.ZstServer;

/** Runs the replacement server for a screen test and signs a user in as the app does. */
public abstract class ServerTest {
    public static final String PHONE = "13800138000";
    protected ZstServer server;
    protected Context context;

    /** The one answer of a request: "ok:<data>" or "failed:<msg>". */
    public static class Answer implements StringMsgParser, StringMsgorIdParser {
        /**
         * Null means no answer yet. It is volatile so that a write from another thread is seen by
         * await's polling.
         */
        volatile String value;

        @Override
        public void onSuccess(String data) {
            value = "ok:" + data;
        }

        @Override
        public void onFailed(String msg) {
            value = "failed:" + msg;
        }

        @Override
        public void onFailed(int code, String msg) {
            // Both failure forms record only the message and drop the code, so callers test for
            // the "failed:" prefix.
            value = "failed:" + msg;
        }

        /**
         * Fails the test if nothing arrives within Wait's default ten seconds. Otherwise it
         * returns the tagged string, for example "ok:" followed by the data.
         */
        public String await() {
            assertTrue("no answer", Wait.until(() -> value != null));
            return value;
        }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the server choose a free port. The data directory is resolved relative to
        // the working directory.
        server = ZstServer.start(0, new File("stubs/server/data"));
        // This is set before the test body runs, so every request the test makes sees this
        // server's url.
        System.setProperty(ProfileDo.SERVER_PROPERTY, server.url());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        System.clearProperty(ProfileDo.SERVER_PROPERTY);
        server.stop();
    }

    /** Registers PHONE with the password and logs in. */
    protected void signIn(String password) {
        Answer code = new Answer();
        UrlHandle.GetCode(context, PHONE, 1, 1, code);
        code.await();
        Answer registered = new Answer();
        // Uses the SMS code the server recorded for PHONE, so the code request must have finished
        // (code.await) before this line.
        UrlHandle.Register(context, PHONE, password, server.lastSmsCode(PHONE), registered);
        registered.await();
        assertTrue(login(password).startsWith("ok:"));
    }

    protected String login(String password) {
        Answer login = new Answer();
        UrlHandle.Login(context, PHONE, password, "", login);
        return login.await();
    }

    /** Clicks the view and lets ButterKnife's debouncer re-arm. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the main looper's queued tasks lets a second click in the same test register.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags a finger over the view by dy px (negative: up) as a pull-to-refresh or load-more gesture. */
    public static void pull(View view, float dy) {
        // All events share the down time t. Four MOVE events step evenly from mid-height to
        // mid-height + dy, 10 ms apart, and UP lands at t + 50. Example: on an 800 px view with dy
        // = -400, y goes 400 → 300 → 200 → 100 → 0.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The camera's picture of a QR code holding text. */
    public static Bitmap qrPicture(String text) throws Exception {
        // The encoder gives a 200x200 matrix, and each cell becomes one black or white pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return picture;
    }
}
