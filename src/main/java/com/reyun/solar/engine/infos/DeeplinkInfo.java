/*
 * Plain value holder for a deep link, holding the link, its turl id, where it came from and custom
 * parameters, with a toString that lists all four fields.
 */
package com.reyun.solar.engine.infos;

import java.util.Map;

public class DeeplinkInfo {
    public String sedpLink;
    public String turlId;
    public String from;
    public Map<String, Object> customParams;

    /**
     * Stores the map reference as passed, so later changes to that map show through customParams.
     */
    public DeeplinkInfo(String lnk, String turl_id, String from, Map<String, Object> dic){
        this.sedpLink = lnk;
        this.turlId = turl_id;
        this.from = from;
        this.customParams = dic;

    }

    @Override
    public String toString() {
        return "DeeplinkInfo{" +
                "sedpLink='" + sedpLink + '\'' +
                ", turlId='" + turlId + '\'' +
                ", from='" + from + '\'' +
                ", customParams=" + customParams +
                '}';
    }
}
