package yaq;

/**
 * Stand-in for the native bridge of an outside ad SDK: its library is not here, so the call throws
 * UnsatisfiedLinkError.
 */
public class gdtadv {

    public static native Object getobjresult(int id, int type, Object arg);

    public static native void getVresult(int id, int type, Object arg, String text, int value);
}
