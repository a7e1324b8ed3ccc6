package ad.reward.ui;

/**
 * AdManager's agent for native express ads; AdManager holds one (its calls are native).
 */
public class ExpressAdController {
}
