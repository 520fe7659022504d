/*
 * Runs the app's main screen: a five-tab bottom bar that switches fragment pages, except the third
 * tab, which opens a separate dial screen. onCreate clears two per-day preference keys when the
 * date changes, reads login flags from the launching intent and builds a one-shot, high-accuracy
 * location client. Location and contacts permissions are asked for in turn, and each grant
 * continues in onRequestPermissionsResult. A location fix is copied into app-wide fields, and when
 * a token is stored the Handler starts a polling service. A server reply of phone numbers is
 * written as fixed-name contacts on a background task, and two back presses within 1.2 seconds end
 * the process.
 */
package com.example.pc.zst_sdk.good;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.dial.activity.DialActivity;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.ui.base.BillFragment;
import com.example.pc.zst_sdk.utils.AndroidWorkaround;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.LogUtils;
import com.example.pc.zst_sdk.utils.PhoneUtile;
import com.example.pc.zst_sdk.utils.TabEntity;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.UtilsStyle;
import com.example.pc.zst_sdk.utils.http.StringMsgorIdParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.CommTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gd.location.service.GpsService;
import com.gd.location.untils.PollintUtils;
import com.gd.location.untils.downLoad.upgrade.AppUpgrade;
import com.gd.location.untils.downLoad.upgrade.AppUpgradeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for location results: initLocation registers this activity on the client, so
 * onLocationChanged receives the fix.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    public static final String NOTIFY_SHOWLIST = "showlist";
    private static final int DIALOG_ID_QUIT = 101;
    /**
     * Static, so one executor is shared by every instance; runOnQueue creates it on first use and
     * it runs tasks one at a time in the order they were submitted.
     */
    private static ExecutorService singleExecutor;
    RelativeLayout mainTabBottom;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so
     * destroying an older instance does not wipe a newer one.
     */
    public static MainActivity instance;
    ImageView ivDial;
    ImageView ivBack;
    ImageView ivHome;
    //点击返回按钮判断
    private AtomicBoolean isBack;
    private LocalBroadcastManager broadcastManager;
    // 商城
    private MainListFragment shFragment;
    private BillFragment lqFragment;
    private FirstMainListFragment mainNewFragment; // 首页
    private MeFragment mainTabSetting; // 我的
    /**
     * Static pixel height read in onCreate from the system dimen; stays 0 when that resource is
     * not found.
     */
    public static int status_bar_height;
    private BroadcastReceiver broadcastReceiver;
    private Context mContext;
    private int currentTabIndex; // 当前Tab页面索引

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index 2 is the phone tab, which onTabSelect handles by launching DialActivity instead of
     * switching pages.
     */
    private String[] mTabs = {"首页", "免费旅游", "电话", "商城", "我的"};
    /**
     * Indexed in step with mTabs and mIconSelectIds; the onCreate loop reads all three arrays at
     * the same index, so their lengths must match.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.tab_main_normal, R.mipmap.tab_quan_normal,
            R.mipmap.tab_call, R.mipmap.tab_sh_normal,
            R.mipmap.tab_my_normal};// 全文本底部的图标 默认状态

    /**
     * Index 2 uses the same icon as the unselected array, so the phone tab looks the same in both
     * states.
     */
    private int[] mIconSelectIds = {
            R.mipmap.tab_main_press, R.mipmap.tab_quan_press,
            R.mipmap.tab_call, R.mipmap.tab_sh_press,
            R.mipmap.tab_my_press};//选中状态
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    private CommTabLayout mTabLayout; //主切换栏
    private long lastTime = 0;
    private boolean isNewUpdate = false; // 是否是初始化更新
    private boolean isLoginState = true;// 是否是登录状态
    private boolean isLoginSucess = false;
    @BindView(R.id.main_view_layout)
    RelativeLayout main_view_layout;
    private String NewVersionMsg = null;
    private String StrapkUrL = null;
    private Dialog mDialog = null;
    private static Dialog mLogoutDialog;
    long mMainTime = 0;
    public int signInfo = 0;
    private int virtualTab = 0; // 虚拟键的高度

    AppUpgrade appUpgrade;
    private int mPosition = 0;
     /*1创建消息处理器*/

    private final int UPDATE_CODE_MSG = 16;
    private final int UPDATE_LOCATION_MSG = 17;
    private final int UPDATE_VERSION_MSG = 18;

    /**
     * Created during construction on the main thread, so messages are handled there.
     * UPDATE_LOCATION_MSG starts the GPS polling service, UPDATE_VERSION_MSG starts a background
     * version check, and codes other than these two are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LOCATION_MSG:
                    // Passes an interval of 600 together with the service class and its action
                    // string.
                    PollintUtils.startPollingService(MainActivity.this, 600, GpsService.class, "com.gd.location.service.GpsService");
                    break;
                case UPDATE_VERSION_MSG:
                    CheckUpdateVersion();
                    break;

                default:
                    break;
            }
        }
    };
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Builds the client but does not start it; startGps does that. This must run before startGps,
     * because startGps does nothing while mlocationClient is null. One-shot mode means the client
     * delivers a single fix, and onLocationChanged then destroys it.
     */
    public void initLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
