package de.gallenor.veed.community_spaces;

import androidx.databinding.BindingBuildInfo;

/**
 * Carries the '@BindingBuildInfo' annotation so that the data binding processor runs.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {

}
