/*
 * Part of the billing library stand-in (see c_2): a purchase's data and the store's signature.
 */
package c.b.a.a.a;

public class e_2 {
    public final String purchaseData;
    public final String signature;

    public e_2(String purchaseData, String signature) {
        this.purchaseData = purchaseData;
        this.signature = signature;
    }
}
