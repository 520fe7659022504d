/*
 * Drives the user's own page, opened as the tab at index 4 of the main screen, against the test
 * server: profile figures, an avatar picked, clipped and uploaded, cache clearing, the version
 * check, logout, a page detached and attached twice, a photo that returns after the screen is
 * recreated, and a coupon exchange with no user info. openMe writes a known cache file and drops
 * the upgrade manager singleton before opening the screen, so each test starts from the same
 * state. openedMe keeps the page's root view in page, which text and tap read from. answer takes
 * the next for-result request and feeds it a result, so chained screens must be answered in the
 * order the page starts them.
 */
package com.example.pc.zst_sdk.good;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ExchangeActivity;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.login.LoginActivity;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.utils.ActionSheetActivity;
import com.example.pc.zst_sdk.view.ClipImgActivity;
import com.gd.location.untils.downLoad.upgrade.AppUpgradeManager;
import com.gd.location.untils.downLoad.upgrade.UpgradeActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends MainScreenTest {
    /**
     * Root view of the shown page, set by openedMe; text and tap read from it, so they work only
     * after openedMe.
     */
    private View page;

    private MeFragment openMe() throws Exception {
        // Gives the cache a known 5120 bytes, which the page is expected to show as 5.0K (5120 /
        // 1024) before clearing.
        Files.write(new File(context.getCacheDir(), "old.bin").toPath(), new byte[5120]);
        // The field is private and static, so reflection reaches it and set takes a null target.
        Field upgrades = AppUpgradeManager.class.getDeclaredField("sAppUpgradeManager");
        upgrades.setAccessible(true);
        upgrades.set(null, null); // a fresh manager, as in a fresh process: the main screen inits it
        open();
        return openedMe();
    }

    private MeFragment openedMe() {
        tab(4);
        // shown() is called twice; both calls return the same fragment because nothing changes the
        // tab bar between them.
        page = shown().getView();
        return (MeFragment) shown();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
        Wait.until(() -> true);
    }

    /** The screen the page asked for comes back with this result. */
    private IntentForResult answer(Class<?> asked, Intent result) {
        // Each call consumes one request, so a test that skips a request answers the wrong screen.
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // A null class skips the component check, for requests such as the picker, which is
        // started by action and not by class.
        if (asked != null) {
            assertEquals(asked.getName(), request.intent.getComponent().getClassName());
        }
        // The result goes back to main matched to this request, which is how its result handler
        // receives it.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        return request;
    }

    @Test
    public void thePageShowsTheUserUploadsTheAvatarClearsTheCacheAndChecksTheVersion() throws Exception {
        openMe();
        // The profile arrives from the server later; once the name shows, the other fields are
        // read without waiting.
        assertTrue(Wait.until(() -> text(R.id.me_user_id).equals("用户8000")));
        assertEquals("ID:10000001", text(R.id.me_user_area));
        assertEquals("0.0", text(R.id.huabei_left));
        assertEquals("0.0", text(R.id.gouwu_quan));

        tap(R.id.me_avator); // 从手机相册选择, pick a picture, clip it, upload it
        // The sheet's answer 1001 is the album choice, so the page next starts the picker.
        answer(ActionSheetActivity.class, new Intent().putExtra("selected", 1001));
        assertEquals(Intent.ACTION_PICK, answer(null, new Intent().setData(Uri.parse("content://media/1"))).intent.getAction());
        File clipped = new File(context.getCacheDir(), "clip.png");
        // Starts with the PNG signature bytes; the rest are arbitrary, so the round trip can be
        // compared byte for byte.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(clipped.toPath(), picture);
        answer(ClipImgActivity.class, new Intent().setData(Uri.fromFile(clipped)));
        // The upload counts as done when the stored avatar URL points into the server's files with
        // the ico_ prefix.
        assertTrue(Wait.until(() -> CsipSharedPreferences.getString("avatar_url", "").startsWith(server.url() + "/files/ico_")));
        // Reading the stored URL returns exactly the clipped bytes, so the clipped file was sent
        // unchanged.
        assertArrayEquals(picture, new URL(CsipSharedPreferences.getString("avatar_url", "")).openStream().readAllBytes());

        assertEquals("5.0K", text(R.id.cash_size));
        tap(R.id.me_config);
        assertEquals("0.0K", text(R.id.cash_size));
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());

        tap(R.id.about_tengzhao_updata_view);
        // started skips any other screens started meanwhile and reports the upgrade screen once it
        // appears.
        assertTrue(Wait.until(() -> started(UpgradeActivity.class) != null));
    }

    @Test
    public void logoutGoesBackToLogin() throws Exception {
        openMe();
        tap(R.id.me_login_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Wait.until(main::isFinishing));
        // started returns null if the login screen was never started, which makes this line fail
        // with an exception rather than an assertion.
        assertTrue(started(LoginActivity.class).getBooleanExtra("logout", false));
        assertEquals("", ProfileDo.getInstance().getToken());
    }

    @Test
    public void thePageCanBeRebuiltTwice() throws Exception {
        Fragment me = openMe();
        FragmentManager pages = main.getSupportFragmentManager();
        // commitNow runs each detach and attach at once, so both rebuilds complete before the
        // checks below.
        for (int i = 0; i < 2; i++) { // the second removal threw "Bindings already cleared."
            pages.beginTransaction().detach(me).commitNow();
            pages.beginTransaction().attach(me).commitNow();
        }
        assertTrue(me.getView().isShown());
        assertTrue(EventBus.getDefault().isRegistered(me)); // refresh events reach the rebuilt page
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedGoesToClipping() throws Exception {
        openMe();
        tap(R.id.me_avator); // 拍 照
        answer(ActionSheetActivity.class, new Intent().putExtra("selected", 1000));
        // The camera request names, in EXTRA_OUTPUT, the file the photo is to be written to; it is
        // kept to compare with the clipping request.
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        MainActivity before = main;
        main.recreate(); // the camera app turned the phone
        // MainActivity.instance is replaced only when the new activity is created, so this waits
        // for the rebuilt screen.
        assertTrue(Wait.until(() -> MainActivity.instance != before));
        main = MainActivity.instance;
        // The result reaches the new activity with no data, so the clipping request can only carry
        // the photo URI if the page kept it across recreation.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent clip = started(ClipImgActivity.class);
        assertTrue(clip != null && photo.equals(clip.getData()));
    }

    @Test
    public void couponExchangeWithoutTheUserInfoAsksToWait() throws Exception {
        open();
        CsipSharedPreferences.putInt("activity-state", 1); // an activated user
        // With the token cleared, the page's request for user info fails and shows the
        // expired-session toast awaited below.
        ProfileDo.getInstance().clearToken(); // whose session ended: the page gets no user info
        openedMe();
        assertTrue(Wait.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
        tap(R.id.shop_info);
        // showedToast checks every toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("用户信息未获取到，请稍后再试！"));
        assertNull(started(ExchangeActivity.class));
    }
}
