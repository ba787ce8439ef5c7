/*
 * Plays video ads one at a time through a single lazily created ExoPlayer that every item shares,
 * set to repeat the current media. playItem moves the player to a new video id: it detaches the
 * previous item's view, saves that item's position, loads the new media (through a disk cache when
 * the activity provides one) and resumes playback. Pausing stores the position and volume in the
 * VideoAdItem, so a later playItem for that item continues where it stopped. State changes go to
 * all registered listeners, keyed by the current video id. While playing, progress updates also go
 * to them every 250 ms on the main thread.
 */
package de.gallenor.veed.entities.ads

import android.os.Handler
import android.os.Looper
import android.view.TextureView

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK

import java.util.Timer
import java.util.TimerTask

class VideoPlayerManager(var context : NavigationFeedActivityK){

    /**
     * currentState is only ever set to PLAY or PAUSE. PLAY_STARTED is passed to listeners when the
     * first frame renders.
     */
    enum class STATE {
        PLAY,
        PLAY_STARTED,
        PAUSE,
        DETACH
    }

    private var exoPlayer : SimpleExoPlayer? = null
    /**
     * A null id means no item is attached, and the pause, resume and volume methods then do
     * nothing.
     */
    var currentVideoId : Long? = null
    private var currentVideoTextureView : TextureView? = null
    private var currentVideoItem : VideoAdItem? = null
    var currentState = STATE.PAUSE

    /**
     * A HashSet registers a listener only once even if it is added twice. The order in which
     * listeners are called is unspecified.
     */
    var videoPlayerListeners = HashSet<VideoPlayerInterface>()

    /**
     * Non-null exactly while progress tracking runs.
     */
    private var timer : Timer? = null

    companion object {
        const val ScrollThreshHold = 20
        const val VisibilityThreshHold = 0.75f
    }

    interface VideoPlayerInterface{
        fun  onVideoProgress(videoId : Long, videoProgressUpdate: VideoProgressUpdate)
        fun onPlayBackStateChanged(videoId : Long, state: STATE)
        fun onVideoComplete(videoId: Long)
    }

    /**
     * Only creates the player early. Methods that drive playback go through ensureExoPlayer, which
     * builds it the same way on demand.
     */
    fun initialize(){
        if(exoPlayer == null){
            exoPlayer = SimpleExoPlayer.Builder(context).build()
            exoPlayer!!.prepare()
            exoPlayer!!.repeatMode = Player.REPEAT_MODE_ONE
            setListener(exoPlayer!!)
        }
    }

    private fun ensureExoPlayer():SimpleExoPlayer{
        if(exoPlayer == null){
            exoPlayer = SimpleExoPlayer.Builder(context).build()
            exoPlayer!!.prepare()
            exoPlayer!!.repeatMode = Player.REPEAT_MODE_ONE
            setListener(exoPlayer!!)
        }

        return exoPlayer!!
    }

