/*
 * Offers a monthly subscription and records a completed purchase as premium. onViewCreated builds
 * the billing object with this fragment as its listener. The c() callback enables purchasing and
 * shows the price, after which the button starts the "subs" flow for the ID_SUBSCRIPTION product.
 * The result returns through onActivityResult, which checks the signature, stores the purchase by
 * type and notifies the billing object's listener g. The purchase callback a(String, h_2) sets a
 * stored flag and the premium state, and that flag hides the button and price the next time the
 * view is created.
 */
package app.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import b.y.y;

import c.b.a.a.a.c_2;
import c.b.a.a.a.e_2;
import c.b.a.a.a.h_2;

import com.melsator.contactmerge.R;

import org.json.JSONObject;

import app.utils.PremiumManager;

public class VipFragment extends Fragment implements c_2.c_3 {
    /**
     * Created in onViewCreated with this fragment as its listener, so the callbacks below act on
     * it; onDestroy calls f() on it when it is non-null.
     */
    public c_2 billingClient;
    /**
     * Set only by callback c(); until then a tap shows a toast instead of starting a purchase.
     */
    public boolean isSubscribed = false;
    public Button subscribeButton;
    public TextView moneyText;

    @Override
    public void onDestroy() {
        c_2 bp = this.billingClient;
        if (bp != null) {
            bp.f();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        y.a(view.findViewById(R.id.llBanner), getActivity(), true);
        // Built from the application context, with the key taken from the BASE64 string resource.
        this.billingClient = new c_2(getLayoutInflater().getContext().getApplicationContext(), getString(R.string.BASE64), null, this, false);
        this.billingClient.c();
        this.subscribeButton = view.findViewById(R.id.btnVip);
        this.moneyText = view.findViewById(R.id.txtMoney);
        this.subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VipFragment.this.isSubscribed) {
                    VipFragment.this.billingClient.a(VipFragment.this.getActivity(), null, VipFragment.this.getString(R.string.ID_SUBSCRIPTION), "subs", null);
                } else {
                    Toast.makeText(VipFragment.this.getLayoutInflater().getContext().getApplicationContext(), "Unable to initiate purchase", Toast.LENGTH_SHORT).show();
                }
                // The button is disabled for 1500 ms after any tap, whether or not a purchase
                // started, so repeat taps inside that window are ignored.
                VipFragment.this.subscribeButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VipFragment.this.subscribeButton.setEnabled(true);
                    }
                }, 1500);
            }
        });
        // Reads the flag written in a(String, h_2) after a purchase; once set, the button and
        // price are hidden each time the view is created.
        if (getLayoutInflater().getContext().getSharedPreferences("ggggdfgdfhfgs", 0).getBoolean("nrcvfdbnbre", false)) {
            this.subscribeButton.setVisibility(View.GONE);
            this.moneyText.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        c_2 processor = this.billingClient;
        boolean handled = false;
        // Purchase result from the billing flow: verify, cache and report it
        if (requestCode == 32459) {
            // With null data, handled stays false and the result falls through to super.
            if (data == null) {
                Log.e("iabv3", "handleActivityResult: data is null!");
            } else {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                Log.d("iabv3", String.format("resultCode = %d, responseCode = %d", Integer.valueOf(resultCode), Integer.valueOf(responseCode)));
                // Only resultCode -1 with a response code of zero goes on to verification. A
                // missing RESPONSE_CODE reads as zero, and any other pair reports the response
                // code through processor.a.
                if (resultCode == -1 && responseCode == 0) {
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    try {
                        JSONObject purchase = new JSONObject(purchaseData);
                        String productId = purchase.getString("productId");
                        boolean verified = false;
                        try {
                            // Counts as verified only when field d and the signature are both
                            // non-empty and y.a returns true; an exception here leaves the
                            // purchase unverified instead of ending the handler.
                            if (!TextUtils.isEmpty(processor.d) && !TextUtils.isEmpty(dataSignature)
                                    && y.a(productId, processor.d, purchaseData, dataSignature)) {
                                verified = true;
                            }
                        } catch (Exception ignored) {
                        }
                        if (verified) {
                            // The purchase is treated as "subs" when the stored last type starts
                            // with "subs" or the JSON has an "autoRenewing" field, and is then
                            // stored through processor.f; otherwise it goes through processor.e.
                            // For example, JSON containing "autoRenewing":true is stored through
                            // f.
                            String lastPurchaseType = processor.a(processor.b() + ".purchase.last.v2_6", (String) null);
                            ((!TextUtils.isEmpty(lastPurchaseType) && lastPurchaseType.startsWith("subs") || purchase.has("autoRenewing") ? "subs"
                                    : "inapp").equals("subs") ? processor.f : processor.e).a(productId, purchaseData, dataSignature);
                            // Listener g hears of the product only after the purchase has been
                            // stored.
                            if (processor.g != null) {
                                processor.g.a(productId, new h_2(new e_2(purchaseData, dataSignature)));
                            }
                        } else {
                            Log.e("iabv3", "Public key signature doesn't match!");
                            // Unverified purchases are not stored; code 102 is passed to
                            // processor.a instead.
                            processor.a(102, null);
                        }
                    } catch (Exception e) {
                        // Purchase data that is not valid JSON, or that lacks "productId", ends up
                        // here and reports 110 together with the exception.
                        Log.e("iabv3", "Error in handleActivityResult", e);
                        processor.a(110, e);
                    }
                    // Runs after every outcome that follows a successful result pair, whether
                    // verified, unverified or failed.
                    processor.b((String) null);
                } else {
                    processor.a(responseCode, null);
                }
                handled = true;
            }
        }
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void b() {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void c() {
        // Unlocks the purchase branch in the button handler, then fills in the price text.
        this.isSubscribed = true;
        try {
            // Shows field p of the subscription's details followed by "/Month)"; any exception
            // leaves the text as it was.
            this.moneyText.setText(this.billingClient.a(getString(R.string.ID_SUBSCRIPTION)).p + "/Month)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(String productId, h_2 details) {
        // Sets the preference flag checked in onViewCreated and marks premium through
        // PremiumManager; an exception is only printed and can leave those values unset.
        try {
            Toast.makeText(getLayoutInflater().getContext(), "Thanks for your Purchased!", Toast.LENGTH_SHORT).show();
            getLayoutInflater().getContext().getSharedPreferences("ggggdfgdfhfgs", 0).edit().putBoolean("nrcvfdbnbre", true).apply();
            PremiumManager.setPremium(getLayoutInflater().getContext(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(int errorCode, Throwable error) {
        // Every error code and throwable produces the same toast.
        Toast.makeText(getContext(), "Unable to process billing", Toast.LENGTH_SHORT).show();
    }
}
