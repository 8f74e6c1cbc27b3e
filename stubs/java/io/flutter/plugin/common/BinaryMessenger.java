package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter embedding's BinaryMessenger (io.flutter): the engine side that the
 * channels talk through.
 */
public interface BinaryMessenger {
}
