/*
 * Opens MoreAppActivity the way the app does, through MainActivity's More-apps button, after
 * optionally storing a JSON list of other apps in preferences. It checks the star rating and the
 * grid of stored apps with their store links. It also checks the cases that hide or skip the grid,
 * and the show, hide and back controls.
 */
package com.melsator.contactmerge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.melsator.contactmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.shared.main.util.PremiumManager;

@RunWith(RobolectricTestRunner.class)
public class MoreAppScreenTest {
    /**
     * A JSON object for one app; both %d take the same number, so 4 gives "App 4" with package
     * com.example.app4.
     */
    private static final String APP = "{\"name\":\"App %d\",\"pathImage\":\"\",\"packageName\":\"com.example.app%d\",\"stateInstall\":\"\",\"isLive\":true}";

    /** Caches the list of other apps (null: none), then opens the screen from the home screen. */
    private MoreAppActivity open(String list) {
        if (list != null) {
            // commit writes synchronously, so the list is stored before MainActivity is built.
            RuntimeEnvironment.getApplication().getSharedPreferences("ggggdfgdfhfgs", Context.MODE_PRIVATE).edit().putString("ssvbvbc", list).commit();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMoreApp).performClick();
        // Builds the screen from the intent the button really started, so a wrong target class
        // fails here.
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs posted work so the grid has laid out its cells before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void assertStarsOn(MoreAppActivity activity, int on) {
        // Star i, counted from 0, must show ic_like_on when i < on and ic_like_off otherwise; on =
        // 2 lights the first two.
        ImageView[] stars = {activity.star1Image, activity.star2Image, activity.star3Image, activity.star4Image, activity.star5Image};
        for (int i = 0; i < 5; i++) {
            assertEquals(i < on ? R.drawable.ic_like_on : R.drawable.ic_like_off, shadowOf(stars[i].getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void starsStoreTheRating() {
        MoreAppActivity activity = open(null);
        // Going from 4 to 2 checks that the rating can go down; the last open(null) builds a new
        // screen, so it checks that 2 was stored, not only drawn.
        activity.star4Image.performClick();
        assertEquals(4, PremiumManager.getRatingStars(activity));
        assertStarsOn(activity, 4);
        activity.star2Image.performClick();
        assertStarsOn(activity, 2);
        assertStarsOn(open(null), 2);
    }

    @Test
    public void gridOfCachedApps() {
        // Builds a four-app JSON array, with commas only between items.
        StringBuilder list = new StringBuilder("[");
        for (int i = 1; i <= 4; i++) {
            list.append(i > 1 ? "," : "").append(String.format(APP, i, i));
        }
        MoreAppActivity activity = open(list.append("]").toString());
        // Three columns for four apps puts App 4 alone on a second row; all four cells must be
        // laid out as children.
        assertEquals(3, ((GridLayoutManager) activity.moreAppsList.getLayoutManager()).getSpanCount());
        assertEquals(4, activity.moreAppsList.getChildCount());
        TextView cell = (TextView) activity.moreAppsList.getChildAt(3);
        assertEquals("App 4", cell.getText().toString());
        cell.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store link must be built from App 4's packageName.
        assertEquals("market://details?id=com.example.app4", store.getDataString());
    }

    @Test
    public void noGridWithoutAGoodList() {
        // An empty array hides the whole section. Preferences are then cleared, because this
        // test's earlier open stored "[]", so the null case really has no list.
        assertEquals(View.GONE, open("[]").moreGameLayout.getVisibility());
        RuntimeEnvironment.getApplication().getSharedPreferences("ggggdfgdfhfgs", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(View.GONE, open(null).moreGameLayout.getVisibility());
        // An item with only a name gives no adapter at all, rather than a grid with one cell.
        assertNull(open("[{\"name\":\"App\"}]").moreAppsList.getAdapter());
    }

    @Test
    public void togglesAndBack() {
        MoreAppActivity activity = open("[" + String.format(APP, 1, 1) + "]");
        // The grid starts shown, so hiding first tests a change; showing again restores all three
        // views, and the back image must finish the screen.
        activity.hideMoreGameText.performClick();
        assertEquals(View.GONE, activity.moreAppsList.getVisibility());
        assertEquals(View.VISIBLE, activity.moreGameText.getVisibility());
        assertEquals(View.GONE, activity.hideMoreGameText.getVisibility());
        activity.moreGameText.performClick();
        assertEquals(View.VISIBLE, activity.moreAppsList.getVisibility());
        assertEquals(View.GONE, activity.moreGameText.getVisibility());
        assertEquals(View.VISIBLE, activity.hideMoreGameText.getVisibility());
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
