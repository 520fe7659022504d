/*
 * Builds the home goods screen: a two-column staggered RecyclerView whose header holds a banner, a
 * channel grid, an operation module, a platform title row and a category tab, with
 * pull-to-refresh, load-more, a floating copy of the category tab and two title bars that swap as
 * the list scrolls. Goods requests go through TbkUrlHandle or UrlHandle, and the results are
 * posted as Event.refreshGoodsListEvent. The main-thread subscriber then replaces or appends the
 * adapter data, depending on the shared isupdata flag. A platform switch from goodtypebar, the
 * title tabs or a refreshUIForHeadtitle event asks ModelUtil for that platform's categories, and
 * the getTabCategoryDataEvent subscriber resets the tabs and may reload the goods. The fragment
 * must be set up in order: onCreateView binds views and registers with EventBus, then
 * onActivityCreated runs initData, initView and initListener, each relying on what the previous
 * one set up.
 */
package com.example.pc.zst_sdk.good;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.activityacount.ActivityAccountActivity;
import com.example.pc.zst_sdk.adapter.HeaderGoodViewAdapter;
import com.example.pc.zst_sdk.bean.ADInfo;
import com.example.pc.zst_sdk.bean.ChanneWeblEntity;
import com.example.pc.zst_sdk.bean.ChannelEntity;
import com.example.pc.zst_sdk.bean.DynamicBean;
import com.example.pc.zst_sdk.bean.OperationEntity;
import com.example.pc.zst_sdk.bean.TbkCategoryBean;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;
import com.example.pc.zst_sdk.ui.base.WrapRecyclerAdapter;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.DensityUtil;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.LogUtils;
import com.example.pc.zst_sdk.utils.ModelUtil;
import com.example.pc.zst_sdk.utils.StatusBarUtil;
import com.example.pc.zst_sdk.utils.TbkUrlHandle;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.ToolUtils;
import com.example.pc.zst_sdk.utils.UtilsStyle;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.HeaderChannelView;
import com.example.pc.zst_sdk.view.HeaderTabView;
import com.example.pc.zst_sdk.view.HeaderTitleView;
import com.example.pc.zst_sdk.view.LoadingDialog;
import com.example.pc.zst_sdk.view.MainRecyclerView;
import com.example.pc.zst_sdk.view.tagBar.Channel;
import com.example.pc.zst_sdk.view.tagBar.CommHorizontalNavigationBar;
import com.example.pc.zst_sdk.view.tagBar.HorizontalNavigationBar;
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
 * @function 主页商品列表Fragment界面
 */
public class MainListFragment extends Fragment implements View.OnClickListener {
    /**
     * Its adapter is HeaderGoodViewAdapter, and the header views add themselves to it through
     * fillView; onScrolled treats first-visible position 0 as the header block.
     */
    @BindView(R.id.main_listview)
    RecyclerView smoothListView;// 商品列表
    /**
     * Refresh resets to page 1 and reloads, while load-more requests the page in currentPage. Both
     * are finished by the refreshGoodsListEvent subscriber, or directly by a request's onFailed.
     */
    @BindView(R.id.fragment_main_list_refreshlayout)
    SmartRefreshLayout refreshlayout;
    /**
     * Shown in place of main_bar once the banner has scrolled past the title area or the list is
     * sticky; see handleTitleBarColorEvaluate.
     */
    @BindView(R.id.expend_bar)
    View expend_bar;
    @BindView(R.id.main_bar)
    View main_bar;//自定义头部搜索按钮
    @BindView(R.id.title_search)
    TextView title_search;//搜索框
    /**
     * Status-bar spacer whose height initView sets to MainActivity.status_bar_height.
     */
    @BindView(R.id.zhuangtailan)
    View zhuangtailan;
    @BindView(R.id.img_mendian_txt)
    TextView img_mendian_txt;
    @BindView(R.id.img_mendian_other_txt)
    TextView othertext;
    /**
     * Bound to R.id.search_view, so onClick handles its taps in the branch that sends othertext's
     * text.
     */
    @BindView(R.id.search_view)
    RelativeLayout search_view_expand;//拓展头部搜索
    @BindView(R.id.sertch_back_btn)
    ImageView backlayaout;
    @BindView(R.id.search_canel)
    TextView sertchcannel;
    /**
     * Shows the current platform's search label; onClick strips "搜" from it to build the
     * "sertchname" extra.
     */
    @BindView(R.id.toolbar_sertchbar)
    TextView sertchtext;//搜索按钮文字
    @BindView(R.id.iv_search_hnt)
    TextView sethint;//搜索提示文字
    @BindView(R.id.fab)
    ImageButton fabButton;//回到顶部按钮
    @BindView(R.id.iv_search)
    ImageView ivSearch;//搜索图标
    @BindView(R.id.iv_scan)
    ImageView iv_scan;//扫描按钮
    /**
     * Its three items come from goodtypeList, and the selected index is written straight into
     * platform.
     */
    @BindView(R.id.shop_tabView)
    CommHorizontalNavigationBar goodtypebar;//商品平台切换栏
    /**
     * Visible only while the first visible item is past the header; it mirrors headerTabView's
     * selection.
     */
    @BindView(R.id.real_tabView)
    CommHorizontalNavigationBar realTabView;//悬浮的商品分类Tab
    /**
     * mActivity and mContext are both set from getActivity() in initData, so they are null until
     * onActivityCreated.
     */
    private Activity mActivity;
    private Context mContext;
    private View rootView;
    /**
     * Set when the platform changes and consumed, then cleared, by the getTabCategoryDataEvent
     * subscriber to decide whether tab 0 reloads.
     */
    private boolean clicktab = false;
    //商品列表Header部分
    private HeaderGoodViewAdapter adapter;
    private WrapRecyclerAdapter wrapAdapter;
    private HeaderRecyclerBannerView headerBannerView;//广告Banner
    private HeaderChannelView headerChannelView;//频道视图
    private HeaderTitleView headerTitleView;//频道项目选择视图
    private HeaderOperationView headerOperationView;//运营模块层
    private HeaderTabView headerTabView;//商品分类Tab层
    /**
     * Looked up lazily in onScrolled as the header layout's first child and cached after that.
     */
    private View itemHeaderBannerView;//Banner视图
    /**
     * Looked up lazily in onScrolled as the header layout's last child, which is the category tab
     * header.
     */
    private View itemHeaderFilterView;//商品分类视图
    /**
     * Passed unchanged to every openAppWebViewPage call in openjd.
     */
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();

