/*
 * Plays one video at a time, either a YouTube video in an embedded IFrame player with custom
 * controls or any other video from a URL through an ExoPlayer view, and manages orientation, the
 * fading title and control overlay, and picture-in-picture around it. onCreate reads the intent
 * extras, builds the ExoPlayer and, the first time only, the YouTube listener; that listener's
 * onReady stores the YouTube player and hands it to customizeControls, whose buttons drive it.
 * fadeUI shows the overlay and posts runnableHideUiElements on mHandler to hide it 2 seconds
 * later, and the touch listeners from enablePiPMode bring it back or turn a downward drag into
 * picture-in-picture. While in picture-in-picture a broadcast receiver turns the window's
 * Play/Pause actions into player calls. Watch time is summed over onResume/onPause segments and
 * reported by finalizeActivity on stop and destroy.
 */
package de.gallenor.veed.ui.activity.c_main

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
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ActivityVideoPlayerBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Overrides onFileReceived, subscribeUser and onMessageEvent from ExtendedAppCompatActivity; only
 * onMessageEvent does any work here.
 */
class VideoPlayerActivity : ExtendedAppCompatActivity() {

    private lateinit var binding: ActivityVideoPlayerBinding

    /**
     * Rebuilt by every initializePlayer call, even for YouTube playback, where it is given no
     * media item. releasePlayer releases it but leaves the field non-null, which onStart relies on
     * to detect a released player.
     */
    private var player: SimpleExoPlayer? = null

    /**
     * Stays null until the IFrame player reports onReady, so every control handler and PiP action
     * reaches the YouTube player only through this field.
     */
    private var youTubePlayerInstance: YouTubePlayer? = null
    /**
     * Whether this is initialized doubles as the flag that the YouTube view has already been set
     * up, so initializePlayer calls initializeVideo only once per activity instance.
     */
    private lateinit var listener: AbstractYouTubePlayerListener

    private var videoControlls: View? = null
    private var videoControlPlayPause: ImageView? = null
    private var videoControlRewind: View? = null
    private var videoControlForward: View? = null
    private var videoControlSeekBar: YouTubePlayerSeekBar? = null
    private var videoControllFullScreen: ImageView? = null
    private var videoControlMuteUmute: ImageView? = null

    /**
     * playbackPosition and currentWindow are handed to seekTo in initializePlayer; releasePlayer
     * resets both to 0, so each rebuilt ExoPlayer starts from the beginning.
     */
    private var playbackPosition = 0L
    private var currentWindow = 0
    /**
     * Defaults to true when the intent lacks the extra; it picks which player the PiP actions, the
     * title and the fade-out use.
     */
    private var isYoutubePlayback = false

    /**
     * runnableHideUiElements hides the overlay; runnableRecoverSensorScreenConfiguration gives
     * orientation back to the sensor. Both are posted on mHandler and removed again in
     * finalizeActivity so neither runs after the activity finishes.
     */
    private lateinit var runnableHideUiElements: Runnable
    private lateinit var runnableRecoverSensorScreenConfiguration: Runnable
    private lateinit var mHandler: Handler

    private var videoId = ""
    private var videoTitle = ""
    /**
     * True while in landscape; set in onCreate and onConfigurationChanged and read by both
     * fullscreen buttons to pick the opposite orientation.
     */
    private var fullscreen = false
    /**
     * Mirrors the YouTube player state from onStateChange; only the YouTube branches read it,
     * since ExoPlayer is queried directly.
     */
    private var isPlaying = false
    private var isPictureInPicture = false
    private var isMuted = false
    /**
     * True while a finger is down on the YouTube touch overlay; fadeUI then neither starts a
     * fade-out nor hides views at the end of one.
     */
    private var isScreenBeingTouched = false
    /**
     * One watch segment runs from onResume to onPause; accumulatedTime sums what
     * Utils.getSecondsBetweenDates yields for each closed segment. startTime is null while no
     * segment is open.
     */
    private var startTime: Date? = null
    private var endTime: Date? = null
    private var accumulatedTime = 0

    /**
     * Created by createReceiver on entering picture-in-picture and unregistered on leaving it.
     */
    private var receiver: BroadcastReceiver? = null

    private val executorService: ExecutorService = Executors.newFixedThreadPool(4)

