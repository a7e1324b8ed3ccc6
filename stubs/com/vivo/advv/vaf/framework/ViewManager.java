// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.HashMap;
import java.util.Map;

public class ViewManager {
    private final ViewFactory viewFactory = new ViewFactory();
    private int uedScreen;

    public void init(Context context, int flag) {
    }

    public void setUedScreen(int width) {
        this.uedScreen = width;
    }

    /** Template files are not parsed here. */
    public int loadBinFileSync(String path) {
        return -1;
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    public static class ViewFactory {
        private final Map<Integer, ViewBase.IBuilder> builders = new HashMap<>();

        public boolean registerBuilder(int id, ViewBase.IBuilder builder) {
            builders.put(id, builder);
            return true;
        }
    }
}