    /**
     * Also the index into goodtypeList. getGoodsList sends category_id instead of the key when
     * this is 2, and updateGoodList calls getintegergood when it is -1.
     */
    private int platform = 0;//商品类型判断 0 是淘宝， 1 是京东 2 是拼多多

    private List<String> bannerList = new ArrayList<>();//轮播列表
    private List<ChannelEntity> channelList = new ArrayList<>();
    private List<ChannelEntity> channeshoplList = new ArrayList<>();
    private List<DynamicBean> noticeList = new ArrayList<>();//公告列表
    /**
     * Order matters: the select listener maps item position 0, 1, 2 directly to the same platform
     * value.
     */
    private ArrayList<Channel> goodtypeList = new ArrayList<>();//商品平台（淘宝、京东、拼多多）
    /**
     * Replaced whenever a category list arrives. updateGoodList indexes into it, so a tab index
     * must stay below its size.
     */
    private ArrayList<Channel> categoryList = new ArrayList<>();//类别Tab
    /**
     * Cleared on reset and on any first-page success; the adapter itself is fed from
     * refreshGoodsListEvent results, not from this list.
     */
    private List<TbkShopItemBean> goodsList = new ArrayList<>();//商品列表数据
    /**
     * 以下是Header高度与UI控制
     */
    private int titleViewHeight = 5;
    /**
     * Starts at the banner's own height from HeaderRecyclerBannerView; onScrolled then overwrites
     * it with the measured height in dp.
     */
    private int bannerViewHeight = 180;
    /**
     * Recomputed in initView as the number of header children.
     */
    private int filterViewPosition = 7;
    private int filterViewTopMargin;
    /**
     * Banner top in dp from onScrolled. It turns negative once the banner moves above the list's
     * top edge, and handleTitleBarColorEvaluate reads its magnitude.
     */
    private int bannerViewTopMargin;
    private boolean isScrollIdle = true;
    /**
     * True while the list is scrolled past the header or a header tab click forced it, and it
     * keeps the expanded title bar in place.
     */
    private boolean isStickyTop = false;
    /**
     * Raised by a header tab click and dropped by onScrolled once the list is sticky.
     */
    private boolean isSmooth = false;
    /**
     * -1 until a category tab is chosen. The category-arrival subscriber reloads itself only when
     * this is 0 or lower.
     */
    private int tabPosition = -1;

    //商品列表 数据请求参数设置
    private int currentPage = 1;
    private int pageLimit = 20;
    /**
     * Name of the chosen category, sent as the search key; the initial value loads the default
     * tab.
     */
    private String categorykey = "综合";
    /**
     * Id of the chosen category, sent in place of the key for platform 2 and by getintegergood.
     */
    private String category_id = "";
    private boolean isLoadMore = false;
    private int unReadCount = 0;
    private int currentCardCount = 0;
    TbkCategoryBean categoryBean;
    private final int REQUEST_SHOP_CODE = 112;
    private final int REQUEST_COUPONS_CODE = 113;
    private final int REQUEST_BINDPHONE_CODE = 114;
    private final int REQUEST_SERVICE_CODE = 115;

