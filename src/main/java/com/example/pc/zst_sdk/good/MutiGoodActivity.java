/*
 * Shows a two-column staggered grid of goods for one platform, chosen by the launching intent's
 * "platform" extra, with category tabs, pull-to-refresh and paged load-more. onCreate binds views;
 * initView then reads the platform and builds the adapter and placeholder tabs, and initData
 * fetches the platform's real categories. When those arrive, the first category is selected and
 * the first page of goods is requested. getgood routes each page request to one of three endpoints
 * by platform, and every path appends to the shared adapter, advances page only on a non-empty
 * result and ends any running refresh or load-more animation. Tab selection and pull-to-refresh
 * reset page to 1 and reload, while load-more just requests the next page.
 */
package com.example.pc.zst_sdk.good;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.HeaderGoodViewAdapter;
import com.example.pc.zst_sdk.bean.IntegerGoodBean;
import com.example.pc.zst_sdk.bean.IntegerOperationView;
import com.example.pc.zst_sdk.bean.IntegerTypeAndBanerBean;
import com.example.pc.zst_sdk.bean.MutiGoodTypeBean;
import com.example.pc.zst_sdk.bean.OperationEntity;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ModelUtil;
import com.example.pc.zst_sdk.utils.TbkUrlHandle;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.StringMsgorIdParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.HeaderMultiBrandView;
import com.example.pc.zst_sdk.view.tagBar.Channel;
import com.example.pc.zst_sdk.view.tagBar.CommHorizontalNavigationBar;
import com.example.pc.zst_sdk.view.tagBar.HorizontalNavigationBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 多平台商品列表
 */
public class MutiGoodActivity extends BaseActivity {
    /**
     * Next page to request; starts at 1 and is advanced by the success callbacks only when a page
     * came back non-empty, so after an empty page the same page is asked for again on the next
     * load-more.
     */
    int page = 1;
    /**
     * Page size sent with every goods request.
     */
    int limit = 10;
    @BindView(R.id.fragment_main_list_refreshlayout)
    SmartRefreshLayout refreshLayout;
    private List<String> bannerList = new ArrayList<>();
    @BindView(R.id.tvTitle)
    TextView titleview;
    @BindView(R.id.ivRight_text)
    TextView righttext;
    @BindView(R.id.fake_tabView)
    CommHorizontalNavigationBar navigationbar;

    /**
     * Id of the selected category; it is empty until the first category load, and that emptiness
     * is what makes getType pick the first category.
     */
    private String currentpid = "";

    private ArrayList<Channel> categoryList = new ArrayList<>();
    /**
     * Holds -1 only until initView overwrites it with the intent extra; getgood and the title both
     * switch on it.
     */
    private int platform = -1;
    @BindView(R.id.ivLeft)
    LinearLayout leftlayout;
    @BindView(R.id.main_listview)
    RecyclerView smoothListView;
    private ArrayList<IntegerGoodBean.DataBean> datalist;
    private HeaderGoodViewAdapter adapter;
    private View rootView;

    private IntegerTypeAndBanerBean item;
    private HeaderMultiBrandView headerbrandview;

    private int mScreenHeight;
    private int mMaskColor;
    Unbinder unbinder;

