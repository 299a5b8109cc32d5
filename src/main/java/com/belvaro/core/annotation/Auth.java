/*
 * Runtime-visible method marker read by AuthInterceptor; a non-empty value makes the call need a
 * current user and pass Context.auth.
 */
package com.belvaro.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务授权注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface Auth {
	String value() default "";
	String name() default "";
}
