/*
 * Holds an ad's URL, media item, saved volume and playback position.
 */
package de.gallenor.veed.entities.ads

import com.google.android.exoplayer2.MediaItem

class VideoAdItem(var url : String, var mediaItem: MediaItem? = null, var volume : Float = 0f, var currentPosition : Long = 0L)
