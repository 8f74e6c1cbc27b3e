package androidx.databinding;

/**
 * Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served). The
 * compiler makes it hold the binding adapters; this app has none, so it stays empty.
 */
public interface DataBindingComponent {
}
