/*
 * NativeAdManager stores views under this type, keyed by int; BaseAdView implements it.
 */
package sdk.ad.core.nativead.view;

import ad.base.AdViewHost;

public interface OverlayListener {

    void o0O0O0oo(AdCloseListener closeListener);

    void o0OOooo0(AdViewHost offsetConfig);

    void onClick();

    void Oo0oOO();
}
