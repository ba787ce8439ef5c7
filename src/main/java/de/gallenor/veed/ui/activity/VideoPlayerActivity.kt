package de.gallenor.veed.ui.activity

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.Util
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBarListener
import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ActivityVideoPlayerBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * Activity to play videos.
 * Supports YouTube and ExoPlayer playback, and allows Picture in Picture on Android 8+
 */
class VideoPlayerActivity : ExtendedAppCompatActivity() {
    private lateinit var binding: ActivityVideoPlayerBinding

    private var player: SimpleExoPlayer? = null
    private var fullscreen = false

    private var isPlaying = false
    private var isMuted = false
    private var isPictureInPicture = false
    private var isScreenBeingTouched = false
    private var runnableHideUiElements: Runnable? = null
    private var receiver: BroadcastReceiver? = null

    private var videoId = ""
    private var videoTitle = ""
    private var isYoutubePlayback = false
    private var videoCompleteUrl = ""

    private var playbackPosition: Long = 0
    private var currentWindow = 0

    private var youTubePlayerInstance: YouTubePlayer? = null
    private var videoControlls: View? = null
    private var videoControlPlayPause: ImageView? = null
    private var videoControlRewind: View? = null
    private var videoControlForward: View? = null
    private var videoControlSeekBar: YouTubePlayerSeekBar? = null
    private var videoControllFullScreen: ImageView? = null
    private var videoControlMuteUmute: ImageView? = null

    private var runnableRecoverSensorScreenConfiguration: Runnable? = null
    private var mHandler = Handler(Looper.getMainLooper())

    private var startTime: Date? = null
    private var endTime: Date? = null
    private var accumulatedTime = 0
    private var listener: AbstractYouTubePlayerListener? = null
    private var isFinalized = false

    private var screenPointTouched = -1f

    private enum class PIP_ACTIONS {
        PLAY, PAUSE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebaseBundle = Bundle()
        // Registered here and unregistered in finalizeActivity.
        EventBus.getDefault().register(this)

        AppController.getInstance().logFirebaseEvent(this, "youtube_opened", firebaseBundle)

        postponeEnterTransition()

        // getStringExtra returns null for a missing extra, and toString() turns that into the text
        // "null", so these fields are never null and a missing value is not empty.
        videoId = intent.getStringExtra("video_id").toString()
        videoTitle = intent.getStringExtra("video_title").toString()
        videoCompleteUrl = intent.getStringExtra("video_complete_url").toString()
        // Without the extra, playback defaults to YouTube.
        isYoutubePlayback = intent.getBooleanExtra("video_from_youtube", true)

        try {
            // Set up the binding for the activity
            binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // Title handling, only for non-YouTube playback
            if (!isYoutubePlayback) {
                // Treats the "null" text produced for a missing extra like a blank title.
                if (videoTitle.isNotEmpty() && videoTitle != "null") {
                    binding.textViewVideoTitle.text = videoTitle
                } else {
                    binding.textViewVideoTitle.text = ""
                }
            }
            // Only initialize playback if a valid id is provided
            if (videoId.isNotEmpty()) {
                initializePlayer()
            }
            // Update margins for mandatory gesture UI areas
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                updateMarginForMandatoryGestureUIAreas()
            }

            startPostponedEnterTransition()
            binding.imageViewBackButton.setOnClickListener { onBackPressed() }

            // Check for compatibility with the Picture in Picture feature
            if (checkPiPMode()) {
                // Without PiP permission the PiP button is hidden and the swipe-down gesture is
                // not installed.
                enablePiPMode(true)
            } else {
                enablePiPMode(false)
            }

            // onConfigurationChanged only reports later changes, so the starting orientation is
            // read here.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fullscreen = true
            }

            // After a fullscreen tap forces portrait or landscape, this hands orientation back to
            // the sensor 4000 ms later, so rotating the device works again.
            runnableRecoverSensorScreenConfiguration = Runnable { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR }

