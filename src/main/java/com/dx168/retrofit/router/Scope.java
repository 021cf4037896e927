package com.dx168.retrofit.router;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the base-URL key whose Retrofit serves the annotated method; methods without it use the
 * router's default key.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Scope
{
    /**
     * Required, since it has no default: the key of a base URL, not the URL itself.
     */
    String baseUrl();
}
