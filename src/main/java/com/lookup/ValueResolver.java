package com.lookup;

import app.popup.PopupHelper;

/**
 * Looks up a value of the app's config by its key.
 */
public class ValueResolver {

    public static Object resolve(String key) {
        return PopupHelper.getButtonCount().getConfigValue(key);
    }
}
