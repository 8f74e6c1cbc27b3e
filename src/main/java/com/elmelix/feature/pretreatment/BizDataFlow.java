/*
 * Wraps one value so Function steps can be chained: each map applies a step to the held value and
 * wraps its result, and end returns it.
 */
package com.elmelix.feature.pretreatment;

import org.json.JSONException;

public class BizDataFlow<T> {

    public BizDataFlow(T source) {
        this.source = source;
    }

    T source;

    public static <T> BizDataFlow<T> create(T source) {
        return new BizDataFlow<>(source);
    }

    public final <R> BizDataFlow<R> map(Function<? super T, ? extends R> mapper) throws JSONException {
        return BizDataFlow.create(mapper.apply(source));
    }

    public T end() {
        return source;
    }

}
