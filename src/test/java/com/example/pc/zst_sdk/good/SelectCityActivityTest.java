/*
 * Checks the city picker from a stored position in Guangzhou's Tianhe district: picking a city
 * with districts and leaving with back, picking a district at the last level, and picking from the
 * district grid of the stored city. setUp writes the CsipApp location fields before building the
 * screen, which shows them at once. The test object counts the location-update events the screen
 * posts, from registering in setUp until unregistering in tearDown.
 */
package com.example.pc.zst_sdk.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Views;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.utils.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest extends ServerTest {
    private SelectCityActivity activity;
    private View root;
    /**
     * Number of UpDataLoc events received since setUp; it starts at zero for each test because
     * JUnit uses a new instance per test.
     */
    private int locUpdates;

    @Subscribe
    public void onEvent(Event.UpDataLoc e) {
        locUpdates++;
    }

    @Before
    public void setUp() {
        CsipApp.city = "广州市";
        CsipApp.district = "天河区";
        CsipApp.cityCode = "440106";
        // Registered before the screen is built, so events posted during its creation are counted
        // too.
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        // Unregistering stops this finished test from receiving events posted later.
        EventBus.getDefault().unregister(this);
    }

    private void tapWhenShown(String text) {
        // The lists load later, so this waits for the text; the text is also the failure message,
        // naming the entry that never showed.
        assertTrue(text, Wait.until(() -> Views.withText(root, text) != null));
        Views.tap(root, text);
    }

    @Test
    public void aCityTwoLevelsDownComesBackWithTheBackButton() {
        assertEquals("当前：广州市天河区", text(activity, R.id.activity_loc));
        tapWhenShown("广东省");
        tapWhenShown("深圳市");
        assertTrue(Wait.until(() -> Views.withText(root, "南山区") != null));
        // Back after choosing a city that has districts keeps the city itself: its code 440300,
        // exactly one update event, and the screen closes.
        click(activity, R.id.sertch_back_btn);
        assertEquals("深圳市", CsipApp.city);
        assertEquals("440300", CsipApp.cityCode);
        assertEquals(1, locUpdates);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDistrictOfTheLastGradeIsFinalAndTheListStartsAgain() {
        tapWhenShown("浙江省");
        tapWhenShown("宁波市");
        tapWhenShown("海曙区");
        assertEquals("当前：宁波市海曙区", text(activity, R.id.activity_loc));
        // After a last-level district the list starts again from the provinces, shown by another
        // province appearing.
        assertTrue(Wait.until(() -> Views.withText(root, "四川省") != null));
    }

    @Test
    public void theGridListsTheDistrictsOfTheStoredCity() {
        // select_qu_xian shows the district grid of the stored city, here Guangzhou.
        click(activity, R.id.select_qu_xian);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qu_list).getVisibility());
        tapWhenShown("番禺区");
        assertEquals("当前：广州市番禺区", text(activity, R.id.activity_loc));
        click(activity, R.id.sertch_back_btn);
        assertEquals("广州市", CsipApp.city);
        assertEquals("番禺区", CsipApp.district);
        // Leaving with back keeps the district from the grid and its code, with the city
        // unchanged.
        assertEquals("440113", CsipApp.cityCode);
    }
}
