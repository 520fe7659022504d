/*
 * Starts the stub server, points ProfileDo at it through the system property, and launches
 * whatever activity the manifest names as launcher. Once the main looper has run its queued work,
 * the decor view is measured and laid out at the configured 360x640dp xhdpi size. Its visible
 * texts are then printed depth-first and it is drawn into a PNG. The property is cleared and the
 * server stopped in finally, even when launching or drawing fails.
 */
package com.example.pc.zst_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import zstserver.ZstServer;

/**
 * Starts the app as a user would: the replacement server in-process, then the manifest's launcher
 * activity. Prints the texts on the screen and writes a screenshot to target/RunApp.png.
 * Not a test (surefire skips it): mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        ZstServer server = ZstServer.start(0, new File("stubs/server/data"));
        // Set before the activity starts, so requests made during setup already go to the stub
        // server.
        System.setProperty(ProfileDo.SERVER_PROPERTY, server.url());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(cls, launch).setup().get();
            // Runs queued main-thread tasks, such as posted callbacks, so the screen has settled
            // before it is captured.
            shadowOf(Looper.getMainLooper()).idle();

            View decor = screen.getWindow().getDecorView();
            // At xhdpi (density 2), 360x640dp gives 720x1280 px.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            // Explicit EXACTLY measure and layout make the capture the full display size, whether
            // or not a layout pass has already run.
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
            System.out.println("== " + cls.getSimpleName() + " (server " + server.url() + ")");
            print(decor);

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/RunApp.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + png.getAbsolutePath());
        } finally {
            System.clearProperty(ProfileDo.SERVER_PROPERTY);
            server.stop();
        }
    }

    /** The shown TextViews' texts (an empty field's hint in brackets), top to bottom. */
    private static void print(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint; the hint is printed only when the field is empty.
            if (text.length() > 0) {
                System.out.println(text.getText());
            } else if (text.getHint() != null) {
                System.out.println("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