//设置定位监听
        mLocationOption.setNeedAddress(true);
        mlocationClient.setLocationListener(this);
//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置定位参数
        mLocationOption.setOnceLocation(true); // 定位一次
        mlocationClient.setLocationOption(mLocationOption);
        mLocationOption.setNeedAddress(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First press: creates the flag, shows a toast, schedules a timer that clears the flag
        // after 1200 ms, and consumes the event. A second press inside that window finds the flag
        // true and exits; after the window the field is null again, so the cycle restarts.
        if (keyCode == KeyEvent.KEYCODE_BACK && pressBackToExit) { // 按下返回键
            AtomicBoolean back = isBack; // read once: the timer's thread may clear the field meanwhile
            if (back == null) {
                isBack = new AtomicBoolean(true);
                ToastHelper.showToast(getResources().getString(R.string.pressAgainToExit));
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isBack = null;
                    }
                }, 1200);
                return true;
            } else if (back.get()) {
                // Sends the task to the back, finishes, then kills the process and exits the VM,
                // so nothing of the app keeps running.
                moveTaskToBack(true);
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        }
        // Reached for other keys and when pressBackToExit is false.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * getIdentifier returns 0 when the system has no such dimen, and the method then returns 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private boolean pressBackToExit = true; // 是否点击返回键退出

    /**
     * Settings.Global, used for the observer below, needs API 17, which the annotation states.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_main);
        virtualTab = UtilsStyle.getVirtualTabHigh(MainActivity.this);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(MainActivity.this)) {
            AndroidWorkaround.assistActivity(findViewById(R.id.main_view_layout));
        }
        // Binds main_view_layout after setContentView; initViews runs later, so the tab listener
        // can use it.
        ButterKnife.bind(this);

        // Creates the client before the permission checks below, so a granted permission can start
        // it at once.
        initLocation();
        appUpgrade = AppUpgradeManager.getInstance();
        appUpgrade.init(getApplicationContext());
        status_bar_height = getStatusBarHeight();
        CsipSharedPreferences.putInt("fristinall", 1);
        instance = this;
        mContext = this;
        // 判断是否是当天第一次进入

        // 上次是几号，
        String nowdate = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String oldtime = CsipSharedPreferences.getString("iscurrentday", "");
//         上次和今天是不是相等
        if (!nowdate.equals(oldtime)) { // 第一次进来，就情况所有的数据

            CsipSharedPreferences.putString("iscurrentday", nowdate); // 持久化时间
            CsipSharedPreferences.putString("firstzst", "");
            CsipSharedPreferences.putString("firstbuniss", "");

        }
        Intent intent = getIntent();
        // Missing extras fall back to defaults: no update flag, sign flag 0 and a logged-in state
        // of true.
        isNewUpdate = intent.getBooleanExtra("version", false);
        signInfo = intent.getIntExtra("signFlag", 0);
        isLoginState = intent.getBooleanExtra("type", true);
        LogUtils.d("SSO========================= 是否登录" + isLoginState);

//         添加系统的底部的tabview
        for (int i = 0; i < mTabs.length; i++) {
            mTabEntities.add(new TabEntity(mTabs[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mainNewFragment = new FirstMainListFragment();
        mainTabSetting = new MeFragment();
        lqFragment = new BillFragment();
        shFragment = new MainListFragment();

        // Four fragments in this order: home, free travel, mall, me. The phone tab at index 2
        // opens DialActivity instead of showing a page.
        mFragments.add(mainNewFragment);
        mFragments.add(lqFragment); // 免费旅游
        mFragments.add(shFragment);
        mFragments.add(mainTabSetting);
        initViews();
        PhoneUtile.recoveryAudioManager();
        /** 监听虚拟按键是否显示状态，做出相应处理 */
        try {
            // Any exception from registration is swallowed, so the screen still opens without the
            // observer. onDestroy unregisters it.
            getContentResolver().registerContentObserver(
                                                        Settings.Global.getUriFor("navigationbar_is_min"), true,
                                                        mNavigationStatusObserver);
        } catch (Exception e) {

        }

        // Runs only when a token is stored: the version check is delayed by 2000 ms. With the
        // login flag set, isLoginSucess also becomes true.
        if (!TextUtils.isEmpty(ProfileDo.getInstance().getToken())) {
            handler.sendEmptyMessageDelayed(UPDATE_VERSION_MSG, 2000);
            if (isLoginState) {
                isLoginSucess = true;
                LogUtils.d("SSO========================= 更新初始信息");
                handler.sendEmptyMessage(UPDATE_CODE_MSG);
            }
            getIntent().getBooleanExtra("register", false);
        }
        // Location and contacts permissions are checked separately. A denied one is requested here
        // and continued in onRequestPermissionsResult. A granted one starts at once. Only one request
        // is answered at a time, so the contacts wait for the location's answer.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_LOCATION);
        } else {
            startGps();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_READ_CONTACT);
        } else {
            UpdateContactFromService();
        }
    }

    /**
     * Does nothing after stopGps has nulled the client, until initLocation runs again.
     */
    protected void startGps() {
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appUpgrade != null) { // 注销版本更新
            appUpgrade.unInit();
        }
        getContentResolver().unregisterContentObserver(mNavigationStatusObserver);
        stopGps();
        if (instance == this)
            instance = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //声明订阅方法
    public void onUserEvent(Event.refreshUIForHeadtitle userEvent) {

    }

    /**
     * 虚拟按键状态变化时重新获取虚拟键高度
     */

    private ContentObserver mNavigationStatusObserver = new ContentObserver(
            new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Calls getVirtualTabHigh again each time the observed navigation-bar setting changes.
            UtilsStyle.getVirtualTabHigh(MainActivity.this);
        }
    };

    /**
     * Returns null before initViews has created the tab layout.
     */
    public View getTabMainRecouseId(int id) { // 获取主页tab背景
        if (mTabLayout != null) {
            return mTabLayout.getTabImgView(id);
        }
        return null;
    }

    /**
     * Attaches the tab entities to the id_content_page container with mFragments, installs the
     * selection listener and starts on tab 0.
     */
    private void initViews() {

        mTabLayout = (CommTabLayout) findViewById(R.id.main_tab);
        mTabLayout.setTabData(mTabEntities,
                MainActivity.this, R.id.id_content_page,
                mFragments
        );
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTabIndex = position;
                // This branch does not call setCurrentTab, but currentTabIndex has already been
                // set to 2 above.
                if (position == 2) { // 判断如果是电话功能，特殊处理

                    if (mainNewFragment != null) {
                        startActivity(new Intent(MainActivity.this, DialActivity.class));
                    }
                } else {
                    mTabLayout.setCurrentTab(position);
                    // Both branches pass false. Tabs other than home and me also make the root
                    // layout fit system windows.
                    if (position == 0 || position == 4) {
                        UtilsStyle.NavigationBarStatus(MainActivity.this, false);
                    } else {
                        UtilsStyle.NavigationBarStatus(MainActivity.this, false);
                        main_view_layout.setFitsSystemWindows(true);
                    }

                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mTabLayout.setCurrentTab(0);
        mainTabBottom = (RelativeLayout) findViewById(R.id.ly_main_tab_bottom);
    }

    /**
     * Selects tab 0 whatever index is passed, and does nothing before initViews.
     */
    public void JumpToTabPage(int index) {//精选，圈子，电话这个按钮跳转到主页
        if (mTabLayout != null) {
            mTabLayout.setCurrentTab(0);
        }
    }

    /**
     * Destroys the client and nulls the field; a second call finds null and only assigns null
     * again.
     */
    protected void stopGps() {
        if (null != mlocationClient) {
            mlocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mlocationClient.onDestroy(); //销毁定位客户端，同时销毁本地定位服务。
        }
        mlocationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result only skips the copy; the client is still stopped below, which ends the
        // one-shot request either way.
        if (null != aMapLocation) {
            CsipApp.latitude = aMapLocation.getLatitude();
            CsipApp.longitude = aMapLocation.getLongitude();
            CsipApp.cityCode = aMapLocation.getAdCode();
            CsipApp.province = aMapLocation.getProvince();
            CsipApp.city = aMapLocation.getCity();
            CsipApp.district = aMapLocation.getDistrict();

            EventBus.getDefault().post(new Event.UpDataLoc());
            // The polling service starts only when a token is stored, since it runs on the server
            // side of a logged-in session.
            if (!TextUtils.isEmpty(ProfileDo.getInstance().getToken())) {
                handler.sendEmptyMessage(UPDATE_LOCATION_MSG);

            }
        }
        stopGps();
    }

    //添加联系人到通讯录
    private void editAddContact(final Context context, final String zstPhones, final String zstMeetPhones) {
        // strings[0] is zstPhones and strings[1] is zstMeetPhones; both must be non-null. The four
        // fixed-name contacts are deleted first, so reruns do not pile up duplicates. A comma list
        // such as "a,b" is split and stored as two numbers under one contact.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                PhoneUtile.DeleteContact(context, "自驾游商务电话");
                PhoneUtile.DeleteContact(context, "自驾游电话会议");
                PhoneUtile.DeleteContact(context, "自驾游专线");
                PhoneUtile.DeleteContact(context, "自驾游会议专线");

                if (strings[0].indexOf(",") >= 0) {
                    String[] numbers = strings[0].split(",");
                    PhoneUtile.insertContact(context, "自驾游专线", numbers, null);
                } else if (PhoneUtile.getContactNameByPhoneNumber(context, strings[0]) == null) {
                    PhoneUtile.insertContact(context, "自驾游专线", strings[0], null);
                }

                if (strings[1].indexOf(",") >= 0) {
                    String[] numbers = strings[1].split(",");
                    PhoneUtile.insertContact(context, "自驾游会议专线", numbers, null);
                } else if (TextUtils.isEmpty(PhoneUtile.getContactNameByPhoneNumber(context, strings[1]))) {
                    PhoneUtile.insertContact(context, "自驾游会议专线", strings[1], null);
                }

                return true;
            }
        }.execute(zstPhones, zstMeetPhones);

    }

    private final int REQUEST_CODE_CALL_PHONE = 101;
    private final int REQUEST_CODE_ASK_READ_CONTACT = 102;
    private final int REQUEST_CODE_ASK_WRITE_CONTACT = 103;
    private final int REQUEST_CODE_ASK_LOCATION = 104;
    private final int REQUEST_CODE_ASK_WRITE_STORE = 105;


    /**
     * An empty grantResults, as on a cancelled dialog, counts as a denial. After a location
     * answer, contacts are requested if still missing, whether or not location was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_CODE_ASK_READ_CONTACT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UpdateContactFromService();
            }
        } else if (requestCode == REQUEST_CODE_ASK_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startGps();
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_READ_CONTACT);
        } else if (requestCode == REQUEST_CODE_ASK_WRITE_CONTACT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Uses the numbers that UpdatePhoneConfig stored before asking; this path passes
                // the activity as the context, while the direct path passes the application
                // context.
                editAddContact(this, zstPhones, zstMeetPhones);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void UpdateContactFromService() {//没有权限就跳转到这里等待用户权限开启后再加载
        UpdatePhoneConfig(this);
    }

    /**
     * Returns at once without a stored phone. On success three keys are read; getString throws if
     * one is missing, and the catch then leaves contacts untouched. numPrefix is saved before the
     * permission check, so it persists even when writing is deferred.
     */
    public void UpdatePhoneConfig(Context context) {
        if (TextUtils.isEmpty(ProfileDo.getInstance().getPhone())) {
            return;
        }
        UrlHandle.getNumberPrefix(this, ProfileDo.getInstance().getPhone(), new StringMsgorIdParser() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    zstPhones = data.getString("callBackNums");
                    zstMeetPhones = data.getString("meettingShowNum");
                    CsipSharedPreferences.putString("num_prefix", data.getString("numPrefix"));

                    // From API 23 WRITE_CONTACTS is a runtime permission; when missing, the write
                    // waits for onRequestPermissionsResult. Below 23 it is granted at install, so
                    // the write runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(MainActivity.this,
                                android.Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_CONTACTS}, REQUEST_CODE_ASK_WRITE_CONTACT);
                            return;
                        }
                        editAddContact(CsipApp.applicationContext, zstPhones, zstMeetPhones);
                    } else {
                        editAddContact(CsipApp.applicationContext, zstPhones, zstMeetPhones);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        });
    }

    /**
     * Set by the server reply and read again after the write-contacts grant; both stay null until
     * the first successful reply.
     */
    private String zstPhones;
    private String zstMeetPhones;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Requires appUpgrade, which onCreate sets before the delayed message can arrive.
     */
    private void CheckUpdateVersion() {
        appUpgrade.checkLatestVersionBackground();

    }

    /**
     * Decodes percent escapes and '+' as UTF-8; for example "a%20b+c" becomes "a b c".
     */
    private String doVersionMsg(String msg) throws UnsupportedEncodingException {
        return URLDecoder.decode(msg, "UTF-8");
    }

    /**
     * The check and the creation are not synchronized.
     */
    public void runOnQueue(Runnable runnable) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(runnable);
    }
}
