/*
 * Runs an in-app update flow as a process-wide singleton. It asks a server for the latest version,
 * compares it with the installed one and opens the upgrade screen when the server's is newer. It
 * then downloads the APK through the system DownloadManager and starts the installer only after
 * checking that the APK's signing certificates match the installed app. init must run first,
 * because it sets the application context and registers the download-complete and
 * notification-click receivers that later steps rely on; unInit undoes both. Progress flows from a
 * ContentObserver on the downloads provider to a one-second polling task, which posts byte counts
 * to a main-looper Handler that publishes percentages over EventBus and as a notification.
 */
package com.gd.location.untils.downLoad.upgrade;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.LogUtils;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.gd.location.untils.UpdateManager;
import com.gd.location.untils.downLoad.upgrade.event.UpgradeActivityCancelEvent;
import com.gd.location.untils.downLoad.upgrade.event.UpgradeActivityFinishEvent;
import com.gd.location.untils.downLoad.upgrade.internal.AppUpgradePersistentHelper;
import com.gd.location.untils.downLoad.upgrade.internal.DownloadNotificationHelper;
import com.gd.location.untils.downLoad.upgrade.internal.VersionInfo;
import com.gd.location.untils.downLoad.upgrade.internal.VersionInfoDialogListener;
import com.gd.location.untils.downLoad.upgrade.widget.CustomProgressDialog;
import com.gd.location.untils.downLoad.utils.UpgradeHelper;
import com.gd.location.untils.helper.NetworkHelper;
import com.self.driving.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * AppUpgradeManager类，实现App升级的接口类
 */

public class AppUpgradeManager implements AppUpgrade, VersionInfoDialogListener {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AppUpgradeManager sAppUpgradeManager;
    /**
     * Set by init and cleared by unInit; most methods dereference it, so they need init to have
     * run first.
     */
    private Context appContext;
    private boolean isInit = false;

    /**
     * Set only when a check finds a newer version; downloadApk and the progress handler read it
     * without a null check, so they depend on that check having succeeded.
     */
    private VersionInfo latestVersion;
    /**
     * When true, the no-network and no-update toasts of a check are suppressed and no progress
     * dialog is involved.
     */
    private boolean isCheckLatestVersionBackground = false;
    /**
     * Obtained lazily in downloadApk; DownloadReceiver ignores every broadcast while it is still
     * null.
     */
    private DownloadManager downloader;
    private DownloadReceiver downloaderReceiver;
    private NotificationClickReceiver notificationClickReceiver;
    /**
     * Created by downloadApk and cleared after each completed task; its constructor also replaces
     * scheduledExecutorService.
     */
    private DownloadChangeObserver downloadObserver;
    /**
     * Full path in the public Downloads directory, built from the same temp name that downloadApk
     * hands to the DownloadManager, so the reuse check there looks at the file an earlier download
     * wrote.
     */
    private String downloadApkPath;

    // 下载apk文件
    private String uriDownload;
    /**
     * One executor per observer; shutting it down cancels its periodic polling, and it accepts no
     * new tasks afterwards.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Only foreground checks show it; it is dismissed when the request succeeds or fails, or when
     * no network is found.
     */
    private CustomProgressDialog progressDialog;
    private boolean isUpdateVersion=false;

    private AppUpgradeManager() {
    }


    /**
     * The outer null test skips the lock once the instance exists; the inner one stops two threads
     * that both saw null from creating two instances.
     */
    public static AppUpgradeManager getInstance() {
        if (sAppUpgradeManager == null) {
            synchronized (AppUpgradeManager.class) {
                if (sAppUpgradeManager == null) {
                    sAppUpgradeManager = new AppUpgradeManager();
                }
            }
        }

        return sAppUpgradeManager;
    }

    public VersionInfo getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(VersionInfo latestVersion) {
        this.latestVersion = latestVersion;
    }

