package ad.reward.ui;

/**
 * AdManager's agent for self-rendered native ads; AdManager holds one (its calls are native).
 */
public class NativeAgent {
}
