/*
 * Hosts the minigame screens and holds the score state they read. The fragments register
 * themselves in the gameFragment, gameOverFragment and rankFragment fields, as the game-over
 * fragment does in onAttach. Assigning lastScore sends the score to the server through an Rx call.
 * When the reply comes back, a successful higher score updates personalBest and isNewHighScore,
 * and then gameOver is called on the play fragment, on error too. Back presses are routed by which
 * registered fragment is visible, and score subscriptions are disposed in onDestroy.
 */
package de.gallenor.veed.minigame.ui.activity

import android.os.Bundle

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.minigame.R
import de.gallenor.veed.minigame.ui.fragment.MinigameGameOverFragment
import de.gallenor.veed.minigame.ui.fragment.MinigamePlayFragment
import de.gallenor.veed.minigame.ui.fragment.MinigameRankFragment
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class MinigameActivity : ExtendedAppCompatActivity() {
    var gameFragment: MinigamePlayFragment? = null
    var gameOverFragment: MinigameGameOverFragment? = null
    var rankFragment: MinigameRankFragment? = null
    /**
     * Every assignment calls setScore, even with an unchanged value, so each write submits the
     * score once; the game-over screen shows this value and the coins derived from it.
     */
    var lastScore = 0
        set(value) {
            field = value
            setScore(value)
        }
    /**
     * -1 means no best is known yet. personalBest shows it as 0, but onNext compares against the
     * raw value, so a first score of 0 still beats -1 and is recorded.
     */
    private var rawPersonalBest = -1

    var personalBest: Int
    get() = if (rawPersonalBest < 0) 0 else rawPersonalBest
    set(value)  { rawPersonalBest = value}

    /**
     * Set only after a successful submission that beats the best, and reset in startGame. The
     * game-over fragment reads it to choose its headline.
     */
    var isNewHighScore = false

    private val scoreDisposables = CompositeDisposable()

    enum class GameFragment {
        GAME,
        GAME_OVER,
        RANKS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_minigame_navigation)

        // Log the "Game started" event to the respective library
        val eventBundle = Bundle()
        AppController.getInstance().logFirebaseEvent(this@MinigameActivity, "game_started", eventBundle)
    }

    override fun onDestroy() {
        // Clearing before super disposes pending submissions so their callbacks do not try to show
        // dialogs or call gameOver on a destroyed activity.
        scoreDisposables.clear()
        super.onDestroy()
    }

    /**
     * The submitted score is captured in the closure. With rawPersonalBest 120 and a successful
     * reply, a score of 150 becomes the best and sets isNewHighScore. A score of 100 leaves both
     * unchanged.
     */
    private fun setScore(score: Int) {
        ApiClientOAuthK.sendGameScore(score)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {
                    scoreDisposables.add(d)
                }

                override fun onNext(generalApiResponse: GeneralApiResponse) {
                    if (generalApiResponse.isSuccess && score > rawPersonalBest) {
                        personalBest = score
                        isNewHighScore = true
                    }

                    // The round is ended only after the server answers, so the best-score fields
                    // are already updated when the game-over screen reads them.
                    gameOver()
                }

                override fun onError(e: Throwable) {
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        val dialog = Ui_Utils.createDefaultErrorDialog(this@MinigameActivity)
                        dialog?.show()
                    }

                    // gameOver still runs on failure so the round ends; the error dialog is
                    // skipped while the maintenance dialog is showing.
                    gameOver()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Does nothing if no play fragment has registered itself.
     */
    fun gameOver() {
        if (gameFragment != null) {
            gameFragment!!.gameOver()
        }
    }

    fun startGame() {
        if (gameFragment != null) {
            gameFragment!!.startGame()
            // The flag is reset only when a play fragment exists to start.
            isNewHighScore = false;
        }
    }

    /**
     * Checks game, then game over, then ranks, and the first visible one wins. If none is
     * registered or visible, it falls back to GAME, which makes back presses do nothing.
     */
    private val currentFragment: GameFragment
        get() {
            if (gameFragment != null && gameFragment!!.isVisible) {
                return GameFragment.GAME
            } else {
                if (gameOverFragment != null && gameOverFragment!!.isVisible) {
                    return GameFragment.GAME_OVER
                } else {
                    if (rankFragment != null && rankFragment!!.isVisible) {
                        return GameFragment.RANKS
                    }
                }
            }
            return GameFragment.GAME
        }

    override fun onBackPressed() {
        // Back is swallowed during play, leaves the minigame from the game-over screen and steps
        // back from the ranks screen.
        when (currentFragment) {
            GameFragment.GAME_OVER -> finish()
            GameFragment.GAME -> {}
            GameFragment.RANKS -> navigatePreviousFragment()
        }
    }

    /**
     * Follows the value reported by the rank fragment's getPreviousFragment: GAME_OVER returns to
     * the game-over screen, GAME goes to the intro screen, and RANKS or null do nothing.
     */
    private fun navigatePreviousFragment() {
        if (rankFragment != null) {
            when (rankFragment!!.getPreviousFragment()) {
                GameFragment.GAME_OVER -> rankFragment!!.navigateToGameOverFragment()
                GameFragment.GAME -> rankFragment!!.navigateToIntroFragment()
                GameFragment.RANKS -> {}
                null -> {}
            }
        }
    }

    /**
     * These base-activity hooks have no behaviour in the minigame.
     */
    override fun subscribeUser() {}

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {}

    override fun onFileReceived(file: File?) {}

    override fun findAnchorByActivity(): Int? {
        return null
    }
}
