/*
 * Plays the minigame activity under Robolectric with the choreographer paused, so frames advance
 * only through until, which idles the main looper 16 ms per poll. play logs the tutor in, builds
 * the activity, waits until the game view reports ready and taps to start a round. Tests feed
 * scores in through setLastScore and check the personal best, the high-score flag and the
 * scoreboard rows. Others cover a score refused during stub maintenance, the frame Timer thread
 * ending on destroy, and an alert dialog when a request fails at start.
 */
package de.gallenor.veed.minigame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.minigame.R;
import de.gallenor.veed.minigame.ui.view.MinigameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Job: the minigame opens by class name, is played, posts its score and shows it on the scoreboard. */
@RunWith(AppTestRunner.class)
public class MinigameActivityTest {

    /**
     * The game's background animators restart each other for ever: frames run only as the test advances the clock,
     * one frame per wait step, else idling the looper never ends.
     */
    private static void until(BooleanSupplier condition) {
        // Each poll moves the looper clock by 16 ms, about one frame at 60 per second, before
        // checking; TutorSession.until decides how long to keep polling.
        TutorSession.until(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Opens the game by class name as the app does after the on-demand install, and starts a round with a tap. */
    private MinigameActivity play() {
        TutorSession.logIn();
        // Pausing the choreographer stops frames from running on their own, so the animators
        // advance only with until.
        ShadowChoreographer.setPaused(true);
        MinigameActivity game = Robolectric.buildActivity(MinigameActivity.class).setup().get();
        // Ready means the game fragment, its view and the game view's own ready flag are all in
        // place; tapping earlier would not start a round.
        until(() -> game.getGameFragment() != null && game.getGameFragment().getView() != null
                && ((MinigameView) game.findViewById(R.id.miniGameView)).isGameReady());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is the tap that starts the round.
        game.findViewById(R.id.miniGameView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return game;
    }

    /** The texts of one scoreboard row: rank, name, points. */
    private static String row(View row) {
        // Joins the three texts with single spaces, so a row compares as, for example, "1 Rival
        // 57".
        return ((TextView) row.findViewById(R.id.textViewRank)).getText() + " " + ((TextView) row.findViewById(R.id.textViewUsername)).getText()
                + " " + ((TextView) row.findViewById(R.id.textViewUserPoints)).getText();
    }

    @Test
    public void playPostsScoreAndRankShowsIt() {
        // another player, without a photo as the tutor is, has posted a better score through the app's client
        AppTestRunner.stub().createUser("rival@example.org", "rival-password", "Rival", true);
        // The rival logs in so the score posts under that account; play() later logs the tutor in
        // again.
        LoginTests.login("rival@example.org", "rival-password");
        // The one-element array lets either lambda record the result or the error, and until polls
        // until one of them arrives.
        Object[] posted = new Object[1];
        ApiClientOAuthK.INSTANCE.sendGameScore(57).subscribe(r -> posted[0] = r, e -> posted[0] = e);
        until(() -> posted[0] != null);

        MinigameActivity game = play();
        // 42 is below the rival's 57, so the tutor ranks second, yet 42 still becomes the tutor's
        // personal best.
        game.setLastScore(42);
        until(() -> game.getPersonalBest() == 42 && game.isNewHighScore());

        game.findViewById(R.id.leaderBoardGameButton).performClick();
        until(() -> game.getRankFragment() != null && game.getRankFragment().getView() != null
                && ((TextView) game.findViewById(R.id.textViewUserPoints)).getText().toString().contains("42"));
        RecyclerView board = game.findViewById(R.id.loadingRecyclerViewBoard);
        // Two rows are expected, the rival's and the tutor's; they are read in child order, which
        // follows rank.
        until(() -> board.getChildCount() == 2);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < board.getChildCount(); i++) rows.add(row(board.getChildAt(i)));
        // The rival's 57 comes first at rank 1, and the tutor's 42 second.
        assertEquals(Arrays.asList("1 Rival 57", "2 Tutor 42"), rows);
    }

    @Test
    public void scoreTheServerRefusesIsNoHighScore() {
        MinigameActivity game = play();
        // Maintenance is switched on after play, so game setup succeeds and only the score post
        // fails; the finally block turns it off again for later tests.
        AppTestRunner.stub().setMaintenance(true);
        try {
            game.setLastScore(1000);
            // The dialog marks the refused post. The next half second of polling lets remaining
            // frames and callbacks run before the score is checked.
            until(() -> ShadowDialog.getLatestDialog() != null);
            // Wall-clock time is used because until advances only the looper clock.
            long settled = System.currentTimeMillis() + 500;
            until(() -> System.currentTimeMillis() > settled);
            assertFalse(game.isNewHighScore());
            // The refused 1000 must not have become the personal best.
            assertTrue(game.getPersonalBest() < 1000);
        } finally {
            AppTestRunner.stub().setMaintenance(false);
        }
    }

    /** The live threads of java.util.Timer, which are named "Timer-" and a number. */
    private static Set<Thread> timerThreads() {
        // Collected into a mutable HashSet so the caller can subtract the threads that existed
        // before.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).collect(Collectors.toCollection(HashSet::new));
    }

    @Test
    public void leavingMidGameEndsTheFrameTimer() {
        TutorSession.logIn();
        ShadowChoreographer.setPaused(true);
        ActivityController<MinigameActivity> controller = Robolectric.buildActivity(MinigameActivity.class).setup();
        MinigameActivity game = controller.get();
        until(() -> game.getGameFragment() != null && game.getGameFragment().getView() != null
                && ((MinigameView) game.findViewById(R.id.miniGameView)).isGameReady());
        // Threads alive before the tap; removing them from those alive after the tap leaves the
        // timer the game started.
        Set<Thread> before = timerThreads();
        long now = SystemClock.uptimeMillis();
        game.findViewById(R.id.miniGameView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        assertFalse("the tap starts the frame timer", started.isEmpty());

        // Driving the lifecycle to destroy must end the timer; the wait passes once every newly
        // started Timer thread has died.
        controller.pause().stop().destroy();
        until(() -> started.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void failedCoinRequestShowsAnError() {
        TutorSession.logIn();
        ShadowChoreographer.setPaused(true);
        // Maintenance is on before the activity is built, so the game's first requests fail.
        AppTestRunner.stub().setMaintenance(true);
        try {
            MinigameActivity game = Robolectric.buildActivity(MinigameActivity.class).setup().get();
            // Passes once the game fragment has its view and one of the shown dialogs is a showing
            // AlertDialog.
            until(() -> game.getGameFragment() != null && game.getGameFragment().getView() != null
                    && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()));
        } finally {
            AppTestRunner.stub().setMaintenance(false);
        }
    }
}
