package de.gallenor.veed.user_mgmt;

import androidx.databinding.BindingBuildInfo;

/**
 * Class for triggering the data binding generator
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
