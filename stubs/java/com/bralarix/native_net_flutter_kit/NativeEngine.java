package com.bralarix.native_net_flutter_kit;

/**
 * Stand-in for the native-net Flutter plugin's engine (a Kotlin class, reached from Java through
 * its Companion). No Dart runs here: it keeps the app's net protocol, and the calls a Flutter page
 * would make over the channel are handed to it through getMyNetRegister().
 */
public class NativeEngine {
    public static final Companion Companion = new Companion();
    private static final NativeEngine INSTANCE = new NativeEngine();
    private FlutterNetProtocol netRegister;

    public static final class Companion {
        public NativeEngine getInstance() {
            return INSTANCE;
        }
    }

    public void setMyNetRegister(FlutterNetProtocol protocol) {
        netRegister = protocol;
    }

    public FlutterNetProtocol getMyNetRegister() {
        return netRegister;
    }
}
