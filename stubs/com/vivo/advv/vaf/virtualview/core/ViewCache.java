// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/** Keeps the expression-bound attributes of the nodes of one template. */
public class ViewCache {
    public static class Item {
        public final ViewBase view;
        public final int key;
        public final String value;
        public final int valueType;

        Item(ViewBase view, int key, String value, int valueType) {
            this.view = view;
            this.key = key;
            this.value = value;
            this.valueType = valueType;
        }
    }

    private final List<Item> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int valueType) {
        items.add(new Item(view, key, value, valueType));
    }
}
