package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's request slot: holds what a request asks for. */
public class AdSlot {
    private final String codeId;
    private final String bid;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.bid = builder.bid;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getBid() {
        return bid;
    }

    public static class Builder {
        private String codeId;
        private String bid;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
