/*
 * Rates one star: a tap stores 1 and lights the first star.
 */
package app.shared.main.ui;

import com.melsator.contactmerge.view.MoreAppActivity;

public class Star1ClickListener extends StarClickListener {
    public Star1ClickListener(MoreAppActivity activity) {
        super(activity, 1);
    }
}
