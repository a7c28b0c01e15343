/*
 * Rates two stars: a tap stores 2 and lights two stars.
 */
package app.shared.main.ui;

import com.melsator.contactmerge.view.MoreAppActivity;

public class Star2ClickListener extends StarClickListener {
    public Star2ClickListener(MoreAppActivity activity) {
        super(activity, 2);
    }
}
