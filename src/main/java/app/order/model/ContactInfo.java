package app.order.model;

/**
 * The buyer side of an order placed with an {@link OrderDetail}; filled only by native code.
 */
public class ContactInfo {
}
