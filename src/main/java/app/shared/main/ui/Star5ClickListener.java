/*
 * Rates five stars: a tap stores 5 and lights all five.
 */
package app.shared.main.ui;

import com.melsator.contactmerge.view.MoreAppActivity;

public class Star5ClickListener extends StarClickListener {
    public Star5ClickListener(MoreAppActivity activity) {
        super(activity, 5);
    }
}
