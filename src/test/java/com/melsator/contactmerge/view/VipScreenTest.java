/*
 * Opens VipFragment from MainActivity's Premium button and drives its billing paths without a
 * store. It checks the subscribe button's failure toasts and its 1.5-second lock, and the codes
 * reported for refused or malformed results. It then signs a purchase with a key made in the test,
 * which must set the premium flag and hide btnVip and txtMoney when the screen is reopened.
 */
package com.melsator.contactmerge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.melsator.contactmerge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.fragments.VipFragment;
import c.b.a.a.a.c_2;
import c.b.a.a.a.h_2;

@RunWith(RobolectricTestRunner.class)
public class VipScreenTest {
    private MainActivity activity;
    private VipFragment vip;

    /** Launches the app and taps Premium; the billing client has not reported yet. */
    @Before
    public void openVip() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnPremium).performClick();
        // Runs the replace at once, so the container holds VipFragment when it is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        vip = (VipFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Intent result(String purchaseData, String signature) {
        // Puts the purchase JSON and its Base64 signature in the extras that each result below
        // carries.
        return new Intent().putExtra("INAPP_PURCHASE_DATA", purchaseData).putExtra("INAPP_DATA_SIGNATURE", signature);
    }

    @Test
    public void subscribeButton() {
        View button = activity.findViewById(R.id.btnVip);
        // First tap: a toast, and the button is disabled; after 1500 ms of looper time it is
        // enabled again, and a second tap gives the other failure toast.
        button.performClick();
        assertEquals("Unable to initiate purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals("Unable to process billing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedResultsPassTheirCodes() {
        final List<Integer> codes = new ArrayList<>();
        // Sets billingClient.g to an object whose a(int, Throwable) records each code and still
        // passes it to vip.a, so the fragment's toast is shown as usual.
        vip.billingClient.g = new c_2.c_3() {
            @Override public void a(String productId, h_2 details) { }
            @Override public void a(int errorCode, Throwable error) { codes.add(errorCode); vip.a(errorCode, error); }
            @Override public void b() { }
            @Override public void c() { }
        };
        // The three results are whole JSON with a signature, cut-off JSON, and a cancel with
        // RESPONSE_CODE 1; they must report 102, 110 and 1, in that order.
        activity.onActivityResult(32459, Activity.RESULT_OK, result("{\"productId\":\"vip_monthly\"}", "c2lnbmVk"));
        activity.onActivityResult(32459, Activity.RESULT_OK, result("{\"productId\":", "c2lnbmVk"));
        activity.onActivityResult(32459, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        assertEquals(Arrays.asList(102, 110, 1), codes);
        assertEquals("Unable to process billing", ShadowToast.getTextOfLatestToast());
        // None of the three may set the premium flag.
        assertFalse(MainActivity.isPremium());
    }

    @Test
    public void signedPurchaseMakesThePremiumUser() throws Exception {
        // A fresh RSA key pair signs the purchase with SHA1withRSA; the Base64 X.509 public key
        // goes into billingClient.d before any result is sent.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        String purchase = "{\"productId\":\"vip_monthly\",\"autoRenewing\":true}";
        signer.update(purchase.getBytes());
        String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
        vip.billingClient.d = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);

        // The data is changed after signing (true to false), so it no longer matches the
        // signature; it must be refused with the failure toast and without premium.
        activity.onActivityResult(32459, Activity.RESULT_OK, result(purchase.replace("true", "false"), signature));
        assertEquals("Unable to process billing", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.isPremium());

        // The unchanged data must be accepted, with the thanks toast and the premium flag set.
        activity.onActivityResult(32459, Activity.RESULT_OK, result(purchase, signature));
        assertEquals("Thanks for your Purchased!", ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.isPremium());

        // Reopening from the home screen must show the paid state, with btnVip and txtMoney gone.
        openVip();
        assertTrue(MainActivity.isPremium());
        assertEquals(View.GONE, activity.findViewById(R.id.btnVip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txtMoney).getVisibility());
    }
}
