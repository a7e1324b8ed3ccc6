package ad.base;

/**
 * The settings that AdManager.initSDK starts the ad SDK with.
 */
public class AdParams2 {
}