    /**
     * Y of the last ACTION_DOWN, reset to -1 on ACTION_UP. A drag is measured from it: down at
     * y=300 and a move to y=750 gives 450, above 400, so picture-in-picture is entered.
     */
    private var screenPointTouched = -1.0f

    /**
     * The enum names double as broadcast action strings, used both in the intents from
     * getRemoteAction and in the receiver's filter.
     */
    enum class PIP_ACTIONS {
        PLAY,
        PAUSE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val params = Bundle()
        // onStart registers again only after checking isRegistered, because EventBus does not
        // accept the same subscriber twice.
        EventBus.getDefault().register(this)
        AppController.getInstance().logFirebaseEvent(this, "youtube_opened", params)

        // The enter transition waits until the player is set up and is released by
        // startPostponedEnterTransition below.
        postponeEnterTransition()

        // toString on a missing extra yields the text "null", which is why the title checks
        // compare against "null" rather than only against empty.
        videoId = (intent.getStringExtra("video_id")).toString()
        videoTitle = (intent.getStringExtra("video_title")).toString()
        isYoutubePlayback = intent.getBooleanExtra("video_from_youtube", true)

        if(!isYoutubePlayback){
            // Only non-YouTube playback shows the title text; a missing title becomes an empty
            // string.
            if (videoTitle.isNotEmpty() && videoTitle != "null") binding.textViewVideoTitle.text = videoTitle else binding.textViewVideoTitle.text = ""
        }

        // An empty id skips both players, leaving the screen without video.
        if (videoId.isNotEmpty())
            initializePlayer()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            updateMarginForMandatoryGestureUIAreas()
        startPostponedEnterTransition()

        //Configure UI elements
        binding.imageViewBackButton.setOnClickListener { onBackPressed() }
        // The result decides which touch listeners are installed and whether the PiP button stays
        // visible.
        if (checkPiPMode())
            enablePiPMode(true) else enablePiPMode(false)
        // onConfigurationChanged fires only on later changes, so the starting orientation has to
        // seed the fullscreen flag here.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) fullscreen = true


        runnableRecoverSensorScreenConfiguration = Runnable {requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR }
        //configure fullscreen
        val fullScreenBtn = binding.videoView.findViewById<View>(R.id.exo_fullscreen_icon)
        // Forcing an orientation overrides rotation, so the sensor is given back after 4 seconds;
        // removing the pending runnable first makes repeated taps restart that 4-second window.
        fullScreenBtn.setOnClickListener {
            // if fullscreen is enabled, go to portrait and set sensor to portrait, if
            // that is not done, sensor/autoorientation will be reset to landscape
            if (fullscreen) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            mHandler.removeCallbacks(runnableRecoverSensorScreenConfiguration)
            mHandler.postDelayed(runnableRecoverSensorScreenConfiguration, 4000)
        }

        // Hides only while the title is visible, so an overlay that is already hidden is not faded
        // out again.
        runnableHideUiElements = Runnable {
            if (binding.videoTitle.visibility == View.VISIBLE)
                fadeUI(false)
        }
        // Assigned after the listeners above because they only run later; it must exist before
        // fadeUI(true) below, whose fade-in posts on it.
        mHandler = Handler(Looper.getMainLooper())

        // Shows the overlay on start; once the fade-in ends, the auto-hide is scheduled for 2
        // seconds later.
        fadeUI(true)

        // Lets the YouTube view follow the activity lifecycle.
        lifecycle.addObserver(binding.youtubePlayerView)

    }

    /**
     * Orientations other than landscape and portrait leave the flag unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        //handle fullscreen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen = true
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreen = false
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Reached when onMessageEvent starts this activity again with FLAG_ACTIVITY_REORDER_TO_FRONT,
     * so the running instance swaps its video instead of a new one opening.
     */
    override fun onNewIntent(intent: Intent?) {
        val newVideoId = intent?.getStringExtra("video_id").toString()
        val newVideoTitle = intent?.getStringExtra("video_title").toString()
        isYoutubePlayback = intent?.getBooleanExtra("video_from_youtube", true)!!

        // The title is only replaced when it changed and the new video is not from YouTube.
        if(newVideoTitle != videoTitle && !isYoutubePlayback){
            setVideoTitle(if (newVideoTitle != "null") newVideoTitle else "")
        }

        if(videoId != newVideoId){
            // For YouTube the id goes through Utils.getSingleYoutubeVideoId and loads from 0 into
            // the existing IFrame player; other videos get a freshly built ExoPlayer.
            if(isYoutubePlayback){
                videoId = Utils.getSingleYoutubeVideoId(newVideoId)
                youTubePlayerInstance?.loadVideo(videoId, 0f)
            }else{
                releasePlayer()
                videoId = newVideoId
                initializePlayer()
            }
        }

        super.onNewIntent(intent)
    }

