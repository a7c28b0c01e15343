/*
 * Closes the more-apps screen on a tap by finishing the activity it was given.
 */
package app.shared.main.ui;

import android.view.View;

import com.melsator.contactmerge.view.MoreAppActivity;

public class BackClickListener implements View.OnClickListener {
    private final MoreAppActivity activity;

    public BackClickListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
