package app.shared.main.ui;

import android.view.View;

import com.melsator.contactmerge.view.MoreAppActivity;

/**
 * Hides the grid of other apps.
 */
public class HideMoreGameClickListener implements View.OnClickListener {
    private final MoreAppActivity activity;

    public HideMoreGameClickListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreAppsList.setVisibility(View.GONE);
        activity.hideMoreGameText.setVisibility(View.GONE);
        activity.moreGameText.setVisibility(View.VISIBLE);
    }
}
