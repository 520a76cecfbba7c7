package androidx.databinding;

/** The mapper DataBindingUtil loads: the app's own mapper, which adds its dependencies itself. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renvoria.friendly.DataBinderMapperImpl());
    }
}
