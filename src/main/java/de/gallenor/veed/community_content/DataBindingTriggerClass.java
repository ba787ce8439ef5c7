package de.gallenor.veed.community_content;

import androidx.databinding.BindingBuildInfo;

/**
 * <p>
 * This is a trigger class to tell a project's data binding annotation processor that it should
 * process a certain module.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
