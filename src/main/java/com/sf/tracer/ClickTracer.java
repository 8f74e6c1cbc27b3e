/*
 * Marker annotation, kept at run time, that picks out methods for the click tracer aspect's
 * pointcut.
 */
package com.sf.tracer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})//方法 构造方法
@Retention(RetentionPolicy.RUNTIME)//运行期期间有效
public @interface ClickTracer {
}
