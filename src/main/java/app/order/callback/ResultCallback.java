package app.order.callback;

/**
 * Told of a payment query's outcome: a code, an order with its transaction and message, or the end.
 */
public interface ResultCallback {
    void Oo0oOO(int code);

    void o0O0O0oo(String orderNo, String transNo, String message);

    void o0OOooo0();
}
