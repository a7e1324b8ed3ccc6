/*
 * Holds the key and step type of one event, built directly or read from two intent extras.
 */
package com.vivo.mobilead.util.event;

import android.content.Intent;

import app.codec2.ByteStringDecryptor;

public class EventMessage {
    public String key;
    public int type;

    public EventMessage(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    /**
     * Missing extras give type 0 and a null key; a null intent leaves the same defaults.
     */
    public EventMessage(Intent intent) {
        if (intent != null) {
            type = intent.getIntExtra(ByteStringDecryptor.decode(new byte[]{}, 139), 0);
            key = intent.getStringExtra(ByteStringDecryptor.decode(new byte[]{}, 222));
        }
    }
}
