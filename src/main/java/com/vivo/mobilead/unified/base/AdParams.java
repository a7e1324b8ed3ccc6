package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * The parameters of one ad request, built by {@link Builder} from the position id.
 */
public class AdParams {

    private final String positionId;
    private String sourceAppend;
    private String wxAppId;
    private int floorPrice = -1;
    private int splashOrientation = 1;
    private int refreshIntervalSeconds;
    private int videoPolicy;
    private int adCount = 1;
    private int nativeExpressWidth;
    private int nativeExpressHegiht;
    private boolean autoNativeExpressHegiht;
    private boolean videoPlayMute;
    private Boolean audioFocus;
    private BackUrlInfo backUrlInfo;
    private int fetchTimeout;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.sourceAppend = builder.sourceAppend;
        this.wxAppId = builder.wxAppId;
        this.floorPrice = builder.floorPrice;
        this.splashOrientation = builder.splashOrientation;
        this.refreshIntervalSeconds = builder.refreshIntervalSeconds;
        this.videoPolicy = builder.videoPolicy;
        this.adCount = builder.adCount;
        this.nativeExpressWidth = builder.nativeExpressWidth;
        this.nativeExpressHegiht = builder.nativeExpressHegiht;
        this.autoNativeExpressHegiht = builder.autoNativeExpressHegiht;
        this.videoPlayMute = builder.videoPlayMute;
        this.audioFocus = builder.audioFocus;
        this.backUrlInfo = builder.backUrlInfo;
        this.fetchTimeout = builder.fetchTimeout;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHegiht() {
        return nativeExpressHegiht;
    }

    public boolean getAutoNativeExpressHegiht() {
        return autoNativeExpressHegiht;
    }

    public boolean getVideoPlayMute() {
        return videoPlayMute;
    }

    public Boolean getAudioFocus() {
        return audioFocus;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public static class Builder {
        private final String positionId;
        private String sourceAppend;
        private String wxAppId;
        private int floorPrice = -1;
        private int splashOrientation = 1;
        private int refreshIntervalSeconds;
        private int videoPolicy;
        private int adCount = 1;
        private int nativeExpressWidth;
        private int nativeExpressHegiht;
        private boolean autoNativeExpressHegiht;
        private boolean videoPlayMute;
        private Boolean audioFocus;
        private BackUrlInfo backUrlInfo;
        private int fetchTimeout;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setWxAppid(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            this.refreshIntervalSeconds = refreshIntervalSeconds;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setNativeExpressWidth(int nativeExpressWidth) {
            this.nativeExpressWidth = nativeExpressWidth;
            return this;
        }

        public Builder setNativeExpressHegiht(int nativeExpressHegiht) {
            this.nativeExpressHegiht = nativeExpressHegiht;
            return this;
        }

        public Builder autoNativeExpressHegiht() {
            this.autoNativeExpressHegiht = true;
            return this;
        }

        public Builder setVideoPlayMute(boolean videoPlayMute) {
            this.videoPlayMute = videoPlayMute;
            return this;
        }

        public Builder setAudioFocus(Boolean audioFocus) {
            this.audioFocus = audioFocus;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            this.backUrlInfo = backUrlInfo;
            return this;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
