/*
 * Models the start of a game level. Builder records only the level name under an
 * underscore-prefixed key, plus an optional partner-reporting flag. Custom properties are held
 * apart in a builder field. build hands both to the private constructor, which stores the
 * properties and gives the custom properties to the base event model.
 */
package com.reyun.solar.engine.infos;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SEAppStartPlayModel extends SEBaseEventModel {
    /**
     * @see #SEAppStartPlayModel(JSONObject, JSONObject)
     */
    public final JSONObject properties;

    /**
     * @param properties         事件属性
     * @param customProperties   自定义属性
     */
    private SEAppStartPlayModel(@NonNull JSONObject properties, @Nullable JSONObject customProperties) {
        // Private, so instances exist only through Builder.build(); a null customProperties is
        // passed on to the base setter as is.
        this.properties = properties;
        this.setCustomProperties(customProperties);
    }

    public JSONObject getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "SEAppStartPlayModel{" + "properties=" + properties + "customProperties=" + super.getCustomProperties() + '}';
    }

    /**
     * 关卡开始
     */
    public final static class Builder extends BaseEventModelBuilder<SEAppStartPlayModel> {
        /**
         * The last value given to withCustomProperties, null included, is what build passes on.
         */
        public JSONObject customProperties;

        public Builder() {
            // Each builder owns a new empty JSONObject, so recorded properties are not shared
            // across builders.
            super(new JSONObject());
        }

        /**
         * 游戏内的关卡名称
         * 对象类型：字符串；参数取值：如天之蓝
         *
         * @param ecTypeName
         * @return {@link Builder}
         */
        @NonNull
        public Builder withEcTypeName(@NonNull String ecTypeName) {
            // The level name goes under _ectype_name; no empty-string check is made.
            with("_ectype_name", ecTypeName);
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
            // TextUtils.equals returns false for a null id, so the flag is recorded only for this
            // exact partner id and every other call is a no-op.
            if (TextUtils.equals(id, "Bytedance_RangersAppLogSDK")) {
                with("_is_reporting_to_bytedancesdk", isReported);
            }
            return this;
        }


        /**
         * 构建
         *
         * @return {@link SEAppStartPlayModel}
         */
        @NonNull
        @Override
        public SEAppStartPlayModel build() {
            // The builder's properties and the current customProperties value are fixed into the
            // model here.
            return new SEAppStartPlayModel(getProperties(), customProperties);
        }
    }
}
