/*
 * Defines an abstract StateAdapterK for podcasts and instantiates it by reflection from the class
 * named in className, returning null when that fails. Subclasses implement setPodcasts.
 */
package de.gallenor.veed.module_provider.career

import de.gallenor.veed.entities.career.Podcast
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

abstract class PodcastWidgetRecyclerViewAdapterProvider : StateAdapterK() {
    companion object {
        private const val className = "de.gallenor.veed.career.ui.adapter.PodcastWidgetAdapter"
        fun createInstance(): PodcastWidgetRecyclerViewAdapterProvider? {
            return try {
                Class.forName(className).newInstance() as PodcastWidgetRecyclerViewAdapterProvider
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * notificationId and trackingName are plain nullable fields on the base, both null until set.
     */
    var notificationId: Int? = null
    var trackingName: String? = null

    abstract fun setPodcasts(podcasts: ArrayList<Podcast>, moreContentAvailable: Boolean)
}