    /**
     * Closes the open watch segment and clears startTime so the next onResume opens a new one.
     */
    override fun onPause() {
        if(startTime != null){
            endTime = Calendar.getInstance().time
            accumulatedTime += Utils.getSecondsBetweenDates(startTime, endTime)
            startTime = null
            endTime = null
        }
        super.onPause()
    }

    /**
     * Runs on every stop. On API 26+ devices with picture-in-picture, finalizeActivity finishes
     * the activity and removes its task, so it does not stay alive in the background.
     */
    override fun onStop() {
        finalizeActivity()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // A non-null player detached from the view is the state releasePlayer leaves behind, so
        // this rebuilds it when the activity comes back.
        if (player != null && binding.videoView.player == null)
            initializePlayer()
    }

    override fun onResume() {
        // Applied on every resume because the system can show its bars again while the activity is
        // away.
        hideSystemUi()
        // Opens a segment only when none is open, so a resume without a pause in between does not
        // restart the count.
        if(startTime == null)
            startTime = Calendar.getInstance().time
        super.onResume()
    }

    override fun onDestroy() {
        finalizeActivity()
        super.onDestroy()
    }

    /**
     * Each call builds a new ExoPlayer that plays as soon as it is prepared; seekTo must precede
     * prepare so playback starts at the stored position.
     */
    private fun initializePlayer() {
        player = SimpleExoPlayer.Builder(this).build()
        binding.videoView.player = player

        player!!.playWhenReady = true
        // YouTube ids play in the YouTube view; other videos are given to the ExoPlayer by URL.
        if (!isYoutubePlayback) player!!.setMediaItem(MediaItem.fromUri(videoId))
        player!!.seekTo(currentWindow, playbackPosition)
        player!!.prepare()

        // The YouTube view is set up on the first call only; later calls rebuild just the
        // ExoPlayer.
        if (!::listener.isInitialized) initializeVideo()
    }

    /**
     * Called from onReady after youTubePlayerInstance is set, so the handlers wired here can use
     * it. The views come from the custom layout inflated in initializeVideo.
     */
    private fun customizeControls(videoController: View) {
        videoControlls = videoController.findViewById(R.id.customVideoControlls)
        videoControlPlayPause = videoController.findViewById(R.id.video_control_play_pause)
        videoControlRewind = videoController.findViewById(R.id.video_control_rewind)
        videoControlForward = videoController.findViewById(R.id.video_control_forward)
        videoControlSeekBar = videoController.findViewById(R.id.video_control_seek_bar)
        videoControllFullScreen = videoController.findViewById(R.id.video_control_fullscreen)
        videoControlMuteUmute = videoController.findViewById(R.id.video_control_mute_unmute)

        videoControlPlayPause?.setOnClickListener {
            if (isPlaying) {
                youTubePlayerInstance?.pause()
            } else {
                youTubePlayerInstance?.play()
            }
            fadeUI(true)
        }

        // Registering the seek bar as a player listener feeds it progress updates; the callback
        // below sends the user's drags back to the player.
        youTubePlayerInstance?.addListener(videoControlSeekBar!!)
        videoControlSeekBar!!.setYoutubePlayerSeekBarListener(object : YouTubePlayerSeekBarListener {
            override fun seekTo(time: Float) {
                youTubePlayerInstance!!.seekTo(time)
            }
        })

        // The seek bar progress is passed straight to seekTo, so it is used as seconds: progress 3
        // seeks to 0, progress 42 seeks to 37. The bar is updated by hand so it moves before the
        // player's next update.
        videoControlRewind?.setOnClickListener {
            if (videoControlSeekBar != null) {
                if (videoControlSeekBar!!.seekBar.progress < 5) {
                    youTubePlayerInstance!!.seekTo(0f)
                    videoControlSeekBar!!.seekBar.progress = 0
                } else {
                    youTubePlayerInstance!!.seekTo(videoControlSeekBar!!.seekBar.progress - 5.toFloat())
                    videoControlSeekBar!!.seekBar.progress = videoControlSeekBar!!.seekBar.progress - 5
                }
            }
            fadeUI(true)
        }

        // Clamps at the end: with max 200, progress 197 is within 5 and jumps to 200, while
        // progress 100 goes to 105.
        videoControlForward?.setOnClickListener {
            if (videoControlSeekBar != null) {
                val max = videoControlSeekBar!!.seekBar.max
                if (max - videoControlSeekBar!!.seekBar.progress < 5) {
                    youTubePlayerInstance!!.seekTo(videoControlSeekBar!!.seekBar.max.toFloat())
                    videoControlSeekBar!!.seekBar.progress = videoControlSeekBar!!.seekBar.max
                } else {
                    youTubePlayerInstance!!.seekTo(videoControlSeekBar!!.seekBar.progress + 5.toFloat())
                    videoControlSeekBar!!.seekBar.progress = videoControlSeekBar!!.seekBar.progress + 5
                }
            }
            fadeUI(true)
        }

        // Same orientation toggle and 4-second sensor recovery as the ExoPlayer fullscreen button
        // in onCreate.
        videoControllFullScreen?.setOnClickListener {
            if (fullscreen) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            mHandler.removeCallbacks(runnableRecoverSensorScreenConfiguration)
            mHandler.postDelayed(runnableRecoverSensorScreenConfiguration, 4000)
        }

        // isMuted starts false, which matches the unMute call in onReady.
        videoControlMuteUmute?.setOnClickListener {
            if (isMuted) {
                videoControlMuteUmute?.setImageResource(R.drawable.ic_volume)
                youTubePlayerInstance?.unMute()
                isMuted = false
            } else {
                videoControlMuteUmute?.setImageResource(R.drawable.ic_muted)
                youTubePlayerInstance?.mute()
                isMuted = true
            }
        }
    }

