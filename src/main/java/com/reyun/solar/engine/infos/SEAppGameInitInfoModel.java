/*
 * Models a game login or initialisation event. Builder records the player's level, the remaining
 * coin balance and the coin type under underscore-prefixed keys, and can add an optional
 * partner-reporting flag. Custom properties are held apart and passed at build time to the private
 * constructor, which forwards them to the base event model. Unlike the other builders in this
 * package, this Builder is not final and can be subclassed.
 */
package com.reyun.solar.engine.infos;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SEAppGameInitInfoModel extends SEBaseEventModel {
    /**
     * @see #SEAppGameInitInfoModel(JSONObject, JSONObject)
     */
    public final JSONObject properties;

    /**
     * @param properties         事件属性
     * @param customProperties   自定义属性
     */
    private SEAppGameInitInfoModel(@NonNull JSONObject properties, @Nullable JSONObject customProperties) {
        // Only Builder.build() can call this; the properties reference is stored as given and the
        // custom properties, possibly null, go to the base setter.
        this.properties = properties;
        this.setCustomProperties(customProperties);
    }

    public JSONObject getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "SEAppGameInitInfoModel{" + "properties=" + properties + "customProperties=" + super.getCustomProperties() + '}';
    }

    /**
     * 登录游戏（初始化）
     */
    public static class Builder extends BaseEventModelBuilder<SEAppGameInitInfoModel> {
        /**
         * Holds the last value passed to withCustomProperties, null allowed, until build reads it.
         */
        public JSONObject customProperties;

        public Builder() {
            super(new JSONObject());
        }

        /**
         * 角色所在的某种形式获得的等级
         *
         * @param level 对象类型：整型；参数取值：如1、2、3
         * @return {@link Builder}
         */
        @NonNull
        public Builder withLevel(int level) {
            // The level is an int under _level with no range check; for example 0 or a negative
            // level is recorded as given.
            with("_level", level);
            return this;
        }

        /**
         * 游戏币的数量.
         *
         * @param coinLeft 对象类型：整型；参数长度：不超过2147483647；参数取值：如1000
         * @return {@link Builder}
         */
        @NonNull
        public Builder withCoinLeft(int coinLeft) {
            // The remaining balance goes under _coin_left. As an int it tops out at 2147483647,
            // and a negative balance is not rejected.
            with("_coin_left", coinLeft);
            return this;
        }

        /**
         * 游戏币的类型.对象类型：字符串；参数取值：如金币
         *
         * @param coinType
         * @return {@link Builder}
         */
        @NonNull
        public Builder withCoinType(@NonNull String coinType) {
            with("_coin_type", coinType);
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
            // A null id makes TextUtils.equals return false, so the flag under
            // _is_reporting_to_bytedancesdk is written only for this exact partner id.
            if (TextUtils.equals(id, "Bytedance_RangersAppLogSDK")) {
                with("_is_reporting_to_bytedancesdk", isReported);
            }
            return this;
        }

        /**
         * 构建
         *
         * @return {@link SEAppGameInitInfoModel}
         */
        @NonNull
        @Override
        public SEAppGameInitInfoModel build() {
            // Combines the builder's properties with the current customProperties; later changes
            // to that field do not reach the returned model.
            return new SEAppGameInitInfoModel(getProperties(), customProperties);
        }

    }
}
