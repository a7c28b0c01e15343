/*
 * Stores the paid flag as a boolean under "premium" in the private "premium" preferences, false
 * when absent; MainActivity.isPremium reads it.
 */
package app.utils;

import android.content.Context;

/**
 * Keeps whether the user has paid for the subscription.
 */
public class PremiumManager {
    private static final String PREFERENCES = "premium";

    public static void setPremium(Context context, boolean premium) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean("premium", premium).apply();
    }

    public static boolean isPremium(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean("premium", false);
    }
}
