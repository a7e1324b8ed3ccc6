package com.bytedance.applog;

/**
 * Stand-in for the AppLog SDK's OAID observer (an outside SDK).
 */
public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    final class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
