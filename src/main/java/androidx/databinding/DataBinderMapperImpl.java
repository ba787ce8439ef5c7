package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name. It hands each lookup on to the
 * base module's mapper (and, through its dependencies, the library mappers) and to the mappers of
 * the feature modules, which it finds by name as they are installed, as with dynamic-feature splits.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.gallenor.veed.DataBinderMapperImpl());
    addMapper("de.gallenor.veed.b2c");
    addMapper("de.gallenor.veed.career");
    addMapper("de.gallenor.veed.community_content");
    addMapper("de.gallenor.veed.community_retention");
    addMapper("de.gallenor.veed.community_spaces");
    addMapper("de.gallenor.veed.login_registration");
    addMapper("de.gallenor.veed.user_mgmt");
  }
}
