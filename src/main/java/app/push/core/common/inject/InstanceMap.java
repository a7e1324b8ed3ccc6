package app.push.core.common.inject;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A table of service instances, by the interface they serve.
 */
public interface InstanceMap {
    HashMap<Class, SparseArray<Object>> Oo0oOO();
}
