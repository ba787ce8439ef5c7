/*
 * Implements the IMA VideoAdPlayer for one native content view and passes the actual playback to
 * FragmentVideoContentManager under the view's adUUID. loadAd stores the AdMediaInfo, and playAd
 * registers the ad URL as a video item so the manager's visibility logic decides when it runs. The
 * notify methods are called from outside to pass playback events to every registered IMA callback.
 * All of them except the error path do nothing until loadAd has stored media info. Pause, stop and
 * release have no effect here because playback state belongs to the manager.
 */
package de.gallenor.veed.community_content.ui.adapter

import android.media.MediaPlayer
import android.util.Log

import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

import de.gallenor.veed.community_content.ui.view.itemContent.XandrNativeContentView

class VideoAdPlayerAdapter
(
    private val parent: XandrNativeContentView,
    private val videoContentManager: FragmentVideoContentManager?)
    : VideoAdPlayer
{
    // Filled by the IMA SDK through addCallback and removeCallback; the notify methods loop over
    // it.
    private val videoAdPlayerCallbacks: MutableList<VideoAdPlayerCallback> = ArrayList<VideoAdPlayerCallback>()
    private var loadedAdMediaInfo: AdMediaInfo? = null
    // Starts at position 0 and duration 0; getAdProgress returns this field.
    private var videoAdProgress: VideoProgressUpdate = VideoProgressUpdate(0, 0)


    override fun getAdProgress(): VideoProgressUpdate {
        return videoAdProgress
    }

    override fun getVolume(): Int {
        // Reads from the manager given to the constructor, while playAd goes through
        // parent.videoContentManager.
        val volume: Float = videoContentManager?.getVolume(parent.adUUID) ?: 0f
        // Manager volumes are 0f or 1f after toggling, so IMA sees 0 or 1; a missing manager or
        // unknown id gives 0.
        return volume.toInt()
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        // This reference is passed back in every later callback, so events before loadAd are not
        // reported.
        loadedAdMediaInfo = adMediaInfo
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        val url: String = adMediaInfo.getUrl()

        // Playback does not start here directly; addVideoItem runs a visibility check that starts
        // the ad only if its view is fully on screen.
        parent.videoContentManager?.addVideoItem(parent.adUUID, url)
    }

    override fun release() {
    }

    override fun addCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
        videoAdPlayerCallbacks.add(videoAdPlayerCallback)
    }

    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
        videoAdPlayerCallbacks.remove(videoAdPlayerCallback)
    }

    fun notifyImaSdkAboutVolumeChanged(volume: Int) {
        if (loadedAdMediaInfo != null) {
            for (videoAdPlayerCallback in videoAdPlayerCallbacks) {
                videoAdPlayerCallback.onVolumeChanged(loadedAdMediaInfo!!, volume)
            }
        }
    }

    fun notifyImaSdkAboutAdPlay() {
        if (loadedAdMediaInfo != null) {
            for (videoAdPlayerCallback in videoAdPlayerCallbacks) {
                videoAdPlayerCallback.onPlay(loadedAdMediaInfo!!)
            }
        }
    }

    fun notifyImaSdkAboutAdPause() {
        if (loadedAdMediaInfo != null) {
            for (videoAdPlayerCallback in videoAdPlayerCallbacks) {
                videoAdPlayerCallback.onPause(loadedAdMediaInfo!!)
            }
        }
    }

    fun notifyImaSdkAboutAdEnded() {
        if (loadedAdMediaInfo != null) {
            for (videoAdPlayerCallback in videoAdPlayerCallbacks) {
                videoAdPlayerCallback.onEnded(loadedAdMediaInfo!!)
            }
        }
    }

    fun notifyImaSdkAboutAdProgress(adProgress: VideoProgressUpdate) {
        if (loadedAdMediaInfo != null) {
            for (videoAdPlayerCallback: VideoAdPlayerCallback in videoAdPlayerCallbacks) {
                videoAdPlayerCallback.onAdProgress(loadedAdMediaInfo!!, adProgress)
            }
        }
    }

    fun notifyImaSdkAboutAdError(errorCode: Int): Boolean {
        // Only timeout and unsupported-format codes are logged; every code, logged or not, is
        // still forwarded as onError.
        if (errorCode == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            Log.e("Adjust", "notifyImaSdkAboutAdError: MEDIA_ERROR_TIMED_OUT")
        } else if (errorCode == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            Log.e("Adjust", "notifyImaSdkAboutAdError: MEDIA_ERROR_UNSUPPORTED")
        }

        for (videoAdPlayerCallback in videoAdPlayerCallbacks) {
            videoAdPlayerCallback.onError(loadedAdMediaInfo!!)
        }

        // Always returns true, which tells a MediaPlayer error listener that the error was
        // handled.
        return true
    }

    fun notifyImaOnContentCompleted() {
        if (loadedAdMediaInfo != null) {
            for (videoAdPlayerCallback in videoAdPlayerCallbacks) {
                // onContentComplete takes no media info, but it is still sent only after an ad has
                // been loaded.
                videoAdPlayerCallback.onContentComplete()
            }
        }
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
    }
}
