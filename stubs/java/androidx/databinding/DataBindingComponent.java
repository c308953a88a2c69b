// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime, not
// served by any registry), written from its callers in this project.
package androidx.databinding;

/**
 * Holds the binding adapters that are instance methods. Every adapter the project's layouts use is
 * static, so the component has no getters; it is only passed along.
 */
public interface DataBindingComponent {
}
