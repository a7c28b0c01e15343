/*
 * Sets the more-apps grid and its two text controls on MoreAppActivity to one of two fixed states.
 * A tap sets its state rather than flipping the current one, so a second tap changes nothing.
 */
package app.shared.main.ui;

import android.view.View;

import com.melsator.contactmerge.view.MoreAppActivity;

/**
 * Shows the grid of other apps (HideMoreGameClickListener hides it), and the control that does
 * the reverse.
 */
public class MoreGameClickListener implements View.OnClickListener {
    private final MoreAppActivity activity;
    private final boolean show;

    public MoreGameClickListener(MoreAppActivity activity) {
        this(activity, true);
    }

    /**
     * Only code in this package can pass false; the public constructor always shows.
     */
    MoreGameClickListener(MoreAppActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onClick(View v) {
        // show true: grid and hideMoreGameText VISIBLE, moreGameText GONE; false gives the
        // reverse, so exactly one text control is visible.
        activity.moreAppsList.setVisibility(show ? View.VISIBLE : View.GONE);
        activity.moreGameText.setVisibility(show ? View.GONE : View.VISIBLE);
        activity.hideMoreGameText.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
