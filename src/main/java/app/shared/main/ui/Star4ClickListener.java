/*
 * Rates four stars: a tap stores 4 and lights four.
 */
package app.shared.main.ui;

import com.melsator.contactmerge.view.MoreAppActivity;

public class Star4ClickListener extends StarClickListener {
    public Star4ClickListener(MoreAppActivity activity) {
        super(activity, 4);
    }
}
