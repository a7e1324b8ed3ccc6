package com.vivo.mobilead.nativead;

import com.vivo.mobilead.BaseAdParams;

/** The request parameters of a native ad with several sources. */
public class NativeAdParams extends BaseAdParams {
    private boolean usePrivacyAndPermission;
    private Boolean audioFocus;

    public boolean getmIsUsePrivacyAndPermission() {
        return usePrivacyAndPermission;
    }

    public Boolean getAudioFocus() {
        return audioFocus;
    }

    public static class Builder {
        private final NativeAdParams params = new NativeAdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            params.adCount = adCount;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            params.floorPrice = floorPrice;
            return this;
        }

        public Builder setUsePrivacyAndPermission(boolean usePrivacyAndPermission) {
            params.usePrivacyAndPermission = usePrivacyAndPermission;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            params.wxAppId = wxAppId;
            return this;
        }

        public Builder setAudioFocus(Boolean audioFocus) {
            params.audioFocus = audioFocus;
            return this;
        }

        public NativeAdParams build() {
            return params;
        }
    }
}
