/*
 * Fixes MoreGameClickListener's flag to false, so each tap hides the grid.
 */
package app.shared.main.ui;

import com.melsator.contactmerge.view.MoreAppActivity;

public class HideMoreGameClickListener extends MoreGameClickListener {
    public HideMoreGameClickListener(MoreAppActivity activity) {
        super(activity, false);
    }
}