    @Override
    public void init(Context context) {
        // Repeated init calls are ignored, so each receiver is registered at most once per
        // init/unInit pair.
        if (isInit) {
            return;
        }

        // The application context lets the registered receivers outlive whichever Activity or
        // Service called init.
        appContext = context.getApplicationContext();

        isInit = true;
        // 注册下载完成广播
        downloaderReceiver = new DownloadReceiver();
        // Stays registered until unInit; it reacts only to the download whose id matches the
        // stored task id.
        appContext.registerReceiver(downloaderReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // 注册点击通知广播 点击通知，进入下载管理界面
        notificationClickReceiver = new NotificationClickReceiver();
        appContext.registerReceiver(notificationClickReceiver, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
    }

    @Override
    public void unInit() {
        if (!isInit) {
            return;
        }

        // 取消注册下载完成广播
        if (downloaderReceiver != null) {
            appContext.unregisterReceiver(downloaderReceiver);
        }

        // 取消注册点击通知广播
        if (notificationClickReceiver != null) {
            appContext.unregisterReceiver(notificationClickReceiver);
        }

        // 取消注册ContentObserver
        unregisterContentObserver();

        // Cleared only after unregisterContentObserver above has run, because that call still
        // needs appContext.
        isInit = false;
        appContext = null;
        // Nulling the observer makes the next download create a new one, and with it a new
        // executor.
        downloadObserver = null;
    }


    @Override
    public void checkLatestVersion(final Activity activity) {
        // Foreground mode: the dialog shown next stays up until startCheckVersion finishes or
        // finds no network.
        isCheckLatestVersionBackground = false;
        progressDialog = CustomProgressDialog.show(activity, activity.getString(R.string.checkNewVersion));
        startCheckVersion();
    }

    /**
     * 后台检查最新版本
     */
    @Override
    public void checkLatestVersionBackground() {
        // No dialog is shown, and the check stays silent unless it finds a newer version.
        isCheckLatestVersionBackground = true;
        startCheckVersion();
    }


    /**
     * 检测更新
     */
    private void startCheckVersion() {

        // Offline: a foreground check closes its dialog and shows a toast, while a background
        // check returns silently.
        if (!NetworkHelper.isNetworkConnected(appContext)) {
            if (!isCheckLatestVersionBackground) {
                CustomProgressDialog.dismiss(progressDialog);
                ToastHelper.showToast("无法连接网络，请您检查后重试");
            }
            return;
        }
        // The response arrives in StringMsgParser callbacks; onSuccess turns the JSON into a
        // VersionInfo.
        UrlHandle.GetApkVersion(appContext, 1, new StringMsgParser() {
            @Override
            public void onSuccess(String json) throws JSONException {
                CustomProgressDialog.dismiss(progressDialog);
                VersionInfo versionInfo = DataFactory.getInstanceByJson(VersionInfo.class, json);

                UpdateManager updateManager = new UpdateManager(appContext);
                String versionN;
                try {
                    // The installed version name comes from UpdateManager; if the package lookup
                    // fails, the value stored under "version" in preferences is used instead, and
                    // it may be empty.
                    versionN = updateManager.CheckVersionAPK();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionN = CsipSharedPreferences.getString("version", "");
                }
                // Versions are compared part by part as numbers, e.g. "1.2.10" is older than "1.3.0";
                // a missing or empty part counts as 0. Once isUpdateVersion is set, later background
                // checks in this process no longer open UpgradeActivity.
                String[] installed = versionN.split("\\."), latest = versionInfo.getVersion().split("\\.");
                int compare = 0;
                // The loop walks only the latest parts, so extra installed parts are ignored.
                // Installed 1.2.1 against latest 1.2 gives 0, so there is no update; installed 1.2
                // against latest 1.2.1 compares 0 with 1 and gives -1. Every latest part must be
                // digits, because Integer.parseInt throws otherwise.
                for (int i = 0; compare == 0 && i < latest.length; i++) {
                    compare = Integer.compare(i < installed.length && !installed[i].isEmpty() ? Integer.parseInt(installed[i]) : 0, Integer.parseInt(latest[i]));
                }
                // Proceeds when the server version is newer and the check is either a foreground
                // one or the first background find.
                if (compare < 0
                        && (!isUpdateVersion || !isCheckLatestVersionBackground)) {
                    AppUpgradePersistentHelper.saveVersionInfo(appContext, versionInfo);
                    latestVersion = versionInfo;

                    // This name must stay identical to the one passed to
                    // setDestinationInExternalPublicDir in downloadApk, or the reuse check there
                    // will look at the wrong file.
                    String saveFileName = UpgradeHelper.downloadTempName("zstv" + latestVersion.getVersion());
                    String storageRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    if (!storageRoot.endsWith(File.separator)) {
                        storageRoot += File.separator;
                    }
                    downloadApkPath = storageRoot + saveFileName;

                    // isUpdateVersion is set after the screen is started, so background checks
                    // run this branch at most once per instance.
                    UpgradeActivity.startInstance(appContext);
                    isUpdateVersion = true;
                    if (isCheckLatestVersionBackground) {
                        // Only background finds also broadcast HasNewVersion over EventBus;
                        // foreground checks just open the screen.
                        EventBus.getDefault().post(new Event.HasNewVersion());
                    }
                } else if (!isCheckLatestVersionBackground) {
                    ToastHelper.showToast("暂无可用更新");
                }
            }

            @Override
            public void onFailed(String msg) {
                // On failure the dialog is closed without a toast, in either mode.
                CustomProgressDialog.dismiss(progressDialog);
            }
        });
    }

    @Override
    public void foundLatestVersion(Activity activity) {
        if (!isInit) {
            return;
        }

        if (latestVersion == null) {
            return;
        }
    }


    /**
     * 当前为最新版本
     */
    private void currentIsLatest() {
        if (!isCheckLatestVersionBackground) {
            ToastHelper.showToast("您当前使用的是最新版本");
        }
        File file = new File(downloadApkPath);
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * 网络错误
     */
    private void networkError() {
        if (!isCheckLatestVersionBackground) {
            ToastHelper.showToast("无法连接服务器，请您检查后重试");
        }
    }

    /**
     * 注册ContentObserver监听下载进度
     */
    private void registerContentObserver() {
        // Watches the downloads provider URI without descendants; each change notification starts
        // the progress polling.
        if (downloadObserver != null) {
            appContext.getContentResolver()
                    .registerContentObserver(Uri.parse("content://downloads/my_downloads"),
                            false,
                            downloadObserver);
        }
    }

    /**
     * 取消注册ContentObserver，并停止其进度轮询
     */
    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            appContext.getContentResolver().unregisterContentObserver(downloadObserver);
            // Shutting the executor down cancels the periodic progress task, and the thread ends
            // after its current run.
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * 下载APK文件
     */
    private void downloadApk() {
        // Precondition: a check must already have found a newer version, since downloadApkPath and
        // latestVersion are set only there.
        if (!NetworkHelper.isNetworkConnected(appContext)) {
            if (!isCheckLatestVersionBackground) {
                ToastHelper.showToast("无法连接网络，请您检查后重试");
            }
            return;
        }

        // 若指定路径下的文件为有效可安装的APK，直接安装
        File downloadFile = new File(downloadApkPath);
        // An existing file is installed directly only when it parses as an APK and its
        // versionName equals the reported version string. Any other file at that path is
        // deleted below.
        if (downloadFile.exists()) {
            // getPackageArchiveInfo returns null for a partial or non-APK file, which sends that
            // file to deletion below.
            PackageInfo packageInfo = appContext.getPackageManager().getPackageArchiveInfo(downloadApkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String packageVersion = packageInfo.versionName;
                if (latestVersion.getVersion().equals(packageVersion)) {
                    // Installing goes through the main-looper handler, with a plain file path as
                    // the message object.
                    downLoadHandler.obtainMessage(WHAT_ID_INSTALL_APK, downloadApkPath).sendToTarget();
                    return;
                }
            }
        }
        // 指定路径下的文件不是可安装的最新APK，删除
        if (downloadFile.exists()) {
            downloadFile.delete();
        }

        if (downloader == null) {
            downloader = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        // 检查是否在下载中或者是已经下载完成
        DownloadManager.Query query = new DownloadManager.Query();
        // The stored task id filters the query; if it matches no task, no row comes back and a new
        // download is queued.
        query.setFilterById(AppUpgradePersistentHelper.getDownloadTaskId(appContext));
        Cursor c = downloader.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            Log.d("状态", "downloadApk: "+status);
            // An unfinished task with the stored id means a download is already under way, so no
            // second request is queued; finished or failed tasks fall through to a new request.
            if (DownloadManager.STATUS_PAUSED == status || DownloadManager.STATUS_PENDING == status || DownloadManager.STATUS_RUNNING == status) {
                c.close();
                return;
            }
        }
        if (c != null) {
            c.close();
        }

        // This check comes after the file-reuse and queue checks, so a cached APK can still
        // install while the download provider is disabled.
        if (!isDownloadManagerAvailable(appContext)) {
            ToastHelper.showToast("无法启动下载管理器,请在系统应用界面启用该程序！");
            return;
        }
        // 检测下载进度Observer
        if (downloadObserver == null) {
            // Constructing the observer also creates a fresh polling executor.
            downloadObserver = new DownloadChangeObserver();
        }
        registerContentObserver();
        // 向Manager提交下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(latestVersion.getHref()));
        request.setTitle("最新版本:" + latestVersion.getVersion());
        request.setDescription(latestVersion.getContent());
        request.setVisibleInDownloadsUi(true);  // 在系统下载管理界面中显示
        request.setAllowedOverRoaming(false);   // 禁止漫游网络
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);    // 允许移动网络和WiFi
        request.setMimeType("application/vnd.android.package-archive");
        // 下载过程中显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.allowScanningByMediaScanner();  // 被媒体扫描发现
        // 设置包的文件存储路径
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without mounted external storage no destination is set and the DownloadManager
            // chooses the location; installation then uses COLUMN_LOCAL_URI rather than
            // downloadApkPath.
            String saveFileName = UpgradeHelper.downloadTempName("zstv" + latestVersion.getVersion());
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, saveFileName);
        }
        // 提交下载任务并获取任务ID
        long downloadTaskId = downloader.enqueue(request);
        // 保存下载任务ID
        AppUpgradePersistentHelper.saveDownloadTaskId(appContext, downloadTaskId);
        ToastHelper.showToast("下载更新");
    }

