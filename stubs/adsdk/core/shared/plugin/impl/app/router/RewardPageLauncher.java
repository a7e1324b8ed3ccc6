package adsdk.core.shared.plugin.impl.app.router;

import adsdk.core.shared.plugin.impl.data.AdData;

/**
 * Stand-in for the renamed third-party ad SDK's link between a reward page and the ad that opened it, which is not part of this project.
 */
public class RewardPageLauncher {
    public Object owner;
    public AdData ad;

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public void setAd(AdData ad) {
        this.ad = ad;
    }
}
