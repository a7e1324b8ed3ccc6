package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

/**
 * The volume that splash videos play at.
 */
public class VolumeControl {
    public static int volume;

    public static void apply(int value) {
        volume = value;
    }
}
