package com.reyun.solar.engine.infos;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Ad show end event. The constructor is private, so instances come only from Builder.
 */
public class SEAppAdShowEndModel extends SEBaseEventModel {
    /**
     * @see #SEAppAdShowEndModel(JSONObject, JSONObject)
     */
    public final JSONObject properties;

    /**
     * @param properties         事件属性
     * @param customProperties   自定义属性
     */
    private SEAppAdShowEndModel(@NonNull JSONObject properties, @Nullable JSONObject customProperties) {
        this.properties = properties;
        // Custom properties are kept in the base class, separate from the keyed event properties.
        this.setCustomProperties(customProperties);
    }

    public JSONObject getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "SEAppAdShowEndModel{" + "properties=" + properties + "customProperties=" + super.getCustomProperties() + '}';
    }

    /**
     * 广告展示结束
     */
    public final static class Builder extends BaseEventModelBuilder<SEAppAdShowEndModel> {
        /**
         * Public, so it can also be assigned directly. Its value at build() time is what the model
         * gets, null included.
         */
        public JSONObject customProperties;

        public Builder() {
            // Each builder owns a fresh empty JSONObject for its event properties.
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
            // Stored under "_ad_position", the same key the show start and button click events
            // use.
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
            // Only this exact id records "_is_reporting_to_bytedancesdk". Other ids and null are
            // ignored without error.
            if (TextUtils.equals(id, "Bytedance_RangersAppLogSDK")) {
                with("_is_reporting_to_bytedancesdk", isReported);
            }
            return this;
        }

        /**
         * 广告展示结果
         *
         * @param result user_watch_end：观看广告
         *               user_click：点击跳过
         *               user_jump：点击跳转
         *               user_close：关闭广告
         *               timeout：超时
         *               show_err：展示错误
         * @return {@link Builder}
         */
        @NonNull
        public Builder withResult(@Nullable String result) {
            // Unlike the other with* methods here, this one is annotated to accept null. Stored
            // under "_result".
            with("_result", result);
            return this;
        }

        /**
         * 构建
         *
         * @return {@link SEAppAdShowEndModel}
         */
        @NonNull
        @Override
        public SEAppAdShowEndModel build() {
            // Event properties and custom properties are passed to the model as two separate
            // objects.
            return new SEAppAdShowEndModel(getProperties(), customProperties);
        }
    }
}
