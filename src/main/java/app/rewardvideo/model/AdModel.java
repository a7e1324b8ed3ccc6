/*
 * Declares the refresh operation that RewardVideoAd.show calls before it sends its show message.
 */
package app.rewardvideo.model;

public class AdModel {
    public void refresh() {
        throw null;
    }
}
