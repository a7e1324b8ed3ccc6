package com.vivo.unionsdk.open;

/** Receives the community info. */
public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String forumUrl, String data);
}
