/*
 * Runs a searchable list of spot results. Text typed into the box, or passed in the launching
 * intent, becomes a key. The key is saved in a per-user greenDAO history table with a "_spot"
 * suffix and sent to UrlHandle.getSpotList one page at a time. Each successful response is parsed
 * into a CommendSpotBean and posted on EventBus as a refreshSpotListEvent, whose subscriber
 * appends it to the RecommendAdapter or shows the no-data view. The fields page, goodsKey,
 * condition, platform and hasmore are shared by the editor action, the buttons, the history and
 * hot chips, load-more and the event handlers, and every new search sets page back to 1 before
 * requesting.
 */
package com.example.pc.zst_sdk.good;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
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
import com.example.pc.zst_sdk.adapter.RecommendAdapter;
import com.example.pc.zst_sdk.bean.CommendSpotBean;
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
import com.example.pc.zst_sdk.utils.LogUtils;
import com.example.pc.zst_sdk.utils.ModelUtil;
import com.example.pc.zst_sdk.utils.StatusBarUtil;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.ToastUtil;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.ClearEditText;
import com.example.pc.zst_sdk.view.LoadingDialog;
import com.example.pc.zst_sdk.view.SwitchView;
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

public class SpotActivity extends BaseActivity{

    /**
     * Search box. Its text becomes the search key; when the text is empty, its hint is used
     * instead, provided the hint is neither empty nor the default set in initView.
     */
    @BindView(R.id.img_mendian_txt)
    ClearEditText imgMendianTxt;
    @BindView(R.id.activity_goods_taobao_tab)
    TextView taobaotab;
    @BindView(R.id.activity_goods_taobao_tab_divide)
    View taobaodivide;
    @BindView(R.id.activity_goods_jingdong_tab)
    TextView jingdongtab;
    @BindView(R.id.activity_goods_jingdong_tab_divide)
    View jingdongdivide;
    @BindView(R.id.activity_goods_show_quan)
    RelativeLayout showquanlayout;
    @BindView(R.id.activity_goods_show_quan_switch)
    SwitchView quanswtich;
    @BindView(R.id.result_view)
    RecyclerView resultView;
    @BindView(R.id.fragment_main_list_refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.hot_sertch_view)
    WrapRecyclerView hotsertchview;
    @BindView(R.id.key_view)
    LinearLayout keyView;
    @BindView(R.id.search_view)
    RelativeLayout searchView;
    @BindView(R.id.clear_item)
    TextView clearItem;
    @BindView(R.id.history_view)
    WrapRecyclerView historyView;
    @BindView(R.id.clear_all_history)
    TextView clearAllHistory;
    @BindView(R.id.search_canel)
    TextView searchCanel;
    @BindView(R.id.activity_goods_tab)
    LinearLayout goodstab;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_search_hnt)
    TextView searchhint;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.no_data_view)
    LinearLayout noDataView;
    @BindView(R.id.hot_view)
    LinearLayout hotview;
    private RecommendAdapter adapter;
    /**
     * Key sent to the server: the entered text with every space removed, and on KITKAT or older
     * also URL-encoded as UTF-8. The history table stores the text as typed plus "_spot" instead.
     */
    private String goodsKey;
    private GoodsAdapter mAdapter;
    private FilterData filterData;
    private boolean isshopseartch=false;
    /**
     * Starts at 1. initData sets 3 for an iszhushangtong or shop-search launch, the
     * switchTaoorJing event sets whatever value it carries, and the tabs set 0 or 1. Several
     * search blocks hide showquanlayout only when this is not 3.
     */
    private int platform=1;
    /**
     * Sort value that load-more and onRefreh pass on. It starts empty, gets "1_asc" appended when
     * the intent carries a name, and is emptied by a platform switch event.
     */
    StringBuffer condition = new StringBuffer();
    /**
     * Next page to request. Each new search sets it to 1 and each non-empty response increments
     * it: the first search asks for page 1, success makes it 2, so load-more then asks for page 2.
     */
    int page=1;
    int litmit=10;
    private int lastpostion=0;
    private boolean isHasCoupon=false;
    /**
     * History table access, assigned in initData; every query in this class filters by the current
     * ProfileDo user id.
     */
    GoodsKeyBeanDao mDao;
    String sertchtype;
    /**
     * Chip texts for the history view, each still carrying the "_spot" suffix; keys added during
     * this session are inserted at index 0.
     */
    private List<String>historyList=new ArrayList<>();
    private  List<String>hotList=new ArrayList<>();
    private List<TbkShopItemBean> resultList=new ArrayList<>();
    KeyAdapter hostoryAdapter;
    KeyAdapter hotAdapter;
    /**
     * Shared by every KeyAdapter, because setOnItemListen on either adapter writes this outer
     * field. The listener set last therefore handles clicks on both the hot and the history chips.
     */
    GoodsActivity.onItemClickListen mListen;
    /**
     * Set true before every request and false by an empty page or a failed request. While false,
     * load-more only shows the no-more toast, until the next search.
     */
    private  boolean hasmore=true;
    private String shopId="";
    private String seartchtype="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        setTheme(R.style.BlueTranslucentTheme);
        setContentView(R.layout.activity_spot);
        // The translucent status bar in the title color is applied only on Android M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarTranslucent(this, this.getResources().getColor(R.color.title_blue_bg), false);
        }
        // Bind must follow setContentView so the bound ids exist, and initView must run before
        // initData because initData reads isshopseartch.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Read here because initData, which runs next, uses isshopseartch to pick the platform and
        // hide the chip panels.
        shopId=getIntent().getStringExtra("shopId");
        isshopseartch=getIntent().getBooleanExtra("isshopseartch",false);
        quanswtich.setOpened(false);
        // Either toggle records the coupon flag and restarts the current key from page 1 through
        // onRefreh.
        quanswtich.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                isHasCoupon=true;
                onRefreh();
            }
            @Override
            public void toggleToOff(View view) {
                isHasCoupon=false;
                onRefreh();
            }
        });
        // Default hint; the empty-text search paths compare the current hint against this exact
        // string and refuse to search when they match.
        imgMendianTxt.setHint("输入景点内容");
        // Default sort choices. Each FilterEntity pairs a label with a sort value made of a
        // number, an underscore and asc or desc; the empty value is the default order.
        List<FilterEntity> list=new ArrayList<>();
        list.add(new FilterEntity("综合",""));
        list.add(new FilterEntity("价格最低","1_asc"));
        list.add(new FilterEntity("价格最高","1_desc"));
        list.add(new FilterEntity("热度最低","3_asc"));
        list.add(new FilterEntity("热度最高","3_desc"));
        list.add(new FilterEntity("销量最高","5_desc"));
        list.add(new FilterEntity("销量最低","5_asc"));
        filterData=new FilterData();
        filterData.setCategory(list);
        // Makes the keyboard show a search action, which the editor listener in initData treats as
        // a search.
        imgMendianTxt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        imgMendianTxt.setInputType(InputType.TYPE_CLASS_TEXT);
        FlowLayoutManager historyManager = new FlowLayoutManager();
        FlowLayoutManager hotManager = new FlowLayoutManager();
        // Both chip lists use a flow layout with 5 dp spacing converted to pixels by dp2px.
        historyView.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        historyView.setLayoutManager(historyManager);
        hotsertchview.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        hotsertchview.setLayoutManager(hotManager);
        // These three views route their clicks to onClick below.
        searchCanel.setOnClickListener(this);
        clearItem.setOnClickListener(this);
        // Hidden until setHistoryView finds at least one history entry.
        clearAllHistory.setVisibility(View.GONE);
        clearAllHistory.setOnClickListener(this);
        noDataView.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        super.initData();
        searchhint.setText("");
        // The result adapter starts empty and grows only through addData in the
        // refreshSpotListEvent subscriber.
        resultView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendAdapter(R.layout.item_recommend_spot, new ArrayList<>());
        // A non-empty iszhushangtong extra or the shop-search flag from initView switches to
        // platform 3 and its own seven-entry sort list. A shop search also hides the history and
        // hot panels, and doClearText then leaves them hidden.
        if((getIntent().getStringExtra("iszhushangtong")!=null && !getIntent().getStringExtra("iszhushangtong").isEmpty())||this.isshopseartch){
            showquanlayout.setVisibility(View.GONE);
            platform=3;
            searchhint.setText("搜话呗购");
            page=1;
            // Asks ModelUtil for tab category data for platform 3, the same call the platform
            // switch event makes for its platform.
            ModelUtil.getTabCategoryData(this,3);
            condition.setLength(0);
            List<FilterEntity>list1=new ArrayList<>();
            showquanlayout.setVisibility(View.GONE);
            list1.add(new FilterEntity("综合",""));
            list1.add(new FilterEntity("价格最低","1_asc"));
            list1.add(new FilterEntity("价格最高","1_desc"));
            list1.add(new FilterEntity("话呗抵扣最低","4_asc"));
            list1.add(new FilterEntity("话呗抵扣最高","4_desc"));
            list1.add(new FilterEntity("销量最高","5_desc"));
            list1.add(new FilterEntity("销量最低","5_asc"));
            filterData.setCategory(list1);
            if(isshopseartch) {
                searchhint.setText("搜店铺商品");
                hotview.setVisibility(View.GONE);
                keyView.setVisibility(View.GONE);
            }
        }
        // After binding, setNewData and addData on the adapter redraw resultView directly.
        adapter.bindToRecyclerView(resultView);
        mDao=CsipApp.getDaoSession().getGoodsKeyBeanDao();
        // Clearing the box returns to the idle state. Results, the coupon row and the tabs are
        // hidden, and history is shown unless this is a shop search. page goes back to 1 and
        // goodsKey is emptied, and focus returns to the box so typing can resume.
        imgMendianTxt.setOnTextChange(new ClearEditText.onTextChange() {
            @Override
            public void doClearText() {
                showquanlayout.setVisibility(View.GONE);
                goodstab.setVisibility(View.GONE);
                if(!isshopseartch) {
                    keyView.setVisibility(View.VISIBLE);
                    hotview.setVisibility(View.GONE);
                }
                refreshlayout.setVisibility(View.GONE);
                page=1;
                resultList.clear();
                setTopPostion();
                setResultView();
                goodsKey="";
                imgMendianTxt.setFocusable(true);
                imgMendianTxt.setFocusableInTouchMode(true);
                imgMendianTxt.requestFocus();
            }

            @Override
            public void doViewText() {

            }
        });
        // Only the hint is cleared on a press; returning false leaves the event to the editor, so
        // focus and the cursor still behave normally.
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
                // Only the search action set above or an Enter key event triggers a search. Any
                // other action id falls through to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // content keeps its spaces for the history row, while goodsKey below has them
                    // removed.
                    String content = imgMendianTxt.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        // The comparison is with the current hint. The default hint, or one the
                        // touch listener cleared on the first press, only asks for text and
                        // searches nothing.
                        if (TextUtils.isEmpty(imgMendianTxt.getHint()) || imgMendianTxt.getHint().toString().equals("输入景点内容")) {
                            ToastHelper.showLongToast("请输入搜索的内容");
                            return false;
                        } else {
                            // The hint becomes the box text, so the history row and the request
                            // treat it like typed text; the goodsKey assignment after the if sets
                            // the same value again.
                            imgMendianTxt.setText(imgMendianTxt.getHint().toString());
                            content = imgMendianTxt.getText().toString();
                            goodsKey = content.replace(" ", "");
                        }
                        if(platform!=3) {
                            showquanlayout.setVisibility(View.GONE);
                        }
                        goodstab.setVisibility(View.INVISIBLE);
                        goodsKey = content.replace(" ", "");
                        // On KITKAT or older the key is URL-encoded as UTF-8; newer versions send
                        // it unencoded. UTF-8 is always supported by Java, so the catch only logs.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            try {
                                goodsKey= URLEncoder.encode(goodsKey, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // Old rows are dropped before the loading dialog opens, so the list is
                        // empty while the first page loads.
                        resultList.clear();
                        adapter.setNewData(null);
                        if (!isFinishing()) {
                            LoadingDialog.creatDialog(SpotActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                        }
                        // greenDAO's where joins its conditions with AND, so the lookup below
                        // matches this user and this key. unique() returns null for no row and
                        // throws for more than one; a throw ends in the catch and skips the
                        // search.
                        QueryBuilder<GoodsKeyBean> builder = mDao.queryBuilder();
                        builder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                        try {
                            // History entries are stored with the "_spot" suffix
                            GoodsKeyBean key = builder.where(GoodsKeyBeanDao.Properties.Key.eq(content+"_spot")).unique();
                            // An existing row is deleted and the same object is inserted again
                            // with a fresh creattime, so the row's time marks the latest search.
                            // For example, typing "a b" stores "a b_spot" and requests with
                            // goodsKey "ab".
                            if (key == null) {
                                key = new GoodsKeyBean();
                            }else {
                                mDao.delete(key);
                            }
                            key.setKey(content+"_spot");
                            key.setUserId(ProfileDo.getInstance().getUserId());
                            key.setCreattime(System.currentTimeMillis());
                            mDao.insert(key);
                            // A key already in historyList keeps its place among the chips; only a
                            // new key is put first and the chips are rebuilt.
                            if (!historyList.contains(key.getKey()) && key.getKey().contains("_spot")) {
                                historyList.add(0, key.getKey());
                                setHistoryView(false);
                            }
                            // The scroll to the top is queued 500 ms ahead, then page is reset and
                            // the request for page 1 goes out.
                            setTopPostion();
                            page = 1;
                            getSearchGoods(goodsKey);
                        } catch (Exception e) {
                            return false;
                        }
                    } else {
                        // Same steps as the hint branch above, with the typed text as the key.
                        if(platform!=3) {
                            showquanlayout.setVisibility(View.GONE);
                        }
                        goodstab.setVisibility(View.INVISIBLE);
                        goodsKey = content.replace(" ", "");
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            try {
                                goodsKey = URLEncoder.encode(goodsKey, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        resultList.clear();
                        adapter.setNewData(null);
                        if (!isFinishing()) {
                            LoadingDialog.creatDialog(SpotActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                        }
                        QueryBuilder<GoodsKeyBean> builder = mDao.queryBuilder();
                        builder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                        try {
                            GoodsKeyBean key = builder.where(GoodsKeyBeanDao.Properties.Key.eq(content+"_spot")).unique();
                            if (key == null) {
                                key = new GoodsKeyBean();
                            }else {
                                mDao.delete(key);
                            }
                            key.setKey(content+"_spot");
                            key.setUserId(ProfileDo.getInstance().getUserId());
                            key.setCreattime(System.currentTimeMillis());
                            mDao.insert(key);
                            if (!historyList.contains(key.getKey()) && key.getKey().contains("_spot")) {
                                historyList.add(0, key.getKey());
                                setHistoryView(false);
                            }
                            setTopPostion();
                            page = 1;
                            getSearchGoods(goodsKey);
                        } catch (Exception e) {
                            return false;
                        }
                    }
                }
                // False is returned on every path, so the editor never reports the action as
                // handled.
                return false;
            }
        });
        // Fills the history chips from this user's rows, keeping only those containing "_spot". No
        // order is set on the query, so the chips follow the order greenDAO returns, and list()
        // runs the query a second time for the loop.
        QueryBuilder<GoodsKeyBean> builder = CsipApp.getDaoSession().getGoodsKeyBeanDao().queryBuilder();
        builder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
        if(builder.list().size() > 0) {
            for (GoodsKeyBean key : builder.list()) {
                if(key.getKey().contains("_spot")) {
                    historyList.add(key.getKey());
                }
            }
            setHistoryView(false);
        }
        // Pull-to-refresh is off and only load-more at the bottom is on; new searches reset page
        // themselves instead.
        refreshlayout.setEnableLoadmore(true);
        refreshlayout.setEnableRefresh(false);
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With hasmore false, the footer is closed at once and no request goes out.
                if(!hasmore){
                    ToastUtil.show(SpotActivity.this,"没有更多的数据了!");
                    LoadingDialog.closeDialog();
                    refreshlayout.finishLoadmore();
                }else {
                    // Requests the current page, which the last non-empty response already
                    // advanced.
                    getSearchGoods(goodsKey, condition.toString());
                }
            }
        });
        // A name extra fills the hint and goodsKey but not the box text. Nothing is searched here
        // unless autoclick is set, or search is pressed while the hint is still showing.
        goodsKey=getIntent().getStringExtra("name");
        if (goodsKey!=null&&!goodsKey.isEmpty()){
            // Appended, not set; condition is empty in a new activity, so it then holds exactly
            // "1_asc".
            condition.append("1_asc");
            imgMendianTxt.setHint(goodsKey);
            if(platform!=3) {
                showquanlayout.setVisibility(View.GONE);
            }
            goodstab.setVisibility(View.INVISIBLE);
            goodsKey=goodsKey.replace(" ","");
            if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
                try {
                    goodsKey=URLEncoder.encode(goodsKey,"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Builds the hot chip adapter and replaces mListen with the hot-chip handler, which then
        // serves history chips too until setHistoryView runs again.
        setHotview(false);
        // autoclick runs the same search as the keyboard action immediately, using the hint from
        // the name extra when the box is empty; here the catch blocks ignore any exception.
        boolean autoclick=getIntent().getBooleanExtra("autoclick",false);
        if(autoclick){
            String content=imgMendianTxt.getText().toString();
            if(TextUtils.isEmpty(content)){
                if(TextUtils.isEmpty(imgMendianTxt.getHint())||imgMendianTxt.getHint().toString().equals("输入景点内容")){
                    ToastHelper.showLongToast("请输入搜索的内容");
                    return;
                }else {
                    imgMendianTxt.setText(imgMendianTxt.getHint().toString());
                    content=imgMendianTxt.getText().toString();
                    goodsKey=content.replace(" ","");
                }
                if(platform!=3) {
                    showquanlayout.setVisibility(View.GONE);
                }
                goodstab.setVisibility(View.INVISIBLE);
                goodsKey=content.replace(" ","");
                if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
                    try {
                        goodsKey=URLEncoder.encode(goodsKey,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                resultList.clear();
                adapter.setNewData(null);
                if (!isFinishing()) {
                    LoadingDialog.creatDialog(SpotActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                }
                // Named builder1 because builder is already declared in this method's scope.
                QueryBuilder<GoodsKeyBean> builder1 = mDao.queryBuilder();
                builder1.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                try {
                    GoodsKeyBean key = builder1.where(GoodsKeyBeanDao.Properties.Key.eq(content+"_spot")).unique();
                    if (key == null) {
                        key = new GoodsKeyBean();
                    }else {
                        mDao.delete(key);
                    }
                    key.setKey(content+"_spot");
                    key.setUserId(ProfileDo.getInstance().getUserId());
                    key.setCreattime(System.currentTimeMillis());
                    mDao.insert(key);
                    if (!historyList.contains(key.getKey()) && key.getKey().contains("_spot")) {
                        historyList.add(0, key.getKey());
                        setHistoryView(false);
                    }
                    setTopPostion();
                    page = 1;
                    getSearchGoods(goodsKey);
                } catch (Exception e) {

                }

            } else {
                if(platform!=3) {
                    showquanlayout.setVisibility(View.GONE);
                }
                goodstab.setVisibility(View.INVISIBLE);
                goodsKey=content.replace(" ","");
                if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
                    try {
                        goodsKey=URLEncoder.encode(goodsKey,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                resultList.clear();
                adapter.setNewData(null);
                if (!isFinishing()) {
                    LoadingDialog.creatDialog(SpotActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                }
                QueryBuilder<GoodsKeyBean> builder1 = mDao.queryBuilder();
                builder1.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                try {
                    GoodsKeyBean key = builder1.where(GoodsKeyBeanDao.Properties.Key.eq(content+"_spot")).unique();
                    if (key == null) {
                        key = new GoodsKeyBean();
                    }else {
                        mDao.delete(key);
                    }
                    key.setKey(content+"_spot");
                    key.setUserId(ProfileDo.getInstance().getUserId());
                    key.setCreattime(System.currentTimeMillis());
                    mDao.insert(key);
                    if (!historyList.contains(key.getKey()) && key.getKey().contains("_spot")) {
                        historyList.add(0, key.getKey());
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
     * Restarts the current key from page 1 with the stored condition: it clears the list, queues
     * the scroll to the top, opens the loading dialog unless the activity is finishing, then
     * requests. The coupon switch and the platform switch event both call it.
     */
    public void onRefreh(){
        resultList.clear();
        adapter.setNewData(null);
        page=1;
        setTopPostion();
        if (!isFinishing()) {
            LoadingDialog.creatDialog(this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
        }
        getSearchGoods(goodsKey, condition.toString());
    }
    /**
     * Only stores the search type the event carries in seartchtype.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.SeartchType e){
        seartchtype=e.getSearch_type();
    }


    /**
     * Switching platform resets page and condition, asks ModelUtil for that platform's tab data,
     * swaps the sort list and restarts the search. Platforms 1 and 5 share the default list; 2, 3
     * and 4 get their own lists of 5, 7 and 7 entries; any other value leaves an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.switchTaoorJing e){
        platform=e.getPlatform();
        page=1;
        ModelUtil.getTabCategoryData(SpotActivity.this,platform);
        condition.setLength(0);
        List<FilterEntity>list=new ArrayList<>();
        if(platform==1||platform==5){
            showquanlayout.setVisibility(View.GONE);
            list.add(new FilterEntity("综合",""));
            list.add(new FilterEntity("价格最低","1_asc"));
            list.add(new FilterEntity("价格最高","1_desc"));
            list.add(new FilterEntity("热度最低","3_asc"));
            list.add(new FilterEntity("热度最高","3_desc"));
            list.add(new FilterEntity("销量最高","5_desc"));
            list.add(new FilterEntity("销量最低","5_asc"));
        }else if(platform==2){
            showquanlayout.setVisibility(View.GONE);
            list=new ArrayList<>();
            list.add(new FilterEntity("综合",""));
            list.add(new FilterEntity("价格最低","1_asc"));
            list.add(new FilterEntity("价格最高","1_desc"));
            list.add(new FilterEntity("券金额最少","2_asc"));
            list.add(new FilterEntity("券金额最多","2_desc"));
        }else if(platform==3){
            showquanlayout.setVisibility(View.GONE);
            list=new ArrayList<>();
            list.add(new FilterEntity("综合",""));
            list.add(new FilterEntity("价格最低","1_asc"));
            list.add(new FilterEntity("价格最高","1_desc"));
            list.add(new FilterEntity("话呗抵扣最低","4_asc"));
            list.add(new FilterEntity("话呗抵扣最高","4_desc"));
            list.add(new FilterEntity("销量最高","5_desc"));
            list.add(new FilterEntity("销量最低","5_asc"));
        }else if(platform==4){
            showquanlayout.setVisibility(View.GONE);
            list=new ArrayList<>();
            list.add(new FilterEntity("综合",""));
            list.add(new FilterEntity("价格最低","1_asc"));
            list.add(new FilterEntity("价格最高","1_desc"));
            list.add(new FilterEntity("券金额最少","2_asc"));
            list.add(new FilterEntity("券金额最多","2_desc"));
            list.add(new FilterEntity("销量最高","5_desc"));
            list.add(new FilterEntity("销量最低","5_asc"));
        }
        filterData.setCategory(list);
        onRefreh();
    }

    /**
     * Handles the three views registered in initView; any other id only reaches super.onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Despite its id, this view starts the same search as the keyboard action, including
            // the hint fallback, the history update and the page reset; the catch blocks here
            // ignore failures.
            case R.id.search_canel:
                String content=imgMendianTxt.getText().toString();
                if(TextUtils.isEmpty(content)){
                    if(TextUtils.isEmpty(imgMendianTxt.getHint())||imgMendianTxt.getHint().toString().equals("输入景点内容")){
                        ToastHelper.showLongToast("请输入搜索的内容");
                        // break leaves the switch without searching.
                        break;
                    }else {
                        imgMendianTxt.setText(imgMendianTxt.getHint().toString());
                        content=imgMendianTxt.getText().toString();
                        goodsKey=content.replace(" ","");
                    }
                    if(platform!=3) {
                        showquanlayout.setVisibility(View.GONE);
                    }
                    goodstab.setVisibility(View.INVISIBLE);
                    goodsKey=content.replace(" ","");
                    if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
                        try {
                            goodsKey=URLEncoder.encode(goodsKey,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    resultList.clear();
                    adapter.setNewData(null);
                    if (!isFinishing()) {
                        LoadingDialog.creatDialog(SpotActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                    }
                    QueryBuilder<GoodsKeyBean> builder = mDao.queryBuilder();
                    builder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                    try {
                        GoodsKeyBean key = builder.where(GoodsKeyBeanDao.Properties.Key.eq(content+"_spot")).unique();
                        if (key == null) {
                            key = new GoodsKeyBean();
                        }else {
                            mDao.delete(key);
                        }
                        key.setKey(content+"_spot");
                        key.setUserId(ProfileDo.getInstance().getUserId());
                        key.setCreattime(System.currentTimeMillis());
                        mDao.insert(key);
                        if (!historyList.contains(key.getKey()) && key.getKey().contains("_spot")) {
                            historyList.add(0, key.getKey());
                            setHistoryView(false);
                        }
                        setTopPostion();
                        page = 1;
                        getSearchGoods(goodsKey);
                    } catch (Exception e) {

                    }

                } else {
                    if(platform!=3) {
                        showquanlayout.setVisibility(View.GONE);
                    }
                    goodstab.setVisibility(View.INVISIBLE);
                    goodsKey=content.replace(" ","");
                    if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
                        try {
                            goodsKey=URLEncoder.encode(goodsKey,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    resultList.clear();
                    adapter.setNewData(null);
                    if (!isFinishing()) {
                        LoadingDialog.creatDialog(SpotActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                    }
                    QueryBuilder<GoodsKeyBean> builder = mDao.queryBuilder();
                    builder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                    try {
                        GoodsKeyBean key = builder.where(GoodsKeyBeanDao.Properties.Key.eq(content+"_spot")).unique();
                        if (key == null) {
                            key = new GoodsKeyBean();
                        }else {
                            mDao.delete(key);
                        }
                        key.setKey(content+"_spot");
                        key.setUserId(ProfileDo.getInstance().getUserId());
                        key.setCreattime(System.currentTimeMillis());
                        mDao.insert(key);
                        if (!historyList.contains(key.getKey()) && key.getKey().contains("_spot")) {
                            historyList.add(0, key.getKey());
                            setHistoryView(false);
                        }
                        setTopPostion();
                        page = 1;
                        getSearchGoods(goodsKey);
                    } catch (Exception e) {

                    }

                }
                break;
            // Toggles the history chips between normal and edit mode by rebuilding the adapter
            // with the opposite flag; before the first setHistoryView call the adapter is null and
            // nothing happens.
            case R.id.clear_item:
                if(hostoryAdapter!=null){
                    if(hostoryAdapter.getIsEditMode()){
                        setHistoryView(false);
                    }else {
                        setHistoryView(true);
                    }
                }
                break;
            // Deletes this user's "_spot" rows, the ones this screen lists; the goods screen's
            // rows stay. builder.list() runs the query again for the size check and again for the
            // loop.
            case R.id.clear_all_history:
                historyList.clear();
                QueryBuilder<GoodsKeyBean> builder = mDao.queryBuilder();
                builder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                if(builder.list().size()>0){
                    for(GoodsKeyBean key:builder.list()){
                        if(key.getKey().contains("_spot")) {
                            mDao.delete(key);
                        }
                    }
                }
                setHistoryView(false);
                clearAllHistory.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs on the main thread for each parsed page. A non-empty page hides the idle panels and
     * appends its data to the adapter. An empty or missing data list turns load-more off and shows
     * the no-data view, even when earlier pages are still listed. In both cases the footers are
     * closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.refreshSpotListEvent event){
        if(event.getResult().getData()!=null&&event.getResult().getData().size()!=0){
            noDataView.setVisibility(View.GONE);
            keyView.setVisibility(View.GONE);
            hotview.setVisibility(View.GONE);
            adapter.addData(event.getResult().getData());
        }else {
            hasmore=false;
            hotview.setVisibility(View.GONE);
            keyView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        refreshlayout.finishLoadmore();
        refreshlayout.finishRefresh();
    }

    /**
     * Resets hasmore to true before every request, so each new search re-enables load-more.
     * UrlHandle.getSpotList receives the key and the current page.
     */
    private void getSearchGoods(String goodsKey, String... conditions) {
        String orderName = "";
        if (conditions != null && conditions.length > 0) {
            orderName = conditions[0];
        }
        hasmore=true;
        UrlHandle.getSpotList(this, goodsKey, page, new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // Footers are closed, the list is shown and the dialog is dismissed before
                // parsing, so they are settled even if parsing throws.
                refreshlayout.finishLoadmore();
                refreshlayout.finishRefresh();
                refreshlayout.setVisibility(View.VISIBLE);
                LogUtils.d("特惠商品="+result);
                LoadingDialog.closeDialog();
                // An exact match on an empty JSON array leaves page and hasmore unchanged and
                // posts no event, so the next load-more asks for the same page again.
                if(result.equals("[]")){
                    ToastHelper.showToast("已经没有可加载的数据了！");
                }else{
                    // page is advanced before parsing. After the page-1 request returns data, page
                    // becomes 2, which is what the next load-more asks for.
                    if (page == 1) {
                        resultList.clear();
                    }
                    page++;
                    // The parsed bean travels through EventBus; the refreshSpotListEvent
                    // subscriber above does the appending.
                    CommendSpotBean bean= DataFactory.getInstanceByJson(CommendSpotBean.class,result);
                    EventBus.getDefault().post(new Event.refreshSpotListEvent(bean));
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // A failed request turns load-more off, just as an empty page does, until the
                // next request.
                hasmore=false;
                ToastHelper.showToast(errMsg);
                LoadingDialog.closeDialog();
                refreshlayout.finishLoadmore();
                refreshlayout.finishRefresh();
            }
        });
    }

    private void setResultView() {
    }
    /**
     * Builds a new hot chip adapter on each call, with the given edit flag. A click strips
     * "_spot", shows the text in the box and searches it from page 1. Unlike the typed path, it
     * writes no history row and does no URL encoding.
     */
    private void setHotview(boolean isedit){
        hotAdapter=new KeyAdapter(this,hotList,R.layout.flow_item,isedit);
        hotsertchview.setAdapter(hotAdapter);
        hotAdapter.setOnItemListen(new GoodsActivity.onItemClickListen() {
            @Override
            public void onItemClick(String key) {
                String content = key.replace("_spot","");
                imgMendianTxt.setText(content);
                page=1;
                goodsKey = content;
                goodsKey=goodsKey.replace(" ","");
                setTopPostion();
                if(platform!=3) {
                    showquanlayout.setVisibility(View.GONE);
                }
                goodstab.setVisibility(View.INVISIBLE);
                adapter.setNewData(null);
                if (!isFinishing()) {
                    LoadingDialog.creatDialog(SpotActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                }
                getSearchGoods(goodsKey);
            }
        });
    }

    /**
     * Builds a new history adapter over historyList on each call, so edit mode changes by calling
     * it again with the other flag, and the clear-all button follows whether the list is empty. In
     * edit mode a click removes the key from the list and this user's row, then redraws still in
     * edit mode; otherwise the key is searched like a hot chip.
     */
    private void setHistoryView(boolean isedit){
        hostoryAdapter=new KeyAdapter(this,historyList,R.layout.flow_item,isedit);
        historyView.setAdapter(hostoryAdapter);
        if(historyList.size()>0) {
            clearAllHistory.setVisibility(View.VISIBLE);
        }else {
            clearAllHistory.setVisibility(View.GONE);
        }
        hostoryAdapter.setOnItemListen(new GoodsActivity.onItemClickListen() {
            @Override
            public void onItemClick(String key) {
                if (hostoryAdapter.getIsEditMode()) {
                    historyList.remove(key);
                    QueryBuilder<GoodsKeyBean> builder = mDao.queryBuilder();
                    builder.where(GoodsKeyBeanDao.Properties.UserId.eq(ProfileDo.getInstance().getUserId()));
                    // key still carries "_spot", matching the stored column value, so the lookup
                    // finds the row saved by a search.
                    GoodsKeyBean keyBean = builder.where(GoodsKeyBeanDao.Properties.Key.eq(key)).unique();
                    if (keyBean != null) {
                        mDao.delete(keyBean);
                    }
                    setHistoryView(true);
                } else {
                    String content = key.replace("_spot","");
                    imgMendianTxt.setText(content);
                    page=1;
                    goodsKey = content;
                    goodsKey=goodsKey.replace(" ","");
                    setTopPostion();
                    if(platform!=3) {
                        showquanlayout.setVisibility(View.GONE);
                    }
                    goodstab.setVisibility(View.INVISIBLE);
                    adapter.setNewData(null);
                    if (!isFinishing()) {
                        LoadingDialog.creatDialog(SpotActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                    }
                    getSearchGoods(goodsKey);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog through its static call so it is not left open after the
        // activity is destroyed.
        LoadingDialog.closeDialog();
    }

    /**
     * Chip adapter used for both the history and the hot keys. Each chip shows its key without
     * "_spot", shows the flow_cancel view only in edit mode, and passes the full suffixed key to
     * the outer mListen on click.
     */
    public class KeyAdapter extends CommonRecyclerAdapter<String> {

        boolean isEdit = false;

        public KeyAdapter(Context mContext, List<String> list, int layoutId, boolean isEdit) {
            super(mContext, list, layoutId);
            this.isEdit = isEdit;
        }
        @Override
        public void convert(ViewHolder h, final String item) {
            h.setText(R.id.flow_text, item.replace("_spot",""));
            if (isEdit) {
                h.setViewVisibility(R.id.flow_cancel, View.VISIBLE);
            } else {
                h.setViewVisibility(R.id.flow_cancel,View.GONE);
            }
            h.setOnIntemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that arrive before any setOnItemListen call are dropped.
                    if(mListen!=null){
                        mListen.onItemClick(item);
                    }
                }
            });
        }
        public void setOnItemListen(GoodsActivity.onItemClickListen listen){
            mListen=listen;
        }

        /**
         * Flips the flag on this adapter and redraws it; setHistoryView instead replaces the whole
         * adapter.
         */
        public void setIsEditMode(boolean isEdit) {
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }

        public boolean getIsEditMode() {
            return isEdit;
        }
    }
    public interface onItemClickListen{
        public void onItemClick(String key);
    }

    private int dp2px(float dipValue) {
        // Converts dp to pixels with the screen density and truncates the result: 5 dp at density
        // 2.75 gives 13.75, so 13 px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }
    /**
     * 延迟后滑动到列表顶部
     */
    private void setTopPostion(){
        // Posting on resultView runs the scroll on the UI thread 500 ms later, after the calls
        // that cleared the adapter. requestFocusFromTouch moves focus into the list before
        // scrolling.
        resultView.postDelayed(new Runnable() {
            @Override
            public void run() {
                resultView.requestFocusFromTouch();
                smoothMoveToPosition(0);
            }
        },500);
    }

    @OnClick(R.id.img_back)
    public void backtn(){
        finish();
    }
    /**
     * A visible target is scrolled by its top offset, so it lands at the top of the list.
     * smoothScrollToPosition alone would stop as soon as it became visible. For example, with
     * firstItem 3 and position 5, the child at index 2 is used.
     */
    public void smoothMoveToPosition(int position) {
        // The layout positions of the first and last attached children bound the visible range.
        int firstItem = resultView.getChildLayoutPosition(resultView.getChildAt(0));
        int lastItem = resultView.getChildLayoutPosition(resultView.getChildAt(resultView.getChildCount() - 1));
        // Targets above or below that range use smoothScrollToPosition; for example,
        // setTopPostion's position 0 with firstItem 4 takes this branch.
        if (position < firstItem) {
            resultView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            // The bounds check keeps getChildAt from returning null before getTop is called.
            if (movePosition >= 0 && movePosition < resultView.getChildCount()) {
                int top = resultView.getChildAt(movePosition).getTop();
                resultView.smoothScrollBy(0, top);
            }
        } else {
            resultView.smoothScrollToPosition(position);
        }
    }

    @OnClick({R.id.activity_goods_jingdong_tab,R.id.activity_goods_taobao_tab})
    public void clicktab(View v){
        switch (v.getId()){
            case R.id.activity_goods_jingdong_tab:
                if(platform!=1){
                    platform=1;
                    settab();
                    page = 1;
                    if(!imgMendianTxt.getText().toString().isEmpty()) {
                        if (!isFinishing()) {
                            LoadingDialog.creatDialog(SpotActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                        }
                        getSearchGoods(goodsKey);
                    }
                }
                break;
            case R.id.activity_goods_taobao_tab:
                if(platform!=0){
                    platform=0;
                    settab();
                    page = 1;
                    if(!imgMendianTxt.getText().toString().isEmpty()) {
                        if (!isFinishing()) {
                            LoadingDialog.creatDialog(SpotActivity.this, getResources().getColor(R.color.title_blue_bg), "正在搜索中...", false);
                        }
                        getSearchGoods(goodsKey);
                    }
                }
                break;
        }
    }

    /**
     * Platform 0 highlights the first tab and its divider, and every other value highlights the
     * second. The result list is cleared too, so a tab switch with an empty box leaves the list
     * blank.
     */
    private void settab(){
        if(platform==0){
            taobaotab.setTextColor(0xFFF7094D);
            taobaodivide.setVisibility(View.VISIBLE);
            jingdongdivide.setVisibility(View.GONE);
            jingdongtab.setTextColor(0xFF8D8E98);
        }else {
            taobaotab.setTextColor(0xFF8D8E98);
            jingdongdivide.setVisibility(View.VISIBLE);
            taobaodivide.setVisibility(View.GONE);
            jingdongtab.setTextColor(0xFFF7094D);
        }
        resultList.clear();
        adapter.setNewData(null);
    }
}
