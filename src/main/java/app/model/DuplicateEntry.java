/*
 * Carries one duplicate-search entry as public fields that the constructor sets in parameter
 * order.
 */
package app.model;

import java.util.List;

/**
 * One contact, name, phone number or email address taking part in a duplicate search. Entries
 * that match share a groupKey; "" means not grouped.
 */
public class DuplicateEntry {
    public String id;
    public String value;
    public String detail;
    public String checked;
    public String groupKey;
    public List<ContactItem> phones;
    public List<ContactItem> emails;

    public DuplicateEntry(String id, String value, String detail, String checked, String groupKey, List<ContactItem> phones, List<ContactItem> emails) {
        this.id = id;
        this.value = value;
        this.detail = detail;
        this.checked = checked;
        this.groupKey = groupKey;
        // The lists are stored by reference, not copied, so later changes to the caller's lists
        // show here too.
        this.phones = phones;
        this.emails = emails;
    }
}