            // Listener for the fullscreen button of the ExoPlayer view
            val fullScreen = binding.videoView.findViewById<View>(R.id.exo_fullscreen_icon)
            fullScreen.setOnClickListener {
                // Run the fullscreen depending on the current orientation of the video player
                if (fullscreen) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                // Removing first means repeated taps restart the 4 s window instead of queueing
                // several restores.
                mHandler.removeCallbacks(runnableRecoverSensorScreenConfiguration!!)
                mHandler.postDelayed(runnableRecoverSensorScreenConfiguration!!, 4000)
            }

            // Runnable for hiding the Ui elements
            mHandler = Handler(Looper.getMainLooper())
            // Only fades out while the title is visible, so a UI that is already hidden is not
            // animated again.
            runnableHideUiElements = Runnable { if (binding.videoTitle.visibility == View.VISIBLE) {fadeUI(false)} }
            // Shows the controls at start. The end of the fade-in schedules them to hide after 2
            // s.
            fadeUI(true)

            // Ties the YouTube view to this activity's lifecycle events.
            lifecycle.addObserver(binding.youtubePlayerView)

        } catch (e: Exception) {
            // If the player fails, open the video URL in another app
            e.printStackTrace()
            // Any setup failure hands the URL to another app. If none can open it, the error is
            // swallowed and the activity still finishes.
            if (videoCompleteUrl.isNotEmpty()) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(videoCompleteUrl)))
                } catch (ignored: Exception) {}
            }
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Listener: keep track of the player orientation for the fullscreen button
        when (newConfig.orientation) {
            // Other orientation values leave fullscreen unchanged.
            Configuration.ORIENTATION_LANDSCAPE -> fullscreen = true
            Configuration.ORIENTATION_PORTRAIT -> fullscreen = false
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onNewIntent(intent: Intent?) {
        // A null intent gives "null" here and throws on the next line.
        val newVideoId = intent?.getStringExtra("video_id").toString()
        val newVideoTitle = intent?.getStringExtra("video_title").toString()
        isYoutubePlayback = intent!!.getBooleanExtra("video_from_youtube", true)

        // Update the title, only for non-YouTube playback
        if (newVideoTitle != videoTitle && !isYoutubePlayback) {
            setVideoTitle(if (newVideoTitle != "null") newVideoTitle else "")
        }
        // Change the video being played only if the video id changed
        if (this.videoId != newVideoId) {
            if (isYoutubePlayback) {
                videoId = UtilsK.getSingleYoutubeVideoId(newVideoId)
                // Before onReady the instance is null and this call is skipped. onReady reads
                // videoId, so the new id still loads once the player is ready.
                youTubePlayerInstance?.loadVideo(videoId, 0F)
            } else {
                // The old ExoPlayer is released before a new one is built for the new id.
                releasePlayer()
                videoId = newVideoId
                initializePlayer()
            }
        }
        super.onNewIntent(intent)
    }

    override fun onPause() {
        // Listener: keep track of when the app was paused/reopened
        if (startTime != null) {
            // startTime is non-null only while a foreground interval is open. Closing the interval
            // adds its seconds to the total.
            endTime = Calendar.getInstance().time
            accumulatedTime += UtilsK.getSecondsBetweenDates(startTime!!, endTime!!)
            startTime = null
            endTime = null
        }
        super.onPause()
    }

    override fun onResume() {
        // Reapplied on every resume.
        hideSystemUi()
        // Listener: keep track of when the app was paused/reopened
        if (startTime == null) {
            // Opens a new interval unless one is already open.
            startTime = Calendar.getInstance().time
        }
        super.onResume()
    }

    override fun onStop() {
        // Release the player and unregister the Event bus when finishing, or when PiP devices close the task
        if (isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE))) {
            finalizeActivity()
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Release the player and unregister the Event bus
        finalizeActivity()
        super.onDestroy()
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    /**
     * Creates the ExoPlayer and initializes the YouTube player
     */
    private fun initializePlayer() {
        // Create players
        player = SimpleExoPlayer.Builder(this).build()
        binding.videoView.player = player
        // Run the player configuration
        player?.playWhenReady = true
        // YouTube ids play in the YouTube view; other videos are given to the ExoPlayer by URL.
        if (!isYoutubePlayback) player?.setMediaItem(MediaItem.fromUri(videoId))
        // currentWindow and playbackPosition are only ever set to 0, so playback always starts at
        // the beginning.
        player?.seekTo(currentWindow, playbackPosition)
        player?.prepare()
        initializeVideo()
    }

    /**
     * Initialize the custom video controls for the YouTube player
     * @param view View, custom controls view layout holding the necessary views
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun customizeControls(view: View) {
        videoControlls = view.findViewById<View>(R.id.customVideoControlls)
        videoControlPlayPause = view.findViewById<ImageView>(R.id.video_control_play_pause)
        videoControlRewind = view.findViewById<View>(R.id.video_control_rewind)
        videoControlForward = view.findViewById<View>(R.id.video_control_forward)
        videoControlSeekBar = view.findViewById<YouTubePlayerSeekBar>(R.id.video_control_seek_bar)
        videoControllFullScreen = view.findViewById<ImageView>(R.id.video_control_fullscreen)
        videoControlMuteUmute = view.findViewById<ImageView>(R.id.video_control_mute_unmute)

        videoControlPlayPause?.setOnClickListener {
            if (isPlaying) {youTubePlayerInstance?.pause()} else {youTubePlayerInstance?.play()}
            fadeUI(true)
        }

        // Registering the seek bar as a player listener lets it follow the current time and
        // duration. Its own listener sends user drags back as seeks.
        youTubePlayerInstance?.addListener(videoControlSeekBar!!)
        videoControlSeekBar!!.setYoutubePlayerSeekBarListener(object: YouTubePlayerSeekBarListener{
            override fun seekTo(time: Float) {
                youTubePlayerInstance!!.seekTo(time)
            }
        })

        videoControlRewind?.setOnClickListener {
            if (videoControlSeekBar != null) {
                // Seek bar progress is in seconds, and rewind steps back 5. Progress 42 seeks to
                // 37, while progress 3 clamps to 0. Progress is set right away so the bar moves
                // before the player reports the new time.
                if (videoControlSeekBar!!.seekBar.progress < 5) {
                    youTubePlayerInstance!!.seekTo(0F)
                    videoControlSeekBar!!.seekBar.progress = 0
                } else {
                    youTubePlayerInstance!!.seekTo(videoControlSeekBar!!.seekBar.progress - 5f)
                    videoControlSeekBar!!.seekBar.progress = videoControlSeekBar!!.seekBar.progress - 5
                }
            }
            fadeUI(true)
        }

        videoControlForward?.setOnClickListener {
            if (videoControlSeekBar != null) {
                // Forward clamps to the end. With max 120, progress 118 seeks to 120, and progress
                // 60 seeks to 65.
                if ((videoControlSeekBar!!.seekBar.max - videoControlSeekBar!!.seekBar.progress) < 5) {
                    youTubePlayerInstance!!.seekTo(videoControlSeekBar!!.seekBar.max.toFloat())
                    videoControlSeekBar!!.seekBar.progress = videoControlSeekBar!!.seekBar.max
                } else {
                    youTubePlayerInstance!!.seekTo(videoControlSeekBar!!.seekBar.progress + 5f)
                    videoControlSeekBar!!.seekBar.progress = videoControlSeekBar!!.seekBar.progress + 5
                }
            }
            fadeUI(true)
        }

        videoControllFullScreen?.setOnClickListener {
            // Run the fullscreen depending on the current orientation of the videoplayer
            if (fullscreen) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            mHandler.removeCallbacks(runnableRecoverSensorScreenConfiguration!!)
            mHandler.postDelayed(runnableRecoverSensorScreenConfiguration!!, 4000)
        }
        videoControlMuteUmute?.setOnClickListener {
            if (isMuted) {
                videoControlMuteUmute?.setImageResource(R.drawable.ic_volume)
                youTubePlayerInstance?.unMute()
                isMuted = false
            } else {
                videoControlMuteUmute?.setImageResource(R.drawable.ic_new_mute)
                youTubePlayerInstance?.mute()
                isMuted = true
            }
        }
    }

    /**
     * Release the ressources and unregister the Event bus
     */
    private fun finalizeActivity() {
        if (isFinalized) return
        isFinalized = true
        // Record statistic for watched videos
        if (startTime != null) {
            // Closes a session still open at stop. onPause normally closed it already and set
            // startTime to null.
            endTime = Calendar.getInstance().time
            accumulatedTime += UtilsK.getSecondsBetweenDates(startTime!!, endTime!!)
        }
        val firebaseBundle = Bundle()
        // Reports the total foreground seconds summed over all resume–pause intervals.
        firebaseBundle.putString("time_in_seconds", accumulatedTime.toString())
        AppController.getInstance().logFirebaseEvent(this, "youtube_time_played", firebaseBundle)

        AppController.getInstance().isVideoOpened = false

        // Release the player resources
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
        // Clear the handler runnables
        runnableHideUiElements?.let { mHandler.removeCallbacks(it) }
        runnableRecoverSensorScreenConfiguration?.let { mHandler.removeCallbacks(it) }

        // Request a garbage collection
        System.gc()

        // Unregister the event bus
        EventBus.getDefault().unregister(this)

        // Close the task on Oreo+ devices supporting Picture in Picture
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On devices with PiP, any stop finishes the activity and removes its task, including
            // when the PiP window is dismissed.
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                finishAndRemoveTask()
            }
        }
    }

    /**
     * Setup the correct view for the used player, and add the completion listener for the youtube
     * player
     */
    private fun initializeVideo() {
        // The YouTube view and its custom controls are set up only once
        if (listener != null) return
        // Set the usage for the youtube player
        binding.youtubePlayerView.enableAutomaticInitialization = false

        // Inflate the custom controls for the youtube player
        val customVideoControllers: View = binding.youtubePlayerView.inflateCustomPlayerUi(R.layout.view_custom_video_controls_youtube)

        // Initialize youtube player
        listener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayerInstance = youTubePlayer
                // customizeControls runs only after the player is ready, so youTubePlayerInstance
                // is already set when its listeners use !!.
                youTubePlayer.loadVideo(videoId, 0F)
                youTubePlayer.unMute()
                customizeControls(customVideoControllers)
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                super.onStateChange(youTubePlayer, state)
                when (state) {
                    PlayerConstants.PlayerState.PLAYING -> {
                        isPlaying = true
                        if (videoControlPlayPause != null) {
                            videoControlPlayPause!!.setImageResource(R.drawable.exo_controls_pause)
                        }
                    }
                    PlayerConstants.PlayerState.PAUSED -> {
                        isPlaying = false
                        if (videoControlPlayPause != null) {
                            videoControlPlayPause!!.setImageResource(R.drawable.exo_controls_play)
                        }
                    }
                    PlayerConstants.PlayerState.ENDED -> {
                        // Rewind the video
                        youTubePlayer.seekTo(0f)
                        youTubePlayer.pause()
                        if (videoControlPlayPause != null) {
                            videoControlPlayPause!!.setImageResource(R.drawable.exo_controls_play)
                        }
                        // Update PiP actions for Oreo+
                        if (isPictureInPicture) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                updatePiPActions(false)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // Youtube player options without the default controls
        val defaultPlayerUiController = IFramePlayerOptions.Builder()
            .controls(0)
            .build()
        // This manual initialize call needs automatic initialization switched off first, which the
        // top of this method does. controls(0) hides the IFrame's own controls in favour of the
        // inflated custom layout.
        binding.youtubePlayerView.initialize(listener!!, true, defaultPlayerUiController)
    }

    /**
     * Release the resources of the ExoplayerPlayer
     */
    private fun releasePlayer() {
        if (player != null) {
            playbackPosition = 0
            currentWindow = 0
            // Detaches the view before release so it no longer references the released player.
            binding.videoView.player = null
            player!!.release()
        }
    }

    /**
     * Hide the system Ui
     */
    @SuppressLint("InlinedApi")
    private fun hideSystemUi() {
        // With immersive sticky, an edge swipe shows the system bars only briefly and they hide
        // again on their own. Low profile dims any remaining bars. The layout flags keep the
        // content from shifting as bars appear and vanish.
        binding.videoView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Set the video title
     * @param title String, title of the video
     */
    private fun setVideoTitle(title: String) {
        runOnUiThread { binding.textViewVideoTitle.text = title }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun updateMarginForMandatoryGestureUIAreas() {
    }

    override fun onFileReceived(file: File?) {
        // Unused interface method
    }

    override fun subscribeUser() {
        // Unused interface method
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    /**
     * Enter Picture in Picture mode, only compatitble on Android 8+
     */
    private fun enterPictureInPicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(initializePiPActions())
        }
    }

    /**
     * Update UI for Picture in Picture mode
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        // The receiver for the PiP buttons exists only while in PiP. It is registered on entry and
        // unregistered on exit.
        isPictureInPicture = isInPictureInPictureMode
        // Update ui depending on PiP status
        if (isInPictureInPictureMode) {
            fadeUI(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                createReceiver()
            }
        } else {
            fadeUI(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                receiver?.let { unregisterReceiver(it) }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The platform only has this two-argument overload from API 26.
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        }
    }

    /**
     * Update the visible views depending on the current mode.
     * Video title and controlls are handled in case the youtube player is currently used
     * @param show Boolean, if views should be shown or hidden
     */
    private fun fadeUI(show: Boolean) {
        if (show) {

            /** Show views **/
            // In PiP mode hide video title and controlls
            if (isPictureInPicture) {
                binding.videoTitle.visibility = View.GONE
                videoControlls?.visibility = View.GONE
            } else {
                val animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_400ms)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        binding.videoView.showController()
                    }
                    override fun onAnimationEnd(animation: Animation) {
                        // Checks PiP again when the animation ends, since PiP may start during the
                        // 400 ms fade.
                        if (!isPictureInPicture) {
                            binding.videoTitle.visibility = View.VISIBLE
                            videoControlls?.visibility = View.VISIBLE
                        } else {
                            binding.videoTitle.visibility = View.GONE
                        }
                        // Hide the ui elements after 2 seconds
                        mHandler.removeCallbacks(runnableHideUiElements!!)
                        // Removing first restarts the 2 s hide timer on every show.
                        mHandler.postDelayed(runnableHideUiElements!!, 2000)
                    }
                    override fun onAnimationRepeat(animation: Animation) {}
                })
                binding.videoTitle.startAnimation(animation)
            }
        } else {

            /** Hide views **/
            // In PiP mode don't use the fade animation
            if (isPictureInPicture) {
                // YouTube playback removes the title, otherwise it is made invisible
                if (isYoutubePlayback) {
                    binding.videoTitle.visibility = View.GONE
                } else {
                    binding.videoTitle.visibility = View.INVISIBLE
                }
                videoControlls?.visibility = View.GONE
                binding.videoView.hideController()
            } else {
                val animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_300ms)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        if (!isPictureInPicture) {
                            if (!isScreenBeingTouched) {
                                // Hide title and controlls while the screen is not being touched
                                binding.videoTitle.visibility = View.INVISIBLE
                                videoControlls?.visibility = View.GONE
                            }
                        } else {
                            binding.videoTitle.visibility = View.GONE
                            videoControlls?.visibility = View.GONE
                        }
                        binding.videoView.hideController()
                    }
                    override fun onAnimationRepeat(animation: Animation) {}
                })
                // While a finger is down the fade-out is skipped, so the UI stays visible. On
                // release, ACTION_UP calls fadeUI(true), which starts a fresh 2 s timer.
                if (!isScreenBeingTouched) {
                    binding.videoTitle.startAnimation(animation)
                }
            }
        }
    }

    /**
     * Checks whether the app is allowed to use Picture in Picture. Only possible on devices with
     * version 26+
     */
    private fun checkPiPMode(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).uid, packageName)
            // The user can turn PiP off per app in system settings, and only MODE_ALLOWED counts
            // as permitted. Below API 26 this is always false.
            return mode == AppOpsManager.MODE_ALLOWED
        }
        return false
    }

    /**
     * PiP UI handling. If enabled, the PiP button and a swipe down on the player enter PiP,
     * otherwise the PiP button is hidden.
     * @param enable Boolean, if PiP should be enabled
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun enablePiPMode(enable: Boolean) {
        if (enable) {
            binding.imageViewPictureInPicture.setOnClickListener { enterPictureInPicture() }
            binding.videoView.setOnTouchListener { v: View?, event: MotionEvent ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Only show the UI elements if they are hidden, but not in PiP mode
                        if ((binding.videoTitle.visibility == View.INVISIBLE || binding.videoTitle.visibility == View.GONE)
                            && !isPictureInPicture
                        ) {
                            fadeUI(true)
                        }
                        screenPointTouched = event.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Swiping down from the touched point enters PiP
                        if (event.y - screenPointTouched > 400f) {
                            enterPictureInPicture()
                        }
                    }
                    MotionEvent.ACTION_UP -> screenPointTouched = -1f
                }
                // Returning true consumes the whole gesture, so MOVE and UP events keep arriving.
                true
            }
            binding.youtubePlayerTouchOverlay.setOnTouchListener { v: View?, event: MotionEvent ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {

                        // Only show the UI elements if they are hidden, but not in PiP mode
                        if ((binding.videoTitle.visibility == View.INVISIBLE || binding.videoTitle.visibility == View.GONE)
                            && !isPictureInPicture
                        ) {
                            fadeUI(true)
                        }
                        screenPointTouched = event.y
                        isScreenBeingTouched = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (event.y - screenPointTouched > 400f) {
                            enterPictureInPicture()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        screenPointTouched = -1f
                        isScreenBeingTouched = false
                        if (!isPictureInPicture) {
                            fadeUI(true)
                        }
                    }
                }
                // Pass the touch events to the youtubePlayerView
                binding.youtubePlayerView.dispatchTouchEvent(event)
                true
            }
        } else {
            // Without PiP no swipe is tracked, and a touch only reveals the UI.
            binding.videoView.setOnTouchListener { v: View?, event: MotionEvent ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Only show the UI elements if they are hidden
                        if (binding.videoTitle.visibility == View.INVISIBLE || binding.videoTitle.visibility == View.GONE) {
                            fadeUI(true)
                        }
                    }
                }
                true
            }
            binding.youtubePlayerTouchOverlay.setOnTouchListener { v: View?, event: MotionEvent ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Only show the UI elements if they are hidden
                        if (binding.videoTitle.visibility == View.INVISIBLE) {
                            fadeUI(true)
                        } else if (binding.videoTitle.visibility == View.GONE) {
                            fadeUI(true)
                        }
                        isScreenBeingTouched = true
                    }
                    MotionEvent.ACTION_UP -> {
                        isScreenBeingTouched = false
                        fadeUI(true)
                    }
                }
                // Pass the touch events to the youtubePlayerView
                binding.youtubePlayerView.dispatchTouchEvent(event)
                true
            }

            // Hide the picture in picture button for devices which are not compatible
            binding.imageViewPictureInPicture.visibility = View.GONE
        }
    }

    /**
     * Initialize the actions for the Picture in Picture mode when it is started
     * @return PictureInPictureParams
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun initializePiPActions(): PictureInPictureParams {
        // Initialize actions list with necessary actions
        val actions: MutableList<RemoteAction> = mutableListOf()

        // Set the initial action based on player that is beign used and if video is playing at the moment
        if (isYoutubePlayback) {
            if (isPlaying) {
                actions.add(getRemoteAction(PIP_ACTIONS.PAUSE))
            } else {
                actions.add(getRemoteAction(PIP_ACTIONS.PLAY))
            }
        } else {
            // For ExoPlayer the player's own state is read, because the isPlaying field only
            // follows YouTube state changes.
            if (binding.videoView.player?.isPlaying == true) {
                actions.add(getRemoteAction(PIP_ACTIONS.PAUSE))
            } else {
                actions.add(getRemoteAction(PIP_ACTIONS.PLAY))
            }
        }

        // Initialize PiPParams with 16:9 aspect ratio and associated actions
        val aspectRatio = Rational(16, 9)
        return PictureInPictureParams.Builder()
            .setActions(actions)
            .setAspectRatio(aspectRatio)
            .build()
    }

    /**
     * Update the PiP actions based on the action to be done
     * @param play Boolean, if player was just started
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun updatePiPActions(play: Boolean) {
        // If player was just started allow to pause, otherwise allow to play
        val actions: MutableList<RemoteAction> = mutableListOf()
        if (play) {
            actions.add(getRemoteAction(PIP_ACTIONS.PAUSE))
        } else {
            actions.add(getRemoteAction(PIP_ACTIONS.PLAY))
        }
        // Update the actions
        val aspectRatio = Rational(16, 9)
        // Uses the same 16:9 ratio as initializePiPActions, so swapping the actions does not
        // change the PiP window shape.
        setPictureInPictureParams(
            PictureInPictureParams.Builder()
                .setActions(actions)
                .setAspectRatio(aspectRatio)
                .build()
        )
    }

    /**
     * Return remoteAction based on the type of action. Only used for versions O+
     * @param actions PIP_ACTIONS, play or pause
     * @return RemoteAction, configured action for Picture in Picture
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun getRemoteAction(actions: PIP_ACTIONS): RemoteAction {
        return when (actions) {
            PIP_ACTIONS.PAUSE -> {
                // Both actions share request code 101. Their PendingIntents stay separate because
                // intent matching compares the action strings. FLAG_IMMUTABLE is required from API
                // 31 on.
                val intentPause = PendingIntent.getBroadcast(this@VideoPlayerActivity, 101, Intent("PAUSE"), PendingIntent.FLAG_IMMUTABLE)
                val iconPause = Icon.createWithResource(this@VideoPlayerActivity, R.drawable.exo_controls_pause)
                RemoteAction(iconPause, "Pause", "Pause Control", intentPause)
            }
            PIP_ACTIONS.PLAY -> {
                val intentPlay = PendingIntent.getBroadcast(this@VideoPlayerActivity, 101, Intent("PLAY"), PendingIntent.FLAG_IMMUTABLE)
                val iconPlay = Icon.createWithResource(this@VideoPlayerActivity, R.drawable.exo_controls_play)
                RemoteAction(iconPlay, "Play", "Play Control", intentPlay)
            }
        }
    }

    /**
     * Listener for the Picture in Picture actions. Only used for versions O+
     */
    private fun createReceiver() {
        receiver = object : BroadcastReceiver() {
            @RequiresApi(Build.VERSION_CODES.O)
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent != null) {
                    // The filter only admits PLAY and PAUSE, so a delivered intent always carries
                    // an action.
                    val action = intent.action!!
                    // Case 2: if video is playing and the user clicks pause
                    if (action == "PAUSE") {
                        // A PAUSE during YouTube playback while isPlaying is false falls through
                        // to the ExoPlayer check below.
                        if (isYoutubePlayback && isPlaying) {
                            youTubePlayerInstance?.pause()
                            // Swaps the PiP button so it offers the opposite action.
                            updatePiPActions(false)
                        } else {
                            if (binding.videoView.player != null && binding.videoView.player!!.isPlaying) {
                                binding.videoView.player?.pause()
                                updatePiPActions(false)
                            }
                        }
                    } else if (action == "PLAY") {
                        // Case 1: if video is in pause and the user clicks play
                        if (isYoutubePlayback && !isPlaying) {
                            youTubePlayerInstance?.play()
                            updatePiPActions(true)
                        } else {
                            if (binding.videoView.player != null && !binding.videoView.player!!.isPlaying) {
                                binding.videoView.player?.play()
                                updatePiPActions(true)
                            }
                        }
                    }
                }
            }
        }
        val pauseFilter = IntentFilter()
        pauseFilter.addAction("PLAY")
        pauseFilter.addAction("PAUSE")
        // Not exported, so only broadcasts from this app reach this receiver, including those from
        // the PiP PendingIntents it created.
        ContextCompat.registerReceiver(this, receiver, pauseFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Brings this VideoPlayerActivity to the front with the newly opened video.
     * @param messageEvent MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "NEW_VIDEO_OPENED") {
            // REORDER_TO_FRONT brings an existing instance to the front, and that instance
            // receives the extras in onNewIntent instead of a second instance being created.
            val intent = Intent(this, VideoPlayerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("video_id", messageEvent.stringData1)
            intent.putExtra("video_title", messageEvent.stringData2)
            intent.putExtra("video_complete_url", messageEvent.stringData3)
            // Videos opened through the event bus are always treated as YouTube.
            intent.putExtra("video_from_youtube", true)
            this.startActivity(intent)
        }
    }
}
