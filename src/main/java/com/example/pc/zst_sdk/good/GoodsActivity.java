/*
 * Runs a goods search screen. A query is typed, taken from the hint, or tapped from the stored
 * history or hot list. It becomes goodsKey, is recorded per user through GoodsKeyBeanDao, and is
 * sent by UrlHandle.goodSertch along with the platform code, the sort condition, the coupon flag,
 * the page and the shop id. Each page is appended to resultList, which HeaderGoodViewAdapter shows
 * in a two-column grid, and load-more continues while hasmore holds. Tab taps post
 * Event.switchTaoorJing, which onUserEvent handles by rebuilding the sort options and refreshing.
 * Every search path must therefore set platform, condition, page and goodsKey before it calls
 * getSearchGoods.
 */
package com.example.pc.zst_sdk.good;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.CommonRecyclerAdapter;
import com.example.pc.zst_sdk.adapter.GoodsAdapter;
import com.example.pc.zst_sdk.adapter.HeaderGoodViewAdapter;
import com.example.pc.zst_sdk.bean.FilterData;
import com.example.pc.zst_sdk.bean.FilterEntity;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;
import com.example.pc.zst_sdk.db.GoodsKeyBean;
import com.example.pc.zst_sdk.db.GoodsKeyBeanDao;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.ui.base.ViewHolder;
import com.example.pc.zst_sdk.ui.base.WrapRecyclerView;
import com.example.pc.zst_sdk.ui.base.flowlayout.FlowLayoutManager;
import com.example.pc.zst_sdk.ui.base.flowlayout.SpaceItemDecoration;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ModelUtil;
import com.example.pc.zst_sdk.utils.StatusBarUtil;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.ToastUtil;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.ClearEditText;
import com.example.pc.zst_sdk.view.FilterView;
import com.example.pc.zst_sdk.view.LoadingDialog;
import com.example.pc.zst_sdk.view.SwitchView;
import com.example.pc.zst_sdk.view.tagBar.Channel;
import com.example.pc.zst_sdk.view.tagBar.CommHorizontalNavigationBar;
import com.example.pc.zst_sdk.view.tagBar.HorizontalNavigationBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;

