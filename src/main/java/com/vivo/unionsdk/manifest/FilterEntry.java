/*
 * Extends a named component with a theme resource id and the intent filters declared for it, which
 * are collected one at a time through addFilter.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import java.util.ArrayList;

import app.codec2.Oo0oOO;

public class FilterEntry extends ComponentEntry {
    private int theme;
    /**
     * Returned directly by getFilters, so callers can change the list in place.
     */
    private ArrayList<IntentFilter> filters = new ArrayList();

    public FilterEntry(String name) {
        super(name);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getFilters() {
        return this.filters;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        StringBuilder orig = new StringBuilder();
        orig.append(Oo0oOO.Oo0oOO(new byte[]{}, 103));
        orig.append(getName());
        orig.append(Oo0oOO.Oo0oOO(new byte[]{}, 36));
        // Embeds the list's own toString, so filters appear in the order they were added.
        orig.append(this.filters);
        orig.append(Oo0oOO.Oo0oOO(new byte[]{}, 93));
        return orig.toString();
    }

    public void addFilter(IntentFilter filter) {
        // addFilter skips nulls instead of storing them.
        if (filter != null) {
            this.filters.add(filter);
        }
    }
}
