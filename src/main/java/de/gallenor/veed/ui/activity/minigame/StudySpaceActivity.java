/*
 * Hosts a minigame whose four screens (intro, game, game over, ranks) are handed to it through
 * setters and driven through those references. getUserHighScore loads the player's best score and
 * tells the intro whether to show it; setLastScore then decides whether a finished run beats that
 * best and, if so, submits it through setPersonalBest before ending the game. Both server requests
 * put their subscriptions into one CompositeDisposable that onDestroy clears. Back presses are
 * routed by which of the four registered fragments is visible.
 */
package de.gallenor.veed.ui.activity.minigame;

import android.os.Bundle;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.minigame.UserScoreResponse;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.fragment.minigame.StudySpaceGameFragment;
import de.gallenor.veed.ui.fragment.minigame.StudySpaceGameOverFragment;
import de.gallenor.veed.ui.fragment.minigame.StudySpaceIntroFragment;
import de.gallenor.veed.ui.fragment.minigame.StudySpaceRankFragment;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class StudySpaceActivity extends ExtendedAppCompatActivity {

    /**
     * -1 means no best score is known, either not loaded yet or the load failed; while it is -1,
     * setLastScore never submits a score and getPersonalBest reports 0.
     */
    private int personalBest = -1;
    private int lastScore;
    /**
     * Set by setLastScore: true only when the run beat a known best and a submission was started.
     */
    private Boolean isNewHighScore = false;

    /**
     * Names which screen is visible, and also where the rank screen should go back to via
     * rankFragment.getPreviousFragment.
     */
    public enum GameFragment{
        INTRO,
        GAME,
        GAME_OVER,
        RANKS
    }

    private StudySpaceIntroFragment introFragment;
    private StudySpaceGameFragment gameFragment;
    private StudySpaceGameOverFragment gameOverFragment;
    private StudySpaceRankFragment rankFragment;
    private ApiClientOAuth apiClient = ApiClientOAuth.getInstance();
    /**
     * Collects the subscriptions of both server requests so they can be disposed together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_minigame_navigation);

        Bundle bundle = new Bundle();
        // Logs the start event with an empty parameter bundle.
        AppController.getInstance().logFirebaseEvent(this, "game_started", bundle);
    }

    @Override
    public void subscribeUser() {

    }

    @Override
    public void onFileReceived(File imgFile) { }

    @Override
    protected void onDestroy() {
        // Disposes any request still in flight so its callbacks cannot reach fragments after the
        // activity is gone.
        disposables.clear();
        super.onDestroy();
    }

    public void getUserHighScore() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the intro fragment is updated.
        apiClient.getUserHighScore()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserScoreResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(UserScoreResponse userScoreResponse) {
                        // A null response hides the high score but leaves personalBest unchanged.
                        if (userScoreResponse != null) {
                            personalBest = userScoreResponse.getScore();
                            displayHighscoreinIntro(true);
                        }
                        else {
                            displayHighscoreinIntro(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets to -1 so a later setLastScore won't submit a score against a
                        // stale best.
                        personalBest = -1;
                        displayHighscoreinIntro(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does nothing until an intro fragment has been set.
     */
    private void displayHighscoreinIntro(Boolean show){
        if(introFragment != null) {
            introFragment.displayHighscoreinIntro(show);
        }
    }

    public int getPersonalBest(){
        // Hides the -1 marker from callers: -1 gives 0, 120 gives 120.
        return (personalBest < 0) ? 0 : personalBest;
    }

    public int getLastScore(){
        return lastScore;
    }

    public Boolean isNewHighScore(){ return isNewHighScore; }

    /**
     * personalBest changes only after the server confirms. gameOver runs on success, on an
     * unsuccessful response and on error.
     */
    public void setPersonalBest(int score){
        // Uses the same threading as getUserHighScore, so all callbacks below run on the main
        // thread.
        apiClient.sendGameScore(score)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) { disposables.add(d); }

                    @Override
                    public void onNext(GeneralApiResponse response) {
                        // A null response runs neither branch, so gameOver is not called from here
                        // in that case.
                        if (response != null) {
                            if (response.isSuccess()) {
                                personalBest = score;
                                gameOver();
                            } else {
                                UiUtils.createDefaultErrorDialog(StudySpaceActivity.this).show();
                                gameOver();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error dialog is left out while a maintenance dialog is already
                        // showing, but the game still ends.
                        if(!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                            UiUtils.createDefaultErrorDialog(StudySpaceActivity.this).show();
                        }
                        gameOver();
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    public void setLastScore(int score){
        lastScore = score;
        // Example: best 100 and score 150 submits the score, sets isNewHighScore and ends the game
        // once the server answers; score 80, or best still -1, ends the game at once with
        // isNewHighScore false.
        if(score > personalBest && personalBest != -1) {
            setPersonalBest(score);
            isNewHighScore = true;
        }
        else{
            isNewHighScore = false;
            gameOver();
        }
    }

    public void setIntroFragment(StudySpaceIntroFragment introFragment) {
        this.introFragment = introFragment;
    }

    public void setGameFragment(StudySpaceGameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    public void setGameOverFragment(StudySpaceGameOverFragment gameOverFragment) {
        this.gameOverFragment = gameOverFragment;
    }

    public void setRankFragment(StudySpaceRankFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    /**
     * Does nothing if no game fragment has been set.
     */
    public void gameOver(){
        if (gameFragment != null) {
            gameFragment.gameOver();
        }
    }

    public void startGame(){
        if (gameFragment != null) {
            gameFragment.startGame();
        }
    }

    /**
     * Checks the fragments in a fixed order and returns the first visible one; with none visible
     * it falls back to INTRO, so a back press then finishes the activity.
     */
    private GameFragment getCurrentFragment(){
        if(introFragment != null && introFragment.isVisible()){
            return GameFragment.INTRO;
        }
        else if (gameFragment != null && gameFragment.isVisible()){
            return GameFragment.GAME;
        }
        else if (gameOverFragment != null && gameOverFragment.isVisible()){
            return GameFragment.GAME_OVER;
        }
        else if (rankFragment != null && rankFragment.isVisible()){
            return GameFragment.RANKS;
        }

        return GameFragment.INTRO;
    }

    @Override
    public void onBackPressed() {
        // GAME has no case, so back presses during play do nothing.
        switch (getCurrentFragment()){
            case INTRO:
                finish();
                break;
            case GAME_OVER:
                finish();
                break;
            case RANKS:
                navigatePreviousFragment();
                break;
        }
    }

    private void navigatePreviousFragment(){
        if (rankFragment != null) {
            // Only INTRO and GAME_OVER lead anywhere; any other previous screen leaves the rank
            // screen in place.
            switch (rankFragment.getPreviousFragment()) {
                case INTRO:
                    rankFragment.navigateToIntroFragment();
                    break;
                case GAME_OVER:
                    rankFragment.navigateToGameOverFragment();
                    break;
            }
        }
    }

}
