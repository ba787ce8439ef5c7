/*
 * Creates the job-market bottom sheet reflectively from a fixed class name, cast to this type;
 * hideKeyboard does nothing here.
 */
package de.gallenor.veed.module_provider.career

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class JobMarketBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {

    override fun hideKeyboard() { }

    companion object {
        private val className = "de.gallenor.veed.career.ui.fragment.JobMarketBottomSheetFragment"
        fun createInstance(): JobMarketBottomSheetFragmentProvider? {
            return try {
                Class.forName(className).newInstance() as JobMarketBottomSheetFragmentProvider
            }
            catch (e: Exception){
                // Callers get null if the class cannot be loaded, built or cast.
                null
            }
        }
    }
}
