/*
 * Provides a bottom sheet base type for creating and editing flashcards; its implementation is
 * loaded by class name through reflection.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

import java.io.File

open class CreateEditFlashcardsFragmentProvider: BottomSheetDialogFragmentK() {

    companion object{
        private const val className = "de.gallenor.veed.community_content.ui.fragment.flash_card.CreateEditFlashCardsFragment"
        fun createInstance(): CreateEditFlashcardsFragmentProvider? {
            return try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                instance as CreateEditFlashcardsFragmentProvider
            }catch (e: Exception) {
                null
            }
        }
    }


    /**
     * Does nothing here, so a plain instance ignores the file; a null file is accepted.
     */
    open fun onAttachmentFileReceived(file: File?){

    }
}
