package com.vivo.unionsdk.clientloader;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;
import java.util.List;

/** Loads a plugin APK's classes, falling back to the loaders added as extra parents. */
public class PluginClassLoader extends DexClassLoader {
    private final List<ClassLoader> parents = new ArrayList<>();

    public PluginClassLoader(String apkPath, String libPath, String odexPath, ClassLoader parent) {
        super(apkPath, odexPath, libPath, parent);
    }

    public void addParentLoader(ClassLoader loader) {
        parents.add(loader);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        try {
            return super.loadClass(name, resolve);
        } catch (ClassNotFoundException e) {
            for (ClassLoader loader : parents) {
                try {
                    return loader.loadClass(name);
                } catch (ClassNotFoundException ignored) {
                    // try the next one
                }
            }
            throw e;
        }
    }
}
