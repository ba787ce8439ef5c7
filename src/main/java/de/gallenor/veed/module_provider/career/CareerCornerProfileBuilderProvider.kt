/*
 * Opens a profile-builder fragment without a compile-time link: createInstance loads a class by
 * name, casts it to this type and puts the content source into its arguments under CONTENT_SOURCE.
 * The base members return null or do nothing unless a subclass overrides them.
 */
package de.gallenor.veed.module_provider.career

import android.os.Bundle
import androidx.fragment.app.Fragment
import de.gallenor.veed.entities.backstack.ContentSource

open class CareerCornerProfileBuilderProvider : Fragment(){

    open val careerFilterMajorCategory: Int?
        get() = null

    open fun setContentSource(contentSource: ContentSource?) {

    }

    open fun initialize() {

    }

    companion object {
        const val CONTENT_SOURCE = "CONTENT_SOURCE"
        private val className = "de.gallenor.veed.career.ui.fragment.profile_builder.CareerCornerProfileBuilderFragment"
        fun createInstance(source: ContentSource?): CareerCornerProfileBuilderProvider? {
            return try {
                val fragment = Class.forName(className).newInstance() as CareerCornerProfileBuilderProvider
                val args = Bundle()
                args.putSerializable(CONTENT_SOURCE,source);
                fragment.arguments = args
                fragment
            } catch (e: Exception){
                // A missing class, failed construction or failed cast all end here, so callers
                // must handle null.
                null
            }
        }
    }


}
