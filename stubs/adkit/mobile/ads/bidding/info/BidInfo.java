package adkit.mobile.ads.bidding.info;

/**
 * Stand-in for the renamed third-party ad SDK's bidding listener, which is not part of this project.
 */
public interface BidInfo {
}
