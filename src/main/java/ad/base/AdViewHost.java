package ad.base;

/**
 * Where an opened ad is shown: the agents and the overlay views are handed one (it may be null).
 */
public class AdViewHost {
}
