package androidx.databinding;

/**
 * The merged mapper DataBindingUtil uses, as the data-binding compiler generates it for the app: the
 * app module's mapper, which collects the library modules' mappers as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cylavik.chehaomai.andr.DataBinderMapperImpl());
    addMapper(new com.cylavik.live.DataBinderMapperImpl());
    addMapper(new com.jaldarix.camera2library.DataBinderMapperImpl());
  }
}
