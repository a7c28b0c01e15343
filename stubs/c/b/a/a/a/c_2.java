/*
 * Stand-in for the billing library that talks to the app store, which is not here. It knows no
 * product and answers every purchase as the store does when the user cancels (response 1).
 */
package c.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class c_2 {
    /** Receives the client's events. */
    public interface c_3 {
        /** A purchase was made and verified. */
        void a(String productId, h_2 details);

        /** Billing failed with a response code, and maybe an error. */
        void a(int errorCode, Throwable error);

        /** Purchases were restored. */
        void b();

        /** The client is initialized. */
        void c();
    }

    /** The store's public key. */
    public String d;
    /** Bought in-app products and subscriptions. */
    public b_2 e = new b_2();
    public b_2 f = new b_2();
    public c_3 g;
    private final Context context;
    private final SharedPreferences preferences;

    public c_2(Context context, String key, String merchantId, c_3 handler, boolean bindImmediately) {
        this.context = context;
        this.d = key;
        this.g = handler;
        this.preferences = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
    }

    /** Initializes, and tells the handler once that is done, as the store's connection does. */
    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (g != null) {
                    g.c();
                }
            }
        });
    }

    /** Releases the client. */
    public void f() {
        g = null;
    }

    /** The details of a product, or null for one the store does not know. */
    public d_2 a(String productId) {
        return null;
    }

    /** Starts a purchase; the answer is unpaid. */
    public boolean a(Activity activity, List<String> oldProductIds, String productId, String type, String payload) {
        b(type + ":" + payload);
        a(1, null);
        return false;
    }

    public void a(int errorCode, Throwable error) {
        if (g != null) {
            g.a(errorCode, error);
        }
    }

    public String a(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** The prefix of this client's preference keys. */
    public String b() {
        return context.getPackageName();
    }

    /** Saves the payload of the purchase under way. */
    public void b(String payload) {
        preferences.edit().putString(b() + ".purchase.last.v2_6", payload).apply();
    }
}
