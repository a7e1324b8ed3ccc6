// Stand-in for the Java side of the protector's native click bridge (com.vivo.mobilead.nnative), whose library is not
// part of these sources. Loads nothing here.
package com.vivo.mobilead.nnative;

public class NativeLoader {
    public static void preload() {
    }
}
