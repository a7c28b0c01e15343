/*
 * Ads and purchase checks. The banner a(LinearLayout, ...) and the native ad b(LinearLayout, ...)
 * are stand-ins for an ad network that is not here: they load nothing into their container. The
 * signature check a(productId, key, data, signature) is real.
 */
package b.y;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;
import android.widget.LinearLayout;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class y {
    public static void a(LinearLayout container, Activity activity, boolean banner) {
        Log.i("ads", "no banner: the ad network is not here");
    }

    public static void b(LinearLayout container, Activity activity, boolean banner) {
        Log.i("ads", "no native ad: the ad network is not here");
    }

    /**
     * True only when signature is a SHA1withRSA signature of purchaseData under base64Key, a Base64
     * X.509 RSA public key.
     */
    public static boolean a(String productId, String base64Key, String purchaseData, String signature) throws GeneralSecurityException {
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT))));
        verifier.update(purchaseData.getBytes());
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
