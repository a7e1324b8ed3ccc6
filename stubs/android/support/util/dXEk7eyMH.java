package android.support.util;

/**
 * Stand-in for the protector runtime's bootstrap. The real {@code classes2Init0} binds the
 * {@code native} methods of the calling class to a native library that is not part of this
 * project; here it binds nothing, so those methods throw {@link UnsatisfiedLinkError} when called.
 */
public final class dXEk7eyMH {

    private dXEk7eyMH() {
    }

    public static void classes2Init0(int classId) {
    }
}
