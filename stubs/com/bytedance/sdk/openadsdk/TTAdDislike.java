package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's "not interested" dialog callbacks. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