    private fun setListener(player : SimpleExoPlayer){
        // PLAY_STARTED arrives once a frame is actually drawn on the attached view, which is later
        // than the PLAY that resumePlayback sends.
        player.addListener(object : Player.Listener{
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()

                if(currentVideoId != null){
                    for(listener in videoPlayerListeners){
                        listener.onPlayBackStateChanged(currentVideoId!!, STATE.PLAY_STARTED)
                    }
                }
            }
        })
    }

    fun getVideoProgress() : VideoProgressUpdate{
        // Without a player this reports 0 and 0. Until the duration is known, ExoPlayer's
        // unset-time value is passed on unchanged.
        return VideoProgressUpdate(exoPlayer?.currentPosition ?: 0, exoPlayer?.duration ?: 0)
    }


    /**
     * Calls for any id other than the current one are ignored. The volume is also saved on the
     * item so that playItem reapplies it later.
     */
    fun setVolume(videoId: Long, volume : Float){
        if(currentVideoId != null && currentVideoId == videoId){
            ensureExoPlayer().volume = volume
            currentVideoItem?.volume = volume
        }
    }

    fun pausePlayback(){
        if(currentVideoItem != null && currentVideoId != null){
            stopTracking()
            currentState = STATE.PAUSE
            ensureExoPlayer().pause()
            // The position is read after pausing so that a later playItem for this item seeks back
            // to the exact frame.
            currentVideoItem?.currentPosition = ensureExoPlayer().currentPosition
            for(listener in videoPlayerListeners){
                listener.onPlayBackStateChanged(currentVideoId!!, STATE.PAUSE)
            }
        }
    }

    fun resumePlayback(){
        // Calling this twice starts no second timer because startTracking checks for an existing
        // one, but listeners receive PLAY again.
        if(currentVideoItem != null && currentVideoId != null){
            currentState = STATE.PLAY
            ensureExoPlayer().play()
            startTracking()
            for(listener in videoPlayerListeners){
                listener.onPlayBackStateChanged(currentVideoId!!, STATE.PLAY)
            }
        }
    }

    fun playItem(videoId : Long, textureView: TextureView?, videoItem : VideoAdItem?){

        // Playing the id that is already current skips reloading and only resumes playback if it
        // is paused.
        if(currentVideoId == null || videoId != currentVideoId){
            // Saves the old item's position, detaches its view and sets currentState to PAUSE, so
            // the check at the end starts the new item.
            pauseItem(currentVideoId)

            currentVideoId = videoId
            currentVideoTextureView = textureView
            currentVideoItem = videoItem

            ensureExoPlayer().setVideoTextureView(currentVideoTextureView)

            val cache = context.getCache()
            if (cache != null) {
                val factory = ProgressiveMediaSource.Factory(
                    CacheDataSource.Factory()
                        .setCache(cache)
                        .setUpstreamDataSourceFactory(
                            DefaultHttpDataSource.Factory().setUserAgent("Studydrive")
                        )
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                )
                // Both videoItem and its mediaItem must be non-null here, or the !! throws a
                // NullPointerException.
                val source = factory.createMediaSource(currentVideoItem!!.mediaItem!!)
                ensureExoPlayer().setMediaSource(source)
            } else {
                ensureExoPlayer().setMediaItem((currentVideoItem!!.mediaItem!!))
            }

            // A saved position of 0 starts from the beginning, and any other value seeks to where
            // the item was paused.
            if(currentVideoItem!!.currentPosition != 0L){
                ensureExoPlayer().seekTo(currentVideoItem!!.currentPosition)
            }

            ensureExoPlayer().volume = currentVideoItem!!.volume
        }

        if(currentState != STATE.PLAY){
            resumePlayback()
        }
    }

    fun pauseItem(videoId : Long?){
        // Pausing a video that is not current does not touch the player.
        if(videoId == currentVideoId){
            ensureExoPlayer().clearVideoTextureView(currentVideoTextureView)
            pausePlayback()
            // Cleared only after pausePlayback, which needs the id to notify listeners.
            currentVideoId = null
        }
    }

    private fun stopTracking(){
        if(timer != null){
            timer!!.cancel()
            timer = null
        }
    }

    private fun startTracking(){
        if(timer == null && currentVideoId != null){
            timer = Timer()

            // Timer ticks run on the timer's own thread, so each tick posts the player read and
            // the listener calls to the main thread. With 250 ms delay and period, that gives four
            // updates a second.
            timer!!.schedule(object : TimerTask(){
                override fun run() {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        val videoprogress = getVideoProgress()

                        for(listener in videoPlayerListeners){
                            // Checked for each listener because pauseItem may clear the id before
                            // a posted tick runs.
                            if(currentVideoId != null){
                                listener.onVideoProgress(currentVideoId!!,videoprogress)
                            }
                        }
                    }
                }
            },250, 250)
        }
    }
}
