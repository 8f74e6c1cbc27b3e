package com.elmelix.feature.pretreatment;

import io.reactivex.annotations.NonNull;

import org.json.JSONException;

/**
 * Represents a function that accepts one argument and produces a result.
 * <p>This is a functional interface whose functional method is {@link #apply(Object)}.
 */
public interface Function<T, R> {
    /**
     * Applies this function to the given argument.
     *
     * @param t the argument
     * @return the function result
     */
    R apply(@NonNull T t) throws JSONException;
}
