/*
 * Checks AppUpgradeManager's version check against a ZstServer whose content.json lists versions.
 * Before each test the singleton is cleared by reflection and then inited, and after each test it
 * is uninited. When the server has a newer version, UpgradeActivity is started from the
 * application; its update button, after a confirmation dialog, hands the download to the system
 * DownloadManager. When the installed version is already the latest, a toast shows instead.
 * Versions compare part by part, and with no version stored an unreadable installed version still
 * finds the latest.
 */
package com.gd.location.untils.downLoad.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.testutil.Wait;
import com.gd.location.untils.downLoad.upgrade.internal.AppUpgradePersistentHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zstserver.ZstServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeManagerTest {
    private ZstServer server;
    private Application app;
    private Activity activity;
    /**
     * Holds a per-test copy of the server data for the test that edits it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = ZstServer.start(0, new File("stubs/server/data"));
        System.setProperty(ProfileDo.SERVER_PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
        // a fresh manager per test, as in a fresh process
        Field instance = AppUpgradeManager.class.getDeclaredField("sAppUpgradeManager");
        instance.setAccessible(true);
        // The static field is cleared so that getInstance builds a new manager, which init then
        // sets up.
        instance.set(null, null);
        AppUpgradeManager.getInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppUpgradeManager.getInstance().unInit();
        System.clearProperty(ProfileDo.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void aNewerVersionOpensUpgradeActivityWhoseUpdateDownloadsIt() {
        AppUpgradeManager.getInstance().checkLatestVersion(activity);
        // The activity is started from the application, so the application's shadow is polled.
        // peek leaves the Intent in place for the later get.
        assertTrue(Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        // The check's latest dialog is no longer showing once the activity has started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());

        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
        assertEquals("最新版本：1.10.0", ((TextView) upgrade.findViewById(R.id.upgrade_version)).getText().toString());
        assertEquals("新增签到奖励\n修复已知问题", ((TextView) upgrade.findViewById(R.id.upgrade_content)).getText().toString());

        // 移动网络：先确认流量提醒，再交给系统下载管理器
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // The downloads provider package is installed before the tap, so the update can go to the
        // system download manager.
        shadowOf(app.getPackageManager()).installPackage(downloads);
        upgrade.findViewById(R.id.upgrade_update).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog finishes UpgradeActivity and leaves a request under the task id
        // that the persistent helper stored.
        assertTrue(upgrade.isFinishing());
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
                .getRequest(AppUpgradePersistentHelper.getDownloadTaskId(app));
        // The download url is the server's download page, with the version as the v query value.
        assertEquals(server.url() + "/h5/download.html?v=1.10.0", shadowOf(request).getUri().toString());
    }

    @Test
    public void theLatestVersionInstalledFindsNone() throws Exception {
        // the server's first version, the one the manifest gives, as its latest
        File data = tmp.newFolder();
        for (File f : new File("stubs/server/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        Path content = new File(data, "content.json").toPath();
        // Only this date text in content.json changes, and with it the server reports as latest
        // the version the manifest installs.
        Files.writeString(content, Files.readString(content).replace("2024-01-10", "2099-01-10"));
        server.stop();
        // The data was copied so the shared stub files stay unedited. A server restarted on the
        // copy gets a new port, so the property is set again.
        server = ZstServer.start(0, data);
        System.setProperty(ProfileDo.SERVER_PROPERTY, server.url());
        AppUpgradeManager.getInstance().checkLatestVersion(activity);
        // With no newer version, the check shows the no-update toast and starts no activity.
        assertTrue(Wait.until(() -> "暂无可用更新".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anInstalledVersionOlderPartByPartFindsTheNewer() {
        // 1.2.10 is older than the server's 1.10.0
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.10";
        AppUpgradeManager.getInstance().checkLatestVersion(activity);
        assertTrue(Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(UpgradeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreadableInstalledVersionWithNoneStoredFindsTheLatest() {
        // Removing the app's package makes the installed version unreadable; with no version
        // stored, the server's latest is still offered.
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        AppUpgradeManager.getInstance().checkLatestVersion(activity);
        assertTrue(Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(UpgradeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
