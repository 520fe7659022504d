/*
 * Opens ShowLocationActivity with a title and coordinates, then checks the shown text and the geo:
 * Intent that its open button starts for a map app.
 */
package com.gd.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowLocationActivityTest {

    @Test
    public void showsThePlaceAndOpensItInAMapApp() {
        // as BillFragment opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowLocationActivity.class)
                .putExtra("title", "去这里").putExtra("latitude", 23.106).putExtra("longitude", 113.324).putExtra("coord", 1);
        // setup runs the activity from create through resume, so the views are filled before they
        // are read.
        ShowLocationActivity activity = Robolectric.buildActivity(ShowLocationActivity.class, intent).setup().get();
        assertEquals("去这里", ((TextView) activity.findViewById(R.id.location_title)).getText().toString());
        // The coordinates are shown with six decimals.
        assertEquals("纬度 23.106000，经度 113.324000", ((TextView) activity.findViewById(R.id.location_coord)).getText().toString());

        activity.findViewById(R.id.location_open).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The geo URI repeats the coordinates as the query and adds the title, URL-encoded, in
        // parentheses as the place label.
        assertEquals("geo:23.106,113.324?q=23.106,113.324(%E5%8E%BB%E8%BF%99%E9%87%8C)", view.getDataString());
    }
}
