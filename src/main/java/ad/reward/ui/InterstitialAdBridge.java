package ad.reward.ui;

/**
 * AdManager's agent for interstitial ads; AdManager holds one (its calls are native).
 */
public class InterstitialAdBridge {
}