public class GoodsActivity extends BaseActivity {
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.search_view)
    RelativeLayout searchView;
    @BindView(R.id.img_mendian_txt)
    ClearEditText imgMendianTxt;
    @BindView(R.id.activity_goods_tab)
    LinearLayout goodstab;
    @BindView(R.id.activity_goods_taobao_tab)
    TextView taobaotab;
    @BindView(R.id.activity_goods_taobao_tab_divide)
    View taobaodivide;
    @BindView(R.id.activity_goods_jingdong_tab)
    TextView jingdongtab;
    @BindView(R.id.activity_goods_jingdong_tab_divide)
    View jingdongdivide;
    @BindView(R.id.result_view)
    RecyclerView resultView;
    @BindView(R.id.fragment_main_list_refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.activity_goods_show_quan_switch)
    SwitchView quanswtich;
    @BindView(R.id.activity_goods_show_quan)
    RelativeLayout showquanlayout;
    /**
     * True when the screen searches one shop's goods. It hides the platform tabs and the keyword
     * panels, and forces platform code 3 in initData.
     */
    private boolean isshopseartch = false;
    /**
     * Platform code sent as a string to the search call. The tab index maps to a code: 0→1, 1→5,
     * 2→2, 3→4. clicktab can also set 0 or 1 directly, and a non-zero shop or extra path sets 3.
     */
    private int platform = 1;
    private GoodsAdapter mAdapter;
    private HeaderGoodViewAdapter adapter;
    private String goodsKey;
    /**
     * Sort key sent as orderName, such as "1_asc" or "5_desc". An empty value means the default
     * order. A sort pick replaces it, and a platform switch empties it.
     */
    StringBuffer condition = new StringBuffer();
    /**
     * One-based page number. It is reset to 1 by every new search or refresh and incremented only
     * after a non-empty page arrives.
     */
    int page = 1;
    @BindView(R.id.activity_goods_filter)
    FilterView filterView;
    private ArrayList<Channel> categoryList = new ArrayList<>();
    @BindView(R.id.real_tabView)
    CommHorizontalNavigationBar typeselectbar;
    /**
     * Page size sent with each request. A page shorter than this marks the end of the results.
     */
    int litmit = 10;
    /**
     * Last non-zero filter-bar position tapped. onFilterClick uses it to keep that title
     * highlighted when position 0 is tapped next.
     */
    private int lastpostion = 0;
    /**
     * Mirrors the coupon switch and is sent with every request. It starts false because the switch
     * starts off.
     */
    private boolean isHasCoupon = false;

    @BindView(R.id.search_canel)
    TextView searchCanel;
    @BindView(R.id.key_view)
    LinearLayout keyView;
    @BindView(R.id.clear_item)
    TextView clearItem;
    @BindView(R.id.hot_view)
    LinearLayout hotview;
    @BindView(R.id.clear_all_history)
    TextView clearAllHistory;
    @BindView(R.id.history_view)
    WrapRecyclerView historyView;
    @BindView(R.id.hot_sertch_view)
    WrapRecyclerView hotsertchview;
    @BindView(R.id.iv_search_hnt)
    TextView searchhint;
    KeyAdapter hostoryAdapter;
    KeyAdapter hotAdapter;
    /**
     * Keys shown in the history flow list, newest first. They are kept in step with the user's
     * stored GoodsKeyBean rows, except those containing "_spot".
     */
    private List<String> historyList = new ArrayList<>();
    private List<String> hotList = new ArrayList<>();
    /**
     * Accumulated results across pages. It is handed to the adapter whole by setResultView and
     * cleared at the start of each new search.
     */
    private List<TbkShopItemBean> resultList = new ArrayList<>();
    @BindView(R.id.no_data_view)
    LinearLayout noDataView;

    /**
     * DAO for stored search keys. It is set in initData and used by every history read, write and
     * delete.
     */
    GoodsKeyBeanDao mDao;
    /**
     * Sort options that the filter view shows. initView, initData and the platform handler each
     * replace its category list.
     */
    private FilterData filterData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before setContentView so the layout inflates with it. ButterKnife.bind
        // must follow setContentView, and initView must run before initData, which reads the
        // platform chosen there.
        super.onCreate(savedInstanceState);
        setTheme(R.style.BlueTranslucentTheme);
        setContentView(R.layout.activity_goods);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarTranslucent(this, getResources().getColor(R.color.title_blue_bg), false);
        }
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // The shop id is passed as the last argument of every search. A null or empty value is
        // sent as "".
        shopId = getIntent().getStringExtra("shopId");
        isshopseartch = getIntent().getBooleanExtra("isshopseartch", false);
        // The switch starts off to match isHasCoupon. Each toggle stores the new state and reloads
        // from page 1 with the current key and sort.
        quanswtich.setOpened(false);
        quanswtich.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View v) {
                isHasCoupon = true;
                onRefreh();
            }

            @Override
            public void toggleToOff(View v) {
                isHasCoupon = false;
                onRefreh();
            }
        });
        // The tab bar stays hidden until a search runs. The search paths make it visible again.
        typeselectbar.setVisibility(View.GONE);
        typeselectbar.setChannelSplit(true);
        typeselectbar.setSize(5);
        // The order of these channels is the tab position used by both position-to-code switches
        // below.
        categoryList.add(new Channel("", "淘宝"));
        categoryList.add(new Channel("", "天猫"));
        categoryList.add(new Channel("", "京东"));
        categoryList.add(new Channel("", "拼多多"));
        typeselectbar.setItems(categoryList);
        // A "sertchname" matching a channel label selects that channel and sets its code. A
        // non-empty name that matches no label selects nothing and leaves platform at 1. An absent
        // or empty one selects the first tab.
        if (getIntent().getStringExtra("sertchname") != null && !getIntent().getStringExtra("sertchname").isEmpty()) {
            for (Channel channel : categoryList) {
                if (channel.getChannelName().equals(getIntent().getStringExtra("sertchname"))) {
                    int pstion = categoryList.indexOf(channel);
                    // The select listener is only added further down, so selecting a tab here does
                    // not post a platform event. Platform is set directly in the switch instead.
                    typeselectbar.setCurrentChannelItem(pstion);
                    switch (pstion) {
                        case 0:
                            platform = 1;
                            searchhint.setText("搜淘宝");
                            break;
                        case 1:
                            platform = 5;
                            searchhint.setText("搜天猫");
                            break;
                        case 2:
                            platform = 2;
                            searchhint.setText("搜京东");
                            break;
                        case 3:
                            platform = 4;
                            searchhint.setText("搜拼多多");
                            break;
                        case 4:
                            platform = 3;
                            searchhint.setText("搜话呗购");
                            break;
                    }
                }
            }
        } else {
            typeselectbar.setCurrentChannelItem(0);

        }
        imgMendianTxt.setHint(getResources().getString(R.string.search_goods_hint));
        filterView.setIssertch(true);
        filterView.setifhideivFilterArrow(false);
        // Default sort list for codes 1 and 5. Each value is an orderName, where the digit picks
        // the field and the suffix picks the direction. The empty value means no explicit order.
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("综合", ""));
        list.add(new FilterEntity("价格最低", "1_asc"));
        list.add(new FilterEntity("价格最高", "1_desc"));
        list.add(new FilterEntity("热度最低", "3_asc"));
        list.add(new FilterEntity("热度最高", "3_desc"));
        list.add(new FilterEntity("销量最高", "5_desc"));
        list.add(new FilterEntity("销量最低", "5_asc"));
        filterData = new FilterData();
        filterData.setCategory(list);
        filterView.setFilterData(this, filterData);
        filterView.setTvCategoryTitle("综合");
        // Only the category title stays usable. The sort arrow is removed, and the filter and sort
        // areas are kept invisible while still holding their layout space.
        filterView.getIvSortArrow().setVisibility(View.GONE);
        filterView.getLlFilter().setVisibility(View.INVISIBLE);
        filterView.getLlSort().setVisibility(View.INVISIBLE);
        // A tab tap only maps the position to a code, updates the hint and posts the event.
        // onUserEvent(Event.switchTaoorJing) then rebuilds the sort list and refreshes.
        typeselectbar.addOnHorizontalNavigationSelectListener(new HorizontalNavigationBar.OnHorizontalNavigationSelectListener() {
            @Override
            public void select(int position) {
                switch (position) {
                    case 0:
                        platform = 1;
                        searchhint.setText("搜淘宝");
                        break;
                    case 1:
                        platform = 5;
                        searchhint.setText("搜天猫");
                        break;
                    case 2:
                        platform = 2;
                        searchhint.setText("搜京东");
                        break;
                    case 3:
                        platform = 4;
                        searchhint.setText("搜拼多多");
                        break;
                    case 4:
                        platform = 3;
                        searchhint.setText("搜话呗购");
                        break;
                }
                EventBus.getDefault().post(new Event.switchTaoorJing(platform));

            }
        });
        // Choosing a sort shows its label, replaces condition with its value and reloads from page
        // 1. For example, picking "1_desc" makes every later page ask for that order.
        filterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(FilterEntity entity) {
                filterView.setTvCategoryTitle(entity.getKey());
                condition.setLength(0);
                condition.append(entity.getValue());
                onRefreh();
            }
        });
        // Toggles the dropdown for the tapped title, then colours the title by whether the
        // dropdown is now showing. If position 0 is tapped right after position 1, position 1
        // keeps the highlight colour. Only non-zero positions are remembered in lastpostion.
        filterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                TextView tvTitle = filterView.getViewByposition(position);
                filterView.show(position);
                if (!filterView.isShowing()) {
                    tvTitle.setTextColor(getResources().getColor(R.color.grey_word));
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.title_blue_bg));
                }
                if (lastpostion == 1 && position == 0) {
                    filterView.getViewByposition(lastpostion).setTextColor(getResources().getColor(R.color.title_blue_bg));
                }
                if (position != 0) {
                    lastpostion = position;
                }
            }
        });
        // The keyboard shows a search key, which onEditorAction in initData reacts to.
        imgMendianTxt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        imgMendianTxt.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        FlowLayoutManager historymanager = new FlowLayoutManager();
        FlowLayoutManager hotmanager = new FlowLayoutManager();
        // Both keyword lists use a flow layout with 5dp spacing between chips.
        historyView.addItemDecoration(new SpaceItemDecoration(dp2px(5))); //添加装饰类
        historyView.setLayoutManager(historymanager); //设置LayoutManager
        hotsertchview.addItemDecoration(new SpaceItemDecoration(dp2px(5))); //添加装饰类
        hotsertchview.setLayoutManager(hotmanager); //设置LayoutManager
        // All three views route to onClick. search_canel runs a search, clear_item toggles history
        // edit mode, and clear_all_history deletes the listed history.
        searchCanel.setOnClickListener(this);
        clearItem.setOnClickListener(this);
        // Stays hidden until setHistoryView finds at least one history entry.
        clearAllHistory.setVisibility(View.GONE);
        clearAllHistory.setOnClickListener(this);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Two-column vertical staggered grid for results.
        resultView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new HeaderGoodViewAdapter(R.layout.item_goods_info, new ArrayList<TbkShopItemBean>());
        // The adapter's flag is true only for codes 1 and 5. Each platform change recomputes it.
        adapter.setIstaotejia(platform == 1 || platform == 5);
        // A non-empty "iszhushangtong" extra or a shop search forces code 3. That hides the coupon
        // switch and tabs, resets to page 1, closes any open dropdown and loads the code-3 sort
        // options, which include deduction amount in place of heat.
        if ((getIntent().getStringExtra("iszhushangtong") != null && !getIntent().getStringExtra("iszhushangtong").isEmpty())||isshopseartch) {
            showquanlayout.setVisibility(View.GONE);
            typeselectbar.setVisibility(View.GONE);
            platform = 3;
            searchhint.setText("搜话呗购");

            adapter.setIstaotejia(platform == 1 || platform == 5);
            page = 1;
            if (filterView.isShowing()) {
                filterView.hide();
            }
            ModelUtil.getTabCategoryData(this, 3);
            condition.setLength(0);
            ArrayList<FilterEntity> list = new ArrayList<>();
            showquanlayout.setVisibility(View.GONE);
            list = new ArrayList<>();
            list.add(new FilterEntity("综合", ""));
            list.add(new FilterEntity("价格最低", "1_asc"));
            list.add(new FilterEntity("价格最高", "1_desc"));
            list.add(new FilterEntity("话呗抵扣最低", "4_asc"));
            list.add(new FilterEntity("话呗抵扣最高", "4_desc"));
            list.add(new FilterEntity("销量最高", "5_desc"));
            list.add(new FilterEntity("销量最低", "5_asc"));
            filterData.setCategory(list);
            // A shop search also gets its own hint and hides both keyword panels, so the screen
            // only ever shows results.
            if (isshopseartch) {
                typeselectbar.setVisibility(View.GONE);
                searchhint.setText("搜店铺商品");
                hotview.setVisibility(View.GONE);
                keyView.setVisibility(View.GONE);
            }
        }
        // The adapter is bound only after the code-3 branch has set its flag, so it starts in the
        // right mode.
        adapter.bindToRecyclerView(resultView);
        mDao = CsipApp.getDaoSession().getGoodsKeyBeanDao();
        // The clear button returns to the keyword panel. It hides the results and filters, and
        // shows history unless this is a shop search. It also empties resultList, resets page and
        // goodsKey, and refocuses the input for a new query.
        imgMendianTxt.setOnTextChange(new ClearEditText.onTextChange() {
            @Override
            public void doClearText() {
                showquanlayout.setVisibility(View.GONE);
                filterView.setVisibility(View.GONE);
                goodstab.setVisibility(View.GONE);
                if(!isshopseartch) {
                    keyView.setVisibility(View.VISIBLE);
                    hotview.setVisibility(View.GONE);
                }
                refreshlayout.setVisibility(View.GONE);
                typeselectbar.setVisibility(View.GONE);
                page = 1;
                resultList.clear();
                setTopPostion();
                setResultView();
                goodsKey = "";
                imgMendianTxt.setFocusable(true);
                imgMendianTxt.setFocusableInTouchMode(true);
                imgMendianTxt.requestFocus();
            }

            @Override
            public void doViewText() {

            }
        });
        // Returning false lets the edit text still handle the touch, such as placing the cursor,
        // after the hint is cleared.
        imgMendianTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    imgMendianTxt.setHint("");
                }
                return false;
            }
        });
        imgMendianTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event can be null for IME actions, so Enter is checked only when a key event
                // exists.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = imgMendianTxt.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        // Empty text falls back to the hint, which initData sets from the "name"
                        // extra, so a prefilled hint acts as the query. The default hint, or one
                        // cleared by a touch, only asks for text and searches nothing.
                        if (TextUtils.isEmpty(imgMendianTxt.getHint()) || imgMendianTxt.getHint().toString().equals("搜索商品")) {

                            ToastHelper.showLongToast("请输入搜索的内容");
                            return false;

                        } else {
                            // The hint is written into the text, so the stored history key and the
                            // shown text match the query that is sent.
                            imgMendianTxt.setText(imgMendianTxt.getHint().toString());
                            key = imgMendianTxt.getText().toString();
                            goodsKey = key.replace(" ", "");
                        }

                        // The coupon switch is only offered when platform is not 3.
                        if (platform != 3) {
                            showquanlayout.setVisibility(View.VISIBLE);
                        }
                        filterView.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the tab row's space, so the layout below does not jump.
                        goodstab.setVisibility(View.INVISIBLE);
                        // Spaces are removed before sending, so "a b" is searched as "ab". On API
                        // 19 and below the key is also URL-encoded here; on later versions it is
                        // passed unencoded.
                        goodsKey = key.replace(" ", "");
                        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                            try {
                                goodsKey = URLEncoder.encode(goodsKey, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // Old results are dropped before the fetch, so the first page replaces
                        // them instead of being appended.
                        resultList.clear();
                        adapter.setNewData(null);
                        typeselectbar.setVisibility(View.VISIBLE);
                        if (!isFinishing()) {
                            LoadingDialog.creatDialog(GoodsActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                        }
                        // History upsert: it looks up this user's row for the raw key, spaces
                        // included. unique() throws if more than one row matches. Any exception
                        // here skips everything after it, including the search itself.
                        QueryBuilder<GoodsKeyBean> queryBuilder = mDao.queryBuilder();
                        queryBuilder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                        try {
                            GoodsKeyBean keyBean = queryBuilder.where(GoodsKeyBeanDao.Properties.Key.eq(key)).unique();
                            if (keyBean == null) {
                                keyBean = new GoodsKeyBean();
                            } else {
                                // An existing row is deleted and then inserted again with a new
                                // creattime, which marks it as the latest use.
                                mDao.delete(keyBean);
                            }
                            keyBean.setKey(key);
                            keyBean.setUserId(ProfileDo.getInstance().getUserId());
                            keyBean.setCreattime(System.currentTimeMillis());
                            mDao.insert(keyBean);
                            // The in-memory list only gains the key when absent. A repeated key
                            // keeps its old place in the list even though its stored time changes.
                            if (!historyList.contains(keyBean.getKey())) {
                                historyList.add(0, keyBean.getKey());
                                setHistoryView(false);
                            }
                            // The grid scrolls to the top after a delay, page is reset, and the
                            // request goes out without params so the current condition is used.
                            setTopPostion();
                            page = 1;
                            getSearchGoods(goodsKey);
                        } catch (Exception e) {
                        }
                    } else {
                        // Typed-text branch. It runs the same steps as the hint branch, with the
                        // text as the key.
                        if (platform != 3) {
                            showquanlayout.setVisibility(View.VISIBLE);
                        }
                        filterView.setVisibility(View.VISIBLE);
                        goodstab.setVisibility(View.INVISIBLE);
                        goodsKey = key.replace(" ", "");
                        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            try {
                                goodsKey = URLEncoder.encode(goodsKey, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        resultList.clear();
                        adapter.setNewData(null);
                        typeselectbar.setVisibility(View.VISIBLE);
                        if (!isFinishing()) {
                            LoadingDialog.creatDialog(GoodsActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                        }
                        QueryBuilder<GoodsKeyBean> queryBuilder = mDao.queryBuilder();
                        queryBuilder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                        try {
                            GoodsKeyBean keyBean = queryBuilder.where(GoodsKeyBeanDao.Properties.Key.eq(key)).unique();
                            if (keyBean == null) {
                                keyBean = new GoodsKeyBean();
                            } else {
                                mDao.delete(keyBean);
                            }
                            keyBean.setKey(key);
                            keyBean.setUserId(ProfileDo.getInstance().getUserId());
                            keyBean.setCreattime(System.currentTimeMillis());
                            mDao.insert(keyBean);
                            if (!historyList.contains(keyBean.getKey())) {
                                historyList.add(0, keyBean.getKey());
                                setHistoryView(false);
                            }
                            setTopPostion();
                            page = 1;
                            getSearchGoods(goodsKey);
                        } catch (Exception e) {
                        }
                    }
                    // The action is reported as not consumed, so the editor's default handling
                    // still runs.
                    return false;
                }
                return false;
            }
        });
        // Loads this user's stored keys into the history list, skipping any key containing
        // "_spot". The panel is built only when at least one row exists.
        QueryBuilder<GoodsKeyBean> queryBuilder = CsipApp.getDaoSession().getGoodsKeyBeanDao().queryBuilder();
        queryBuilder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
        if (queryBuilder.list().size() > 0) {
            for (GoodsKeyBean bean : queryBuilder.list()) {
                if (!bean.getKey().contains("_spot")) {
                    historyList.add(bean.getKey());
                }
            }
            setHistoryView(false);
        }
        // Both gestures start off. getSearchGoods enables load-more once a non-empty page arrives,
        // and pull-to-refresh stays off.
        refreshlayout.setEnableLoadmore(false);
        refreshlayout.setEnableRefresh(false);
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // hasmore is false after a short page, so no request is sent and the load-more
                // spinner is stopped.
                if (!hasmore) {
                    ToastUtil.show(GoodsActivity.this, "没有更多的数据了!");
                    LoadingDialog.closeDialog();
                    refreshlayout.finishLoadmore();
                } else {
                    getSearchGoods(goodsKey, condition.toString());
                }
            }
        });
        // The "name" extra prefills the hint and goodsKey, and adds the "1_asc" sort to every
        // page of its search.
        goodsKey = getIntent().getStringExtra("name");
        // Only the hint is set and the text stays empty. A later search action or autoclick
        // therefore takes the hint branch and searches this name.
        if (goodsKey != null && !goodsKey.isEmpty()) {
            condition.append("1_asc");
            imgMendianTxt.setHint(goodsKey);
            if (platform != 3) {
                showquanlayout.setVisibility(View.VISIBLE);
            }
            filterView.setVisibility(View.VISIBLE);
            goodstab.setVisibility(View.INVISIBLE);
            goodsKey = goodsKey.replace(" ", "");
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                try {
                    goodsKey = URLEncoder.encode(goodsKey, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Builds the hot-keyword list over hotList. That list is not filled anywhere in this
        // class.
        setHotview(false);
        // The "autoclick" extra runs the same search as the keyboard action straight away. An
        // empty text with the default or blank hint shows a toast and returns from initData, after
        // everything above has been set up.
        if (getIntent().getBooleanExtra("autoclick", false)) {
            String key = imgMendianTxt.getText().toString();
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(imgMendianTxt.getHint()) || imgMendianTxt.getHint().toString().equals("搜索商品")) {

                    ToastHelper.showLongToast("请输入搜索的内容");
                    return;

                } else {
                    imgMendianTxt.setText(imgMendianTxt.getHint().toString());
                    key = imgMendianTxt.getText().toString();
                    goodsKey = key.replace(" ", "");
                }

                if (platform != 3) {
                    showquanlayout.setVisibility(View.VISIBLE);
                }
                filterView.setVisibility(View.VISIBLE);
                goodstab.setVisibility(View.INVISIBLE);
                goodsKey = key.replace(" ", "");
                if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    try {
                        goodsKey = URLEncoder.encode(goodsKey, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                resultList.clear();
                adapter.setNewData(null);
                typeselectbar.setVisibility(View.VISIBLE);
                if (!isFinishing()) {
                    LoadingDialog.creatDialog(GoodsActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                }
                QueryBuilder<GoodsKeyBean> queryBuilder1 = mDao.queryBuilder();
                queryBuilder1.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                try {
                    GoodsKeyBean keyBean = queryBuilder1.where(GoodsKeyBeanDao.Properties.Key.eq(key)).unique();
                    if (keyBean == null) {
                        keyBean = new GoodsKeyBean();
                    } else {
                        mDao.delete(keyBean);
                    }
                    keyBean.setKey(key);
                    keyBean.setUserId(ProfileDo.getInstance().getUserId());
                    keyBean.setCreattime(System.currentTimeMillis());
                    mDao.insert(keyBean);
                    if (!historyList.contains(keyBean.getKey())) {
                        historyList.add(0, keyBean.getKey());
                        setHistoryView(false);
                    }
                    setTopPostion();
                    page = 1;
                    getSearchGoods(goodsKey);
                } catch (Exception e) {
                }
            } else {
                if (platform != 3) {
                    showquanlayout.setVisibility(View.VISIBLE);
                }
                filterView.setVisibility(View.VISIBLE);
                goodstab.setVisibility(View.INVISIBLE);
                goodsKey = key.replace(" ", "");
                if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    try {
                        goodsKey = URLEncoder.encode(goodsKey, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                resultList.clear();
                adapter.setNewData(null);
                // In this branch the tab bar is shown only outside a shop search.
                if (!isshopseartch) {
                    typeselectbar.setVisibility(View.VISIBLE);
                }
                if (!isFinishing()) {
                    LoadingDialog.creatDialog(GoodsActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                }
                QueryBuilder<GoodsKeyBean> queryBuilder1 = mDao.queryBuilder();
                queryBuilder1.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                try {
                    GoodsKeyBean keyBean = queryBuilder1.where(GoodsKeyBeanDao.Properties.Key.eq(key)).unique();
                    if (keyBean == null) {
                        keyBean = new GoodsKeyBean();
                    } else {
                        mDao.delete(keyBean);
                    }
                    keyBean.setKey(key);
                    keyBean.setUserId(ProfileDo.getInstance().getUserId());
                    keyBean.setCreattime(System.currentTimeMillis());
                    mDao.insert(keyBean);
                    if (!historyList.contains(keyBean.getKey())) {
                        historyList.add(0, keyBean.getKey());
                        setHistoryView(false);
                    }
                    setTopPostion();
                    page = 1;
                    getSearchGoods(goodsKey);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Restarts the current search at page 1 with the current key and condition. It is shared by
     * the coupon switch, sort picks and platform changes. The grid is also scrolled back to the
     * top.
     */
    public void onRefreh() {
        resultList.clear();
        adapter.setNewData(null);
        page = 1;
        setTopPostion();
        if (!isFinishing()) {
            LoadingDialog.creatDialog(GoodsActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
        }
        getSearchGoods(goodsKey, condition.toString());
    }

    private String shopId="";
    /**
     * Stores the search type and passes it to the result adapter. No other code in this class
     * reads seartchtype.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.SeartchType event) {
        seartchtype = event.getSearch_type();
        adapter.setSeartchtype(seartchtype);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.switchTaoorJing event) {
        platform = event.getPlatform();
        adapter.setIstaotejia(platform == 1 || platform == 5);
        page = 1;
        if (filterView.isShowing()) {
            filterView.hide();
        }
        ModelUtil.getTabCategoryData(this, platform);
        filterView.setTvCategoryTitle("综合");
        condition.setLength(0);
        ArrayList<FilterEntity> list = new ArrayList<>();
        if (platform == 1 || platform == 5) {
            showquanlayout.setVisibility(View.VISIBLE);
            list.add(new FilterEntity("综合", ""));
            list.add(new FilterEntity("价格最低", "1_asc"));
            list.add(new FilterEntity("价格最高", "1_desc"));
            list.add(new FilterEntity("热度最低", "3_asc"));
            list.add(new FilterEntity("热度最高", "3_desc"));
            list.add(new FilterEntity("销量最高", "5_desc"));
            list.add(new FilterEntity("销量最低", "5_asc"));
        } else if (platform == 2) {
            showquanlayout.setVisibility(View.VISIBLE);
            filterView.getLlSort().setVisibility(View.INVISIBLE);
            list = new ArrayList<>();
            list.add(new FilterEntity("综合", ""));
            list.add(new FilterEntity("价格最低", "1_asc"));
            list.add(new FilterEntity("价格最高", "1_desc"));
            list.add(new FilterEntity("券金额最少", "2_asc"));
            list.add(new FilterEntity("券金额最多", "2_desc"));
        } else if (platform == 3) {
            showquanlayout.setVisibility(View.GONE);
            list = new ArrayList<>();
            list.add(new FilterEntity("综合", ""));
            list.add(new FilterEntity("价格最低", "1_asc"));
            list.add(new FilterEntity("价格最高", "1_desc"));
            list.add(new FilterEntity("话呗抵扣最低", "4_asc"));
            list.add(new FilterEntity("话呗抵扣最高", "4_desc"));
            list.add(new FilterEntity("销量最高", "5_desc"));
            list.add(new FilterEntity("销量最低", "5_asc"));
        } else if (platform == 4) {
            showquanlayout.setVisibility(View.VISIBLE);
            list = new ArrayList<>();
            list.add(new FilterEntity("综合", ""));
            list.add(new FilterEntity("价格最低", "1_asc"));
            list.add(new FilterEntity("价格最高", "1_desc"));
            list.add(new FilterEntity("券金额最少", "2_asc"));
            list.add(new FilterEntity("券金额最多", "2_desc"));
            list.add(new FilterEntity("销量最高", "5_desc"));
            list.add(new FilterEntity("销量最低", "5_asc"));
        }
        filterData.setCategory(list);
        onRefreh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This button runs a search from the text or the hint. It follows the same steps as
            // the keyboard action, and break ends the case when there is nothing to search.
            case R.id.search_canel:
                String key = imgMendianTxt.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    if (TextUtils.isEmpty(imgMendianTxt.getHint()) || imgMendianTxt.getHint().toString().equals("搜索商品")) {

                        ToastHelper.showLongToast("请输入搜索的内容");
                        break;

                    } else {
                        imgMendianTxt.setText(imgMendianTxt.getHint().toString());
                        key = imgMendianTxt.getText().toString();
                        goodsKey = key.replace(" ", "");
                    }

                    if (platform != 3) {
                        showquanlayout.setVisibility(View.VISIBLE);
                    }
                    filterView.setVisibility(View.VISIBLE);
                    goodstab.setVisibility(View.INVISIBLE);
                    goodsKey = key.replace(" ", "");
                    if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        try {
                            goodsKey = URLEncoder.encode(goodsKey, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    resultList.clear();
                    adapter.setNewData(null);
                    typeselectbar.setVisibility(View.VISIBLE);
                    if (!isFinishing()) {
                        LoadingDialog.creatDialog(GoodsActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                    }
                    QueryBuilder<GoodsKeyBean> queryBuilder = mDao.queryBuilder();
                    queryBuilder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                    try {
                        GoodsKeyBean keyBean = queryBuilder.where(GoodsKeyBeanDao.Properties.Key.eq(key)).unique();
                        if (keyBean == null) {
                            keyBean = new GoodsKeyBean();
                        } else {
                            mDao.delete(keyBean);
                        }
                        keyBean.setKey(key);
                        keyBean.setUserId(ProfileDo.getInstance().getUserId());
                        keyBean.setCreattime(System.currentTimeMillis());
                        mDao.insert(keyBean);
                        if (!historyList.contains(keyBean.getKey())) {
                            historyList.add(0, keyBean.getKey());
                            setHistoryView(false);
                        }
                        setTopPostion();
                        page = 1;
                        getSearchGoods(goodsKey);
                    } catch (Exception e) {
                    }
                } else {
                    if (platform != 3) {
                        showquanlayout.setVisibility(View.VISIBLE);
                    }
                    filterView.setVisibility(View.VISIBLE);
                    goodstab.setVisibility(View.INVISIBLE);
                    goodsKey = key.replace(" ", "");
                    if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        try {
                            goodsKey = URLEncoder.encode(goodsKey, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    resultList.clear();
                    adapter.setNewData(null);
                    if (!isshopseartch) {
                        typeselectbar.setVisibility(View.VISIBLE);
                    }
                    if (!isFinishing()) {
                        LoadingDialog.creatDialog(GoodsActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                    }
                    QueryBuilder<GoodsKeyBean> queryBuilder = mDao.queryBuilder();
                    queryBuilder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                    try {
                        GoodsKeyBean keyBean = queryBuilder.where(GoodsKeyBeanDao.Properties.Key.eq(key)).unique();
                        if (keyBean == null) {
                            keyBean = new GoodsKeyBean();
                        } else {
                            mDao.delete(keyBean);
                        }
                        keyBean.setKey(key);
                        keyBean.setUserId(ProfileDo.getInstance().getUserId());
                        keyBean.setCreattime(System.currentTimeMillis());
                        mDao.insert(keyBean);
                        if (!historyList.contains(keyBean.getKey())) {
                            historyList.add(0, keyBean.getKey());
                            setHistoryView(false);
                        }
                        setTopPostion();
                        page = 1;
                        getSearchGoods(goodsKey);
                    } catch (Exception e) {
                    }
                }
                break;
            // Toggles history edit mode by rebuilding the adapter in the other mode. Edit mode
            // shows a cancel mark on each chip.
            case R.id.clear_item:
                if (hostoryAdapter != null) {
                    if (hostoryAdapter.getIsEditMode()) {
                        setHistoryView(false);
                    } else {
                        setHistoryView(true);
                    }
                }
                break;
            case R.id.clear_all_history:
                // Clears the memory list and this user's stored rows that this screen lists; the
                // spot screen's "_spot" keys stay.
                historyList.clear();
                QueryBuilder<GoodsKeyBean> queryBuilder = mDao.queryBuilder();
                queryBuilder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                if (queryBuilder.list().size() > 0) {
                    for (GoodsKeyBean bean : queryBuilder.list()) {
                        if (!bean.getKey().contains("_spot")) {
                            mDao.delete(bean);
                        }
                    }
                }
                setHistoryView(false);
                clearAllHistory.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Set true before each request and set false when a page comes back shorter than litmit. The
     * load-more listener checks it before fetching.
     */
    private boolean hasmore = true;
    /**
     * Fetches one page for key. Only params[0] is read, as the sort key. Callers that pass nothing
     * send the current condition, so every page of a search keeps the chosen sort.
     */
    private void getSearchGoods(String key, String... params) {
        // For example, with condition "1_asc" and no params, orderName is "1_asc". onRefreh and
        // load-more pass the same value explicitly.
        String orderName = condition.toString();
        if (params != null && params.length > 0) {
            orderName = params[0];
        }
        hasmore = true;
        UrlHandle.goodSertch(platform + "", orderName, page, litmit, isHasCoupon, key, new StringMsgParser() {
            @Override
            public void onSuccess(String msg) throws JSONException {
                LoadingDialog.closeDialog();
                refreshlayout.finishLoadmore();
                refreshlayout.setVisibility(View.VISIBLE);
                // A literal "[]" body means the page is empty. When nothing is shown yet, the
                // no-data view replaces both keyword panels. Otherwise the existing results stay
                // and only a toast appears.
                if (msg.equals("[]")) {
                    if (resultList.size() == 0) {
                        hotview.setVisibility(View.GONE);
                        keyView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        resultList.clear();
                    }
                    ToastHelper.showToast("没有更多的数据了!");
                } else {
                    refreshlayout.setEnableLoadmore(true);
                    noDataView.setVisibility(View.GONE);
                    ArrayList<TbkShopItemBean> aList = DataFactory
                            .jsonToArrayList(msg, TbkShopItemBean.class);
                    // With litmit 10, a page of 7 items sets hasmore false. A full page of 10
                    // keeps it true, so the next load-more may return "[]" and just show the
                    // toast.
                    if (aList.size() < litmit) {
                        hasmore = false;
                    } else {
                        hasmore = true;
                    }
                    keyView.setVisibility(View.GONE);
                    hotview.setVisibility(View.GONE);
                    // The page is appended, the whole list is handed to the adapter, and then page
                    // advances. An empty page leaves page unchanged.
                    resultList.addAll(aList);

                    setResultView();
                    page++;
                }
            }

            @Override
            public void onFailed(String msg) {
                // On failure with nothing shown yet, the no-data view and a not-found toast
                // appear. With earlier pages shown, they stay and only the end-of-data toast
                // appears. The dialog and spinner close in both cases.
                if (resultList.size() == 0) {
                    LoadingDialog.closeDialog();
                    refreshlayout.finishLoadmore();
                    keyView.setVisibility(View.GONE);
                    hotview.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    resultList.clear();
                    ToastHelper.showToast("没有搜索到商品!");
                } else {
                    LoadingDialog.closeDialog();
                    refreshlayout.finishLoadmore();
                    ToastHelper.showToast("没有更多的数据了!");
                }
            }
        }, shopId!=null&&!shopId.isEmpty()?shopId:"");
    }

    /**
     * Gives the adapter resultList itself. The search paths clear it and call setNewData(null)
     * before starting a new query.
     */
    private void setResultView() {
        adapter.setNewData(resultList);
    }

    /**
     * One listener field serves every KeyAdapter. The latest setOnItemListen call, from setHotview
     * or setHistoryView, decides what a tap on any chip does.
     */
    onItemClickListen mListen;

    public interface onItemClickListen {
        void onItemClick(String key);
    }

    /**
     * Rebuilds the hot-keyword adapter over hotList. A tap searches that keyword with the current
     * sort key.
     */
    private void setHotview(boolean ifedit) {
        hotAdapter = new KeyAdapter(GoodsActivity.this, hotList, R.layout.flow_item, ifedit);
        hotsertchview.setAdapter(hotAdapter);
        hotAdapter.setOnItemListen(new onItemClickListen() {
            @Override
            public void onItemClick(String key) {
                adapter.setIstaotejia(platform == 1||platform==5);
                imgMendianTxt.setText(key);
                typeselectbar.setVisibility(View.VISIBLE);
                page = 1;
                goodsKey = key;
                goodsKey = goodsKey.replace(" ", "");
                setTopPostion();
                if (platform != 3) {
                    showquanlayout.setVisibility(View.VISIBLE);
                }
                filterView.setVisibility(View.VISIBLE);
                goodstab.setVisibility(View.INVISIBLE);
                if (!isFinishing()) {
                    LoadingDialog.creatDialog(GoodsActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                }
                getSearchGoods(goodsKey);
            }
        });
    }

    /**
     * Rebuilds the history adapter in the given mode and shows the clear-all button only when
     * entries exist. In edit mode a tap deletes that key from the list and from the user's stored
     * rows, then rebuilds, staying in edit mode. Otherwise a tap searches the key at page 1 with
     * the current sort.
     */
    private void setHistoryView(boolean ifedit) {
        hostoryAdapter = new KeyAdapter(GoodsActivity.this, historyList, R.layout.flow_item, ifedit);
        historyView.setAdapter(hostoryAdapter);
        if (historyList.size() > 0) {
            clearAllHistory.setVisibility(View.VISIBLE);
        } else {
            clearAllHistory.setVisibility(View.GONE);
        }
        hostoryAdapter.setOnItemListen(new onItemClickListen() {
            @Override
            public void onItemClick(String key) {
                if (hostoryAdapter.getIsEditMode()) {
                    historyList.remove(key);
                    QueryBuilder<GoodsKeyBean> queryBuilder = mDao.queryBuilder();
                    queryBuilder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                    GoodsKeyBean bean = queryBuilder.where(GoodsKeyBeanDao.Properties.Key.eq(key)).unique();
                    if (bean != null) {
                        mDao.delete(bean);
                    }

                    setHistoryView(true);
                } else {
                    typeselectbar.setVisibility(View.VISIBLE);
                    imgMendianTxt.setText(key);
                    page = 1;
                    goodsKey = key;
                    goodsKey = goodsKey.replace(" ", "");
                    setTopPostion();
                    if (platform != 3) {
                        showquanlayout.setVisibility(View.VISIBLE);
                    }
                    filterView.setVisibility(View.VISIBLE);
                    goodstab.setVisibility(View.INVISIBLE);
                    if (!isFinishing()) {
                        LoadingDialog.creatDialog(GoodsActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                    }
                    getSearchGoods(goodsKey);
                }
            }
        });
    }


    /**
     * Flow-list adapter for keyword chips. The edit flag only controls whether the cancel mark is
     * shown; the tap goes to the shared mListen.
     */
    public class KeyAdapter extends CommonRecyclerAdapter<String> {//历史记录，热搜key
        boolean isEdit = false;

        public KeyAdapter(Context context, List<String> datas, int layoutId, boolean isedit) {
            super(context, datas, layoutId);
            isEdit = isedit;
        }

        /**
         * Each chip shows its key. A tap passes that key to mListen if one is set.
         */
        @Override
        public void convert(ViewHolder holder, String item) {
            holder.setText(R.id.flow_text, item);
            if (isEdit) {
                holder.setViewVisibility(R.id.flow_cancel, View.VISIBLE);
            } else {
                holder.setViewVisibility(R.id.flow_cancel, View.GONE);
            }
            holder.setOnIntemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.onItemClick(item);
                    }
                }
            });
        }

        public void setOnItemListen(onItemClickListen listen) {
            mListen = listen;
        }

        /**
         * Changes the mode in place and redraws every chip. setHistoryView builds a new adapter
         * instead of calling this.
         */
        public void setIsEditMode(boolean isedit) {
            isEdit = isedit;
            notifyDataSetChanged();
        }

        public boolean getIsEditMode() {
            return isEdit;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is closed so it does not outlive the screen.
        LoadingDialog.closeDialog();
    }

    /**
     * Converts dp to pixels for this display and truncates the result. For example, 5dp at density
     * 2.0 becomes 10px.
     */
    private int dp2px(float value) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm);
    }
    /**
     * The scroll runs 500ms later on the view's message queue, not right after the data change. It
     * focuses the list and scrolls item 0 to the top.
     */
    private void setTopPostion() {
        resultView.postDelayed(new Runnable() {
            @Override
            public void run() {
                resultView.requestFocusFromTouch();
                smoothMoveToPosition(0);
            }
        }, 500);
    }

    @OnClick(R.id.back)
    public void backtn() {
        finish();
    }

    /**
     * Picks the scroll method by where the target sits relative to the visible children. With
     * first 4 and last 9, target 0 uses smoothScrollToPosition. Target 6 is child index 2, and the
     * list scrolls by that child's top so it lands at the top edge.
     */
    public void smoothMoveToPosition(int mPosition) {
        int firstItem = resultView.getChildLayoutPosition(resultView.getChildAt(0));
        int lastItem = resultView.getChildLayoutPosition(resultView.getChildAt(resultView.getChildCount() - 1));
        // 然后区分情况
        if (mPosition < firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            resultView.smoothScrollToPosition(mPosition);
        } else if (mPosition <= lastItem) {
            // 当要置顶的项已经在屏幕上显示时
            int movePosition = mPosition - firstItem;
            if (movePosition >= 0 && movePosition < resultView.getChildCount()) {
                int top = resultView.getChildAt(movePosition).getTop();
                resultView.smoothScrollBy(0, top);
            }
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            resultView.smoothScrollToPosition(mPosition);
        }
    }
    /**
     * Search type from the last SeartchType event. It starts as "1".
     */
    private String seartchtype="1";

    /**
     * These two tab buttons set platform to 1 or 0 directly. They set the adapter flag, recolour
     * the tabs and clear the results. A new search runs only when the text is non-empty, and
     * tapping the tab whose code is already set does nothing.
     */
    @OnClick({R.id.activity_goods_jingdong_tab, R.id.activity_goods_taobao_tab})
    public void clicktab(View v) {
        switch (v.getId()) {
            case R.id.activity_goods_jingdong_tab:
                if (platform == 1) {

                } else {
                    platform = 1;
                    adapter.setIstaotejia(false);
                    settab();
                    page = 1;
                    if (!imgMendianTxt.getText().toString().isEmpty()) {
                        if (!isFinishing()) {
                            LoadingDialog.creatDialog(GoodsActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                        }
                        getSearchGoods(goodsKey);
                    }
                }
                break;
            case R.id.activity_goods_taobao_tab:
                if (platform == 0) {

                } else {
                    platform = 0;
                    adapter.setIstaotejia(true);
                    settab();
                    page = 1;
                    if (!imgMendianTxt.getText().toString().isEmpty()) {
                        if (!isFinishing()) {
                            LoadingDialog.creatDialog(GoodsActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                        }
                        getSearchGoods(goodsKey);
                    }
                }
                break;
        }
    }

    /**
     * Marks the tab for code 0 or the other tab with the selected colour and divider. It also
     * empties the results, so a later search starts from an empty grid.
     */
    private void settab() {
        if (platform == 0) {
            taobaotab.setTextColor(0xFFf75345);
            taobaodivide.setVisibility(View.VISIBLE);
            jingdongdivide.setVisibility(View.GONE);
            jingdongtab.setTextColor(0xFF8d8d8d);
        } else {
            taobaotab.setTextColor(0xFF8d8d8d);
            jingdongdivide.setVisibility(View.VISIBLE);
            taobaodivide.setVisibility(View.GONE);
            jingdongtab.setTextColor(0xFFf75345);
        }
        resultList.clear();
        adapter.setNewData(null);
    }

}
