/*
 * Each tap saves its fixed count through app.shared.main.util.PremiumManager, then asks
 * MoreAppActivity to redraw the stars.
 */
package app.shared.main.ui;

import android.view.View;

import com.melsator.contactmerge.view.MoreAppActivity;

import app.shared.main.util.PremiumManager;

/**
 * Stores a tap on a rating star as the rating, and fills that many stars.
 */
public class StarClickListener implements View.OnClickListener {
    private final MoreAppActivity activity;
    private final int stars;

    public StarClickListener(MoreAppActivity activity, int stars) {
        this.activity = activity;
        this.stars = stars;
    }

    @Override
    public void onClick(View v) {
        // updateStarRating gets only the activity, not a count, so the count must be stored before
        // it runs.
        PremiumManager.setRatingStars(activity, stars);
        MoreAppActivity.updateStarRating(activity);
    }
}