    private IntegerOperationView headerOperationView;
    private HeaderRecyclerBannerView headerBannerView;
    /**
     * Name of the selected category, used as the request keyword for every platform except 3 and
     * 4.
     */
    private String categorykey = "综合";
    private List<TbkShopItemBean> goodsList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muti_good);
        // Binding must come first, because initView and the later steps touch the bound views.
        ButterKnife.bind(this);
        // initView has to run before initData, since getType sends the platform that initView
        // reads from the intent.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initData() {
        getType();
    }

    /**
     * Runs on the main thread for each posted SeartchType event and hands the new type to the
     * adapter; until one arrives the field keeps "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.SeartchType event) {
        seartchtype = event.getSearch_type();
        adapter.setSeartchtype(seartchtype);
    }

    private String seartchtype="1";
    /**
     * 获取分类信息
     */
    private void getType() {
        // Replaces the placeholder tabs with the platform's categories from the server, building
        // one Channel per entry from its id and name, then loads goods. currentpid is kept across
        // calls, so only a first load selects the first entry.
        UrlHandle.GetMutiType(platform, new StringMsgorIdParser() {
            @Override
            public void onSuccess(String msg) throws JSONException {
                Log.d("sss", "onSuccess: " + msg);
                categoryList = new ArrayList<>();
                MutiGoodTypeBean typeBean = DataFactory.getInstanceByJson(MutiGoodTypeBean.class, msg);
                for (MutiGoodTypeBean.DataBean model : typeBean.getData()) {
                    Channel channel = new Channel(model.getId()+"", model.getName());
                    categoryList.add(channel);
                }
                if (currentpid.isEmpty()){
                    currentpid=typeBean.getData().get(0).getId()+"";
                    categorykey=typeBean.getData().get(0).getName();
                }
                navigationbar.setItems(categoryList);
                getgood();
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastHelper.showToast(msg);
            }
        });


    }

    /**
     * 处理运营区域
     */
    private void setOperationView(List<OperationEntity> integerOperationEntityList) {
        // Does nothing while no operation header has been set.
        if (headerOperationView != null) {
            headerOperationView.dealWiththeView(integerOperationEntityList);
        }

    }

    /**
     * Clears the shown goods and restarts from page 1; page must be reset before getgood, because
     * getgood reads it while building the request.
     */
    public void refresh() {
        adapter.setNewData(null);
        page = 1;
        getgood();
    }

    /**
     * 获取积分商品
     */
    private void getintegergood() {
        // Serves platform 3: pages through the selected category id, with the remaining arguments
        // fixed.
        UrlHandle.getIntegerGoodList2(1, page, limit, currentpid, -1, 5, "desc", "", new StringMsgParser() {
            @Override
            public void onSuccess(String msg) throws JSONException {
                List<TbkShopItemBean> goodlist = DataFactory.jsonToArrayList(msg, TbkShopItemBean.class);
                adapter.addData(goodlist);
                if (goodlist.size() > 0) {
                    page++;
                }
                // An empty list after appending means even the first page had nothing, so the
                // no-data layout is placed in the list's parent.
                if (adapter.getData().size() == 0) {
                    adapter.setEmptyView(R.layout.no_data_layout, (ViewGroup) smoothListView.getParent());
                }
                // Both finishers are called because the same callback answers either gesture, and
                // only one of them is running.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(String error) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        });

    }

    /**
     * typeid is optional and only its first element is sent; when none is given, as in getgood's
     * call, an empty type is sent.
     */
    private void getSearchGoods(String title, String ...typeid) {
        UrlHandle.goodSertch("1", (typeid!=null&&typeid.length>0?typeid[0]:""), page, limit, true, title, new StringMsgParser() {
            @Override
            public void onSuccess(String msg) throws JSONException {
                List<TbkShopItemBean> goodlist = DataFactory.jsonToArrayList(msg, TbkShopItemBean.class);
                adapter.addData(goodlist);
                if (goodlist.size() > 0) {
                    page++;
                }

                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();

                if (adapter.getData().size() == 0) {
                    adapter.setEmptyView(R.layout.no_data_layout, (ViewGroup) smoothListView.getParent());
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(String error) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        });

    }

    /**
     * 获取商品
     */
    private void getgood() {
        // Sort code for the shop-item request: platforms 1, 5 and 6 give 0, 2 gives 1, 4 gives 2,
        // and anything else stays -1. Platforms 1, 3 and 5 leave by other branches, so the code
        // only reaches the request for the rest.
        int sort = -1;
        switch (platform) {
            case 1:
            case 5:
            case 6:
                sort = 0;
                break;
            case 2:
                sort = 1;
                break;
            case 4:
                sort = 2;
                break;
        }
        String keyword = categorykey;
        // Example: platform 4 with category id "7" sends keyword "7" and sort 2, while platform 2
        // sends the category name and sort 1.
        if (platform == 1||platform==5) {
            getSearchGoods(keyword);
        } else if (platform == 3) {
                getintegergood();
        } else {
            if (platform==4){
                keyword=currentpid;
            }
            TbkUrlHandle.getTbkShopItem("", sort, String.valueOf(page), String.valueOf(limit), "", "0", "150", "", "", keyword, new StringMsgParser() {
                @Override
                public void onSuccess(String msg) throws JSONException {
                    List<TbkShopItemBean> goodlist = DataFactory.jsonToArrayList(msg, TbkShopItemBean.class);
                    adapter.addData(goodlist);
                    if (goodlist.size() > 0) {
                        page++;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();

                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.no_data_layout, (ViewGroup) smoothListView.getParent());
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onFailed(String error) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }
            });

        }

    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more does not reset page, so it fetches the page after the last non-empty
                // one.
                getgood();
            }
        });
        navigationbar.addOnHorizontalNavigationSelectListener(new HorizontalNavigationBar.OnHorizontalNavigationSelectListener() {
            @Override
            public void select(int position) {
                // Selecting a tab updates both the id and the name before refresh, since different
                // platforms key their requests on one or the other.
                currentpid = categoryList.get(position).getId();
                categorykey = categoryList.get(position).getChannelName();
                refresh();
            }
        });
    }

    @Override
    protected void initView() {
        leftlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to platform 1 when the extra is missing.
        platform = getIntent().getIntExtra("platform", 1);
        // Picks one of five labels for platforms 1 to 4, with every other value falling to the
        // last one.
        titleview.setText(platform == 1 ? "淘宝" : platform == 2 ? "京东" : platform==3?"话呗购":platform==4?"拼多多":"天猫");
        righttext.setText("搜索");
        righttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转搜索
                startActivity(new Intent(MutiGoodActivity.this, GoodsActivity.class).putExtra("sertchname",titleview.getText().toString()));
            }
        });

        datalist = new ArrayList<>();
        adapter = new HeaderGoodViewAdapter(R.layout.item_goods_info, datalist);
        // The adapter flag is set for platforms 1 and 5, the same two that getgood sends to the
        // search endpoint.
        adapter.setIstaotejia(platform==1||platform==5);
        smoothListView.setAdapter(adapter);
        smoothListView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // These tabs are placeholders until getType's response replaces categoryList and the bar's
        // items; the tab listener reads categoryList at tap time, so it indexes whichever list is
        // current.
        categoryList = ModelUtil.getCategoryTab();
        navigationbar.setChannelSplit(true);
        navigationbar.setItems(categoryList);
        navigationbar.setCurrentChannelItem(0);

    }


}
