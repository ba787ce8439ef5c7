/*
 * Provides a bottom sheet base type for creating or editing a question, with its implementation
 * loaded by class name through reflection. It also defines the keys that callers and the
 * implementation share for passing question data.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class CreateEditQuestionBottomSheetFragmentProvider: BottomSheetDialogFragmentK() {
    /**
     * Shared string keys for question data; each key's text matches its constant's name, so both
     * sides must use these constants and not literals.
     */
    object Arguments {

        const val QUESTION_LOCATION_ID = "QUESTION_LOCATION_ID";

        const val QUESTION_LOCATION_NAME = "QUESTION_LOCATION_NAME";

        const val UNIVERSITY_NAME = "UNIVERSITY_NAME";

        const val QUESTION_ID = "QUESTION_ID";

        const val QUESTION_TEXT = "QUESTION_TEXT";

        const val QUESTION_TYPE = "QUESTION_TYPE";

        const val QUESTION_EDIT_MODE_ACTIVE = "QUESTION_EDIT_MODE_ACTIVE";

        const val HAS_ANNOTATION = "HAS_ANNOTATION";
    }

    companion object{
        private const val className = "de.gallenor.veed.community_content.ui.fragment.question.CreateEditQuestionBottomSheetFragment"
        fun createInstance(): CreateEditQuestionBottomSheetFragmentProvider? {
            return try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                instance as CreateEditQuestionBottomSheetFragmentProvider
            }catch (e: Exception) {
                // Any exception from lookup, construction or the cast gives null, so the sheet may
                // not be available.
                null
            }
        }
    }
}
