package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the service-module library's marker annotation: it marks a class as a service
 * implementation that the app's generated service registry ({@code com.ralrazo.ServiceRegistry})
 * lists. Kept at run time so the mark can be read.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
