// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime, not
// served by any registry), written from its callers in this project. The Android build generates
// this class for the app; it merges the app's mapper with those it depends on.
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app's own mapper and, through its dependencies, the base
 * adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new org.valdano.app.DataBinderMapperImpl());
    }
}
