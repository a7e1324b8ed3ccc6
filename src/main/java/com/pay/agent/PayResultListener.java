package com.pay.agent;

import android.support.util.dXEk7eyMH;

import app.order.callback.OrderCallback;
import app.order.model.ContactInfo;
import app.order.model.OrderDetail;

public class PayResultListener implements OrderCallback {
    public final PayResultTask task;

    static {
        dXEk7eyMH.classes2Init0(528);
    }

    public PayResultListener(PayResultTask payResultTask) {
        this.task = payResultTask;
    }

    @Override
    public native void Oo0oOO(OrderDetail orderDetail, ContactInfo contactInfo);
}
