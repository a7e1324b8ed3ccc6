// Stand-in for the Java side of the protector's native bridge (com.vivo.mobilead.nnative), whose library is not part
// of these sources: it is told that a self-rendered native ad was shown, and keeps nothing here.
package com.vivo.mobilead.nnative;

public class NativeShowNotifier {
    public static void notifyShow() {
    }
}
