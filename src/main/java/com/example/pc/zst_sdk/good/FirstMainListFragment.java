/*
 * A home-screen fragment that stacks banner, channel, promotion, platform-title and category-tab
 * headers above a paged goods list in a RecyclerView, with pull-to-refresh, a search bar, a
 * floating category tab bar and a platform selector. Setup runs in order: onCreateView (inflate
 * once, bind, register with EventBus), then initData, initView and initListener, because each
 * stage uses views or headers the one before it created. Page requests report through
 * StringMsgParser callbacks, and each non-empty page is re-posted as a refreshSpotListEvent, whose
 * main-thread subscriber fills the adapter. Shared state (currentPage, isupdata, tabPosition,
 * clicktab, platform) decides whether a page replaces or extends the list and when a platform
 * switch reloads it. Other subscribers open product pages in external apps or web views, offering
 * a store install when the app is missing.
 */
package com.example.pc.zst_sdk.good;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.activityacount.ActivityAccountActivity;
import com.example.pc.zst_sdk.activityacount.VipInfoActivity;
import com.example.pc.zst_sdk.adapter.RecommendAdapter;
import com.example.pc.zst_sdk.bean.ChannelEntity;
import com.example.pc.zst_sdk.bean.CheckInBean;
import com.example.pc.zst_sdk.bean.CommendSpotBean;
import com.example.pc.zst_sdk.bean.DynamicBean;
import com.example.pc.zst_sdk.bean.OperationEntity;
import com.example.pc.zst_sdk.bean.TbkCategoryBean;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;
import com.example.pc.zst_sdk.bean.TianQiBean;
import com.example.pc.zst_sdk.chanage.ChargeCardActivity;
import com.example.pc.zst_sdk.ui.base.WrapRecyclerAdapter;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.DensityUtil;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.LogUtils;
import com.example.pc.zst_sdk.utils.ModelUtil;
import com.example.pc.zst_sdk.utils.StatusBarUtil;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.ToolUtils;
import com.example.pc.zst_sdk.utils.UtilsStyle;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.DialogFactory;
import com.example.pc.zst_sdk.view.HeaderChannelView;
import com.example.pc.zst_sdk.view.HeaderCheapView;
import com.example.pc.zst_sdk.view.HeaderFastView;
import com.example.pc.zst_sdk.view.HeaderNewTitleView;
import com.example.pc.zst_sdk.view.HeaderTabView;
import com.example.pc.zst_sdk.view.HeaderTitleView;
import com.example.pc.zst_sdk.view.LoadingDialog;
import com.example.pc.zst_sdk.view.MainRecyclerView;
import com.example.pc.zst_sdk.view.tagBar.Channel;
import com.example.pc.zst_sdk.view.tagBar.CommHorizontalNavigationBar;
import com.example.pc.zst_sdk.view.tagBar.HorizontalNavigationBar;
import com.flyco.tablayout.widget.MsgView;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Implements View.OnClickListener so the search views and scan icons registered in initData share
 * one onClick that dispatches on view id.
 */
public class FirstMainListFragment extends Fragment implements View.OnClickListener {


