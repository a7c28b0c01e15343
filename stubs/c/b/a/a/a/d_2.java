/*
 * Part of the billing library stand-in (see c_2): a product's details.
 */
package c.b.a.a.a;

public class d_2 {
    /** The price as the store shows it. */
    public String p;
}
