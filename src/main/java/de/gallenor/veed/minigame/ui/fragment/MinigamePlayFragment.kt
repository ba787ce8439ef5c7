/*
 * Runs the minigame screen: it loads the user's best score and coin count from the API, and only
 * after the coin count arrives does it mark the game view ready. At that point it also starts the
 * looping background animations, wires the quit and leaderboard buttons, and shows a pulsing tap
 * hint. Both requests put their subscriptions into one CompositeDisposable. In onDestroyView that
 * container is cleared, the animators are stopped and the binding is dropped. The public startGame
 * fades out the info overlays and starts the game view. The public gameOver fades in the game-over
 * text and then navigates to the game-over screen.
 */
package de.gallenor.veed.minigame.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.entities.minigame.ScoreResponseWrapper
import de.gallenor.veed.entities.minigame.UserCoinResponse
import de.gallenor.veed.minigame.databinding.FragmentStudySpaceGameBinding
import de.gallenor.veed.minigame.ui.activity.MinigameActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MinigamePlayFragment : Fragment() {

    // Activity context for interaction with parent state
    private var studySpaceActivity: MinigameActivity? = null

    // view binding used for interaction with views
    private var binding: FragmentStudySpaceGameBinding? = null

    // subscriptions tied to the current view
    private val disposables = CompositeDisposable()

    // animators for the moving background layers, stars and planet
    private val animator = ValueAnimator.ofFloat(1f, 0f)
    /**
     * animator2 takes over from animator at each end with the two background layers' roles
     * swapped, so together they scroll the pair without a gap.
     */
    private val animator2 = ValueAnimator.ofFloat(1f, 0f)
    private val starAnimator = ValueAnimator.ofFloat(1f, 0f)
    /**
     * Unlike the other animators this one runs from 0 to 1, so the planet moves away from its
     * resting offset instead of toward it.
     */
    private val planetAnimator = ValueAnimator.ofFloat(0f, 1f)
    private val starAnimator2 = ValueAnimator.ofFloat(1f, 0f)

    // animations for screen transitions
    private val fadeOutInfo = AlphaAnimation(1.0f, 0.0f)
    private val fadeInGameStarts = AlphaAnimation(0.0f, 1.0f)
    private val fadeOutGameStarts = AlphaAnimation(1.0f, 0.0f)

    // animator for tap icon
    private val growAnim = ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f)
    /**
     * No pivot is given, so both scale animations grow and shrink the tap icon about its top-left
     * corner.
     */
    private val shrinkAnim = ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The plain cast throws ClassCastException if the fragment is attached to any host other
        // than MinigameActivity. Registering on gameFragment gives the activity a reference back
        // to this fragment.
        studySpaceActivity = this.context as MinigameActivity?
        studySpaceActivity?.gameFragment = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStudySpaceGameBinding.inflate(layoutInflater)
        val view = binding?.root!!
        studySpaceActivity = activity as MinigameActivity?

        binding?.miniGameView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        binding!!.textViewGameOverLeft.setTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )
        binding!!.textViewGameOverRight.setTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )
        binding!!.textViewTapInfo.setTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )

        // The best score is requested every time a view is created. It does not depend on the coin
        // request.
        getUserHighScore()
        return view
    }

    // Fetches the user's personal best score and shows it
    private fun getUserHighScore() {
        ApiClientOAuthK.getUserHighScore()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ScoreResponseWrapper> {

                override fun onSubscribe(d: Disposable) {
                    // Adding the subscription here lets onDestroyView's clear() cancel it.
                    // Otherwise onNext could run after the binding is nulled and fail on
                    // binding!!.
                    disposables.add(d)
                }

                override fun onNext(userScoreResponse: ScoreResponseWrapper) {
                    // If either scoreBoardResponse or its score is null, both the activity's
                    // personalBest and the label fall back to 0.
                    studySpaceActivity?.personalBest = userScoreResponse.scoreBoardResponse?.score ?: 0
                    binding!!.bestScoreTextView.text = requireContext().getString(de.gallenor.veed.minigame.R.string.minigame_personal_best, userScoreResponse.scoreBoardResponse?.score ?: 0)
                }

                // Errors are ignored, so the label keeps its layout text and personalBest is left
                // unchanged.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }

            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so the binding exists when the response calls initializeView.
        getUserCoinInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the current subscriptions but leaves the container usable, so a later
        // view of the same fragment instance can add new ones.
        disposables.clear()
        // Listeners are removed before cancel() because cancelling fires onAnimationEnd. Without
        // removing them, that callback would start the partner animator or restart the planet.
        for (a in listOf(animator, animator2, starAnimator, starAnimator2, planetAnimator)) {
            a.removeAllListeners()
            a.removeAllUpdateListeners()
            a.cancel()
        }
        binding = null
    }

    /**
     * Initializes the view, the game preparations, the animations, and starts the initial countdown to the game.
     */
    private fun initializeView() {

        // This is the only place the game is set ready. It therefore happens only after a
        // successful coin response.
        binding!!.miniGameView.isGameReady = true

        startBackgroundAnimation()
        startStarBackgroundAnimation()
        startPlanetBackgroundAnimation()

        binding?.quitGameButton?.setOnClickListener {
            studySpaceActivity?.finish()
        }

        binding?.leaderBoardGameButton?.setOnClickListener { view ->
            Navigation.findNavController(view)
                .navigate(de.gallenor.veed.minigame.R.id.action_studySpaceGameFragment_to_studySpaceRankFragment)
        }

        // Starts the tap-icon pulse and prepares the fade animations that animateInfo uses later.
        startInitialCountDown()
    }

    /**
     * Fetch the information about the user's coin count.
     */
    private fun getUserCoinInfo() {
        ApiClientOAuthK.coinsLeft
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UserCoinResponse> {

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(coinResponse: UserCoinResponse) {
                    // The view, the animations and game readiness are set up only once coin info
                    // arrives. If the request fails, onError shows an error instead, and the game
                    // is never set ready.
                    initializeView()

                    // The coin data reaches the game view only after initializeView has already
                    // marked it ready.
                    binding!!.miniGameView.setCoinResponse(coinResponse)
                }

                override fun onError(e: Throwable) {
                    // context is null if the fragment has detached. The safe call also skips
                    // showing when no dialog is returned.
                    Ui_Utils.createDefaultErrorDialog(context)?.show()
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Starts the actual game. This hides the tap info and starts the progression of the game.
     */
    fun startGame() {
        // The overlays start fading before the game view begins, so both happen in the same frame.
        animateInfo()
        binding?.miniGameView?.startGame()
    }


    /**
     * The following animates the background image objects
     */
    private fun startBackgroundAnimation() {
        animator.interpolator = LinearInterpolator()
        animator.duration = 10500L
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            val width = binding?.backgroundOne?.width?.toFloat()
            // With value going from 1 to 0, layer one slides from one width right of its place to
            // its place, while layer two stays one width to its left. For a width of 1080 at value
            // 0.5, layer one sits at 540 and layer two at -540.
            binding?.backgroundOne?.translationX = (width?.times(value))!!
            binding?.backgroundTwo?.translationX = (width?.times(value))!! - width!!
        }

        animator2.interpolator = LinearInterpolator()
        animator2.duration = 10500L
        animator2.addUpdateListener {
            val value = it.animatedValue as Float
            val width = binding?.backgroundTwo?.width?.toFloat()
            binding?.backgroundTwo?.translationX = (width?.times(value))!!
            // The roles are now swapped. Layer one continues from 0 to -1080, while layer two
            // jumps from -1080 to +1080 and slides back in, which closes the loop.
            binding?.backgroundOne?.translationX = (width?.times(value))!! - width!!
        }

        // Each animator starts the other when it ends, so the scroll repeats without end at 10.5
        // seconds per half cycle until onDestroyView removes these listeners.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animator2.start()
            }
        })

        animator2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animator.start()
            }
        })
        animator.start()
    }

    private fun startStarBackgroundAnimation() {
        starAnimator.interpolator = LinearInterpolator()
        // At 21 seconds per pass, the star layers scroll at half the speed of the front
        // background.
        starAnimator.duration = 21000L
        starAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            val width = binding?.starBackgroundOne?.width?.toFloat()
            binding?.starBackgroundOne?.translationX = (width?.times(value))!!
            binding?.starBackgroundTwo?.translationX = (width?.times(value))!! - width!!
        }

        starAnimator2.interpolator = LinearInterpolator()
        starAnimator2.duration = 21000L
        starAnimator2.addUpdateListener {
            val value = it.animatedValue as Float
            val width = binding?.starBackgroundTwo?.width?.toFloat()
            binding?.starBackgroundTwo?.translationX = (width?.times(value))!!
            binding?.starBackgroundOne?.translationX = (width?.times(value))!! - width!!
        }

        starAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                starAnimator2.start()
            }
        })

        starAnimator2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                starAnimator.start()
            }
        })
        starAnimator.start()
    }

    private fun startPlanetBackgroundAnimation() {
        planetAnimator.interpolator = LinearInterpolator()
        // The planet takes 63 seconds per pass. It is measured against starBackgroundTwo, not its
        // own size.
        planetAnimator.duration = 63000L
        planetAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            val width = binding?.starBackgroundTwo?.width?.toFloat()
            val height = (binding?.starBackgroundTwo?.height?.toFloat())!! * 4f
            binding?.backgroundSaturn?.translationX = (width?.times(value))!!
            // The planet drifts right by one width and up by four heights. For a width of 1080 and
            // a height of 600, value 0.5 gives translationX 540 and translationY -1200.
            binding?.backgroundSaturn?.translationY = -(height * value)
        }

        planetAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                // The run ended at value 1, the farthest offset, so the planet is snapped back to
                // its resting place before the next pass starts.
                binding?.backgroundSaturn?.translationX = 0f
                binding?.backgroundSaturn?.translationY = 0f
                planetAnimator.start()
            }
        })
        planetAnimator.start()
    }

    private fun startInitialCountDown() {
        growAnim.duration = 300L
        growAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Each 300 ms animation hands over to the other when it ends, so the icon pulses
                // in a 600 ms cycle with no repeat count.
                binding?.imageViewTapIcon?.animation = shrinkAnim
                shrinkAnim.start()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        binding?.imageViewTapIcon?.animation = growAnim
        // shrinkAnim is only configured below. That still works, because growAnim cannot end
        // before its 300 ms have passed.
        growAnim.start()

        shrinkAnim.duration = 300L
        shrinkAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                binding?.imageViewTapIcon?.animation = growAnim
                growAnim.start()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        // This single instance fades four views together in animateInfo. Its end hides the whole
        // groupGameInfo group.
        fadeOutInfo.duration = 500L
        fadeOutInfo.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                binding?.groupGameInfo?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        fadeInGameStarts.duration = 500L
        fadeInGameStarts.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        // This animation is shared by the tap icon and the tap text. When it ends, both are
        // removed from layout so they stay hidden after the fade.
        fadeOutGameStarts.duration = 500L
        fadeOutGameStarts.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                binding?.imageViewTapIcon?.visibility = View.GONE
                binding?.textViewTapInfo?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        // The hint is made visible only now, after the pulse has been set up.
        binding!!.imageViewTapIcon.visibility = View.VISIBLE
        binding!!.textViewTapInfo.visibility = View.VISIBLE
    }

    private fun animateInfo() {
        // Starting the same Animation on several views gives them one shared timeline and one end
        // callback.
        binding!!.imageViewTapIcon.startAnimation(fadeOutGameStarts)
        binding!!.textViewTapInfo.startAnimation(fadeOutGameStarts)

        // These four views fade over 500 ms, and fadeOutInfo's listener then hides the game info
        // group.
        binding!!.infoContainer.startAnimation(fadeOutInfo)
        binding!!.studySpaceImageView.startAnimation(fadeOutInfo)
        binding!!.leaderBoardGameButton.startAnimation(fadeOutInfo)
        binding!!.quitGameButton.startAnimation(fadeOutInfo)
    }

    fun gameOver() {
        // A new instance is created for each call, so repeated game-overs do not share listeners.
        val game_over_animation: Animation = AlphaAnimation(0.0f, 1.0f)
        binding!!.textViewGameOverLeft.startAnimation(game_over_animation)
        binding!!.textViewGameOverRight.startAnimation(game_over_animation)
        // Duration, fill and listener are set after startAnimation. They still take effect because
        // the animation only begins on the next drawn frame.
        game_over_animation.duration = 1500L
        // fillAfter keeps the game-over text fully opaque once the fade ends, instead of snapping
        // back to transparent.
        game_over_animation.fillAfter = true
        game_over_animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // wait a moment before moving on to the game over screen
                val handler = Handler(Looper.getMainLooper())
                // Navigation waits one second after the text has appeared. The check on view skips
                // navigation if the fragment's view was destroyed during that delay.
                handler.postDelayed({
                    view?.let {
                        Navigation.findNavController(it).navigate(de.gallenor.veed.minigame.R.id.action_studySpaceGameFragment_to_studySpaceGameOverFragment)
                    }
                }, 1000L)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }
}
