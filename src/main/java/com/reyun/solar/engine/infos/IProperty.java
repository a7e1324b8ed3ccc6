/*
 * Contract for persistent super properties: typed setters add or replace one key,
 * unsetSuperProperty removes one, and clearSuperProperties drops them all. PropertyManager
 * implements it with a lock and write-back to storage.
 */
package com.reyun.solar.engine.infos;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IProperty {

    void setSuperProperties(String key, double value);

    void setSuperProperties(String key, float value);

    void setSuperProperties(String key, int value);

    void setSuperProperties(String key, long value);

    void setSuperProperties(String key, String value);

    void setSuperProperties(String key, JSONArray value);

    void setSuperProperties(String key, JSONObject value);

    void setSuperProperties(String key, boolean value);

    void unsetSuperProperty(String key);

    void clearSuperProperties();
}
