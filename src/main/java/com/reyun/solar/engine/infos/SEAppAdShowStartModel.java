/*
 * Models the event for the start of an ad showing, built in two parts. Fixed properties such as ad
 * position, position type, ad type and an optional partner-reporting flag are collected by Builder
 * under underscore-prefixed keys. Free-form custom properties are handed to the base event model.
 * Callers chain the with methods and finish with build, which is the only route to an instance
 * because the model's constructor is private.
 */
package com.reyun.solar.engine.infos;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SEAppAdShowStartModel extends SEBaseEventModel {
    /**
     * @see #SEAppAdShowStartModel(JSONObject, JSONObject)
     */
    public final JSONObject properties;

    /**
     * @param properties         事件属性
     * @param customProperties   自定义属性
     */
    private SEAppAdShowStartModel(
            @NonNull JSONObject properties,
            @Nullable JSONObject customProperties) {
        // Stores the builder's properties reference directly; customProperties may be null and is
        // forwarded to the base class setter rather than kept in a field here.
        this.properties = properties;
        this.setCustomProperties(customProperties);
    }

    public JSONObject getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "SEAppAdShowStartModel{" + "properties=" + properties + "customProperties=" + super.getCustomProperties() + '}';
    }

    /**
     * 广告展示开始
     */
    public final static class Builder extends BaseEventModelBuilder<SEAppAdShowStartModel> {
        /**
         * Holds whatever withCustomProperties last received, null included; build reads it once
         * when creating the model.
         */
        public JSONObject customProperties;

        public Builder() {
            // A new empty JSONObject per builder means two builders never share recorded
            // properties.
            super(new JSONObject());
        }

        /**
         * 广告位置。自定义枚举值，对象类型：字符串；参数取值：如开场点击Splash_1_Icon
         *
         * @param adPosition 广告位置
         * @return {@link Builder}
         */
        @NonNull
        public Builder withAdPosition(@NonNull String adPosition) {
            with("_ad_position", adPosition);
            return this;
        }

        /**
         * @param adPositionType 分析平台的角度出发，对广告位置进行标识分类。建议枚举值：
         *                       Draw：信息流
         *                       Splash：开机
         *                       RewardVideo：激励视频
         *                       Interstitial：插页
         *                       Banner：banner
         *                       Feed：信息流
         *                       CPM：cpm广告
         *                       H5：H5广告
         *                       其他：自定义枚举值支持
         *                       对象类型：字符串；参数取值：如Draw
         * @return {@link Builder}
         */
        @NonNull
        public Builder withAdPositionType(@NonNull String adPositionType) {
            with("_ad_position_type", adPositionType);
            return this;
        }

        /**
         * 广告类型
         *
         * @param adType 广告的类型
         * @return {@link Builder}
         */
        @NonNull
        public Builder withAdType(int adType) {
            // The int is recorded as given under _ad_type; no range or value check is made.
            with("_ad_type", adType);
            return this;
        }

        /**
         * 自定义属性
         *
         * @param customProperties 自定义属性
         * @return {@link Builder}
         */
        @NonNull
        public Builder withCustomProperties(@Nullable JSONObject customProperties) {
            this.customProperties = customProperties;
            return this;
        }

        /**
         * 上报至第三方SDK状态
         *
         * @param id         第三方SDK ID
         * @param isReported 是否已上报
         * @return {@link Builder}
         */
        @NonNull
        public Builder withReportingToPartnerSdk(@Nullable String id, boolean isReported) {
            // The flag is recorded only when id equals this exact partner string. TextUtils.equals
            // returns false for a null id, so null or any other id makes this call a no-op apart
            // from returning the builder.
            if (TextUtils.equals(id, "Bytedance_RangersAppLogSDK")) {
                with("_is_reporting_to_bytedancesdk", isReported);
            }
            return this;
        }

        /**
         * 构建
         *
         * @return {@link SEAppAdShowStartModel}
         */
        @NonNull
        @Override
        public SEAppAdShowStartModel build() {
            // Pairs the builder's properties with the customProperties field as it stands now;
            // changes to customProperties after this call do not reach the returned model.
            return new SEAppAdShowStartModel(getProperties(), customProperties);
        }
    }
}
