package androidx.databinding;

/**
 * Stand-in for the androidx.databinding.DataBinderMapperImpl that the binding compiler writes
 * into an app: it merges the app's own mapper (com.sf.mylibrary.DataBinderMapperImpl) with the
 * mappers it depends on.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.sf.mylibrary");
    }
}
