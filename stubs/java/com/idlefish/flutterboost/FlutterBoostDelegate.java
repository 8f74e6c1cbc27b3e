package com.idlefish.flutterboost;

/**
 * Stand-in for flutter_boost's FlutterBoostDelegate (com.idlefish.flutterboost): the app's routing of
 * pages asked for by Flutter (native pages) or by the app (Flutter pages).
 */
public interface FlutterBoostDelegate {

    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);

    default boolean popRoute(FlutterBoostRouteOptions options) {
        return false;
    }
}
