/*
 * Declares five request operations keyed by path with untyped params; each reports its outcome
 * through a Flutter MethodChannel.Result instead of returning a value.
 */
package com.bralarix.native_net_flutter_kit;

import io.flutter.plugin.common.MethodChannel;

public interface FlutterNetProtocol {
    void post(String path, Object params, MethodChannel.Result result);

    void get(String path, Object params, MethodChannel.Result result);

    void postJson(String path, Object params, MethodChannel.Result result);

    void put(String path, Object params, MethodChannel.Result result);

    void del(String path, Object params, MethodChannel.Result result);
}
