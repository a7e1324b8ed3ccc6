/*
 * Models the end of a game level. Builder records the level name, the result and the duration
 * under underscore-prefixed keys, plus an optional partner-reporting flag. Custom properties are
 * kept separately in the builder's own field. build passes both to the private constructor, which
 * keeps the properties and hands the custom properties to the base event model.
 */
package com.reyun.solar.engine.infos;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SEAppEndPlayModel extends SEBaseEventModel {
    /**
     * @see #SEAppEndPlayModel(JSONObject, JSONObject)
     */
    public final JSONObject properties;

    /**
     * @param properties         事件属性
     * @param customProperties   自定义属性
     */
    private SEAppEndPlayModel(@NonNull JSONObject properties, @Nullable JSONObject customProperties) {
        // Private, so Builder.build() is the only creator; customProperties may be null and is
        // forwarded to the base setter.
        this.properties = properties;
        this.setCustomProperties(customProperties);
    }

    public JSONObject getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "SEAppEndPlayModel{" + "properties=" + properties + "customProperties=" + super.getCustomProperties() + '}';
    }

    /**
     * 关卡结束
     */
    public final static class Builder extends BaseEventModelBuilder<SEAppEndPlayModel> {
        /**
         * Overwritten by each withCustomProperties call, null included, and read once when build
         * runs.
         */
        public JSONObject customProperties;

        public Builder() {
            // A separate empty JSONObject per builder keeps recorded properties from leaking
            // between builders.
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
            with("_ectype_name", ecTypeName);
            return this;
        }

        /**
         * 事件的结果
         * 对象类型：字符串；参数取值：如成功、失败等。
         *
         * @param result
         * @return {@link Builder}
         */
        @NonNull
        public Builder withResult(@NonNull String result) {
            // The result is free text under _result; no set of allowed values is checked here.
            with("_result", result);
            return this;
        }

        /**
         * 事件的时长
         * 对象类型：整型；参数取值：游戏内度量关卡的时长
         *
         * @param duration
         * @return {@link Builder}
         */
        @NonNull
        public Builder withDuration(int duration) {
            // Recorded as an int under _duration; the code attaches no unit and does not reject
            // zero or negative values.
            with("_duration", duration);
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
            // TextUtils.equals treats a null id as no match, so the flag is written only for this
            // exact partner id; any other input just returns the builder.
            if (TextUtils.equals(id, "Bytedance_RangersAppLogSDK")) {
                with("_is_reporting_to_bytedancesdk", isReported);
            }
            return this;
        }


        /**
         * 构建
         *
         * @return {@link SEAppEndPlayModel}
         */
        @NonNull
        @Override
        public SEAppEndPlayModel build() {
            // The model gets the builder's properties together with whatever customProperties
            // holds at this moment.
            return new SEAppEndPlayModel(getProperties(), customProperties);
        }
    }
}
