package com.example.pc.zst_sdk.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.HeaderGoodViewAdapter;
import com.example.pc.zst_sdk.adapter.MultiGoodAdapter;
import com.example.pc.zst_sdk.adapter.RecommendAdapter;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;
import com.example.pc.zst_sdk.testutil.Views;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.ui.base.ViewHolder;
import com.example.pc.zst_sdk.utils.DataFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainListFragmentTest extends MainScreenTest {
    private RecyclerView list;

    private HeaderGoodViewAdapter goods() {
        return (HeaderGoodViewAdapter) list.getAdapter();
    }

    private List<String> titles() {
        List<String> shown = new ArrayList<>();
        goods().getData().forEach(item -> shown.add(item.getTitle()));
        return shown;
    }

    /** The list shows these goods (titles), each once, in this order, and still does when later answers are in. */
    private boolean shows(String... titles) {
        List<String> wanted = Arrays.asList(titles);
        return Wait.until(() -> titles().equals(wanted)) && !Wait.until(() -> !titles().equals(wanted), 700);
    }

    @Test
    public void theMallListsGoodsByCategoryAndPlatformAndOpensSearchAndDetail() {
        open();
        tab(3);
        View page = shown().getView();
        list = page.findViewById(R.id.main_listview);
        // 淘宝 and 天猫 goods under the list's price cap, then no second page
        assertTrue(shows("夏季碎花雪纺连衣裙 女 中长款", "20000毫安 快充充电宝 超薄便携", "每日坚果 混合果仁 750g 礼盒装",
                "天猫 丝绒哑光口红 经典正红色", "天猫 保温杯 316不锈钢 500ml"));
        list.scrollBy(0, 100000);
        pull(page.findViewById(R.id.fragment_main_list_refreshlayout), -300);
        assertTrue(Wait.until(() -> "已经没有可加载的数据了！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(5, goods().getData().size());
        ShadowToast.reset(); // the empty page ended the load-more: another one asks again
        pull(page.findViewById(R.id.fragment_main_list_refreshlayout), -300);
        assertTrue(Wait.until(() -> "已经没有可加载的数据了！".equals(ShadowToast.getTextOfLatestToast())));

        // after a tap on the shown platform's title tab the platform bar still switches; a category without goods lists none
        goods().getHeaderLayout().findViewById(R.id.brand_taobao_tab).performClick();
        Views.tap(page.findViewById(R.id.shop_tabView), "京东");
        assertTrue(shows("京东 65W氮化镓充电器 多口快充", "京东 移动电源充电宝 10000毫安"));
        Views.tap(goods().getHeaderLayout(), "户外");
        assertTrue(shows());
        Views.tap(page.findViewById(R.id.shop_tabView), "淘宝");
        assertTrue(shows("夏季碎花雪纺连衣裙 女 中长款"));

        goods().getHeaderLayout().findViewById(R.id.brand_jingdong_tab).performClick(); // the title tabs
        assertTrue(shows("京东 65W氮化镓充电器 多口快充", "京东 移动电源充电宝 10000毫安")); // JD's first category
        Views.tap(goods().getHeaderLayout(), "食品"); // the server's categories as tabs
        assertTrue(shows("京东 东北大米 5kg 当季新米"));

        page.findViewById(R.id.title_search).performClick();
        Intent search = started(GoodsActivity.class);
        assertEquals("京东", search.getStringExtra("sertchname"));
        assertEquals("", search.getStringExtra("name")); // the label's placeholder is no search
        list.scrollBy(0, 100000);
        Views.tap(list, "京东 东北大米 5kg 当季新米");
        Intent detail = started(GoodDetailActivity.class);
        assertEquals("京东 东北大米 5kg 当季新米", ((TbkShopItemBean) detail.getSerializableExtra("item")).getTitle());

        // a platform switch with a later category selected lists the new platform's first category once
        goods().getHeaderLayout().findViewById(R.id.brand_pinduoduo_tab).performClick();
        assertTrue(shows("拼多多 韩版宽松连衣裙 显瘦"));
        Views.tap(goods().getHeaderLayout(), "数码"); // PDD's categories filter too
        assertTrue(shows("拼多多 数据线 快充 三合一"));
        Views.tap(page.findViewById(R.id.shop_tabView), "淘宝"); // the platform bar at the top
        assertTrue(shows("夏季碎花雪纺连衣裙 女 中长款"));
        // the home page's title tab switches the mall too; picking that platform on the bar then keeps the next page's append
        homeHeaders().findViewById(R.id.brand_pinduoduo_tab).performClick();
        assertTrue(shows("拼多多 韩版宽松连衣裙 显瘦"));
        Views.tap(page.findViewById(R.id.shop_tabView), "拼多多");
        ShadowToast.reset();
        list.scrollBy(0, 100000);
        pull(page.findViewById(R.id.fragment_main_list_refreshlayout), -300);
        assertTrue(Wait.until(() -> "已经没有可加载的数据了！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shows("拼多多 韩版宽松连衣裙 显瘦"));
    }

    /** The goods adapter under a header: replaced rows show, and a tapped Taobao coupon item shows its coupon in a reused row. */
    @Test
    public void theGoodsAdapterShowsEachRowsOwnItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        MultiGoodAdapter adapter = new MultiGoodAdapter(R.layout.item_goods_info, items(item("A", 100, 20)));
        adapter.setIstaotejia(true);
        rows.setAdapter(adapter);
        adapter.addHeaderView(new TextView(activity));
        activity.setContentView(rows);
        shadowOf(Looper.getMainLooper()).idle();
        adapter.replaceDatas(items(item("B", 100, 20), item("C", 50, 5)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows.getChildCount());
        CsipSharedPreferences.putString("SHARECOMMISSIONRATE", "0.5");
        Views.tap(rows, "B"); // opens its detail
        ViewHolder row = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(row, 2); // C, then B in the same row, as a scrolled list reuses it
        adapter.bindViewHolder(row, 1);
        assertEquals("券后￥80.00", ((TextView) row.getView(R.id.discount_price)).getText().toString());
        assertEquals("省￥20.0", ((TextView) row.getView(R.id.item_main_good_bg_discount)).getText().toString());
    }

    /** A Taobao coupon item as the Taobao material list sends it (no platform). */
    private static TbkShopItemBean item(String title, int price, int coupon) {
        return DataFactory.jsonToArrayList("[{\"title\":\"" + title + "\",\"zk_final_price_wap\":" + price
                + ",\"coupon_info\":\"满" + price + "元减" + coupon + "元\",\"commission\":\"10\"}]", TbkShopItemBean.class).get(0);
    }

    private static List<TbkShopItemBean> items(TbkShopItemBean... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The home page's list headers. */
    private View homeHeaders() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstMainListFragment) {
                return ((RecommendAdapter) ((FirstMainListFragment) f).smoothListView.getAdapter()).getHeaderLayout();
            }
        }
        return null;
    }
}
