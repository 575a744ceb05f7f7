package androidx.databinding;

/**
 * The mapper DataBindingUtil looks for, which the data-binding compiler would generate: it merges
 * the app module's mapper and, through its dependencies, every other module's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.branelor.newhope.DataBinderMapperImpl());
    }
}
