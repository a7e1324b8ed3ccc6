/*
 * Marker interface typed by a snapshot type; RewardVideoAd keeps an anonymous instance of it typed
 * for AdData.
 */
package app.rewardvideo.model;

import adsdk.core.shared.plugin.impl.data.StateSnapshot;

public interface AdModelHolder<T extends StateSnapshot> {
}
