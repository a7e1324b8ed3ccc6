package com.vivo.mobilead.model;

/** What the media app hands to AdManager.init: its media id, debug flag, privacy controller and third-party switches. */
public class VAdConfig {
    private final String mediaId;
    private final boolean debug;
    private final VCustomController customController;
    private final VThirdSdk thirdSdk;

    private VAdConfig(Builder builder) {
        this.mediaId = builder.mediaId;
        this.debug = builder.debug;
        this.customController = builder.customController;
        this.thirdSdk = builder.thirdSdk;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isDebug() {
        return debug;
    }

    public VCustomController getCustomController() {
        return customController;
    }

    public VThirdSdk getThirdSdk() {
        return thirdSdk;
    }

    public static class Builder {
        private String mediaId;
        private boolean debug;
        private VCustomController customController;
        private VThirdSdk thirdSdk;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCustomController(VCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder setThirdSdk(VThirdSdk thirdSdk) {
            this.thirdSdk = thirdSdk;
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(this);
        }
    }
}
