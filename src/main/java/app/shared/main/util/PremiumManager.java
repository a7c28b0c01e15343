/*
 * Saves and reads the more-apps star rating as an int under "stars" in the private "rating"
 * preferences; 0 when never set.
 */
package app.shared.main.util;

import android.content.Context;

/**
 * Keeps the rating the user gave on the more-apps screen.
 */
public class PremiumManager {
    private static final String PREFERENCES = "rating";

    public static int getRatingStars(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt("stars", 0);
    }

    public static void setRatingStars(Context context, int stars) {
        // apply writes to disk later, but a read right after already returns the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt("stars", stars).apply();
    }
}
