package com.bralarix.native_net_flutter_kit;

/**
 * Stand-in for the native-net Flutter plugin's engine (a Kotlin class, reached from Java through
 * its Companion). No Dart runs here, so no channel calls arrive; it keeps the app's net protocol
 * that would answer them.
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
}
