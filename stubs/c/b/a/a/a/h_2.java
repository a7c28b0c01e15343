/*
 * Part of the billing library stand-in (see c_2): the details of a purchase.
 */
package c.b.a.a.a;

public class h_2 {
    public final e_2 purchase;

    public h_2(e_2 purchase) {
        this.purchase = purchase;
    }
}