    private String cityCode = null;
    /**
     * Read from R.color.title_blue_bg on the first onCreateView.
     */
    private int mMaskColor;
    /**
     * Screen height in pixels, read once when the root view is first inflated.
     */
    private int mScreenHeight;
    /**
     * Title text from ModelUtil, handed to headerTitleView.fillView.
     */
    private String nearTitle;//近期福利标题 title

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs the three setup steps in this order: initData reads the bound views and fills the
     * lists, initView builds the header views from those lists, and initListener attaches to
     * header views that only exist after initView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
        initListener();
    }

    /**
     * The root view is cached for the fragment's lifetime, so only the first call inflates it,
     * measures the screen and registers with EventBus; onDestroy unregisters it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call, where the layout, colour, screen height and event registration are set up
        // exactly once per fragment instance.
        if (rootView == null) {
            mMaskColor = getResources().getColor(R.color.title_blue_bg);
            rootView = inflater.inflate(R.layout.fragment_main_list, container, false);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            mScreenHeight = metrics.heightPixels;
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
        } else {
            // On reuse the cached view may still sit in its old container, and a view can have
            // only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Rebinding on every call gives a fresh Unbinder, because onDestroyView unbinds the
        // previous one while rootView survives.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * @function 初始化相关数据
     */
    private void initData() {

        mContext = getActivity();
        mActivity = getActivity();
        title_search.setOnClickListener(this);
        search_view_expand.setOnClickListener(this);
        iv_scan.setOnClickListener(this);

        // Tabs, banners, notices, channels and the title come from ModelUtil; only the category
        // request and the banner ads load asynchronously.
        categoryList = ModelUtil.getCategoryTab();//Tab标签栏数据
        bannerList = ModelUtil.getBannerData();//初始化Banner轮播图数据
        noticeList = ModelUtil.getNoticeData();//公告数据
        categoryBean = new TbkCategoryBean();
        // Category results for platform 0 are applied by the getTabCategoryDataEvent subscriber,
        // which replaces categoryList.
        ModelUtil.getTabCategoryData(getActivity(), platform);//分类请求
        channelList = ModelUtil.getChannelData();//频道数据列表
        channeshoplList = ModelUtil.getShopChannelData();//频道数据列表
        nearTitle = ModelUtil.getTitleData();//近期福利title
        goodtypeList = new ArrayList<>();//商品类型
        // Index order 0, 1, 2 must match the platform codes used in the select listener.
        goodtypeList.add(new Channel("", "淘宝"));
        goodtypeList.add(new Channel("", "京东"));
        goodtypeList.add(new Channel("", "拼多多"));
        //刷新和加载更过 事件注册
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setResetFilter();
                getGoodsList(categorykey);
            }

        });
        // Load-more reuses currentPage, which the last non-empty response already advanced; for
        // example, after page 1 succeeds it requests page 2.
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getGoodsList(categorykey);
            }
        });
        // Despite its name, this loads the banner ads into headerBannerView.
        getNoticeData();
    }

    /**
     * @function 初始化视图 设置适配器
     */
    private void initView() {
        img_mendian_txt.setOnClickListener(this);
        sertchcannel.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = zhuangtailan.getLayoutParams();
        layoutParams.height = MainActivity.status_bar_height;
        zhuangtailan.setLayoutParams(layoutParams);
        sethint.setText("搜索");

        // Both parameter objects are kept so handleTitleBarColorEvaluate can swap them onto
        // expend_bar as the list scrolls.
        mainBarParams = (RelativeLayout.LayoutParams) main_bar.getLayoutParams();

        expendBarParams = (RelativeLayout.LayoutParams) expend_bar.getLayoutParams();

        smoothListView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // The adapter starts empty, and goods arrive only through refreshGoodsListEvent.
        adapter = new HeaderGoodViewAdapter(R.layout.item_goods_info, new ArrayList<TbkShopItemBean>());
        adapter.setIstaotejia(false);
        smoothListView.setAdapter(adapter);
        // Fill order matters: onScrolled takes the header layout's first child as the banner and
        // its last as the category tab, so the banner is filled first and the tab last.
        headerBannerView = new HeaderRecyclerBannerView(getActivity());
        // Initial value only; onScrolled replaces it with the measured height converted to dp.
        bannerViewHeight = headerBannerView.getBannerHeight();//Goods适配器头部
        headerBannerView.fillView(bannerList, smoothListView);
        headerBannerView.getTopBannerView().setDelayTime(3000);
        headerChannelView = new HeaderChannelView(getActivity());//频道视图
        headerChannelView.fillView(channelList, smoothListView);

        headerOperationView = new HeaderOperationView(getActivity());//运营模块层
        headerOperationView.fillView(smoothListView);

        headerTitleView = new HeaderTitleView(getActivity());//类目选择区域
        headerTitleView.fillView(nearTitle, smoothListView);

        // Each title tab sets clicktab, posts refreshUIForHeadtitle with its platform index (1
        // here) and moves goodtypebar to the same index. The subscriber only acts if the platform
        // actually differs.
        headerTitleView.getJingdongtab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicktab = true;
                EventBus.getDefault().post(new Event.refreshUIForHeadtitle(1));
                goodtypebar.setCurrentChannelItem(1);
            }
        });
        headerTitleView.getTaobaotab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicktab = true;
                EventBus.getDefault().post(new Event.refreshUIForHeadtitle(0));
                goodtypebar.setCurrentChannelItem(0);
            }
        });
        headerTitleView.getPinduoduotab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicktab = true;
                EventBus.getDefault().post(new Event.refreshUIForHeadtitle(2));
                goodtypebar.setCurrentChannelItem(2);
            }
        });
        // headerTabView and realTabView get the same categoryList, so a position means the same
        // category in both.
        headerTabView = new HeaderTabView(getActivity());//Tab 标签
        headerTabView.fillView(categoryList, smoothListView);
        realTabView.setChannelSplit(true);//Tab 标签
        realTabView.setItems(categoryList);
        realTabView.setCurrentChannelItem(0);
        //初始化商品适配器层数 位置
        filterViewPosition = ((HeaderGoodViewAdapter) smoothListView.getAdapter()).getHeaderLayout().getChildCount();

        //数据请求 加载运营数据
        getOperationData();//运营
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // Platform bar setup; setItems uses goodtypeList, whose order defines the platform index.
        goodtypebar.setChannelSplit(true);//商品平台（淘宝、京东、拼多多）
        goodtypebar.setIsearn(true);
        goodtypebar.setSize(5.0);//设置滑动块大小
        goodtypebar.setColor(getResources().getColor(R.color.white));
        goodtypebar.setItems(goodtypeList);
        goodtypebar.setCurrentChannelItem(0);
        //商品平台切换
        goodtypebar.addOnHorizontalNavigationSelectListener(new HorizontalNavigationBar.OnHorizontalNavigationSelectListener() {
            @Override
            public void select(int position) {
                // A platform change marks the next goods result as a replacement. Categories
                // are requested again only when the platform actually changes, but the search
                // label is always updated. A new platform's goods load once its categories arrive.
                if (platform != position) {
                    isupdata = true;
                    clicktab = true;
                }
                switch (position) {

                    case 0:
                        if (platform != 0) {
                            platform = 0;
                            adapter.setIstaotejia(false);
                            headerTitleView.updatatip(platform, getActivity());
                            ModelUtil.getTabCategoryData(getActivity(), platform);
                        }
                        sertchtext.setText("搜淘宝");
                        break;
                    case 1:
                        if (platform != 1) {
                            platform = 1;
                            adapter.setIstaotejia(false);
                            headerTitleView.updatatip(platform, getActivity());
                            ModelUtil.getTabCategoryData(getActivity(), platform);
                        }
                        sertchtext.setText("搜京东");
                        break;
                    case 2:
                        if (platform != 2) {
                            platform = 2;
                            adapter.setIstaotejia(false);
                            headerTitleView.updatatip(platform, getActivity());
                            ModelUtil.getTabCategoryData(getActivity(), platform);
                        }
                        sertchtext.setText("搜拼多多");
                        break;
                    default:
                        break;
                }
            }
        });
        // First goods load for platform 0 with the default key. isupdata is false, so the result
        // is appended to the empty adapter.
        getGoodsList(categorykey);//商品列表
    }


    /**
     * @function 运营模块显示，以及点击事件处理
     */
    private void setOperationView(List<OperationEntity> entityList) {
        if (headerOperationView != null)
            headerOperationView.dealWiththeView(entityList);
    }
    /***************************监听点击事件*******************************/
    @Override
    public void onClick(View view) {
        if (pop != null)
            pop.dismiss();
        Intent intent;
        int id = view.getId();
        // Scan taps are accepted but start nothing.
        if (id == R.id.iv_scan || id == R.id.main_scan) {
            // 扫描按钮不做处理
        } else if (id == R.id.title_search || id == R.id.img_mendian_txt || id == R.id.search_canel) {//文字搜索相关
            intent = new Intent(getActivity(), GoodsActivity.class).putExtra("name", img_mendian_txt.getText().toString()).
                    putExtra("sertchname", sertchtext.getText().toString().replace("搜", ""));
            startActivity(intent);
        } else if (id == R.id.search_view || id == R.id.img_mendian_other_txt) {
            intent = new Intent(getActivity(), GoodsActivity.class).putExtra("name", othertext.getText().toString()).
                    putExtra("sertchname", sertchtext.getText().toString().replace("搜", ""));
            startActivity(intent);
        } else if (id == R.id.search_view_expand || id == R.id.main_bar || id == R.id.img_mendian_txt) {//搜索相关
            intent = new Intent(getActivity(), GoodsActivity.class).putExtra("name", img_mendian_txt.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * 平滑移动ListView到指定位置
     */
    public void smoothMoveToPosition(int mPosition, RecyclerView mRecyclerView) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        // Target above the visible range: a plain smooth scroll only brings it into view, hence
        // the move flag for a second pass when the target is 0.
        if (mPosition < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(mPosition);
            if (mPosition == 0) {
                move = true;
            }
        } else if (mPosition <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = mPosition - firstItem;
            // movePosition is used as a child index, so it is bounds-checked against the attached
            // child count before getChildAt.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
            if (mPosition == 0) {
                move = false;
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(mPosition);
        }
    }

    /**************************监听控件滚动事件**********************************/

    private void initListener() {
        main_bar.setOnClickListener(this);
        // The back button is hidden, but if shown it finishes the host activity.
        backlayaout.setVisibility(View.GONE);
        backlayaout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Scrolls to the top through smoothMoveToPosition and resets the floating tab and status
        // bar colour at once, without waiting for onScrolled.
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothMoveToPosition(0, smoothListView);
                realTabView.setVisibility(View.GONE);
                setnavigationcolor(R.color.transparent);
            }
        });
        // A header tab click reloads page 1 of that category and syncs the floating bar. If the
        // list is not yet sticky, it scrolls to position 1, the first item after the header block,
        // so the goods come into view.
        headerTabView.setOnItemTagListener(new HeaderTabView.onItemTagListener() {
            @Override
            public void onItemTag(int position) {
                tabPosition = position;
                isSmooth = true;
                realTabView.setCurrentChannelItem(tabPosition);
                updateGoodList(position);
                if (!isStickyTop) {
                    isStickyTop = true;
                    smoothMoveToPosition(1, smoothListView);
                }
            }
        });
        realTabView.addOnHorizontalNavigationSelectListener(new HorizontalNavigationBar.OnHorizontalNavigationSelectListener() {
            @Override
            public void select(int position) {
                // Selecting in the floating bar keeps the header tab on the same position, so the
                // two bars never disagree; the header tab's listener then reloads the goods.
                headerTabView.setCurrentItemTab(position);

            }
        });
        // Channel taps go to ActivityAccountActivity with platform 3 while the stored
        // "activity-state" is 0, which is also the default when unset. Otherwise each ModelUtil
        // tag maps to a fixed platform extra for MutiGoodActivity, for example ITEM_TIANMAO sends
        // 6; unknown tags do nothing.
        headerChannelView.setOnChannelOnItemListen(new HeaderChannelView.OnChannelOnItemListen() {
            @Override
            public void onItemClick(ChannelEntity channelEntity) {
                if (CsipSharedPreferences.getInt("activity-state", 0) == 0) { // 活动状态
                    startActivity(new Intent(getActivity(), ActivityAccountActivity.class)
                            .putExtra("platform", 3));
                    return;
                }

                int tag = channelEntity.getTag();

                switch (tag) {
                    case ModelUtil.ITEM_PINDUODUO:
                        startActivity(new Intent(getActivity(), MutiGoodActivity.class).putExtra("platform", 4));
                        break;
                    case ModelUtil.ITEM_HUABEIGOU:
                        startActivity(new Intent(getActivity(), MutiGoodActivity.class).putExtra("platform", 3));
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
                    default:
                        break;
                }
            }
        });

        refreshlayout.setEnableRefresh(true);
        // Scroll handling recomputes header positions in dp and updates the sticky state, the
        // floating tab, the to-top button and the title bars on each scroll.
        smoothListView.addOnScrollListener(new MainRecyclerView.OnSmoothScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                // When a two-pass move to position 0 is pending, the idle state triggers its
                // second pass.
                isScrollIdle = (scrollState == RecyclerView.SCROLL_STATE_IDLE);
                if (isScrollIdle && move) {
                    smoothMoveToPosition(0, smoothListView);
                }

            }

            @Override
            public void onSmoothScrolling(View view) {

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only the first column's first visible position is used.
                int[] firstVisiblePositions = ((StaggeredGridLayoutManager) view.getLayoutManager()).findFirstVisibleItemPositions(null);
                int firstVisibleItem = firstVisiblePositions[0];
                // Once scrolling has stopped and the banner's top is above the list, the stored
                // values are left unchanged until scrolling resumes.
                if (isScrollIdle && bannerViewTopMargin < 0) return;
                if (itemHeaderBannerView == null) {
                    itemHeaderBannerView = adapter.getHeaderLayout().getChildAt(0);
                }
                if (itemHeaderBannerView != null) {
                    // Pixels are converted to dp so that they match titleViewHeight and the fade
                    // formula.
                    bannerViewTopMargin = DensityUtil.px2dip(mContext, itemHeaderBannerView.getTop());
                    bannerViewHeight = DensityUtil.px2dip(mContext, itemHeaderBannerView.getHeight());
                }
                if (itemHeaderFilterView == null) {
                    itemHeaderFilterView = adapter.getHeaderLayout().getChildAt(adapter.getHeaderLayout().getChildCount() - 1);
                }
                if (itemHeaderFilterView != null) {
                    filterViewTopMargin = DensityUtil.px2dip(mContext, itemHeaderFilterView.getTop());
                }
                // Position 0 is the header block, so any first visible position above 0 means the
                // header has scrolled away and the floating tab takes its place.
                if (firstVisibleItem > 0) {
                    isStickyTop = true;
                    realTabView.setVisibility(View.VISIBLE);
                } else {
                    isStickyTop = false;
                    realTabView.setVisibility(View.GONE);
                }
                if (isSmooth && isStickyTop) {
                    isSmooth = false;
                }
                // For example, the to-top button appears at first visible position 6 and hides
                // again at 5 or below.
                if (firstVisibleItem > 5) {
                    fabButton.setVisibility(View.VISIBLE);
                } else {
                    fabButton.setVisibility(View.GONE);
                }
                handleTitleBarColorEvaluate();
            }
        });
    }

    /**
     * @function 设置控件状态颜色
     */
    public void setnavigationcolor(int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上的手机，设置状态栏颜色
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(color));
            } else {//6.0以下的手机，状态栏黑色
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

    /**
     * Glide image requests are paused while the fragment is not visible; the check keeps the call
     * on the main thread only.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Util.isOnMainThread()) {
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests paused in onPause load again.
        if (Util.isOnMainThread()) {
            Glide.with(this).resumeRequests();
        }
    }

    /**
     * Stops the banner animation and releases the ButterKnife bindings; rootView stays cached, and
     * onCreateView binds again on reuse.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (headerBannerView.getTopBannerView() != null)
            headerBannerView.getTopBannerView().stopAmation();
        unbinder.unbind();
    }

    /**
     * Matches the single register call made when the root view was first inflated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When true, the next goods result replaces the adapter data and clears the flag; otherwise
     * results are appended. A tab change or platform change sets it.
     */
    private boolean isupdata = false;

    /**
     * Switches to category index and reloads from page 1, replacing the list. index must be a
     * valid position in categoryList, or get throws IndexOutOfBoundsException. The loading dialog
     * opened here is closed by the request's success or failure callback.
     */
    public void updateGoodList(int index) {
        tabPosition = index;
        currentPage = 1;
        isupdata = true;
        categorykey = categoryList.get(index).getChannelName();
        category_id = categoryList.get(index).getId();
        LoadingDialog.creatDialog(getActivity(), getResources().getColor(R.color.title_blue_bg), "正在加载中", false);

        if (platform != -1)
            getGoodsList(categorykey);
        else
            getintegergood();

    }

    /**
     * Puts paging back to page 1 and empties both goodsList and the adapter before a refresh
     * request.
     */
    private void setResetFilter() {
        currentPage = 1;
        goodsList.clear();
        adapter.setNewData(null);
    }

    /******************************************************************
     * 渐变，悬浮代码
     *******************************************************************/
    private boolean move;
    private PopupWindow pop;
    private RelativeLayout.LayoutParams mainBarParams;
    private RelativeLayout.LayoutParams expendBarParams;
    Unbinder unbinder;

    /**
     * Chooses between the compact main_bar and the expanded expend_bar from how far the banner has
     * scrolled.
     */
    private void handleTitleBarColorEvaluate() {
        if (bannerViewTopMargin > 0) {
            float alpha = ((1 * 1.0f) - (bannerViewTopMargin * 1.0f / 60));
            int i = Float.compare(alpha, 0);
            switch (i) {
                case -1:
                    break;
                case 0:
                    break;
                case 1:
                    break;
            }
        } else {

            // For example, with the banner 180 dp and the title 5 dp, a top of -175 gives 175/175
            // = 1, so the expanded bar shows, while -87 gives about 0.5 and main_bar stays. If the
            // two heights are equal the division gives infinity, which is clamped to 1, or at top
            // 0 gives NaN, which fails every comparison.
            float alpha = (float) Math.abs(bannerViewTopMargin) * 1.0f / (float) (bannerViewHeight - titleViewHeight);
            if (alpha < 0f)
                alpha = 0f;
            if (alpha > 1f)
                alpha = 1f;
            // isStickyTop alone also forces the expanded bar, even when alpha is below 1.
            if (alpha >= 1 | isStickyTop) {
                isStickyTop = true;
                main_bar.setVisibility(View.GONE);
                // mainBarParams and expendBarParams are captured in initView, so this method must
                // not run before that. Its only caller, the scroll listener, is registered in
                // initListener afterwards.
                expend_bar.setLayoutParams(expendBarParams);
                expend_bar.setVisibility(View.VISIBLE);
            } else {
                main_bar.setVisibility(View.VISIBLE);
                expend_bar.setLayoutParams(mainBarParams);
                expend_bar.setVisibility(View.GONE);
            }

        }
    }

    private Map<String, String> exParams;


    /**
     * Applies a platform change requested from the title tabs: it refreshes the title hint and
     * requests the new categories. An event for the current platform changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.refreshUIForHeadtitle event) {
        if (platform != event.getPlatform()) {
            adapter.setIstaotejia(false);
            platform = event.getPlatform();
            headerTitleView.updatatip(platform, getActivity());
            ModelUtil.getTabCategoryData(getActivity(), platform);
            clicktab = true;
        }

    }

    /**
     * Requests one page of goods for the current platform, category and page. The optional first
     * vararg becomes the goods id and is empty otherwise. Platform 2 sends category_id instead of
     * the key, and platform 5 goes to getTmallGoods instead.
     */
    private void getGoodsList(String key, String... id) {

        if (platform == 5) {
            getTmallGoods(key);
            return;
        }
        String goods_id = "";
        if (id != null && id.length > 0)
            goods_id = id[0];
        if (platform == 2)
            key = this.category_id;
        TbkUrlHandle.getTbkShopItem(goods_id, platform, currentPage + "", pageLimit + "", "", "0", "150", "", "", key, new StringMsgParser() {
            @Override
            public void onSuccess(String json) throws JSONException {
                LogUtils.d("特惠商品=" + json);
                LoadingDialog.closeDialog();
                isLoadMore = false;
                // An exact "[]" body means no more data, and currentPage stays where it is. Any
                // other body advances the page. Either is posted as a refreshGoodsListEvent, which
                // updates the adapter and ends the refresh and load-more.
                if (json.equals("[]")) {
                    ToastHelper.showToast("已经没有可加载的数据了！");
                    EventBus.getDefault().post(new Event.refreshGoodsListEvent(new ArrayList<TbkShopItemBean>()));
                } else {
                    // A first-page result clears goodsList before the page counter advances.
                    if (currentPage == 1) goodsList.clear();
                    currentPage++;
                    ArrayList<TbkShopItemBean> list = DataFactory.jsonToArrayList(json, TbkShopItemBean.class);
                    EventBus.getDefault().post(new Event.refreshGoodsListEvent(list));
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failure posts no event, so refresh and load-more are finished here, and
                // currentPage stays unchanged so the same page can be requested again.
                isLoadMore = false;
                LoadingDialog.closeDialog();
                refreshlayout.finishLoadmore();
                refreshlayout.finishRefresh();
            }
        });
    }


    /**
     * 天猫商品请求列表
     */
    private void getTmallGoods(String key, String... id) {
        String goods_id = "";
        if (id != null && id.length > 0)
            goods_id = id[0];

        UrlHandle.goodSertch(platform + "", goods_id, currentPage, pageLimit, true, key, new StringMsgParser() {
            @Override
            public void onSuccess(String json) throws JSONException {
                LogUtils.d("特惠商品=" + json);
                LoadingDialog.closeDialog();
                isLoadMore = false;
                if (json.equals("[]")) {
                    ToastHelper.showToast("已经没有可加载的数据了！");
                    EventBus.getDefault().post(new Event.refreshGoodsListEvent(new ArrayList<TbkShopItemBean>()));
                } else {
                    if (currentPage == 1) goodsList.clear();
                    currentPage++;
                    ArrayList<TbkShopItemBean> list = DataFactory.jsonToArrayList(json, TbkShopItemBean.class);
                    EventBus.getDefault().post(new Event.refreshGoodsListEvent(list));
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
     * Forwards the event's URL to ToTaobaoAndroidPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.OpenTaoBao event) {
        ToTaobaoAndroidPage(event.getUrl());
    }

    /**
     * If the package is installed, it starts the named activity there with the URL as intent data
     * in a new task. Otherwise an install dialog opens the app-market page through
     * ToolUtils.jumpToMarket; if that throws, a web page is opened with ACTION_VIEW instead. The
     * negative button only closes the dialog.
     */
    public void ToTaobaoAndroidPage(String url) {

        if (UtilsStyle.checkPackage(getActivity(), "com.taobao.taobao")) {

            Log.d("sssssss", "ToTaobaoAndroidPage: " + url);
            String pkg =
                    "com.taobao.taobao"; // 要打开的目标应用包

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            String cls = "com.taobao.browser.BrowserActivity"; // 要打开的目标类（含包名）
            intent.setClassName(pkg, cls); // 设置目标应用包名和类名，要启动的类必须是exported,即其他应用能访问到的
            Uri uri = Uri.parse(url); // 传递的参数
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            new MaterialDialog.Builder(getActivity()).title("安装提醒").theme(Theme.LIGHT).
                    titleGravity(GravityEnum.CENTER).
                    content("亲，您还未安装淘宝客户端").positiveText("安装淘宝客户端").negativeText("稍后再说")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            try {
                                startActivity(ToolUtils.jumpToMarket("com.taobao.taobao",
                                        "com.tencent.android.qqdownloader"));
                            } catch (Exception e) {

                                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname="
                                        + "com.taobao.taobao");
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
     * Bound to the Looper of the thread that creates the fragment; openjd posts its SDK status
     * callbacks through it so the dialog is built on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Opens the URL through the KeplerApiManager web view service. Status callbacks are handled on
     * mHandler, where only status 3 does anything: it shows an install dialog with the same
     * market-then-web fallback as the other openers.
     */
    private void openjd(String url) {
        OpenAppAction openAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status, String url) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (status) {
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                // 未安装京东客户端
                                new MaterialDialog.Builder(getActivity()).title("安装提醒").theme(Theme.LIGHT).
                                        titleGravity(GravityEnum.CENTER).
                                        content("亲，您还未安装京东客户端").positiveText("安装京东客户端").negativeText("稍后再说")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                try {
                                                    startActivity(ToolUtils.jumpToMarket("com.jingdong.app.mall",
                                                            "com.tencent.android.qqdownloader"));
                                                } catch (Exception e) {

                                                    Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname="
                                                            + "com.jingdong.app.mall");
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
                                break;
                        }
                    }
                });
            }
        };
        KeplerApiManager.getWebViewService().openAppWebViewPage(getActivity(), url, mKeplerAttachParameter, openAppAction);
    }

    /**
     * Forwards the event's URL to openjd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.OpenJD event) {
        openjd(event.getUrl());

    }

    /**
     * Forwards the event's URL to openpdd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.OpenPDD event) {

        openpdd(event.getUrl());
    }

    /**
     * If the package is installed, it fires a generic ACTION_VIEW intent for the URL, letting the
     * system pick the handler; otherwise it shows the same install dialog with the market-then-web
     * fallback.
     */
    public void openpdd(String url) {
        if (UtilsStyle.checkPackage(getActivity(), "com.xunmeng.pinduoduo")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } else {
            new MaterialDialog.Builder(getActivity()).title("安装提醒").theme(Theme.LIGHT).
                    titleGravity(GravityEnum.CENTER).
                    content("亲，您还未安装拼多多客户端").positiveText("安装拼多多客户端").negativeText("稍后再说")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            try {
                                startActivity(ToolUtils.jumpToMarket("com.xunmeng.pinduoduo",
                                        "com.tencent.android.qqdownloader"));
                            } catch (Exception e) {

                                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname="
                                        + "com.xunmeng.pinduoduo");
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
     * @param event
     * @function 监听商品详情跳转京东事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.JumpToJD event) {
        // Builds a detail-page address from ProfileDo's second server URL and a fixed path, with
        // query values skuid, positionId (stored "JDPID", default "0"), userName (the profile's
        // user id) and userId (stored "user_guid", default empty). isLogin is 1 when the profile
        // token is non-empty and 0 otherwise. For example, skuid 42 with nothing stored gives
        // "...?skuid=42&positionId=0&userName=…&userId=&isLogin=0". The page is opened through
        // ToolUtils.getOpenWebview.
        String jdUrl = event.getUrl();
        String route = ProfileDo.getInstance().getServer_URL2() +
                "/zst-wap/jdkItemDetail/jdkItemDetail.html";
        String requestUrl = route + "?skuid=" + event.getSkuid() + "&positionId=" + CsipSharedPreferences.getString("JDPID", "0") +
                "&userName=" + ProfileDo.getInstance().getUserId() + "&userId=" + CsipSharedPreferences.getString("user_guid", "");
        if (!TextUtils.isEmpty(ProfileDo.getInstance().getToken())) {
            requestUrl += "&isLogin=1";
        } else {
            requestUrl += "&isLogin=0";
        }

        Intent intent = ToolUtils.getOpenWebview(mContext, requestUrl);
        mContext.startActivity(intent);
    }

    /**
     * Applies a page of goods: it replaces the adapter data once after a tab or platform change,
     * otherwise appends. An empty result therefore clears the list on replace and adds nothing on
     * append. Both the refresh and the load-more indicators are finished whichever one started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.refreshGoodsListEvent event) {


        if (isupdata) {
            isupdata = false;
            adapter.replaceDatas(event.getResult());
        } else {
            adapter.addData(event.getResult());
        }

        refreshlayout.finishLoadmore();
        refreshlayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.buinessViewFinishEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.conpousViewFinishEvent event) {
        // Only logs; no view is updated.
        LogUtils.d("更新卡券控件====================");
    }

    /**
     * @function 获取运营模块内容
     */
    private void getOperationData() {
        UrlHandle.getMainModules(getActivity(), 2, "ss", new StringMsgParser() {
            @Override
            public void onSuccess(String json) throws JSONException {
                ArrayList<OperationEntity> list = DataFactory.jsonToArrayList(json, OperationEntity.class);
                setOperationView(list);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * @function 获取轮播广告数据
     */
    private void getNoticeData() {
        UrlHandle.getMainIcon2("12", new StringMsgParser() {
            @Override
            public void onSuccess(String json) throws JSONException {
                ChanneWeblEntity entities = DataFactory.getInstanceByJson(ChanneWeblEntity.class, json);

                ArrayList<ADInfo> mADList = new ArrayList<ADInfo>();
                for (ChanneWeblEntity.DataBean item : entities.getData()) {
                    ADInfo ad = new ADInfo();
                    ad.setImghref(item.getUrlPath());
                    ad.setTargethref(item.getTargetHref());
                    mADList.add(ad);
                }
                headerBannerView.getTopBannerView().init(getActivity(), mADList, 0);
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Opens the stored "jfshop_url" in the app's inner web view; the value is an empty string when
     * nothing is stored.
     */
    private void onJfShop() {
        String url = CsipSharedPreferences.getString("jfshop_url", "");
        ToolUtils.toOpenForWebViewInward(getActivity(), url, null, 0);
    }


    /**
     * Restores full window opacity when the popup closes, undoing any dimming applied while it was
     * shown.
     */
    class popupwindowdismisslistener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            BackgroudAlpha(1f);
        }
    }

    //设置屏幕背景透明效果
    private void BackgroudAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Reloads goods with the current key and currentPage, which is not reset, so after earlier
     * successes it requests the next page and appends. It also refetches the operation modules.
     */
    public void reloadDataForService() {
        getGoodsList(categorykey);
        getOperationData();
    }


    /**
     * Same result handling as getGoodsList, but the request goes through
     * UrlHandle.getIntegerGoodList2 with category_id and the current page; updateGoodList calls it
     * only when platform is -1.
     */
    private void getintegergood() {

        UrlHandle.getIntegerGoodList2(1, currentPage,
                pageLimit, category_id, -1, 5, "desc", "",

                new StringMsgParser() {
                    @Override
                    public void onSuccess(String json) throws JSONException {
                        LogUtils.d("特惠商品=" + json);
                        LoadingDialog.closeDialog();
                        isLoadMore = false;
                        if (json.equals("[]")) {
                            ToastHelper.showToast("已经没有可加载的数据了！");
                            EventBus.getDefault().post(new Event.refreshGoodsListEvent(new ArrayList<TbkShopItemBean>()));
                        } else {
                            if (currentPage == 1) goodsList.clear();
                            currentPage++;
                            ArrayList<TbkShopItemBean> list = DataFactory.jsonToArrayList(json, TbkShopItemBean.class);
                            EventBus.getDefault().post(new Event.refreshGoodsListEvent(list));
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.userInfoEvent event) {
    }

    /**
     * A main refresh event scrolls to the top and reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.mainReashEvent event) {
        refashViewAndTop();
    }

    /**
     * Hides the floating tab and both title bars and resets paging. autoRefresh then starts the
     * refresh listener, which clears the adapter and requests the goods again. main_bar is shown
     * again at the end, so it is the only title bar left visible.
     */
    private void refashViewAndTop() {
        smoothMoveToPosition(0, smoothListView);
        main_bar.setVisibility(View.GONE);
        expend_bar.setVisibility(View.GONE);
        realTabView.setVisibility(View.GONE);
        setnavigationcolor(R.color.transparent);
        currentPage = 1;
        goodsList.clear();
        refreshlayout.autoRefresh();
        main_bar.setVisibility(View.VISIBLE);
    }

    /**
     * After login, reloads goods and operation modules through reloadDataForService.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.loginReloadEvent loginReloadEvent) {
        reloadDataForService();
    }

    /**
     * Installs a newly arrived category list in both tab bars and resets them to tab 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.getTabCategoryDataEvent event) {
        // A null list is ignored, leaving the previous tabs and clicktab as they were.
        if (event.getList() != null) {
            categoryList = ModelUtil.getTabCategoryItem(event.getList());
            if (headerTabView != null)
                headerTabView.setData(categoryList);
            // clicktab is set when the platform changes: its goods then load once, at tab 0, through
            // the header tab's listener when a later tab was selected, or else here.
            boolean reload = clicktab && tabPosition <= 0;
            clicktab = false;
            // Both bars return to tab 0, so a later updateGoodList index refers to the new
            // categoryList.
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
}
