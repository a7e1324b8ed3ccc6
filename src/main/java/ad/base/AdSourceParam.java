package ad.base;

/**
 * An ad source that BaseAd.loadAdSource is handed.
 */
public class AdSourceParam {
}
