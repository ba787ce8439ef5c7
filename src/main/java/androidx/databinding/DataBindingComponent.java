package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler writes for each app. The app's layouts use no
 * instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
