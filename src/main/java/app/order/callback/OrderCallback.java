package app.order.callback;

import app.order.model.ContactInfo;
import app.order.model.OrderDetail;

/**
 * Told of an order and its buyer.
 */
public interface OrderCallback {
    void Oo0oOO(OrderDetail orderDetail, ContactInfo contactInfo);
}
