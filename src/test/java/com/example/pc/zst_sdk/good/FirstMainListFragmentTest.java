/*
 * Tests the home page fragment inside a bare FragmentActivity. It covers the advert banner, the
 * city's weather, the spot list with load-more, refresh and platform and category switches, the
 * city picker, search, the channel grid and daily sign-in. Each test sets controller, through open
 * or directly, before close destroys it in @After. Answers come from ServerTest's stub server and
 * arrive asynchronously, so every check on loaded data polls with Wait.until.
 */
package com.example.pc.zst_sdk.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.activityacount.ActivityAccountActivity;
import com.example.pc.zst_sdk.adapter.RecommendAdapter;
import com.example.pc.zst_sdk.bean.CommendSpotBean;
import com.example.pc.zst_sdk.chanage.ChargeCardActivity;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Views;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.http.UrlHandle;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstMainListFragmentTest extends ServerTest {
    private ActivityController<FragmentActivity> controller;
    private FirstMainListFragment home;
    private FragmentActivity activity;
    private View root;

    /** The home page in a plain activity, for a user in the city. */
    private void open(String city) {
        // CsipApp.city is static and set before the fragment is added, so the page's first
        // requests already use it; tests that ignore the weather pass an empty city.
        CsipApp.city = city;
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        home = new FirstMainListFragment();
        // commitNow adds the fragment synchronously, so its views exist when open returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        root = activity.getWindow().getDecorView();
    }

    @After
    public void close() {
        controller.destroy();
    }

    /** Lays the screen out, so the list's rows are shown. */
    private void layOut() {
        Views.withText(root, "");
    }

    private String started() {
        // Robolectric removes each intent from its queue when it is read, so calls in a row return
        // the started activities in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the channel of that name in its grid. */
    private void tapChannel(String name) {
        View item = Views.withText(root, name);
        // Climbs from the label to the grid's direct child, the view that getPositionForView can
        // place.
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) item.getParent();
        int position = grid.getPositionForView(item);
        // The position is passed as the id as well. Idling the main looper then runs posted work,
        // such as starting an activity, before the test checks it.
        grid.performItemClick(item, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBannerShowsTheServersAdvertsAndOpensOne() {
        open("");
        layOut();
        // The banner's ViewPager is the first child of top_banner_view.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.top_banner_view)).getChildAt(0);
        assertTrue(Wait.until(() -> pager.getAdapter().getCount() == 2));
        // Laid out again after the adverts arrive, so the pager has child pages to click.
        layOut();
        pager.getChildAt(0).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        // The advert opens an intent whose data is that advert's link on the stub server.
        assertEquals(server.url() + "/h5/activate.html", ad.getDataString());
    }

    @Test
    public void theWeatherOfTheCityShows() {
        open("北京市");
        assertTrue(Wait.until(() -> text(activity, R.id.wendu_text).equals("26℃")));
    }

    @Test
    public void spotsLoadMoreAndRefresh() {
        open("");
        RecommendAdapter spots = (RecommendAdapter) home.smoothListView.getAdapter();
        assertTrue(Wait.until(() -> spots.getData().size() == 10));
        // Scrolling far past the end and then pulling up (negative distance) loads the next page,
        // 10 to 13. Pulling down at the top refreshes back to the first page of 10.
        home.smoothListView.scrollBy(0, 100000);
        pull(home.refreshlayout, -300);
        assertTrue(Wait.until(() -> spots.getData().size() == 13));
        home.smoothListView.scrollToPosition(0);
        layOut();
        pull(home.refreshlayout, 300);
        assertTrue(Wait.until(() -> spots.getData().size() == 10));

        // a platform switch after a tap on the shown platform's title tab reloads the list; a category tab loads it once
        click(activity, R.id.brand_taobao_tab);
        Views.tap(activity.findViewById(R.id.shop_tabView), "京东");
        assertTrue(Wait.until(() -> Views.withText(spots.getHeaderLayout(), "女装") == null)); // JD's categories
        // A wait of 1000 ms is expected to time out: the size stays at 10, which shows that the
        // switch loaded the list once and nothing followed.
        assertFalse(Wait.until(() -> spots.getData().size() != 10, 1000));
        home.smoothListView.scrollBy(0, 100000);
        pull(home.refreshlayout, -300);
        assertTrue(Wait.until(() -> spots.getData().size() == 13));
        // A category tap after load-more goes back to a first page, 13 to 10.
        Views.tap(spots.getHeaderLayout(), "食品");
        assertTrue(Wait.until(() -> spots.getData().size() == 10));
        // The same timeout check shows that the category tap loaded the list only once.
        assertFalse(Wait.until(() -> spots.getData().size() != 10, 1000));
    }

    @Test
    public void replacedSpotsShowUnderTheHeader() {
        // The adapter is built outside the fragment to check replaceDatas with a header in place.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecommendAdapter spots = new RecommendAdapter(R.layout.item_recommend_spot, spots("故宫"));
        list.setAdapter(spots);
        spots.addHeaderView(new TextView(activity));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        spots.replaceDatas(spots("天坛", "颐和园"));
        shadowOf(Looper.getMainLooper()).idle();
        // The header plus the two new rows gives 3 children; the single old row is gone.
        assertEquals(3, list.getChildCount());
        // Each row shows the spot's name behind a fixed prefix.
        assertNotNull(Views.withText(list, "【免预约】颐和园"));
    }

    private List<CommendSpotBean.DataBean> spots(String... names) {
        List<CommendSpotBean.DataBean> list = new ArrayList<>();
        for (String name : names) {
            // Each bean is parsed from a one-element JSON array with DataFactory; its thumbnail
            // points at an image on the stub server.
            list.add(DataFactory.jsonToArrayList("[{\"name\":\"" + name + "\",\"thumbnail\":\"" + server.url() + "/img/spot1.png\"}]",
                    CommendSpotBean.DataBean.class).get(0));
        }
        return list;
    }

    @Test
    public void theWeatherAfterThePageIsGoneShowsNothing() {
        open("北京市");
        // The fragment is removed before its weather answer can arrive.
        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        Answer weather = new Answer();
        UrlHandle.tianQi(weather); // answered after the page's own request
        weather.await();
        // A 700 ms wait is expected to time out with no toast, so the late answer was dropped
        // without touching the removed views.
        assertFalse(Wait.until(() -> ShadowToast.getTextOfLatestToast() != null, 700)); // no error from the gone views
    }

    @Test
    public void aChosenCityBringsItsWeatherAndSpots() {
        // The static cityCode is set together with city before open; here the page starts with 3
        // spots for it.
        CsipApp.cityCode = "440106";
        open("广州市");
        RecommendAdapter spots = (RecommendAdapter) home.smoothListView.getAdapter();
        assertTrue(Wait.until(() -> spots.getData().size() == 3));
        click(activity, R.id.toolbar_loc);
        Intent choose = shadowOf(activity).getNextStartedActivity();
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, choose).setup().get();
        View list = select.getWindow().getDecorView();
        for (String place : new String[] {"广东省", "深圳市"}) {
            // Each level's list loads before it can be tapped, so every place is awaited first.
            assertTrue(Wait.until(() -> Views.withText(list, place) != null));
            Views.tap(list, place);
        }
        click(select, R.id.sertch_back_btn);
        // The home page shows the chosen city as soon as the picker closes, while the weather and
        // spots follow from new requests.
        assertEquals("深圳市", text(activity, R.id.toolbar_loc));
        assertTrue(Wait.until(() -> text(activity, R.id.wendu_text).equals("30℃")));
        // The spot list reloads for the new city, which has one spot.
        assertTrue(Wait.until(() -> spots.getData().size() == 1));
        assertEquals("世界之窗", spots.getData().get(0).getName());

        // a district brings its city's weather and spots
        click(activity, R.id.toolbar_loc);
        select = Robolectric.buildActivity(SelectCityActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View districts = select.getWindow().getDecorView();
        // Choosing a district brings the weather and spots of its city.
        for (String place : new String[] {"四川省", "成都市", "武侯区"}) {
            assertTrue(Wait.until(() -> Views.withText(districts, place) != null));
            Views.tap(districts, place);
        }
        click(select, R.id.sertch_back_btn);
        assertTrue(Wait.until(() -> text(activity, R.id.wendu_text).equals("24℃")));
        assertTrue(Wait.until(() -> spots.getData().size() == 3));
    }

    @Test
    public void searchOpensSpotActivityForTheChosenPlatform() {
        open("");
        layOut();
        // The chosen platform tab sets the search hint and the sertchname extra that SpotActivity
        // receives.
        click(activity, R.id.brand_jingdong_tab);
        assertEquals("搜京东", text(activity, R.id.toolbar_sertchbar));
        click(activity, R.id.search_view);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpotActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("京东", search.getStringExtra("sertchname"));
    }

    @Test
    public void channelsAskForActivationFirstThenOpenTheirPages() {
        open("");
        tapChannel("话币充值");
        assertEquals(ActivityAccountActivity.class.getName(), started());
        // Until activity-state is 1, the channel opens the activation page instead of its own
        // page.
        CsipSharedPreferences.putInt("activity-state", 1);
        tapChannel("话币充值");
        assertEquals(ChargeCardActivity.class.getName(), started());
        tapChannel("天猫");
        Intent tmall = shadowOf(activity).getNextStartedActivity();
        assertEquals(MutiGoodActivity.class.getName(), tmall.getComponent().getClassName());
        // The channel's intent carries platform 6.
        assertEquals(6, tmall.getIntExtra("platform", 0));
    }

    @Test
    public void signingInTwiceADayRewardsOnce() {
        // The user signs in because the sign-in reward is tied to the user, and activity-state is
        // set so the channel is not gated by activation.
        signIn("secret1");
        CsipSharedPreferences.putInt("activity-state", 1);
        open("");
        tapChannel("签到");
        assertTrue(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("签到成功，获得"));
        // The first dialog is closed before the second tap so the next dialog can show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tapChannel("签到");
        // Waiting for a different dialog instance tells the second answer apart from the first,
        // which would otherwise still be the latest.
        assertTrue(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog));
        assertEquals("今天已经签到过了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
