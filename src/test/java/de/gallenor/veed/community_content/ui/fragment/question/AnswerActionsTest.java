/*
 * Seeds a question with one answer, opens the question screen through
 * ContentTestSupport.openQuestion and acts on the answer's list row. The test taps either the
 * heart inside the row's voting component or its best-answer button. Each test then reads the
 * question back through fetch to check the stored upvote, the missing upvote for a user asked to
 * verify first, or the best-answer flag. Static fields carry the activity, course and question
 * between helpers, so tutorAndPeer must run before openAnswerRow, and openAnswerRow before row and
 * fetch.
 */
package de.gallenor.veed.community_content.ui.fragment.question;

import static de.gallenor.veed.community_content.ContentTestSupport.acceptTerms;
import static de.gallenor.veed.community_content.ContentTestSupport.findText;
import static de.gallenor.veed.community_content.ContentTestSupport.login;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.showsText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_content.ContentTestSupport;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs on an answer in a question screen of the main shell: upvote it, and mark it as the best answer of your own question. */
@RunWith(AppTestRunner.class)
public class AnswerActionsTest {

    /**
     * Shared by the helpers of one test: course is set in tutorAndPeer, while activity and
     * question are set in openAnswerRow.
     */
    private static FeedContentActivity activity;
    private static int course;
    private static int question;

    /** Logs the tutor in (keeping the tutor's course for the question) and adds a peer; returns the peer's id. */
    private static int tutorAndPeer() {
        acceptTerms(loginTutor());
        course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        // The peer's email and password are reused by unverifiedUserCannotUpvote to log in as this
        // user.
        return AppTestRunner.stub().createUser("peer-answer@example.org", "peer-password", "Peer", true);
    }

    private static int tutor() {
        return AppTestRunner.stub().userId("tutor@example.org");
    }

    /** Adds a question with one answer, opens it as the logged-in user and returns the answer's row. */
    private static View openAnswerRow(int questionOwner, int answerOwner, String answer) {
        question = AppTestRunner.stub().addQuestion(questionOwner, course, "Where to print?");
        AppTestRunner.stub().addAnswer(answerOwner, question, answer);
        activity = ContentTestSupport.openQuestion(question, answer);
        return row(answer);
    }

    private static View row(String answer) {
        View row = findText(activity.getWindow().getDecorView(), answer);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The loop climbs from the text view until its parent is the RecyclerView, so the returned
        // view is the whole list item that holds the answer's buttons.
        return row;
    }

    private static View heart(View row) {
        // card is looked up inside the voting component, so a card view elsewhere in the row
        // cannot be picked.
        View heart = row.findViewById(de.gallenor.veed.community_content.R.id.customVotingComponentView).findViewById(R.id.card);
        // performClick on a view without a listener does nothing, so the test waits until the
        // heart has been bound.
        waitFor("upvote button set up", heart::hasOnClickListeners);
        return heart;
    }

    private static Question fetch() {
        // Reads the question as a course question with blockingFirst, so each call returns the
        // current stored state.
        return ApiClientOAuth.getInstance().getQuestion("course", question).blockingFirst();
    }

    @Test
    public void upvoteAnswer() {
        // The peer owns both the question and the answer, so the tutor upvotes someone else's
        // answer.
        int peer = tutorAndPeer();
        heart(openAnswerRow(peer, peer, "In the library")).performClick();

        // Both the user's vote of "up" and an upvote count of exactly 1 must be stored.
        waitFor("upvote stored", () -> "up".equals(fetch().getAnswers().get(0).getUservote()) && fetch().getAnswers().get(0).getUpvotes() == 1);
    }

    @Test
    public void unverifiedUserCannotUpvote() {
        tutorAndPeer();
        // Logging in as the peer changes the current user before the screen opens; here the tutor
        // owns the question and the answer.
        acceptTerms(login("peer-answer@example.org", "peer-password"));
        heart(openAnswerRow(tutor(), tutor(), "In the library")).performClick();

        waitFor("asked to verify first", () -> showsText(activity, activity.getString(R.string.verify_user_vote_block)));
        // This is checked once after the notice shows, without waiting, so the count must already
        // be 0.
        assertEquals("no upvote stored", 0, fetch().getAnswers().get(0).getUpvotes());
    }

    /** Taps the answer's best-answer button once it is shown. */
    private static void tapBest(View row) {
        View best = row.findViewById(de.gallenor.veed.community_content.R.id.bestAnswerCardView);
        // The button must be visible and have a listener before it is tapped.
        waitFor("best-answer button shown", () -> best.getVisibility() == View.VISIBLE && best.hasOnClickListeners());
        best.performClick();
    }

    @Test
    public void markBestAnswerOfOwnQuestion() {
        int peer = tutorAndPeer();
        // The tutor owns the question and the peer wrote the answer.
        tapBest(openAnswerRow(tutor(), peer, "At the copy shop"));

        waitFor("best answer stored", () -> fetch().isAnswered() && fetch().getAnswers().get(0).isBest());
    }

    @Test
    public void tappingTheBestAnswerAgainUnmarksIt() {
        int peer = tutorAndPeer();
        tapBest(openAnswerRow(tutor(), peer, "At the copy shop"));
        // Waiting for the marked label makes sure the first tap took effect before the second tap.
        waitFor("answer shown as best", () -> showsText(activity, activity.getString(de.gallenor.veed.community_content.R.string.best_answer_button_label_is_marked)));
        // The row is looked up again instead of reusing the earlier view, since the list may have
        // rebound the item after the first tap.
        tapBest(row("At the copy shop"));

        // Both the question's answered flag and the answer's best flag must clear.
        waitFor("best answer removed in the stand-in", () -> !fetch().isAnswered() && !fetch().getAnswers().get(0).isBest());
    }
}