    /**
     * Closes the open segment and reports the total under "time_in_seconds". It runs from both
     * onStop and onDestroy, so the report can be sent twice for one visit.
     */
    private fun finalizeActivity(){
        if(startTime != null){
            endTime = Calendar.getInstance().time
            accumulatedTime += Utils.getSecondsBetweenDates(startTime, endTime)
        }
        val params = Bundle()
        params.putString("time_in_seconds", this.accumulatedTime.toString())
        AppController.getInstance().logFirebaseEvent(this, "youtube_time_played", params)

        AppController.getInstance().setVideoOpened(false)
        // Util.SDK_INT is ExoPlayer's view of the platform version; below API 24 the player is not
        // released here.
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
        // Removing pending runnables keeps them from touching views or orientation after the
        // activity has finished.
        mHandler.removeCallbacks(runnableHideUiElements)
        mHandler.removeCallbacks(runnableRecoverSensorScreenConfiguration)
        System.gc()
        EventBus.getDefault().unregister(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            finishAndRemoveTask()
        }
    }

    /**
     * Automatic initialization is turned off so the view can be initialized by hand with options;
     * controls(0) hides the IFrame's own controls so only the inflated custom UI is shown.
     */
    private fun initializeVideo() {
        val options: IFramePlayerOptions
        binding.youtubePlayerView.setEnableAutomaticInitialization(false)
        val customVideoControllers = binding.youtubePlayerView.inflateCustomPlayerUi(R.layout.view_custom_video_controls_youtube)
        listener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayerInstance = youTubePlayer
                youTubePlayerInstance?.loadVideo(videoId, 0f)
                youTubePlayerInstance?.unMute()
                customizeControls(customVideoControllers)
            }

