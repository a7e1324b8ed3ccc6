/*
 * Builds a table once, when the class loads, that maps a service type to a SparseArray of
 * implementation objects indexed by int, and fills index 0 for two types. No Java code here reads
 * the table; the native Oo0oOO is the accessor that InstanceMap requires.
 */
package com.ralrazo;

import android.support.util.dXEk7eyMH;
import android.util.SparseArray;

import java.util.HashMap;

import app.login.service.LoginDialogService;
import app.vivo.agent.VivoIconAgent;
import app.push.core.common.inject.InstanceMap;
import ad.callback.AdMediaControl;
import ad.callback.AdTagMarkerG;

public final class ServiceRegistry implements InstanceMap {
    private static final HashMap<Class, SparseArray<Object>> serviceMap;

    @Override
    public native HashMap<Class, SparseArray<Object>> Oo0oOO();

    // Registers the implementation objects for each service type
    static {
        dXEk7eyMH.classes2Init0(307);
        serviceMap = new HashMap<>();
        {
            // Each type gets its own SparseArray, so adding an implementation for one type never
            // changes the other.
            SparseArray<Object> templateServices = new SparseArray<>();
            templateServices.put(0, new VivoIconAgent());
            serviceMap.put(AdTagMarkerG.class, templateServices);
        }
        {
            SparseArray<Object> mediaServices = new SparseArray<>();
            mediaServices.put(0, new LoginDialogService());
            serviceMap.put(AdMediaControl.class, mediaServices);
        }
    }
}
