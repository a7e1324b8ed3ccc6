package com.vivo.mobilead.model;

import org.json.JSONArray;

/** The tracks, events and states gathered for one ad item, sent with its extra report. */
public class AdInfo {
    public JSONArray trackArray;
    public JSONArray eventArray;
    public JSONArray stateArray;
}
