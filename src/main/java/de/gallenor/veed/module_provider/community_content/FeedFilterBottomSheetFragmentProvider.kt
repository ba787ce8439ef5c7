/*
 * Provides a bottom sheet base type for feed filters, whose implementation is loaded by class name
 * through reflection.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class FeedFilterBottomSheetFragmentProvider: BottomSheetDialogFragmentK() {
    companion object{
        /**
         * Public key that callers outside this class can use to pass the filter value.
         */
        const val FILTER_KEY = "FILTER_KEY"
        private const val className = "de.gallenor.veed.community_content.ui.fragment.FeedFilterBottomSheetFragment"
        fun createInstance(): FeedFilterBottomSheetFragmentProvider? {
            return try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                instance as FeedFilterBottomSheetFragmentProvider
            }catch (e: Exception) {
                null
            }
        }
    }
}
