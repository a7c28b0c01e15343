/*
 * Rates three stars: a tap stores 3 and lights three.
 */
package app.shared.main.ui;

import com.melsator.contactmerge.view.MoreAppActivity;

public class Star3ClickListener extends StarClickListener {
    public Star3ClickListener(MoreAppActivity activity) {
        super(activity, 3);
    }
}
