package app.image.decode;

/**
 * How a picture is shown, as its spec text gives it.
 */
public class DisplayOptions {

    public final String spec;

    private DisplayOptions(String spec) {
        this.spec = spec;
    }

    public static DisplayOptions parse(String spec) {
        return new DisplayOptions(spec);
    }
}