            // PLAYING and PAUSED keep isPlaying and the play/pause icon in step with the player.
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                super.onStateChange(youTubePlayer, state)
                when (state) {
                    PlayerConstants.PlayerState.PAUSED -> {
                        isPlaying = false
                        videoControlPlayPause?.setImageResource(R.drawable.exo_controls_play)
                    }
                    PlayerConstants.PlayerState.PLAYING -> {
                        isPlaying = true
                        videoControlPlayPause?.setImageResource(R.drawable.exo_controls_pause)
                        videoControlSeekBar?.drawingTime
                    }
                    // At the end the video is rewound to 0 and paused, and an open PiP window gets
                    // a Play action.
                    PlayerConstants.PlayerState.ENDED -> {
                        youTubePlayer.seekTo(0f)
                        youTubePlayer.pause()
                        videoControlPlayPause?.setImageResource(R.drawable.exo_controls_play)
                        if(isPictureInPicture && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            updatePiPActions(false)
                        }
                    }
                    else -> {}
                }
            }
        }
        options = IFramePlayerOptions.Builder().controls(0).build()
        binding.youtubePlayerView.initialize(listener, true, options)
    }

    /**
     * Detaches the player from the view before releasing it; the field stays non-null, which is
     * how onStart knows to rebuild it.
     */
    private fun releasePlayer() {
        if (player != null) {
            playbackPosition = 0
            currentWindow = 0
            binding.videoView.player = null
            player!!.release()
        }
    }

    /**
     * Sticky immersive mode: the bars hide again on their own after the user swipes them into
     * view.
     */
    private fun hideSystemUi() {
        @Suppress("DEPRECATION")
        binding.videoView.systemUiVisibility = (
                // Keep the layout stable when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE
                        // Hide the nav bar and status bar
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Posted to the UI thread so callers on any thread can set the title.
     */
    private fun setVideoTitle(title: String){
        runOnUiThread{
            binding.textViewVideoTitle.text = title
        }
    }

    /**
     * Picture-in-picture needs API 26; the window opens with a Play or Pause action matching the
     * current state.
     */
    private fun enterPictureInPicture(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            enterPictureInPictureMode(initializePiPActions())
        }
    }

    /**
     * The receiver for PiP actions exists only while the window is in picture-in-picture; on
     * leaving it the overlay is shown again.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        isPictureInPicture = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            fadeUI(false)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                createReceiver()
            }
        } else {
            fadeUI(true)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                receiver?.let { unregisterReceiver(it) }
            }
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * With appear true the overlay fades in and each call restarts the 2-second auto-hide; with
     * false it fades out. In picture-in-picture both paths skip the animation and hide the overlay
     * at once. videoControlls exists only once the YouTube controls are set up, while
     * showController and hideController drive ExoPlayer's own controller.
     */
    private fun fadeUI(appear: Boolean) {
        if(appear){
            if(isPictureInPicture){
                binding.videoTitle.visibility = View.GONE
                videoControlls?.visibility = View.GONE
            }else{
                val fadeIn: Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_400ms)
                fadeIn.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation) {
                        binding.videoView.showController()
                    }

                    // Picture-in-picture is checked again because it may have started during the
                    // 400 ms animation.
                    override fun onAnimationEnd(p0: Animation) {
                        if(!isPictureInPicture) {
                            binding.videoTitle.visibility = View.VISIBLE
                            videoControlls?.visibility = View.VISIBLE
                        }else{
                            binding.videoTitle.visibility = View.GONE
                        }
                        mHandler.removeCallbacks(runnableHideUiElements)
                        mHandler.postDelayed(runnableHideUiElements, 2000)
                    }

                    override fun onAnimationRepeat(p0: Animation) {}
                })
                binding.videoTitle.startAnimation(fadeIn)
            }
        } else {
            if(isPictureInPicture){
                // In picture-in-picture the title is GONE for YouTube but INVISIBLE otherwise,
                // which keeps its layout space.
                if(isYoutubePlayback){
                    binding.videoTitle.visibility = View.GONE
                }else {
                    binding.videoTitle.visibility = View.INVISIBLE
                }
                videoControlls?.visibility = View.GONE
                binding.videoView.hideController()
            }else{
                val fadeOut: Animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_300ms)
                fadeOut.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation) {}

                    override fun onAnimationEnd(p0: Animation) {
                        // A touch that began during the 300 ms animation keeps the views shown.
                        if(!isPictureInPicture){
                            if (!isScreenBeingTouched) {
                                binding.videoTitle.visibility = View.INVISIBLE
                                videoControlls?.visibility = View.GONE
                            }
                        }else{
                            binding.videoTitle.visibility = View.GONE
                            videoControlls?.visibility = View.GONE
                        }
                        binding.videoView.hideController()
                    }

                    override fun onAnimationRepeat(p0: Animation) {}
                })
                // No fade-out starts while the overlay is being touched.
                if (!isScreenBeingTouched){
                    binding.videoTitle.startAnimation(fadeOut)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun checkPiPMode(): Boolean{
        // Asks AppOpsManager whether the user allows picture-in-picture for this app's uid; below
        // API 26 the feature does not exist, so the answer is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appOpsManager: AppOpsManager = getSystemService(APP_OPS_SERVICE) as AppOpsManager
            val mode = appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).uid,
                packageName
            )

            return mode == AppOpsManager.MODE_ALLOWED
        }
        return false
    }

    private fun enablePiPMode(enable: Boolean){
        if(enable){
            binding.imageViewPictureInPicture.setOnClickListener { enterPictureInPicture() }
            // Consumes every touch on the ExoPlayer view: a tap shows the hidden overlay, and a
            // drag more than 400 px below the touch-down point enters picture-in-picture.
            binding.videoView.setOnTouchListener { _, event ->
                when(event.action){
                    MotionEvent.ACTION_DOWN -> {
                        if((binding.videoTitle.visibility == View.INVISIBLE || binding.videoTitle.visibility == View.GONE) && !isPictureInPicture)
                            fadeUI(true)
                        screenPointTouched = event.y
                        return@setOnTouchListener true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if(event.y - screenPointTouched > 400f)
                            enterPictureInPicture()
                        return@setOnTouchListener true
                    }
                    MotionEvent.ACTION_UP -> {
                        screenPointTouched = -1f
                        return@setOnTouchListener true
                    }
                }
                return@setOnTouchListener true
            }
            // Same gesture handling for the YouTube overlay, but each event is passed on to the
            // YouTube view, so taps still reach the player; lifting the finger shows the overlay
            // again, which restarts its auto-hide.
            binding.youtubePlayerTouchOverlay.setOnTouchListener { _, event ->
                when(event.action){
                    MotionEvent.ACTION_DOWN -> {
                        if((binding.videoTitle.visibility == View.INVISIBLE || binding.videoTitle.visibility == View.GONE) && !isPictureInPicture)
                            fadeUI(true)
                        screenPointTouched = event.y
                        isScreenBeingTouched = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if(event.y - screenPointTouched > 400f)
                            enterPictureInPicture()
                    }
                    MotionEvent.ACTION_UP -> {
                        screenPointTouched = -1f
                        isScreenBeingTouched = false
                        if(!isPictureInPicture)
                            fadeUI(true)
                    }
                }
                binding.youtubePlayerView.dispatchTouchEvent(event)
                return@setOnTouchListener true
            }
        }else{
            // Without picture-in-picture, touches only bring back the hidden overlay, and the PiP
            // button is hidden.
            binding.videoView.setOnTouchListener { _, event ->
                when(event.action){
                    MotionEvent.ACTION_DOWN -> {
                        if((binding.videoTitle.visibility == View.INVISIBLE || binding.videoTitle.visibility == View.GONE))
                            fadeUI(true)
                    }
                }
                return@setOnTouchListener true
            }
            binding.youtubePlayerTouchOverlay.setOnTouchListener { _, event ->
                when(event.action){
                    MotionEvent.ACTION_DOWN -> {
                        when (binding.videoTitle.visibility) {
                            View.INVISIBLE -> {
                                fadeUI(true)
                            }
                            View.GONE -> {
                                fadeUI(true)
                            }
                            else -> {}
                        }
                        isScreenBeingTouched = true
                    }
                    MotionEvent.ACTION_UP -> {
                        isScreenBeingTouched = false
                        fadeUI(true)
                    }
                }
                binding.youtubePlayerView.dispatchTouchEvent(event)
                return@setOnTouchListener true
            }
            binding.imageViewPictureInPicture.visibility = View.GONE
        }
    }

    /**
     * Builds one action that shows the opposite of the current state: Pause while playing, Play
     * otherwise. For YouTube it reads isPlaying; for ExoPlayer it asks the player. The aspect
     * ratio is fixed at 16:9.
     */
    private fun initializePiPActions() : PictureInPictureParams{
        val actions: MutableList<RemoteAction> = ArrayList()
        if(isYoutubePlayback){
            if(isPlaying){
                actions.add(getRemoteAction(PIP_ACTIONS.PAUSE))
            }else{
                actions.add(getRemoteAction(PIP_ACTIONS.PLAY))
            }
        }else{
            if(binding.videoView.player?.isPlaying == true){
                actions.add(getRemoteAction(PIP_ACTIONS.PAUSE))
            }else{
                actions.add(getRemoteAction(PIP_ACTIONS.PLAY))
            }
        }


        val aspectRatio: Rational = Rational(16, 9)
        val pictureInPictureParamsBuilder: PictureInPictureParams.Builder = PictureInPictureParams.Builder()
            .setActions(actions)
            .setAspectRatio(aspectRatio)
        return pictureInPictureParamsBuilder.build()
    }

    /**
     * Replaces the actions of an open PiP window with the given state, as the receiver and the
     * ENDED state need it.
     */
    private fun updatePiPActions(show_pause: Boolean){
        val actions: MutableList<RemoteAction> = ArrayList()
        if(show_pause){
            actions.add(getRemoteAction(PIP_ACTIONS.PAUSE))
        }else{
            actions.add(getRemoteAction(PIP_ACTIONS.PLAY))
        }


        val aspectRatio: Rational = Rational(16, 9)
        val pictureInPictureParamsBuilder: PictureInPictureParams.Builder = PictureInPictureParams.Builder()
            .setActions(actions)
            .setAspectRatio(aspectRatio)
        setPictureInPictureParams(pictureInPictureParamsBuilder.build())
    }

    /**
     * Both actions use request code 101, but their intents have different action strings, so the
     * two PendingIntents stay distinct.
     */
    private fun getRemoteAction(action: PIP_ACTIONS) : RemoteAction{
        when(action){
            PIP_ACTIONS.PAUSE -> {
                val intentPause: Intent = Intent(PIP_ACTIONS.PAUSE.name)
                val pendingIntentPause = PendingIntent.getBroadcast(this, 101, intentPause, 0)
                val iconPause : Icon = Icon.createWithResource(this, R.drawable.exo_controls_pause)
                return RemoteAction(iconPause, "Pause", "Pause Control", pendingIntentPause)
            }
            PIP_ACTIONS.PLAY -> {
                val intentPlay: Intent = Intent(PIP_ACTIONS.PLAY.name)
                val pendingIntentPlay = PendingIntent.getBroadcast(this, 101, intentPlay, 0)
                val iconPlay : Icon = Icon.createWithResource(this, R.drawable.exo_controls_play)
                return RemoteAction(iconPlay, "Play", "Play Control", pendingIntentPlay)
            }
        }
    }

    /**
     * The filter lets only PLAY and PAUSE through, so the action is always set. The YouTube branch
     * runs only when the state fits; otherwise control falls to ExoPlayer. For example, PAUSE
     * during YouTube playback with isPlaying false asks ExoPlayer, which has no media and is not
     * playing, so nothing changes.
     */
    private fun createReceiver(){
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) return
                val action: String = intent.action!!
                if (action == PIP_ACTIONS.PAUSE.name) {
                    if(isYoutubePlayback && isPlaying){
                        youTubePlayerInstance?.pause()
                        updatePiPActions(false)
                    }else{
                        if(binding.videoView.player?.isPlaying == true){
                            binding.videoView.player?.pause()
                            updatePiPActions(false)
                        }
                    }
                } else if (action == PIP_ACTIONS.PLAY.name) {
                    if(isYoutubePlayback && !isPlaying){
                        youTubePlayerInstance?.play()
                        updatePiPActions(true)
                    }else{
                        if(binding.videoView.player?.isPlaying == false){
                            binding.videoView.player?.play()
                            updatePiPActions(true)
                        }
                    }
                }
            }
        }
        val filter : IntentFilter = IntentFilter()
        filter.addAction(PIP_ACTIONS.PLAY.name)
        filter.addAction(PIP_ACTIONS.PAUSE.name)

        registerReceiver(receiver, filter)
    }

    override fun onFileReceived(file: File?) {}

    override fun subscribeUser() {}

    /**
     * Runs on the main thread. NEW_VIDEO_OPENED starts this activity again with REORDER_TO_FRONT,
     * so a running instance receives the new id and title in onNewIntent, always as a YouTube
     * video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "NEW_VIDEO_OPENED") {
            val newVideoPlayerIntent = Intent(this@VideoPlayerActivity, VideoPlayerActivity::class.java)
            newVideoPlayerIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            newVideoPlayerIntent.putExtra("video_id", messageEvent.stringData1)
            newVideoPlayerIntent.putExtra("video_title", messageEvent.stringData2)
            newVideoPlayerIntent.putExtra("video_from_youtube", true)
            startActivity(newVideoPlayerIntent)
        }
    }


    @androidx.annotation.RequiresApi(Build.VERSION_CODES.Q)
    private fun updateMarginForMandatoryGestureUIAreas(){
    }
}
