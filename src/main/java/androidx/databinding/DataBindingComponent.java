package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler would generate: no binding adapter
 * here needs an instance, so it has no getters.
 */
public interface DataBindingComponent {
}
