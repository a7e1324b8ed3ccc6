package adsdk.mediation.core.api.ad;

/**
 * Stand-in for the renamed third-party ad SDK's ad slot description, which is not part of this project.
 */
public class AdSlot {
}
