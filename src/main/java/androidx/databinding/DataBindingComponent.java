package androidx.databinding;

/**
 * Component passed to the bindings. The app has no instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
