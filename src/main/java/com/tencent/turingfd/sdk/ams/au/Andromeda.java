/*
 * Contract: init with a Context, then fetchId returns a Norma.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

public interface Andromeda {
    void init(Context context);

    Norma fetchId(Context context);
}
