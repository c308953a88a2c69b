// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-adapters, not
// served by any registry), written from its callers in this project.
package androidx.databinding.library.baseAdapters;

/**
 * Property ids of the base adapters library. Only _all, "every property changed", is used.
 */
public class BR {
    public static final int _all = 0;
}
