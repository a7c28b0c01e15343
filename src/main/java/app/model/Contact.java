/*
 * Holds one device contact as MainActivity.loadContacts builds it: id and name first, then numbers
 * and addresses appended from their own queries.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact read from the device, with its phone numbers and email addresses.
 */
public class Contact {
    public String id;
    public String name;
    /** The line shown under the name in a list: the first number, else the first address. */
    public String detail = "";
    public List<ContactItem> phones = new ArrayList<>();
    public List<ContactItem> emails = new ArrayList<>();

    public Contact(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
