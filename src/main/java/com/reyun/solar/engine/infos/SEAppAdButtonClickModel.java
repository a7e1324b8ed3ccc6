/*
 * Describes an ad button click as an event whose fixed properties are gathered through the nested
 * Builder and whose optional custom properties go to the base event model. Each with method
 * records one value under an underscore-prefixed key through the inherited with call and returns
 * the same builder for chaining. build then passes the builder's properties object and its
 * customProperties field to the private constructor, which is the only way to create an instance.
 */
package com.reyun.solar.engine.infos;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SEAppAdButtonClickModel extends SEBaseEventModel {
    /**
     * @see #SEAppAdButtonClickModel(JSONObject, JSONObject)
     */
    public final JSONObject properties;

    /**
     * @param properties         事件属性
     * @param customProperties   自定义属性
     */
    private SEAppAdButtonClickModel(@NonNull JSONObject properties, @Nullable JSONObject customProperties) {
        // The constructor is private, so instances come only from Builder.build(). The properties
        // reference is stored as given, and customProperties, which may be null, goes to the base
        // setter.
        this.properties = properties;
        this.setCustomProperties(customProperties);
    }
    
    public JSONObject getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "SEAppAdButtonClickModel{" + "properties=" + properties + "customProperties=" + super.getCustomProperties() + '}';
    }

    /**
     * 广告按钮点击
     */
    public final static class Builder extends BaseEventModelBuilder<SEAppAdButtonClickModel> {
        /**
         * Set only by withCustomProperties or by direct assignment. A later call replaces an
         * earlier one, and null is accepted and passed through to the model at build time.
         */
        public JSONObject customProperties;

        public Builder() {
            // Each builder starts with its own empty JSONObject, so properties set on one builder
            // are not seen by another.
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
         * 广告位置
         *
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
            // The ad type is recorded as an int under _ad_type, with no check on its range.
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
         * 上报至第三方SDK状态，同APP_AD_SHOW_START事件
         *
         * @param id         第三方SDK ID
         * @param isReported 是否已上报
         * @return {@link Builder}
         */
        @NonNull
        public Builder withReportingToPartnerSdk(@Nullable String id, boolean isReported) {
            // TextUtils.equals is null-safe, so a null id simply fails the match. Only this one
            // partner id records the _is_reporting_to_bytedancesdk flag; any other id leaves the
            // properties untouched while still returning the builder.
            if (TextUtils.equals(id, "Bytedance_RangersAppLogSDK")) {
                with("_is_reporting_to_bytedancesdk", isReported);
            }
            return this;
        }

        /**
         * 构建
         *
         * @return {@link SEAppAdButtonClickModel}
         */
        @NonNull
        @Override
        public SEAppAdButtonClickModel build() {
            // customProperties is read at this moment, so a withCustomProperties call made after
            // build has no effect on the model returned here.
            return new SEAppAdButtonClickModel(getProperties(), customProperties);
        }
    }
}
