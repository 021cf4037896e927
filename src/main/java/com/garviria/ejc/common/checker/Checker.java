/*
 * Annotation for types that lists ActivityChecker implementation classes; it is kept at run time,
 * so reflection can read the list.
 */
package com.garviria.ejc.common.checker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Checker {
    Class<? extends ActivityChecker>[] value();
}
