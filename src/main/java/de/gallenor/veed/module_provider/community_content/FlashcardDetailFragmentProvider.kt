/*
 * Declares an abstract flashcard detail base; getDataMap returns a new, empty HashMap on every
 * call, whatever flashcardId is passed.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BaseActivityFragment
import java.io.Serializable
import java.util.HashMap

abstract class FlashcardDetailFragmentProvider : BaseActivityFragment() {
    companion object {

        fun getDataMap(flashcardId: Int? = null): HashMap<String, Serializable?> {
            return hashMapOf()
        }
    }

}
