package app.order.model;

/**
 * An order as the pay hub places it; filled only by native code.
 */
public class OrderDetail {
}
