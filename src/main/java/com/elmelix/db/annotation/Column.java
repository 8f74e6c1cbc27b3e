/*
 * Runtime field annotation giving an entity column's position and optional column name, readable
 * by reflection.
 */
package com.elmelix.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    int indexInDb();

    String nameInDb() default "";
}
