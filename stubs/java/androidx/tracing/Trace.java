package androidx.tracing;

/**
 * Stand-in for androidx.tracing:tracing (served only by Google's repository), which Glide calls
 * around building its registry: the sections go to the platform's android.os.Trace.
 */
public final class Trace {

    private Trace() {
    }

    public static void beginSection(String label) {
        android.os.Trace.beginSection(label);
    }

    public static void endSection() {
        android.os.Trace.endSection();
    }
}
