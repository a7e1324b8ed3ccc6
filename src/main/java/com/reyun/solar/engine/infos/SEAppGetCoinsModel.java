/*
 * Models a gain of in-game coins. Builder records the coin type, the amount and how the coins were
 * obtained under underscore-prefixed keys, and can add an optional partner-reporting flag. Custom
 * properties are kept in a separate builder field. build sends both to the private constructor,
 * which keeps the properties and passes the custom properties to the base event model.
 */
package com.reyun.solar.engine.infos;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SEAppGetCoinsModel extends SEBaseEventModel {
    /**
     * @see #SEAppGetCoinsModel(JSONObject, JSONObject)
     */
    public final JSONObject properties;

    /**
     * @param properties         事件属性
     * @param customProperties   自定义属性
     */
    private SEAppGetCoinsModel(@NonNull JSONObject properties, @Nullable JSONObject customProperties) {
        // Reachable only through Builder.build(); null custom properties are accepted and
        // forwarded to the base setter.
        this.properties = properties;
        this.setCustomProperties(customProperties);
    }

    public JSONObject getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "SEAppGetCoinsModel{" + "properties=" + properties + "customProperties=" + super.getCustomProperties() + '}';
    }

    /**
     * 获得游戏币
     */
    public final static class Builder extends BaseEventModelBuilder<SEAppGetCoinsModel> {
        /**
         * Replaced by each withCustomProperties call and read once during build.
         */
        public JSONObject customProperties;

        public Builder() {
            // A fresh empty JSONObject for each builder, so no two builders share recorded
            // properties.
            super(new JSONObject());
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
         * 游戏币的数量.对象类型：整形；参数长度：不超过2147483647；参数取值：如1000
         *
         * @param coins
         * @return {@link Builder}
         */
        @NonNull
        public Builder withCoins(int coins) {
            // The amount is stored under _coin_num. Being an int it cannot exceed 2147483647, and
            // zero or negative amounts pass through unchecked.
            with("_coin_num", coins);
            return this;
        }

        /**
         * 游戏币获取的方式.对象类型：字符串；参数取值：如闯关获取、新手引导获取
         *
         * @param method
         * @return {@link Builder}
         */
        @NonNull
        public Builder withMethod(@NonNull String method) {
            // The method of obtaining coins is free text under _method; no list of allowed values
            // is enforced.
            with("_method", method);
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
            // Only this exact partner id writes the flag; a null id fails TextUtils.equals, so it
            // and every other id leave the properties unchanged.
            if (TextUtils.equals(id, "Bytedance_RangersAppLogSDK")) {
                with("_is_reporting_to_bytedancesdk", isReported);
            }
            return this;
        }

        /**
         * 构建
         *
         * @return {@link SEAppGetCoinsModel}
         */
        @NonNull
        @Override
        public SEAppGetCoinsModel build() {
            // customProperties is read at this point; later assignments do not reach the model
            // returned here.
            return new SEAppGetCoinsModel(getProperties(), customProperties);
        }
    }
}
