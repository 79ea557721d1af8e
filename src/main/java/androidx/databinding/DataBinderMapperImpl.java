package androidx.databinding;

/** The app's merged mapper, which DataBindingUtil uses: this module's mapper and its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.welromex.stressrelief.DataBinderMapperImpl());
    }
}
