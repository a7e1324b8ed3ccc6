// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

/** Gives each attribute name a stable id. */
public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    public int getStringId(String name, boolean create) {
        if (name == null) {
            return 0;
        }
        Integer id = ids.get(name);
        if (id == null) {
            id = name.hashCode();
            ids.put(name, id);
        }
        return id;
    }
}