    /**
     * Returns true only when the download provider's enabled setting is the default or enabled.
     * Any disabled state, an exception such as an unknown package, or an API level below
     * Gingerbread gives false.
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                int state = context.getPackageManager()
                        .getApplicationEnabledSetting("com.android.providers.downloads");
                if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                        && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // downloader stays null until downloadApk has run in this process, so earlier
            // completions are ignored.
            if (downloader == null) {
                return;
            }
            // 这里可以取得下载的id
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // 下载完成，安装APK
            long curDonloadTaskId = AppUpgradePersistentHelper.getDownloadTaskId(context);
            // The extra defaults to 0 when absent; any id other than the stored one belongs to
            // another download and is ignored.
            if (id != curDonloadTaskId) {
                return;
            }
            // 查询下载状态
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(AppUpgradePersistentHelper.getDownloadTaskId(context));

            final Cursor c = downloader.query(query);
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    // One last progress update before installing, so listeners and the
                    // notification see the final byte counts.
                    updateProgress();
                    // 先开始安装,然后删除downloadTaskId
                    String uriDownload = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    downLoadHandler.obtainMessage(WHAT_ID_INSTALL_APK, uriDownload).sendToTarget();
                } else {
                    ToastHelper.showToast("下载App最新版本失败!");
                }
                // The id is removed on success and on failure alike, so the next downloadApk
                // starts a fresh task, with a fresh observer.
                AppUpgradePersistentHelper.removeDownloadTaskId(context);
                unregisterContentObserver();
                downloadObserver = null;
                c.close();
            } else if (c != null) {
                c.close();
            }
        }
    }
    @Override
    public void doUpdate(final Activity activity) {
        // Network type 4 starts the download at once, 0 only reports no network, and any other
        // value asks for confirmation first. Every path posts UpgradeActivityFinishEvent, so the
        // upgrade screen closes whatever the choice.
        if (NetworkHelper.getNetWorkType(appContext) == 4) {
            EventBus.getDefault().post(new UpgradeActivityFinishEvent());
            downloadApk();
        } else if (NetworkHelper.getNetWorkType(appContext) == 0) {
            EventBus.getDefault().post(new UpgradeActivityFinishEvent());
            ToastHelper.showToast("无法连接网络，请您检查后重试");
        } else {
            // 流量提醒
            MaterialDialog dialog = new MaterialDialog.Builder(activity)
                    .title("流量提醒")
                    .theme(Theme.LIGHT)
                    .titleGravity(GravityEnum.CENTER)
                    .content("您当前使用的不是wifi，更新会产生一些网络流量，是否继续下载？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new UpgradeActivityFinishEvent());
                            downloadApk();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new UpgradeActivityFinishEvent());
                        }
                    }).build();
            // Fires when the dialog is dismissed without either button, so the upgrade screen also
            // closes in that case.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    EventBus.getDefault().post(new UpgradeActivityFinishEvent());
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        EventBus.getDefault().post(new UpgradeActivityFinishEvent());
                    }
                    // Returning false leaves the back key to the dialog's default handling, which
                    // cancels the dialog.
                    return false;
                }
            });
            dialog.show();
        }
    }
    @Override
    public void doIgnore() {

    }

    @Override
    public void doRemindMeLater() {
        // Remind-me-later posts a cancel event instead of the finish event that the other choices
        // use.
        EventBus.getDefault().post(new UpgradeActivityCancelEvent());
    }

    public class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            long curDownloadTaskId = AppUpgradePersistentHelper.getDownloadTaskId(context);

            // If the clicked-id array is absent or empty the downloads page opens anyway;
            // otherwise only a click that includes the stored task id opens it.
            if (ids != null && ids.length > 0) {
                for (long id : ids) {
                    // 命中
                    if (id == curDownloadTaskId) {
                        openDownloadsPage(appContext);
                        break;
                    }
                }
            } else {
                openDownloadsPage(appContext);
            }
        }

        private void openDownloadsPage(Context context) {
            Intent pageView = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // NEW_TASK is required because the activity is started from a non-Activity context.
            pageView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pageView);
        }
    }

    private void installAPKFile() {
        // uriDownload holds either a plain path (a reused APK) or a file URI (a finished
        // download); Uri.parse(...).getPath() yields the path in both cases.
        if (TextUtils.isEmpty(uriDownload)) {
            ToastHelper.showToast("App安装文件不存在!");
            return;
        }
        File updateFile = new File(Uri.parse(uriDownload).getPath());
        if (!updateFile.exists()) {
            ToastHelper.showToast("App安装文件不存在!");
            return;
        }
        // The installer is started only when the file's signing certificates match the running
        // app's.
        if (!hasAppSignature(updateFile)) {
            ToastHelper.showToast("App安装文件校验失败!");
            return;
        }

        Intent promptInstall = new Intent();
        promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        promptInstall.setAction(Intent.ACTION_VIEW);

        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(appContext, "com.self.driving.provider", updateFile);
        } else {
            apkUri = Uri.fromFile(updateFile);
        }
        // Lets the installer read the content URI; the older file URI path needs no grant.
        promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        promptInstall.setDataAndType(apkUri, "application/vnd.android.package-archive");
        try {
            appContext.startActivity(promptInstall);
        } catch (ActivityNotFoundException exception) {
            LogUtils.d("installAPKFile exception:%s" + exception.toString());
        }
    }

    /**
     * 校验安装包签名与当前App签名一致
     */
    private boolean hasAppSignature(File apkFile) {
        PackageManager pm = appContext.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        PackageInfo installedInfo;
        try {
            installedInfo = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
            return false;
        }
        // Set equality ignores order and duplicates, but both sides must hold the same
        // certificates, no more and no fewer. A missing or empty array on either side already
        // returned false above.
        return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
    }

