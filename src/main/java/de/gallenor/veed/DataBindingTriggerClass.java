/*
 * Empty class that carries only the BindingBuildInfo annotation and declares no members.
 */
package de.gallenor.veed;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
