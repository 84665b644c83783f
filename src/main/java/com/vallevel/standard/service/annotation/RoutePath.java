/*
 * Runtime-retained method annotation carrying one string value, empty unless given, readable by
 * reflection at run time.
 */
package com.vallevel.standard.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RoutePath {
    String value() default "";
}
