/*
 * Wraps one number or address with its owner's id and name, copied when the item is made; equality
 * and hashing use only the value, so items from different contacts can be equal.
 */
package app.model;

/**
 * A phone number or email address of a contact. Two items are equal when their values are.
 */
public class ContactItem {
    /** The id of the contact this item belongs to. */
    public String id;
    public String value;
    /** The name of the contact this item belongs to. */
    public String detail;

    public ContactItem(String id, String value, String detail) {
        this.id = id;
        this.value = value;
        this.detail = detail;
    }

    @Override
    public boolean equals(Object other) {
        // value must be non-null or this throws; MainActivity skips null values. Example: "555" of
        // contact 1 equals "555" of contact 2, but not "5 55".
        return other instanceof ContactItem && value.equals(((ContactItem) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // DuplicateActivity joins item lists with TextUtils.join, which uses this, giving "555,
        // 556".
        return value;
    }
}
