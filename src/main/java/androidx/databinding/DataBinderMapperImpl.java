package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name. It hands each lookup on to the
 * base module's mapper (and, through its dependencies, the library mappers) and to the mappers of
 * the feature modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.gallenor.veed.DataBinderMapperImpl());
    addMapper(new de.gallenor.veed.b2c.DataBinderMapperImpl());
    addMapper(new de.gallenor.veed.career.DataBinderMapperImpl());
    addMapper(new de.gallenor.veed.community_content.DataBinderMapperImpl());
    addMapper(new de.gallenor.veed.community_retention.DataBinderMapperImpl());
    addMapper(new de.gallenor.veed.community_spaces.DataBinderMapperImpl());
    addMapper(new de.gallenor.veed.login_registration.DataBinderMapperImpl());
    addMapper(new de.gallenor.veed.user_mgmt.DataBinderMapperImpl());
  }
}
