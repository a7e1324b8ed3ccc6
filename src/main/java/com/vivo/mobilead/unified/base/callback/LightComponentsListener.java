package com.vivo.mobilead.unified.base.callback;

/** Told of the light components (the interactive parts) of an ad's overlay page. */
public interface LightComponentsListener {
}
