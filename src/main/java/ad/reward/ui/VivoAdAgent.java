package ad.reward.ui;

/**
 * AdManager's agent for the ad SDK's start-up and common calls; AdManager holds one (its calls are native).
 */
public class VivoAdAgent {
}
