/*
 * Picks which of several inline videos in one fragment should play and hands that choice to the
 * activity's shared VideoPlayerManager. Holder views register a TextureView and a listener per id,
 * and ad code registers the video URL for the same id. Once both exist for an id, visibility
 * checks can play it. The checks run when an item is added, when the fragment becomes visible with
 * nothing current, and on scroll near the top. Player events come back through the
 * VideoPlayerInterface callbacks and are routed to the matching id's listener. When a holder goes
 * away, its last frame is captured on a background thread into a small cache so it can be shown
 * again later.
 */
package de.gallenor.veed.community_content.ui.adapter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.TextureView

import androidx.collection.LruCache

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.MediaItem

import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.entities.ads.VideoAdItem
import de.gallenor.veed.entities.ads.VideoPlayerManager
import de.gallenor.veed.ui.helper.Ui_Utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.abs

/*
    managing exoplayer when there are multiple videos inside a fragment
 */
class FragmentVideoContentManager(activity: FeedContentActivity) : VideoPlayerManager.VideoPlayerInterface {
    var activity: FeedContentActivity
    /**
     * Holder views by id; an id takes part in visibility checks only while it is here and also in
     * videoItems.
     */
    private val textureViews: HashMap<Long, TextureView> = HashMap<Long, TextureView>()
    private val videoItems: HashMap<Long, VideoAdItem> = HashMap<Long, VideoAdItem>()
    private var screenHeight: Int
    /**
     * Id last chosen by checkVisibility, or null when none qualified; it is resumed when the
     * fragment becomes visible again.
     */
    private var currentVideoId: Long? = null
    private var screenCenter: Int
    private val listeners: HashMap<Long, FragmentVideoListener> = HashMap<Long, FragmentVideoListener>()
    /**
     * Starts true, so items added before the first visibility call can already start playing.
     */
    private var fragmentIsVisible: Boolean = true

    /**
     * The size limit counts entries because the default sizeOf is 1, so at most 10 captured frames
     * are kept and the least recently used is dropped first.
     */
    private val bitmapLruCache: LruCache<Long, Bitmap> = LruCache<Long, Bitmap>(10)
    private var captureImageExecutor: ExecutorService? = null

