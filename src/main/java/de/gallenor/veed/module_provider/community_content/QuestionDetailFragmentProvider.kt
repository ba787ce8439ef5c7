/*
 * Builds the argument map for a question detail screen, holding the question plus a vertical
 * screen position and a height taken from a View or a Rect.
 */
package de.gallenor.veed.module_provider.community_content

import android.graphics.Rect
import android.view.View

import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.fragment.BaseActivityFragment

import java.io.Serializable
import java.util.HashMap

abstract class QuestionDetailFragmentProvider : BaseActivityFragment() {
    companion object {
        /**
         * Every input is optional and a key is added only for a non-null input, so passing all
         * nulls returns an empty map.
         */
        fun getDataMap(question: Question?, view: View? = null, rect: Rect? = null): HashMap<String, Serializable> {
            val map = hashMapOf<String, Serializable>()
            question?.let {
                map["question"] = it
            }
            view?.let {
                val location = IntArray(2)
                it.getLocationOnScreen(location)
                // location[1] is the view's y on screen; a view whose top sits 300 px from the
                // screen top and is 120 px tall gives pos_y 300 and height 120.
                map["pos_y"] = location[1]
                map["height"] = it.height
            }
            // This block runs after the view block, so when both are given the rect's top and
            // height overwrite the values taken from the view.
            rect?.let {
                map["pos_y"] = it.top
                map["height"] = it.height()
            }
            return map
        }
    }
}
