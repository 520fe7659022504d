/*
 * Opens the multi-goods screen with platform 2 against the test server and checks its title, the
 * type tabs and the goods of the selected type. Tapping another tab reloads the list for that
 * type, and the right-hand text button starts the goods search screen with the title as its search
 * name.
 */
package com.example.pc.zst_sdk.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.HeaderGoodViewAdapter;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MutiGoodActivityTest extends ServerTest {

    @Test
    public void listsThePlatformsTypesAndTheirGoods() {
        MutiGoodActivity screen = Robolectric.buildActivity(MutiGoodActivity.class,
                new Intent(context, MutiGoodActivity.class).putExtra("platform", 2)).setup().get();
        assertEquals("京东", text(screen, R.id.tvTitle));
        HeaderGoodViewAdapter goods = (HeaderGoodViewAdapter) screen.smoothListView.getAdapter();
        ViewGroup tabs = (ViewGroup) screen.navigationbar.getChildAt(0);
        // Tabs and goods both load from the server, so this waits for the first type's 2 goods and
        // all 4 tabs before reading them.
        assertTrue(Wait.until(() -> goods.getData().size() == 2 && tabs.getChildCount() == 4));
        assertEquals("数码", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(goods.getData().get(0).getTitle().contains("充电器"));

        // Tapping the tab at index 1 replaces the list with that type's goods, here a single one.
        tabs.getChildAt(1).performClick(); // 食品
        assertTrue(Wait.until(() -> goods.getData().size() == 1 && goods.getData().get(0).getTitle().contains("大米")));

        click(screen, R.id.ivRight_text);
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), search.getComponent().getClassName());
        // The search screen gets the title in the extra named sertchname, as spelled here.
        assertEquals("京东", search.getStringExtra("sertchname"));
    }
}
