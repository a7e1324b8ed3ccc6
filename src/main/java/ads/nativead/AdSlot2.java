package ads.nativead;

/**
 * The media slot that a native ad's video is bound into.
 */
public class AdSlot2 {
}