    /**
     * Message codes handled by downLoadHandler.
     */
    private final int WHAT_ID_INSTALL_APK = 1;
    private final int WHAT_ID_DOWNLOAD_INFO = 2;
    /**
     * Bound to the main looper, so install and progress messages posted from receivers and the
     * polling thread are handled on the UI thread, where toasts, notifications and startActivity
     * run.
     */
    private Handler downLoadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_ID_INSTALL_APK:
                    uriDownload = (String) msg.obj;
                    installAPKFile();
                    break;
                case WHAT_ID_DOWNLOAD_INFO:
                    // arg1 is the bytes downloaded so far and arg2 the total; both are -1 when the
                    // query found no row. The guard skips unknown totals and avoids dividing by
                    // zero.
                    if (msg.arg1 < 0 || msg.arg2 <= 0) {
                        break;
                    }
                    // For example, 524288 of 2097152 bytes gives 0.25 * 100 = 25; the int cast
                    // truncates, so 99.9 shows as 99.
                    int percent = (int) (((float) msg.arg1 / (float) msg.arg2) * 100);
                    String notificationTitle = "最新版本:" + latestVersion.getVersion();
                    String notificationContent = "";
                    if (!TextUtils.isEmpty(latestVersion.getContent())) {
                        // Line breaks are removed from the description before it becomes the
                        // notification text.
                        notificationContent = latestVersion.getContent().replace("\n", "");
                    }
                    LogUtils.d("下载进度= " + percent);
                    EventBus.getDefault().post(new Event.UpDataDownLoadProgress(percent));
                    DownloadNotificationHelper.sendDefaultNotice(appContext, notificationTitle, notificationContent, percent);
                    break;
            }
        }
    };

    private int[] getBytesAndStatus(long downloadId) {
        // Both counts start at -1, so a missing row is filtered out by the handler's guard.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloader.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the executor thread; updateProgress only queries and posts a message,
            // leaving UI work to the handler.
            updateProgress();
        }
    };

    private void updateProgress() {
        // Reads the stored task id on every call, so it always reports on the current task.
        int[] downloadBytesAndStatus = getBytesAndStatus(AppUpgradePersistentHelper.getDownloadTaskId(appContext));
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(WHAT_ID_DOWNLOAD_INFO, downloadBytesAndStatus[0], downloadBytesAndStatus[1]));
    }

    private class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver() {
            // Passing downLoadHandler makes onChange run on the main looper.
            super(downLoadHandler);
            // Each new observer overwrites the shared field with a new single-thread scheduler;
            // unregisterContentObserver shuts down whichever one the field holds at that time.
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Every change notification schedules another fixed-rate poll on the same executor,
            // starting immediately and repeating each second, until the executor is shut down
            // after completion.
            scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
        }
    }
}
