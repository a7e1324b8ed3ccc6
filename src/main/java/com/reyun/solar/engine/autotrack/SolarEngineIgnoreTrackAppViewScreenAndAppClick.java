package com.reyun.solar.engine.autotrack;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an Activity class: no view-screen and no click events are tracked for it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SolarEngineIgnoreTrackAppViewScreenAndAppClick {
}
