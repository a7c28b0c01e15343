package app.shared.main.ui;

import android.view.View;

import com.melsator.contactmerge.view.MoreAppActivity;

/**
 * Shows the grid of other apps.
 */
public class MoreGameClickListener implements View.OnClickListener {
    private final MoreAppActivity activity;

    public MoreGameClickListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreAppsList.setVisibility(View.VISIBLE);
        activity.moreGameText.setVisibility(View.GONE);
        activity.hideMoreGameText.setVisibility(View.VISIBLE);
    }
}