    init {
        screenHeight = Ui_Utils.getScreenHeight(activity)
        screenCenter = screenHeight / 2
        this.activity = activity
        // Registers for player events, so release must be called to stop callbacks once the
        // fragment is gone.
        activity.videoPlayerManager.videoPlayerListeners.add(this)
        // A single thread runs frame captures one at a time, in the order holders were removed.
        captureImageExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * Undoes the registration and the capture thread of init; the owning fragment calls this when
     * it is destroyed.
     */
    fun release() {
        activity.videoPlayerManager.videoPlayerListeners.remove(this)
        captureImageExecutor?.shutdown()
        captureImageExecutor = null
    }

    fun addHolderData(id: Long, textureView: TextureView, listener: FragmentVideoListener) {
        listeners[id] = listener
        textureViews[id] = textureView
    }

    fun videoItemCreated(id: Long): Boolean {
        return videoItems.containsKey(id)
    }

    fun removeHolderData(id: Long) {
        // Pausing before the view is dropped keeps the player from drawing into a TextureView that
        // is about to leave the layout.
        if (currentVideoId != null && currentVideoId == id) {
            activity.videoPlayerManager.pauseItem(currentVideoId)
            currentVideoId = null
        }

        if (textureViews.containsKey(id)) {
            // The capture is queued before the view is removed from the map, and the task keeps
            // its own reference to the view.
            captureVideoImage(id, textureViews[id])
        }

        listeners.remove(id)
        textureViews.remove(id)
    }

    /**
     * Repeated calls for the same id keep the first VideoAdItem and its stored volume, and only
     * fill in a missing MediaItem.
     */
    fun addVideoItem(id: Long, adUrl: String) {
        if (!videoItems.containsKey(id)) {
            videoItems[id] = VideoAdItem(adUrl)
        }

        val videoItem: VideoAdItem = videoItems[id]!!
        if (videoItem.mediaItem == null) {
            videoItem.mediaItem = MediaItem.fromUri(adUrl)
        }

        checkVisibility()
    }

    fun fragmentIsVisible(fragmentIsVisible: Boolean) {
        // Repeated calls with the same value do nothing, so play or pause is not sent twice.
        if (fragmentIsVisible == this.fragmentIsVisible) return
        this.fragmentIsVisible = fragmentIsVisible
        if (!this.fragmentIsVisible) {
            activity.videoPlayerManager.pauseItem(currentVideoId)
        } else if (currentVideoId != null) {
            activity.videoPlayerManager.playItem(currentVideoId!!,
                    textureViews[currentVideoId], videoItems[currentVideoId])
        } else {
            checkVisibility()
        }
    }

    fun onScrollChanged(scrollY: Int) {
        if (textureViews.size > 0) {
            // Re-checks only while the scroll offset is 20 or less.
            if (scrollY <= 20) {
                checkVisibility()
            }
        }
    }

    // plays the fully visible video closest to the screen center and pauses the current one otherwise
    private fun checkVisibility() {
        var id: Long? = null
        var smallestDifFromCenter: Int? = null
        for ((key, textureView) in textureViews) {
            if (videoItems.containsKey(key)) {
                val visibleRect = Rect()
                textureView.getGlobalVisibleRect(visibleRect)

                val holderHeight = textureView.getHeight()
                // A view qualifies only if it is fully shown (visible height at least its own
                // height) and its visible bottom is not below the screen height.
                if (visibleRect.top + visibleRect.bottom > 0 && visibleRect.height() >= holderHeight && visibleRect.bottom <= screenHeight) {

                    // Example: with screenHeight 2000 the center is 1000; a view spanning 700 to
                    // 1100 has center 900 and distance 100, and it beats one spanning 1200 to 1600
                    // with distance 400.
                    val centerFromVideoHolder = (visibleRect.top + visibleRect.bottom) / 2

                    val difFromCenterCalc = screenCenter - centerFromVideoHolder
                    val difFromCenter = abs(difFromCenterCalc)

                    // On a tie the first view reached keeps the slot, and that depends on HashMap
                    // iteration order.
                    if (smallestDifFromCenter == null || difFromCenter < smallestDifFromCenter) {
                        smallestDifFromCenter = difFromCenter
                        id = key
                    }
                }
            }
        }

        // When the fragment is hidden, a chosen id is still stored as current without playing, so
        // fragmentIsVisible(true) can start it later.
        if (fragmentIsVisible && id != null) {
            activity.videoPlayerManager.playItem(id, textureViews[id], videoItems[id])
        } else if (currentVideoId != null) {
            activity.videoPlayerManager.pauseItem(currentVideoId)
        }

        currentVideoId = id
    }

    fun getVolume(id: Long): Float {
        if (videoItems.containsKey(id)) {
            return videoItems[id]!!.volume
        }

        // Ids without a video item report silence.
        return 0f
    }

    fun toggleVolume(id: Long): Boolean {
        if (!videoItems.containsKey(id)) return false

        // Any non-zero volume counts as on and is set to 0; only exactly 0 is set to 1.
        if (videoItems[id]!!.volume == 0f) {
            videoItems[id]!!.volume = 1f
        } else {
            videoItems[id]!!.volume = 0f
        }

        // The listener is told first so the holder's UI updates, then the player gets the new
        // volume.
        if (listeners.containsKey(id)) {
            listeners[id]!!.onVolumeChanged(videoItems[id]!!.volume)
        }

        activity.videoPlayerManager.setVolume(id, videoItems[id]!!.volume)

        return true
    }

    fun getStoredBitmap(id: Long): Bitmap? {
        return bitmapLruCache.get(id)
    }

    /**
     * Events for ids whose holder has been removed are dropped.
     */
    override fun onPlayBackStateChanged(id: Long, state: VideoPlayerManager.STATE) {
        if (listeners.containsKey(id)) listeners[id]!!.onPlayBackStateChanged(state)
    }

    override fun onVideoProgress(id: Long, videoProgress: VideoProgressUpdate) {
        if (listeners.containsKey(id)) listeners[id]!!.onVideoProgress(videoProgress)
    }

    override fun onVideoComplete(id: Long) {
        if (listeners.containsKey(id)) listeners[id]!!.onVideoComplete()
    }

    private fun captureVideoImage(id: Long, view: TextureView?) {
        captureImageExecutor?.execute {
            try {
                // If the surface is gone, or any step throws, nothing is cached and
                // getStoredBitmap keeps returning the older entry or null.
                if (view != null && view.isAvailable() && view.getBitmap() != null) {
                    val bitmap: Bitmap? = view.getBitmap()
                    if (bitmap != null) {
                        val w = bitmap.width
                        val h = bitmap.height
                        val src = Rect(0, 0, w, h)
                        // The frame is scaled to half width and half height in RGB_565 at two
                        // bytes per pixel, so 1080x1920 becomes 540x960, about 1 MB.
                        val dst = Rect(0, 0, w / 2, h / 2)
                        val out: Bitmap = Bitmap.createBitmap(w / 2, h / 2, Bitmap.Config.RGB_565)
                        val canvas = Canvas(out)
                        canvas.drawBitmap(bitmap, src, dst, null)
                        bitmapLruCache.put(id, out)
                        // Only the full-size copy from getBitmap is recycled; the scaled bitmap
                        // stays in the cache.
                        bitmap.recycle()
                    }
                }
            } catch (e: java.lang.Exception) {
                // capturing the last frame is best effort
            }
        }
    }

    /**
     * Per-holder callbacks; each method is called only for the id the holder registered with
     * addHolderData.
     */
    interface FragmentVideoListener {
        fun onPlayBackStateChanged(playBackState: VideoPlayerManager.STATE)
        fun onVideoProgress(videoProgress: VideoProgressUpdate)
        fun onVolumeChanged(volume: Float)
        fun onVideoComplete()
    }
}
