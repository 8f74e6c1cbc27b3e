package io.flutter.plugin.common;

import java.util.Map;

/**
 * Stand-in for the Flutter embedding's MethodCall (io.flutter): a method name and its arguments.
 */
public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * One argument of a map of arguments, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }
}
