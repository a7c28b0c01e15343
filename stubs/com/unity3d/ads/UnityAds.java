/*
 * Stand-in for the Unity Ads SDK, which is not here: it keeps whether it was initialized and
 * logs the placements it is asked to show, but shows no ad.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Unlike Unity Ads, show only logs, and every placement counts as ready once initialize is called.
 */
public class UnityAds {
    private static boolean initialized;

    public static void initialize(Activity activity, String gameId) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        Log.i("UnityAds", "show " + placementId);
    }
}
