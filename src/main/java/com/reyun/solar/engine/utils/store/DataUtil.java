/*
 * Turns event IDs into a comma-separated list of single-quoted SQL literals; for example, the IDs
 * a and b'c give 'a','b''c'.
 */
package com.reyun.solar.engine.utils.store;

import android.text.TextUtils;

import com.reyun.solar.engine.db.EventInfo;

import java.util.ArrayList;
import java.util.List;

public final class DataUtil {

    public static String getRawQueryArgs(List<EventInfo> args) {
        if (args == null || args.isEmpty()) {
            return "";
        }

        List<Object> argsList = new ArrayList<>();

        for (EventInfo eventInfo : args) {
            if (eventInfo != null && !TextUtils.isEmpty(eventInfo.eventId)) {
                // 转义单引号，防止拼接SQL时被注入
                String argStr = "'" + eventInfo.eventId.replace("'", "''") + "'";
                argsList.add(argStr);
            }
        }

        // A null or empty list yields an empty string, but a list whose entries are all null or
        // have empty IDs yields null.
        return argsList.isEmpty()? null : TextUtils.join(",", argsList);

    }

}
