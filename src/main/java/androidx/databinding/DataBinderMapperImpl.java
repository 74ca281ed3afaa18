/*
 * Registers the app's generated mapper so that bindings look up its layouts by name.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name: it merges the app's mapper, which brings in
 * its own dependencies through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, so it is created by name through reflection; the app mapper supplies its
     * own dependencies.
     */
    DataBinderMapperImpl() {
        addMapper(new mx.solmera.ss.DataBinderMapperImpl());
    }
}
