/*
 * Part of the billing library stand-in (see c_2): the purchases it has seen, by product id.
 */
package c.b.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public final Map<String, e_2> purchases = new HashMap<>();

    public void a(String productId, String purchaseData, String signature) {
        purchases.put(productId, new e_2(purchaseData, signature));
    }
}
