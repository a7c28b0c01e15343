/*
 * Paints an activity's status bar with a color resource, resolved to its color value by
 * ContextCompat.
 */
package app.shared.main.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class StatusBarHelper {
    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
