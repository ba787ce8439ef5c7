package de.gallenor.veed.login_registration;

import androidx.databinding.BindingBuildInfo;

/**
 * Triggers data binding generation for the layouts of this package.
 */

@BindingBuildInfo
public class DataBindingTriggerClass {
}
