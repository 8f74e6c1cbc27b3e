/*
 * Declares a mapper that saves, updates, removes, counts and queries entities of type T in SQLite.
 * Each operation exists in two forms: one reports its result through a Callback and returns the
 * mapper for chaining, the other returns the result directly. Runtime annotations name the table
 * and its version, mark mapped fields and optional indexes, and tag methods with an update number.
 */
package com.melravan.library.io;

import android.content.ContentValues;

import com.melravan.library.Callback;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public interface SQLiteMapper<T> {

    /**
     * Chainable form: the saved entry arrives through the callback rather than as the return
     * value.
     */
    SQLiteMapper<T> save(Callback<T> callback, T entry);

    SQLiteMapper<T> remove(Callback<Boolean> callback, Object key);

    SQLiteMapper<T> update(Callback<Boolean> callback, T entry);

    SQLiteMapper<T> update(Callback<Boolean> callback, ContentValues values);

    SQLiteMapper<T> get(Callback<T> callback, Object key);

    SQLiteMapper<T> getByKey(Callback<T> callback, String columnName, Object key);

    /**
     * Matching rows are selected by a where clause whose placeholders are filled from args in
     * order.
     */
    SQLiteMapper<T> query(Callback<List<T>> callback, String whereClause, Object... args);

    SQLiteMapper<T> save(Callback<List<T>> callback, List<T> entries);

    @Target({ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    @interface SQLiteUpdate {
        int value();
    }

    int count();

    int count(String whereClause, Object... args);

    boolean remove(Object key);

    boolean update(T entry);

    boolean update(ContentValues values);

    T save(T entry);

    /**
     * Unlike save, this form declares both insert and update, and it returns an entry.
     */
    T saveOrUpdate(T entry);

    T get(Object key);

    T getByKey(String columnName, Object key);

    List<T> query(String whereClause, Object... args);

    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    @interface SQLiteProperty {

        // An empty value leaves the column name unset, and fields are not indexed unless index is
        // true.
        String value() default "";

        boolean index() default false;
    }

    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @interface SQLiteEntry {
        String name() default "";

        // Table version defaults to 1 when not given.
        int version() default 1;
    }

}
