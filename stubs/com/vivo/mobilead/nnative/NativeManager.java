// Stand-in for the Java side of the protector's native click bridge (com.vivo.mobilead.nnative), whose library is not
// part of these sources. It classifies a clicked ad view (the viewcallback marker interfaces) for the click report; here no view
// gets an area (0) or a jump result (0).
package com.vivo.mobilead.nnative;

import android.view.View;

public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public static NativeManager a() {
        return INSTANCE;
    }

    public int getArea(View view) {
        return 0;
    }

    public int handlerJump(View view) {
        return 0;
    }
}
