/*
 * Carries the BindingBuildInfo annotation and has no members or behavior.
 */
package de.gallenor.veed.community_retention;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