    /**
     * Floating copy of the category tabs, kept in step with headerTabView and hidden again when
     * the list returns to the top.
     */
    @BindView(R.id.real_tabView)
    CommHorizontalNavigationBar realTabView;
    TbkCategoryBean categoryBean;
    @BindView(R.id.main_listview)
    RecyclerView smoothListView;
    @BindView(R.id.fragment_main_list_refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.fab)
    ImageButton fabButton;
    @BindView(R.id.toolbar_expand_back)
    RelativeLayout backlayaout;
    /**
     * Platform selector whose item order follows goodtypeList; a selection changes platform and
     * the search hint.
     */
    @BindView(R.id.shop_tabView)
    CommHorizontalNavigationBar goodtypebar;
    @BindView(R.id.system_msg_view)
    RelativeLayout systemMsgView;
    @BindView(R.id.system_msg_bg)
    ImageView systemMsgBg;
    @BindView(R.id.system_msg_text)
    MsgView systemMsgText;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.search_view)
    RelativeLayout search_view;
    @BindView(R.id.main_bar)
    View main_bar;
    @BindView(R.id.img_mendian_txt)
    TextView img_mendian_txt;
    @BindView(R.id.tianqi_icon)
    ImageView tianqiicon;
    @BindView(R.id.search_view_expand)
    RelativeLayout search_view_expand;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.expend_bar)
    View expend_bar;
    @BindView(R.id.title_search)
    TextView title_search;
    @BindView(R.id.v_expand_mask)
    View vExpandMask;
    @BindView(R.id.img_mendian_other_txt)
    TextView othertext;
    @BindView(R.id.toolbar_loc)
    TextView locimg;
    @BindView(R.id.wendu_text)
    TextView wendutext;
    @BindView(R.id.toolbar_sertchbar)
    TextView sertchtext;

    /**
     * Search header that initView pushes down by getStatusBarHeight so it sits below the status
     * bar.
     */
    @BindView(R.id.fragment_first_main_sertch)
    RelativeLayout sertchmain;

    @BindView(R.id.main_scan)
    ImageView main_scan;


    private WrapRecyclerAdapter wrapAdapter;
    private RelativeLayout.LayoutParams mainBarParams;
    private RelativeLayout.LayoutParams expendBarParams;
    /**
     * Set when the platform changes; the category-tab subscriber reads and clears it to decide
     * whether it must reload the list itself.
     */
    private boolean clicktab = false;


    private Context mContext;
    private Activity mActivity;
    private int mScreenHeight;
    private int mMaskColor;
    /**
     * Inflated once and reused across view re-creations; onCreateView detaches it from its old
     * parent before returning it again.
     */
    private View rootView;
    Unbinder unbinder;
    private Map<String, String> exParams;

    /**
     * One parameter object reused for every page opened through the Kepler web view service in
     * openjd.
     */
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();


    private HeaderRecyclerBannerView headerBannerView;
    private HeaderChannelView headerChannelView;
    private HeaderFastView headerFastView;
    private HeaderChannelView headerChannelView2;
    private HeaderCheapView headerCheapView;
    private HeaderChannelView headerChannelView3;
    private HeaderNewTitleView headerNewTitleView;
    private HeaderTabView headerTabView;
    private PopupWindow pop;
    private RecommendAdapter adapter;
    private HeaderTitleView headerTitleView;
    private HeaderOperationView headerOperationView;

    private int platform = 0;//当前平台：0淘宝 1京东 2拼多多

    private List<String> bannerList = new ArrayList<>();

    private List<ChannelEntity> channelList = new ArrayList<>();

    private List<ChannelEntity> channelList2 = new ArrayList<>();

    private List<ChannelEntity> channelList3 = new ArrayList<>();
        private List<ChannelEntity> channeshoplList = new ArrayList<>();

    private List<DynamicBean> noticeList = new ArrayList<>();

    private ArrayList<Channel> goodtypeList = new ArrayList<>();//商品平台选择
    private ArrayList<Channel> categoryList = new ArrayList<>();
    private List<TbkShopItemBean> goodsList = new ArrayList<>();


    //size related
    private int titleViewHeight = 5;


    /**
     * Starts at 180 and is replaced in initView by getBannerHeight, then by the banner header's
     * measured height converted from px to dp on each scroll; the title-bar fraction divides by
     * it.
     */
    private int bannerViewHeight = 180;

    /**
     * Banner header's top edge in dp relative to the list; it turns negative once the banner has
     * scrolled above the list's top.
     */
    private int bannerViewTopMargin;

    /**
     * Top of the last header child, the category tabs, in dp, updated while scrolling.
     */
    private int filterViewTopMargin;

    /**
     * Replaced in initView by the number of header children, which is one smaller when the second
     * channel row is not filled.
     */
    private int filterViewPosition = 7;


    /**
     * Mirrors whether the list's scroll state is SCROLL_STATE_IDLE; onScrolled skips its work when
     * idle and the banner is already above the top.
     */
    private boolean isScrollIdle = true;

    /**
     * True while a position past 0 is the first visible item, or once the title fraction reaches
     * 1; a header-tab tap scrolls the list up to the goods only while this is false.
     */
    private boolean isStickyTop = false;

    /**
     * Set by a header-tab tap and cleared by the next onScrolled that finds the list sticky.
     */
    private boolean isSmooth = false;

    /**
     * Index of the selected category tab, -1 before any selection; the category subscriber uses it
     * to decide whether resetting the tabs to 0 already reloads the list.
     */
    private int tabPosition = -1;


    /**
     * Next page to request, starting at 1; it advances only after a non-empty result and is set
     * back to 1 by category changes, pull-down refreshes and location changes.
     */
    private int currentPage = 1;
    /**
     * Page size sent with the platform search and the point-goods requests.
     */
    private int pageLimit = 20;


    /**
     * Name and id of the selected category, taken from categoryList in updateGoodList.
     */
    private String categorykey = "综合";
    private String category_id = "";

    private boolean isLoadMore = false;

    private int unReadCount = 0;

    private int currentCardCount = 0;
    private String nearTitle;

    private final int REQUEST_SHOP_CODE = 112;
    private final int REQUEST_COUPONS_CODE = 113;
    private final int REQUEST_BINDPHONE_CODE = 114;//跳转到绑定手机页面
    private final int REQUEST_SERVICE_CODE = 115;

    /**
     * Prevents overlapping check-ins: set when one starts and cleared only when the user clicks
     * the check-in dialog's button.
     */
    private boolean ischeckin = false;
    /**
     * Set when a scroll to position 0 starts with that item off screen; when scrolling next goes
     * idle it triggers a second pass that aligns the list top.
     */
    private boolean move = false;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public FirstMainListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initData uses the views bound in onCreateView, initView creates the
        // header views, and initListener attaches listeners to those headers.
        initData();
        initView();
        initListener();
    }

    @OnClick(R.id.toolbar_loc)
    public void selectchengshi() {
        // Bound by ButterKnife to the location text; opens the city picker.
        startActivity(new Intent(getActivity(), SelectCityActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and EventBus registration happen only on the first call, so a re-created view
        // reuses the same hierarchy and the fragment is registered once; onDestroy unregisters it.
        if (rootView == null) {
            mMaskColor = getResources().getColor(R.color.title_blue_bg);
            rootView = inflater.inflate(R.layout.fragment_first_main_list, container, false);
            DisplayMetrics metric = new DisplayMetrics();
            // The screen height comes from the metrics of the host activity's default display.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            mScreenHeight = metric.heightPixels;
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);


        } else {
            // A reused rootView may still be attached to the previous container; a View can have
            // only one parent, so it is removed first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding on every call points the view fields at the current hierarchy and stores the
        // Unbinder that onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * Runs once the view exists: registers click handlers, fills the header data from ModelUtil,
     * requests the current platform's category tabs, wires pull-to-refresh and requests notices.
     */
    private void initData() {
        mContext = getActivity();
        mActivity = getActivity();
        title_search.setOnClickListener(this);
        search_view.setOnClickListener(this);
        search_view_expand.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        main_scan.setOnClickListener(this);
        // Initial tabs; the category subscriber replaces them when a getTabCategoryDataEvent
        // carries a list.
        categoryList = ModelUtil.getCategoryTab();
        this.bannerList = ModelUtil.getBannerData();
        this.noticeList = ModelUtil.getNoticeData();
        categoryBean = new TbkCategoryBean();
        //获取分类标签
        ModelUtil.getTabCategoryData(getActivity(), platform);


        channelList = ModelUtil.getFirstChannelData();
        channelList2 = ModelUtil.getFirst2ChannelData();

        channelList3 = ModelUtil.getChannelData();
        channeshoplList = ModelUtil.getShopChannelData();
        nearTitle = ModelUtil.getTitleData();

        // The order of these entries must match the platform values 0, 1 and 2 and the cases in
        // the platform bar's select handler.
        goodtypeList = new ArrayList<>();
        goodtypeList.add(new Channel("", "淘宝"));
        goodtypeList.add(new Channel("", "京东"));
        goodtypeList.add(new Channel("", "拼多多"));



        // A pull-down restarts from page 1 with an emptied adapter; since the adapter is already
        // empty, appending the next page has the same effect as replacing it.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setResetFilter();
                getcommendspot();
            }
        });
        // Load-more requests whatever page currentPage holds, which the last successful load has
        // already advanced.
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getcommendspot();
            }
        });
         // Notice data is requested here, but its callback only logs the body.
         getNoticeData();
    }

    /**
     * Looks up the system dimension named status_bar_height in the android package and returns it
     * in pixels; it reads mActivity, so it only works after initData has set that field.
     */
    public int getStatusBarHeight() {
        Resources resources = mActivity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("status bar>>>", "height:" + height);
        return height;
    }

    private void initView() {

        // The top margin equals the status-bar height, so the search header starts below the
        // status bar, which setnavigationcolor makes transparent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sertchmain.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        sertchmain.setLayoutParams(layoutParams);


        mainBarParams = (RelativeLayout.LayoutParams) main_bar.getLayoutParams();
        expendBarParams = (RelativeLayout.LayoutParams) expend_bar.getLayoutParams();
        smoothListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; list pages arrive through refreshSpotListEvent.
        adapter = new RecommendAdapter(R.layout.item_recommend_spot, new ArrayList<>());
        smoothListView.setAdapter(adapter);

        //banner
        headerBannerView = new HeaderRecyclerBannerView(getActivity());
        // The headers are filled in this order below; onScrolled takes the header layout's first
        // child as the banner and its last as the category tabs, so the banner must come first and
        // the tab header last.
        headerBannerView.setXyscale(198,375);
        // Read after the scale is set, so it matches that scale until onScrolled measures the real
        // header.
        bannerViewHeight = headerBannerView.getBannerHeight();
        headerBannerView.fillView(bannerList, smoothListView);
        headerBannerView.getTopBannerView().setDelayTime(3000);
        //channel
        headerChannelView = new HeaderChannelView(getActivity());
        headerChannelView.fillView(channelList, smoothListView);
        headerFastView = new HeaderFastView(getActivity());
        headerFastView.fillView(smoothListView);
        headerChannelView2 = new HeaderChannelView(getActivity());
        // The second channel row is filled only when the stored login_id differs from one fixed
        // value; when it is skipped, the header count and so filterViewPosition drop by one.
        if (!CsipSharedPreferences.getString("login_id", "").equals("18657133556")) {
            headerChannelView2.fillView(channelList2, smoothListView);
        }

        headerCheapView = new HeaderCheapView(getActivity());
        headerCheapView.fillView(smoothListView);

        headerChannelView3 = new HeaderChannelView(getActivity());
        headerChannelView3.fillView(channelList3, smoothListView);
        headerNewTitleView = new HeaderNewTitleView(getActivity());
        headerNewTitleView.fillView(nearTitle, smoothListView);



        // 平台选择（淘宝、京东、拼多多）：点击时平台切换栏跟着切换，新平台的列表在其分类到达时加载一次
        headerTitleView = new HeaderTitleView(getActivity());
        headerTitleView.fillView(nearTitle, smoothListView);
        // Index i in this array is the platform index, matching goodtypeList and the cases in the
        // platform bar's switch.
        TextView[] platformTabs = {headerTitleView.getTaobaotab(), headerTitleView.getJingdongtab(), headerTitleView.getPinduoduotab()};
        for (int i = 0; i < platformTabs.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own index.
            final int chosenPlatform = i;
            platformTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clicktab = true;
                    // EventBus delivers a MAIN-mode event posted from the main thread at once, so
                    // the platform subscriber has already changed platform and requested
                    // categories before the bar below is moved.
                    EventBus.getDefault().post(new Event.refreshUIForHeadtitle(chosenPlatform));
                    goodtypebar.setCurrentChannelItem(chosenPlatform);
                }
            });
        }

        headerTabView = new HeaderTabView(getActivity());
        // The header tabs and the floating realTabView share categoryList and both start on item
        // 0.
        headerTabView.fillView(categoryList, smoothListView);
        realTabView.setChannelSplit(true);
        realTabView.setItems(categoryList);
        realTabView.setCurrentChannelItem(0);

        // Counted after every header has been filled, so it reflects whether the optional channel
        // row was added.
        filterViewPosition = ((RecommendAdapter) smoothListView.getAdapter()).getHeaderLayout().getChildCount();
        getOperationData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);


        // Posting defers the banner setup until initView has returned and the current main-thread
        // message has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                headerBannerView.setTopBannerView("indexBanner");
            }
        });

        //平台切换栏
        {
            goodtypebar.setChannelSplit(true);
            goodtypebar.setIsearn(true);
            goodtypebar.setSize(5);
            goodtypebar.setColor(getResources().getColor(R.color.white));
            goodtypebar.setItems(goodtypeList);
            // Platform 0 is selected at start, matching the initial value of platform.
            goodtypebar.setCurrentChannelItem(0);
            // A platform change sets isupdata first, so the next list result replaces the old one.
            // Categories are refetched only when the platform index actually changes, but the
            // search hint is set on every selection.
            goodtypebar.addOnHorizontalNavigationSelectListener(new HorizontalNavigationBar.OnHorizontalNavigationSelectListener() {
                @Override
                public void select(int position) {
                    if (platform != position) {
                        isupdata = true;
                        clicktab = true;
                    }
                    // Each case changes platform only when it differs, then sets the search hint;
                    // onClick removes the 搜 character from this hint before passing it to the
                    // search screen.
                    switch (position) {
                        case 0:
                            if (platform != 0) {
                                platform = 0;
                                headerTitleView.updatatip(platform, getActivity());
                                // Only categories are requested here; the list reload follows when
                                // the new categories arrive.
                                ModelUtil.getTabCategoryData(getActivity(), platform);
                            }
                            sertchtext.setText("搜淘宝");
                            break;
                        case 1:
                            if (platform != 1) {
                                platform = 1;
                                headerTitleView.updatatip(platform, getActivity());
                                ModelUtil.getTabCategoryData(getActivity(), platform);
                            }
                            sertchtext.setText("搜京东");
                            break;
                        case 2:
                            if (platform != 2) {
                                platform = 2;
                                headerTitleView.updatatip(platform, getActivity());
                                ModelUtil.getTabCategoryData(getActivity(), platform);
                            }
                            sertchtext.setText("搜拼多多");
                            break;
                    }
                }
            });
        }

        // The first list page is requested at start, the current city is shown and the weather
        // requested.
        getcommendspot();
        locimg.setText(CsipApp.city);
        getcurenttianqi();


    }

    /**
     * Does nothing while headerOperationView is null.
     */
    private void setOperationView(List<OperationEntity> list) {
        if (headerOperationView != null) {
            headerOperationView.dealWiththeView(list);
        }
    }

    @Override
    public void onClick(View v) {
        // Any open popup is dismissed before the click is handled.
        if (pop != null) {
            pop.dismiss();
        }
        switch (v.getId()) {
            case R.id.iv_scan:
            case R.id.main_scan:
                break;
            case R.id.img_mendian_txt:
            case R.id.title_search:
            case R.id.toolbar_sertchbar_title:
                // The search screen gets the displayed text as name and the hint with every 搜
                // character removed as sertchname; for example, a hint of 搜X gives X.
                startActivity(new Intent(getActivity(), SpotActivity.class).putExtra("name", img_mendian_txt.getText().toString()).putExtra("sertchname", sertchtext.getText().toString().replace("搜", "")));
                break;
            case R.id.search_view:
            case R.id.img_mendian_other_txt:
                //普通搜索

                startActivity(new Intent(getActivity(), SpotActivity.class).putExtra("name", othertext.getText().toString()).putExtra("sertchname", sertchtext.getText().toString().replace("搜", "")));
                break;
            case R.id.search_view_expand:
                // This case sends no sertchname extra.
                startActivity(new Intent(getActivity(), SpotActivity.class).putExtra("name", img_mendian_txt.getText().toString()));
                break;
        }
    }


    /**
     * Scrolls so item n ends at the top when it can, using the adapter positions of the first and
     * last attached children. Example: visible positions 3 to 8 and n = 5 give movePosition 2, so
     * the list scrolls by that child's top. A target above the view is reached with
     * smoothScrollToPosition; for n = 0 the move flag makes the idle listener call this again so
     * position 0 is aligned exactly.
     */
    public void smoothMoveToPosition(int n, RecyclerView recyclerView) {

        // 第一个可见位置
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (n < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            recyclerView.smoothScrollToPosition(n);
            if (n == 0) {
                move = true;
            }
        } else if (n <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后 最后一个可见位置之前
            int movePosition = n - firstItem;
            // Keeps the child index inside the range of attached children before reading its top.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
            // When the second pass for position 0 runs here, move is cleared so the idle listener
            // stops repeating it.
            if (n == 0) {
                move = false;
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            recyclerView.smoothScrollToPosition(n);
        }
    }


    /**
     * Needs the headers created in initView, since it attaches listeners to headerTabView and the
     * channel rows.
     */
    private void initListener() {

        backlayaout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area closes the host activity.
                getActivity().finish();

            }
        });
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The action button returns to the top and restores the top-of-list look: floating
                // tabs hidden and a transparent status bar.
                smoothMoveToPosition(0, smoothListView);
                realTabView.setVisibility(View.GONE);
                setnavigationcolor(R.color.transparent);

            }
        });


        systemMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        headerTabView.setOnItemTagListener(new HeaderTabView.onItemTagListener() {
            @Override
            public void onItemTag(int position) {
                // A header-tab tap records the index, mirrors it on realTabView and reloads page 1
                // of that category.
                tabPosition = position;
                isSmooth = true;
                realTabView.setCurrentChannelItem(tabPosition);
                updateGoodList(position);
                // When the list is not yet sticky it scrolls to position 1, the first position
                // past 0, which is where onScrolled starts counting the list as sticky.
                if (!isStickyTop) {
                    isStickyTop = true;
                    smoothMoveToPosition(1, smoothListView);
                }

            }
        });
        // Selecting in the floating tab bar keeps the header tab in step; the header tab's listener
        // then reloads the list.
        realTabView.addOnHorizontalNavigationSelectListener(new HorizontalNavigationBar.OnHorizontalNavigationSelectListener() {
            @Override
            public void select(int position) {
                headerTabView.setCurrentItemTab(position);
            }
        });

        //第二个频道栏点击事件
        headerChannelView2.setOnChannelOnItemListen(new HeaderChannelView.OnChannelOnItemListen() {
            @Override
            public void onItemClick(ChannelEntity entity) {
                // With activity-state 0, also the default when unset, every item opens the account
                // activity instead of its own action.
                if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
                    startActivity(new Intent(getActivity(), ActivityAccountActivity.class).putExtra("platform", 3));
                } else {
                    switch (entity.getTag()) {
                        case 15:
                                // A check-in starts only when none is pending; the dialog's button
                                // clears the guard.
                                if (!ischeckin) {
                                    ischeckin = true;
                                    checkin();
                                }
                            break;
                        case 17:
                            startActivity(new Intent(getActivity(), ChargeCardActivity.class));
                            break;
                        case 18:
                            ToastHelper.showToast("正在开发中....");
                            break;
                        case 19:
                            ToastHelper.showToast("正在开发中....");
                            break;
                    }
                }
            }
        });
        headerChannelView3.setOnChannelOnItemListen(new HeaderChannelView.OnChannelOnItemListen() {
            @Override
            public void onItemClick(ChannelEntity entity) {
                if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
                    startActivity(new Intent(getActivity(), ActivityAccountActivity.class).putExtra("platform", 3));
                } else {
                    switch (entity.getTag()) {
                        // The platform extra here uses its own numbers, separate from this
                        // fragment's 0 to 2 platform index.
                        case ModelUtil.ITEM_PINDUODUO:
                            startActivity(new Intent(getActivity(), MutiGoodActivity.class).putExtra("platform", 4));
                            break;
                        case ModelUtil.ITEM_TAOBAO:
                            startActivity(new Intent(getActivity(), MutiGoodActivity.class).putExtra("platform", 1));
                            break;
                        case ModelUtil.ITEM_TIANMAO:
                            startActivity(new Intent(getActivity(), MutiGoodActivity.class).putExtra("platform", 6));
                            break;
                        case ModelUtil.ITEM_JINGDONG:
                            startActivity(new Intent(getActivity(), MutiGoodActivity.class).putExtra("platform", 2));
                            break;
                    }

                }
            }
        });

        //第一个频道栏点击事件
        headerChannelView.setOnChannelOnItemListen(new HeaderChannelView.OnChannelOnItemListen() {
            @Override
            public void onItemClick(ChannelEntity entity) {
                if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
                    startActivity(new Intent(getActivity(), ActivityAccountActivity.class).putExtra("platform", 3));
                } else {
                    switch (entity.getTag()) {
                        case -1:
                            if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
                                startActivity(new Intent(getActivity(), ActivityAccountActivity.class).putExtra("platform", 3));
                            } else {
                                startActivity(new Intent(getActivity(), VipInfoActivity.class).putExtra("platform", 3));
                            }
                            break;
                        case 17:
                            ToastHelper.showToast("正在开发中....");
                            break;
                        case 15:
                            startActivity(new Intent(getActivity(), MutiGoodActivity.class).putExtra("platform", 4));
                            break;
                        case 16:
                            startActivity(new Intent(getActivity(), MutiGoodActivity.class).putExtra("platform", 3));
                            break;
                        case 18:
                            // Opens a stored URL in a web view; an empty string is passed when
                            // none was saved.
                            ToolUtils.toOpenForWebView(getActivity(), CsipSharedPreferences.getString("NO_AIM_TO_TRALVEL", ""), 0);
                            break;
                        case 19:
                            ToastHelper.showToast("正在开发中....");
                            break;
                    }
                }
            }
        });
        refreshlayout.setEnableRefresh(true);
        smoothListView.addOnScrollListener(new MainRecyclerView.OnSmoothScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Each scroll-state change records whether the list is now idle.
                isScrollIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
                // A pending alignment to position 0 completes once scrolling stops; see
                // smoothMoveToPosition.
                if (isScrollIdle && move) {
                    smoothMoveToPosition(0, smoothListView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // When the list is idle and the banner already sits above the top, nothing else
                // here is updated.
                if ((isScrollIdle && bannerViewTopMargin < 0)) {
                    return;
                }
                // Header children are looked up once and cached: the first is the banner, the last
                // the category tabs.
                if (itemHeaderBannerView == null) {
                    itemHeaderBannerView = adapter.getHeaderLayout().getChildAt(0);
                }
                if (itemHeaderBannerView != null) {
                    // Positions and heights are converted from px to dp so they are in the same
                    // units as titleViewHeight in handleTitleBarColorEvaluate.
                    bannerViewTopMargin = DensityUtil.px2dip(mContext, itemHeaderBannerView.getTop());
                    bannerViewHeight = DensityUtil.px2dip(mContext, itemHeaderBannerView.getHeight());
                }
                if (itemHeaderFilterView == null) {
                    itemHeaderFilterView = adapter.getHeaderLayout().getChildAt(adapter.getHeaderLayout().getChildCount() - 1);
                }
                if (itemHeaderFilterView != null) {
                    filterViewTopMargin = DensityUtil.px2dip(mContext, itemHeaderFilterView.getTop());
                }

                // Any first visible position above 0 means the header block is off the top, so the
                // list counts as sticky; back at position 0 the status bar returns to transparent.
                if (firstVisibleItem > 0) {
                    isStickyTop = true;
                } else {
                    isStickyTop = false;
                    //设置颜色

                    setnavigationcolor(R.color.transparent);
                }

                if (isSmooth) {
                    if (isStickyTop) {

                        isSmooth = false;
                    }
                }

                // The back-to-top button shows once the first visible position exceeds 5.
                if (firstVisibleItem > 5) {
                    fabButton.setVisibility(View.VISIBLE);
                } else {
                    fabButton.setVisibility(View.GONE);

                }
                // The title bar is re-evaluated on every scroll that gets this far.
                handleTitleBarColorEvaluate();
            }

            @Override
            public void onSmoothScrolling(View view) {

            }
        });
    }


    /**
     * Requests a sign-in and shows the check-in dialog built from the parsed body on both success
     * and failure; on failure a refreshMy event is also posted at once. Clicking the dialog's
     * button posts refreshMy and clears ischeckin, so further check-in taps are ignored until
     * then.
     */
    private void checkin() {
        UrlHandle.getSignIn(new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.d("sss", "onSuccess: " + result);
                CheckInBean checkInBean = DataFactory.getInstanceByJson(CheckInBean.class, result);
                DialogFactory.showCheckIn(getActivity(), checkInBean, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Event.refreshMy());

                        ischeckin = false;
                    }
                }).show();
            }

            @Override
            public void onFailed(String result) {
                Log.d("sss", "onSuccess: " + result);
                // The failure body is also parsed as a CheckInBean, so the dialog shows whatever
                // the server reported.
                CheckInBean checkInBean = DataFactory.getInstanceByJson(CheckInBean.class, result);
                EventBus.getDefault().post(new Event.refreshMy());
                DialogFactory.showCheckIn(getActivity(), checkInBean, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Event.refreshMy());

                        ischeckin = false;
                    }
                }).show();
            }
        });
    }

    /**
     * Takes a colour resource id. On API 23 and up the window draws its own status-bar background
     * in that colour; below that, StatusBarUtil makes the bar translucent with black and colorid
     * is not used. Any exception, such as when getActivity returns null because no activity is
     * attached, is printed and ignored.
     */
    public void setnavigationcolor(int colorid) {
        try {
            //设置颜色需要判断版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //设置状态栏颜色
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(colorid));

            } else {
                StatusBarUtil.setStatusBarTranslucent(getActivity(), Color.BLACK, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Glide.with requires the main thread for a fragment, so it is guarded. Paused requests
        // are resumed in onResume.
        if (Util.isOnMainThread()) {
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.isOnMainThread()) {
            Glide.with(this).resumeRequests();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner animation before the view goes away; headerBannerView is set in
        // initView, so this relies on initView having run.
        if (headerBannerView.getTopBannerView() != null) {
            headerBannerView.getTopBannerView().stopAmation();
        }
        // Unbinding clears the bound view fields; onCreateView binds them again if the view is
        // re-created from the kept rootView.
        unbinder.unbind();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, matching the one-time registration in onCreateView, so
        // subscribers can still be called between onDestroyView and onDestroy while the views are
        // unbound.
        EventBus.getDefault().unregister(this);

    }


    /**
     * Starts a fresh load for a category: page 1, isupdata set so the result replaces the list,
     * category name and id stored, and a loading dialog shown that the list callbacks close.
     * position must be a valid index into categoryList.
     */
    public void updateGoodList(int position) {
        tabPosition = position;
        currentPage = 1;
        isupdata = true;
        categorykey = categoryList.get(position).getChannelName();
        category_id = categoryList.get(position).getId();
        LoadingDialog.creatDialog(getActivity(), getResources().getColor(R.color.title_blue_bg), "正在加载中", false);

        getcommendspot();

    }

    /**
     * A body of exactly "[]" means there is no more data: a toast is shown, both refresh indicators
     * end, and currentPage is unchanged. Page 1 clears goodsList before parsing. For any other body
     * the adapter update and the end of both refresh indicators happen in the refreshSpotListEvent
     * handler, not here.
     */
    private void getcommendspot() {
        // The request sends the current city and page.
        UrlHandle.getSpotList(getActivity(), CsipApp.city, currentPage, new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                LogUtils.d("特惠商品=" + result);
                LoadingDialog.closeDialog();
                isLoadMore = false;
                // A body that is exactly an empty JSON array means there are no more pages.
                if (result.equals("[]")) {
                    ToastHelper.showToast("已经没有可加载的数据了！");
                    refreshlayout.finishLoadmore();
                    refreshlayout.finishRefresh();

                } else {
                    if (currentPage == 1) {
                        goodsList.clear();
                    }
                    // The page advances before parsing; for example, a successful page 1 makes the
                    // next load-more request page 2.
                    currentPage++;
                    CommendSpotBean data = DataFactory.getInstanceByJson(CommendSpotBean.class, result);
                    // The parsed page goes out as an event, so the refreshSpotListEvent subscriber
                    // decides between replacing and appending.
                    EventBus.getDefault().post(new Event.refreshSpotListEvent(data));
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failure leaves currentPage unchanged, so the next load-more asks for the same
                // page again.
                isLoadMore = false;
                LoadingDialog.closeDialog();
                refreshlayout.finishLoadmore();
                refreshlayout.finishRefresh();

            }
        });
    }

    /**
     * Resets paging and empties both goodsList and the adapter, leaving the list blank until the
     * next page arrives.
     */
    private void setResetFilter() {
        currentPage = 1;
        goodsList.clear();
        adapter.setNewData(null);
    }

    /**
     * 处理标题栏显示状态
     */
    private void handleTitleBarColorEvaluate() {
        float fraction;
        boolean showTitle = false;
        if (bannerViewTopMargin > 0) {
            return;
        } else {
            // fraction is the share of the banner scrolled away, less titleViewHeight: a 180 dp
            // banner with its top at -87 dp gives 87 / 175, about 0.5; a top of -200 dp is clamped
            // to 1.
            fraction = (Math.abs(bannerViewTopMargin) * 1.0f) / (bannerViewHeight - titleViewHeight);
            if (fraction < 0) fraction = 0f;
            fraction = fraction > 1.0f ? 1.0f : fraction;
            // A full fraction also sets isStickyTop, so a later header-tab tap no longer scrolls
            // the list.
            if (fraction >= 1.0f || isStickyTop) {
                showTitle = true;
                isStickyTop = true;
            }
        }
        if (showTitle) {
            main_bar.setVisibility(View.VISIBLE);
        } else {
            main_bar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 请求商品列表
     *
     * @param sort 排序
     */
    private void getTmallGoods(String sort, String... categoryKey) {
        // Only the first extra argument is used as the category; with none, the category is an
        // empty string.
        String category = categoryKey != null && categoryKey.length > 0 ? categoryKey[0] : "";
        // Sends the platform index as a string together with page, page size, sort and category.
        UrlHandle.goodSertch(platform + "", category, currentPage, pageLimit, true, sort, new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                LogUtils.d("特惠商品=" + result);
                LoadingDialog.closeDialog();
                isLoadMore = false;
                if (result.equals("[]")) {
                    ToastHelper.showToast("已经没有可加载的数据了！");
                    refreshlayout.finishLoadmore();
                    refreshlayout.finishRefresh();
                } else {
                    if (currentPage == 1) {
                        goodsList.clear();
                    }
                    currentPage++;
                    CommendSpotBean data = DataFactory.getInstanceByJson(CommendSpotBean.class, result);
                    EventBus.getDefault().post(new Event.refreshSpotListEvent(data));
                }
            }

            @Override
            public void onFailed(String msg) {
                isLoadMore = false;
                LoadingDialog.closeDialog();
                refreshlayout.finishLoadmore();
                refreshlayout.finishRefresh();
            }
        });
    }

    /**
     * 位置变化
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.UpDataLoc event) {
        // A location change shows the district, requests the weather again and reloads the list
        // from page 1.
        locimg.setText(CsipApp.district);
        getcurenttianqi();
        setResetFilter();
        getcommendspot();
    }

    private void getcurenttianqi() {
        UrlHandle.tianQi(new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.d("sss", "onSuccess: " + result);
                // A view destroyed meanwhile has been unbound: there is nothing to show it in.
                if (getView() == null)
                    return;
                // The weather body is parsed only once the view is known to exist.
                TianQiBean tianQiBean = DataFactory.getInstanceByJson(TianQiBean.class, result);
                wendutext.setText(tianQiBean.getData().getDate() + "℃");
                // Glide.with(getActivity()) ties the icon load to the host activity's lifecycle.
                Glide.with(getActivity()).load(tianQiBean.getData().getDayPictureUrl()).into(tianqiicon);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }


    /**
     * One-shot flag: when set, the next refreshSpotListEvent replaces the adapter's data instead
     * of appending and then clears it; updateGoodList and a platform change set it.
     */
    private boolean isupdata;

    /**
     * 切换淘宝京东
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.refreshUIForHeadtitle event) {
        // Acts only on a real platform change: the categories are refetched, and the list is
        // reloaded from the first tab once they arrive.
        if (platform != event.getPlatform()) {
            platform = event.getPlatform();

            headerTitleView.updatatip(platform, getActivity());
            ModelUtil.getTabCategoryData(getActivity(), platform);
            // clicktab tells the category subscriber to reload once the new tabs arrive.
            clicktab = true;

        }
    }


    /**
     * 前往淘宝app
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.OpenTaoBao event) {
        ToTaobaoAndroidPage(event.getUrl());
    }

    /**
     * If the checked package is installed, uri opens in that app's browser activity; otherwise a
     * dialog offers an install through the store intent from ToolUtils.jumpToMarket, falling back
     * to a web download page when starting that intent throws.
     */
    public void ToTaobaoAndroidPage(String uri) {
        if (UtilsStyle.checkPackage(getActivity(), "com.taobao.taobao")) {
            Log.d("sssssss", "ToTaobaoAndroidPage: " + uri);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
            Uri content_url = Uri.parse(uri);
            intent.setData(content_url);
            // FLAG_ACTIVITY_NEW_TASK starts the other app's activity in a task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            new MaterialDialog.Builder(getActivity())
                    .title("安装提醒").theme(Theme.LIGHT).titleGravity(GravityEnum.CENTER)
                    .content("亲，您还未安装淘宝客户端").positiveText("安装淘宝客户端")
                    .negativeText("稍后再说").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    try {
                        // The store intent names the app package and a preferred store package; if
                        // starting it throws, for example because no activity can handle it, the
                        // catch opens a web page instead.
                        startActivity(ToolUtils.jumpToMarket("com.taobao.taobao", "com.tencent.android.qqdownloader"));

                    } catch (Exception e) {
                        Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.taobao.taobao");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            }).build().show();
        }
    }


    // 凯普勒
    private Handler mHandler = new Handler();

    /**
     * 跳转京东
     *
     * @param url
     */
    private void openjd(String url) {

        // 初始化OpenAppAction
        OpenAppAction openAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status, String data) {
                // Status handling is posted to mHandler, a Handler created with the fragment, so
                // the dialog below is built on that handler's looper thread whichever thread
                // reports the status.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        int updateCurrentStatus = 0;
                        switch (status) {
                            case 0:
                                updateCurrentStatus = status;
                                break;
                            case 2:
                                break;
                            case 3:
                                // Status 3 opens an install prompt; no other status shows
                                // anything.
                                new MaterialDialog.Builder(getActivity())
                                        .title("安装提醒").theme(Theme.LIGHT).titleGravity(GravityEnum.CENTER)
                                        .content("亲，您还未安装京东客户端").positiveText("安装京东客户端")
                                        .negativeText("稍后再说").onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        try {
                                            // Same store intent and web fallback as in
                                            // ToTaobaoAndroidPage, for the package checked here.
                                            startActivity(ToolUtils.jumpToMarket("com.jingdong.app.mall", "com.tencent.android.qqdownloader"));

                                        } catch (Exception e) {
                                            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.jingdong.app.mall");
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    }
                                }).build().show();
                                break;
                            case 4:
                                break;
                            default:
                                updateCurrentStatus = status;
                                break;
                        }
                        updateCurrentStatus = updateCurrentStatus;
                    }
                });
            }
        };


        /**
         * 调用Kepler Webview自定义链接（京东）
         * context            上下文
         * url                自定义跳转链接（eg:"https://item.jd.com/4399470.html"）
         * attachParameter    AttachParameter(可添加自定义参数)
         * openAppAction      回调标志（0开始open，2成功open，3openFail，4未发现新版本）
         */
        KeplerApiManager.getWebViewService().openAppWebViewPage(getActivity(), url, mKeplerAttachParameter, openAction);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.OpenJD event) {
        // The event's URL is handed to the Kepler web view page.
        openjd(event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.OpenPDD event) {
        openpdd(event.getUrl());
    }

    /**
     * When the checked package is installed, url is opened with a plain ACTION_VIEW intent and the
     * system picks the handler; otherwise the same kind of install dialog as in
     * ToTaobaoAndroidPage is shown.
     */
    public void openpdd(String url) {
        if (UtilsStyle.checkPackage(getActivity(), "com.xunmeng.pinduoduo")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {

            new MaterialDialog.Builder(getActivity())
                    .title("安装提醒").theme(Theme.LIGHT).titleGravity(GravityEnum.CENTER)
                    .content("亲，您还未安装拼多多客户端").positiveText("安装拼多多客户端")
                    .negativeText("稍后再说").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    try {
                        startActivity(ToolUtils.jumpToMarket("com.xunmeng.pinduoduo", "com.tencent.android.qqdownloader"));

                    } catch (Exception e) {
                        Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.xunmeng.pinduoduo");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            }).build().show();


        }
    }

    /**
     * 由引导链接跳转到京东购买
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.JumpToJD event) {
        // The event's URL is replaced by a detail page on the configured server, built from the
        // sku id, the stored JDPID (default "0"), the profile user id and the stored user_guid.
        String url = event.getUrl();
        String detailPage = ProfileDo.getInstance().getServer_URL2() + "/zst-wap/jdkItemDetail/jdkItemDetail.html";
        url = detailPage + "?skuid=" + event.getSkuid() +
                "&positionId=" + CsipSharedPreferences.getString("JDPID", "0") +
                "&userName=" + ProfileDo.getInstance().getUserId() +
                "&userId=" + CsipSharedPreferences.getString("user_guid", "");
        // isLogin is 1 only when ProfileDo holds a non-empty token.
        if (!TextUtils.isEmpty(ProfileDo.getInstance().getToken())) {
            url += "&isLogin=1";
        } else {
            url += "&isLogin=0";
        }
        Intent intent = ToolUtils.getOpenWebview(mContext, url);
        // Started through mContext, which initData set to the host activity.
        mContext.startActivity(intent);


    }

    /**
     * Header children cached by onScrolled to measure the banner and the category-tab header.
     */
    private View itemHeaderBannerView;
    private View itemHeaderFilterView;


    /**
     * 刷新商品列表
     *
     * @param
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.refreshSpotListEvent event) {
        // isupdata chooses replace over append and is cleared after one use; both refresh
        // indicators end here for every page delivered.
        if (isupdata) {
            isupdata = false;
            adapter.replaceDatas(event.getResult().getData());
        } else {
            adapter.addData(event.getResult().getData());

        }
        refreshlayout.finishLoadmore();
        refreshlayout.finishRefresh();
    }

    /**
     * Requests the operation modules with fixed arguments and passes the parsed list to
     * setOperationView; failures are ignored.
     */
    private void getOperationData() {

        UrlHandle.getMainModules(getActivity(), 2, "ss", new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                ArrayList<OperationEntity> operation = DataFactory.jsonToArrayList(result, OperationEntity.class);
                setOperationView(operation);
            }

            @Override
            public void onFailed(String msg) {

            }
        });

    }

    private void getNoticeData() {
        // The advert request sends the stored token; its result is only logged.
        UrlHandle.getAdvert(getActivity(), CsipSharedPreferences.getString("token", ""), new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.d("sss", "onSuccess: " + result);
            }

            @Override
            public void onFailed(String msg) {

            }
        });

    }

    /**
     * Opens the URL stored under jfshop_url in the in-app web view, or an empty string when none
     * is stored.
     */
    private void onJfShop() {
        String url = CsipSharedPreferences.getString("jfshop_url", "");
        ToolUtils.toOpenForWebViewInward(getActivity(), url, null, 0);
    }

    /**
     * Sets the whole window's alpha, from 0 for transparent to 1 for opaque, to dim the screen
     * behind a popup.
     */
    private void BackgroudAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Restores full window opacity when a popup closes, undoing BackgroudAlpha.
     */
    class popupwindowdismisslistener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            BackgroudAlpha(1f); //0.0-1.0
        }
    }

    /**
     * Requests the list and the operation modules again without resetting currentPage, so the list
     * request continues from the current page and is appended unless isupdata is set.
     */
    public void reloadDataForService() {
        getcommendspot();
        getOperationData();
    }

    /**
     * Requests a page of goods for category_id with a fixed sort type in descending order,
     * handling the result the same way getcommendspot does.
     */
    private void getintegergood() {


        int sortype = 5;

        UrlHandle.getIntegerGoodList2(1, currentPage, pageLimit, category_id, -1, sortype, "desc", "", new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                LogUtils.d("特惠商品=" + result);
                LoadingDialog.closeDialog();
                isLoadMore = false;
                if (result.equals("[]")) {
                    ToastHelper.showToast("已经没有可加载的数据了！");
                    refreshlayout.finishLoadmore();
                    refreshlayout.finishRefresh();
                } else {
                    if (currentPage == 1) {
                        goodsList.clear();
                    }
                    currentPage++;
                    CommendSpotBean data = DataFactory.getInstanceByJson(CommendSpotBean.class, result);
                    EventBus.getDefault().post(new Event.refreshSpotListEvent(data));
                }
            }

            @Override
            public void onFailed(String msg) {
                isLoadMore = false;
                LoadingDialog.closeDialog();
                refreshlayout.finishLoadmore();
                refreshlayout.finishRefresh();
            }
        });
    }

    /**
     * 用户信息改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.userInfoEvent event) {
        if (headerBannerView != null) {
            // Reloads the top banner for the indexBanner key after user info changes; skipped
            // before initView has created the banner header.
            headerBannerView.getTopBannerView().UpdateBanner("indexBanner");

        }
    }

    /**
     * 首页刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.mainReashEvent event) {
        refashViewAndTop();
    }

    /**
     * Returns the screen to its top state and restarts the list: autoRefresh plays the
     * pull-to-refresh animation and calls the refresh listener set in initData, which resets
     * paging and requests page 1.
     */
    private void refashViewAndTop() {
        smoothMoveToPosition(0, smoothListView);
        expend_bar.setVisibility(View.INVISIBLE);
        realTabView.setVisibility(View.GONE);
        setnavigationcolor(R.color.transparent);
        currentPage = 1;
        goodsList.clear();
        refreshlayout.autoRefresh();
        main_bar.setVisibility(View.VISIBLE);
    }


    /**
     * 卡券视图生成
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.conpousViewFinishEvent event) {
        LogUtils.d("更新卡券控件====================");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.loginReloadEvent event) {
        // After login the list and the operation modules are requested again.
        reloadDataForService();
    }

    /**
     * 生产第一页标签
     *
     * @param
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.getTabCategoryDataEvent event) {
        // A null list is ignored. Otherwise both tab bars are reset to index 0. clicktab is set
        // when the platform changes: the list then loads once, at tab 0, through the header tab's
        // listener when a later tab was selected, or else here.
        if (event.getList() != null) {
            // Server categories are turned into tab items and given to both tab views.
            categoryList = ModelUtil.getTabCategoryItem(event.getList());
            if (headerTabView != null) {
                headerTabView.setData(categoryList);

            }
            // Computed before the tabs are reset. For example, tabPosition 3 gives false, and
            // resetting the header tab to 0 leaves the reload to its listener; tabPosition -1 or 0
            // gives true, so the reload happens below.
            boolean reload = clicktab && tabPosition <= 0;
            clicktab = false;
            headerTabView.setCurrentItemTab(0);
            realTabView.setItems(categoryList);
            realTabView.setCurrentChannelItem(0);

            if (reload)
                updateGoodList(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.CloseADvice event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.buinessViewFinishEvent event) {
    }

}
