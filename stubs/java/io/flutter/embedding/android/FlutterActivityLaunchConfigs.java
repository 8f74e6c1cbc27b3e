package io.flutter.embedding.android;

/**
 * Stand-in for the Flutter embedding's FlutterActivityLaunchConfigs (io.flutter): the background
 * modes a Flutter page is opened with.
 */
public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
