// The app's merged mapper, as the data binding compiler would generate it; DataBindingUtil loads it.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galvedex.busrojeju.DataBinderMapperImpl());
    }
}
