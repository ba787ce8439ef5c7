/*
 * Callback interface that passes a media object, which may be null, to its implementer.
 */
package de.gallenor.veed.ui.listener

import de.gallenor.veed.entities.media.MediaObject

interface OnDetachMediaObjectListener {
    fun onDetachMediaObject(mediaObject: MediaObject?)
}
