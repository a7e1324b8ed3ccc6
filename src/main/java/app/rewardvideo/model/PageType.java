/*
 * Chooses the path that showAdInternal takes: PAGE starts the reward page activity, and any other
 * value takes the video path.
 */
package app.rewardvideo.model;

public enum PageType {
    MEDIA,
    PAGE
}
