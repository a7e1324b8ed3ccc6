package com.reyun.solar.engine.infos;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Level-up event. The constructor is private, so instances come only from Builder.
 */
public class SEAppUpdateLevelModel extends SEBaseEventModel {
    public final JSONObject properties;

    private SEAppUpdateLevelModel(@NonNull JSONObject properties, @Nullable JSONObject customProperties) {
        this.properties = properties;
        this.setCustomProperties(customProperties);
    }

    public JSONObject getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "SEAppUpdateLevelModel{" + "properties=" + properties + "customProperties=" + super.getCustomProperties() + '}';
    }

    /**
     * 等级升级
     */
    public final static class Builder extends BaseEventModelBuilder<SEAppUpdateLevelModel> {
        public JSONObject customProperties;

        public Builder() {
            super(new JSONObject());
        }

        /**
         * 升级前的等级
         */
        @NonNull
        public Builder withBeforeUpgrade(int beforeUpgrade) {
            with("_before_upgrade", beforeUpgrade);
            return this;
        }

        /**
         * 升级后的等级
         */
        @NonNull
        public Builder withAfterUpgrade(int afterUpgrade) {
            with("_after_upgrade", afterUpgrade);
            return this;
        }

        /**
         * 升级获得的经验
         */
        @NonNull
        public Builder withGetExp(int getExp) {
            with("_get_exp", getExp);
            return this;
        }

        @NonNull
        public Builder withCustomProperties(@Nullable JSONObject customProperties) {
            this.customProperties = customProperties;
            return this;
        }

        @NonNull
        public Builder withReportingToPartnerSdk(@Nullable String id, boolean isReported) {
            if (TextUtils.equals(id, "Bytedance_RangersAppLogSDK")) {
                with("_is_reporting_to_bytedancesdk", isReported);
            }
            return this;
        }

        @NonNull
        @Override
        public SEAppUpdateLevelModel build() {
            return new SEAppUpdateLevelModel(getProperties(), customProperties);
        }
    }
}
