package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection helpers of the collectors; a class target means a static member. */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    public static Object invokeNoArgMethod(Object target, String name) throws Exception {
        return invokeMethod(target, name, new Class[0], new Object[0]);
    }

    public static Object invokeStaticMethod(String className, String name, Class<?>[] types, Object[] args) throws Exception {
        return invokeMethod(Class.forName(className), name, types, args);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        Method method = cls.getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target instanceof Class ? null : target, args);
    }

    /** A String target names the class whose static field is read. */
    public static Object getFieldValue(Object target, String name) throws Exception {
        if (target instanceof String) {
            target = Class.forName((String) target);
        }
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        Field field = cls.getField(name);
        field.setAccessible(true);
        return field.get(target instanceof Class ? null : target);
    }

    public static Field[] getFields(String className) throws Exception {
        return Class.forName(className).getFields();
    }
}
