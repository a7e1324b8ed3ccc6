// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final StringLoader stringLoader = new StringLoader();
    private final EventManager eventManager = new EventManager();
    private final ContainerService containerService = new ContainerService();
    private ImageLoader.DefaultImageLoaderAdapter imageLoaderAdapter;

    public VafContext(Context context) {
        this.context = context;
    }

    public Context forViewConstruction() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public ContainerService getContainerService() {
        return containerService;
    }

    public void setImageLoaderAdapter(ImageLoader.DefaultImageLoaderAdapter adapter) {
        this.imageLoaderAdapter = adapter;
    }

    public class EventManager {
        private final Map<Integer, List<IEventProcessor>> processors = new HashMap<>();

        public void register(int type, IEventProcessor processor) {
            List<IEventProcessor> list = processors.get(type);
            if (list == null) {
                list = new ArrayList<>();
                processors.put(type, list);
            }
            list.add(processor);
        }
    }

    /** Shows a template as a plain container that holds its (empty) root node. */
    public class ContainerService {
        public View getContainer(String type, boolean flag, float scale, Object extra) {
            return new PlainContainer(context, new ViewBase(VafContext.this, null));
        }
    }

    static class PlainContainer extends FrameLayout implements IContainer {
        private final ViewBase root;

        PlainContainer(Context c, ViewBase root) {
            super(c);
            this.root = root;
        }

        @Override
        public ViewBase getVirtualView() {
            return root;
        }
    }
}
