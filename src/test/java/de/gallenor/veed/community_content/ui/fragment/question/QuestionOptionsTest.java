/*
 * Robolectric tests for the options sheets on a question's detail screen. Each test seeds a
 * question, and sometimes an answer, through the backend stub from AppTestRunner.stub(). It opens
 * the question with openQuestion, picks an entry through choose, then polls the stub through fetch
 * until the server-side state shows the result. tutorQuestion and peerQuestion both log in as the
 * tutor and accept the terms first; they differ only in who authors the question. Logins and the
 * first course are read from the process-wide UserDataHolder, so each helper must run after a
 * login.
 */
package de.gallenor.veed.community_content.ui.fragment.question;

import static de.gallenor.veed.community_content.ContentTestSupport.acceptTerms;
import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.findText;
import static de.gallenor.veed.community_content.ContentTestSupport.login;
import static de.gallenor.veed.community_content.ContentTestSupport.openQuestion;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.showsText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_content.ui.fragment.ReportFeedElementBottomSheetFragment;
import de.gallenor.veed.community_content.ui.view.CommentView;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Jobs on the options sheets of a question screen in the main shell: delete your own question, edit your own answer,
 * report another user's question (verified users only), mute the notifications of your own. */
@RunWith(AppTestRunner.class)
public class QuestionOptionsTest {

    /** Taps the question's "more" button and the option with the label. */
    private static void choose(FeedContentActivity activity, int label) {
        // Uses the more button in the detail fragment's binding, which belongs to the question
        // itself rather than to an answer.
        choose(activity, findFragment(activity, QuestionDetailFragment.class).getBinding().imageButtonMoreQuestionDetail, label);
    }

    /**
     * Shared by the question's more button and an answer row's more button; the label is a string
     * resource compared after resolving it with getString.
     */
    private static void choose(FeedContentActivity activity, View more, int label) {
        // The listener is attached after the screen binds its data, and a click before that would
        // do nothing.
        waitFor("options button set up", more::hasOnClickListeners);
        more.performClick();
        MoreOptionsBottomSheetFragmentK sheet = findFragment(activity, MoreOptionsBottomSheetFragmentK.class);
        // The sheet's dialog is null until it is shown, so the label lookup is guarded and
        // repeated on each poll.
        waitFor("options shown", () -> sheet.getDialog() != null && showsIn(sheet, activity.getString(label)) != null);
        // The match is usually the label's own view; the loop below climbs parents until one has a
        // click listener, because the row container takes the tap.
        View row = showsIn(sheet, activity.getString(label));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
    }

    /**
     * The bottom sheet draws in its own dialog window, so the search starts at that window's decor
     * view and not the activity's.
     */
    private static View showsIn(DialogFragment sheet, String text) {
        return findText(sheet.getDialog().getWindow().getDecorView(), text);
    }

    /**
     * Returns either the Question or the RuntimeException the blocking call threw, so a wait can
     * treat any non-Question result as the question no longer being served.
     */
    private static Object fetch(int question) {
        try {
            return ApiClientOAuth.getInstance().getQuestion("course", question).blockingFirst();
        } catch (RuntimeException e) {
            return e;
        }
    }

    /**
     * Logs in as the tutor and seeds a question authored by the tutor's own user id in the tutor's
     * first course, returning its id; it needs at least one course.
     */
    private int tutorQuestion(String text) {
        acceptTerms(loginTutor());
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        return AppTestRunner.stub().addQuestion(AppTestRunner.stub().userId("tutor@example.org"), course, text);
    }

    /**
     * Also logs in as the tutor, but the question's author is a separately created user, so the
     * viewer sees someone else's question.
     */
    private int peerQuestion(String text) {
        acceptTerms(loginTutor());
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        int peer = AppTestRunner.stub().createUser("peer-options@example.org", "peer-password", "Peer", true);
        return AppTestRunner.stub().addQuestion(peer, course, text);
    }

    @Test
    public void deleteOwnQuestion() {
        int question = tutorQuestion("Does anyone need my notes?");
        FeedContentActivity activity = openQuestion(question, "Does anyone need my notes?");

        choose(activity, R.string.delete);
        // Delete asks for confirmation first; pressing the positive button of the latest dialog
        // confirms it.
        waitFor("confirmation shown", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Passes once fetch yields anything other than a Question.
        waitFor("question gone from the stand-in", () -> !(fetch(question) instanceof Question));
    }

    @Test
    public void editOwnAnswer() {
        int question = peerQuestion("When is the tutorial?");
        // The answer is by the tutor on the peer's question, so the tutor's own edit option
        // appears on that answer's row.
        int answer = AppTestRunner.stub().addAnswer(AppTestRunner.stub().userId("tutor@example.org"), question, "Tuesdays");
        FeedContentActivity activity = openQuestion(question, "Tuesdays");
        // The loop below climbs from the answer text to the RecyclerView's direct child, so the
        // more button found next belongs to this answer's row only.
        View row = findText(activity.getWindow().getDecorView(), "Tuesdays");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();

        choose(activity, row.findViewById(de.gallenor.veed.community_content.R.id.imageButtonMore), R.string.edit);
        CommentView box = findFragment(activity, QuestionDetailFragment.class).getBinding().createEditAnswerView;
        // Choosing edit loads the answer into the screen's shared answer box; edit mode is
        // confirmed by the box holding this answer's id.
        waitFor("answer box in edit mode", () -> box.getCurrentEditCommentId() == answer);
        box.getEditTextFromView().setText("Tuesdays at 10, room 2");
        // In edit mode the send button submits the change to the existing answer instead of
        // posting a new one.
        box.findViewById(de.gallenor.veed.community_content.R.id.imageButtonSend).performClick();

        // The first fetch guards the cast in the second; get(0) relies on this answer being the
        // question's only one.
        waitFor("answer edited in the stand-in", () -> fetch(question) instanceof Question
                && "Tuesdays at 10, room 2".equals(((Question) fetch(question)).getAnswers().get(0).getText()));
    }

    @Test
    public void reportAnotherUsersQuestion() {
        int question = peerQuestion("Selling exam answers, write me");
        FeedContentActivity activity = openQuestion(question, "Selling exam answers, write me");

        choose(activity, R.string.report);
        // The report fragment can be attached before its view is inflated, so both are checked
        // before reaching into its view.
        waitFor("report sheet shown", () -> findFragment(activity, ReportFeedElementBottomSheetFragment.class) != null
                && findFragment(activity, ReportFeedElementBottomSheetFragment.class).getView() != null);
        findFragment(activity, ReportFeedElementBottomSheetFragment.class).requireView().findViewById(de.gallenor.veed.community_content.R.id.sendReport).performClick();

        // Polls the question's isUserReported flag.
        waitFor("report stored", () -> fetch(question) instanceof Question && ((Question) fetch(question)).isUserReported());
    }

    @Test
    public void unverifiedUserCannotReport() {
        int question = tutorQuestion("Meet before the exam?");
        // Logging in as this new account replaces the tutor session, so the tutor's question now
        // belongs to someone else for the viewer.
        AppTestRunner.stub().createUser("unverified@example.org", "peer-password", "Newcomer", true);
        acceptTerms(login("unverified@example.org", "peer-password"));
        FeedContentActivity activity = openQuestion(question, "Meet before the exam?");

        choose(activity, R.string.report);

        // Instead of opening the report sheet, the screen shows the verify_user_report_block
        // message.
        waitFor("asked to verify first", () -> showsText(activity, activity.getString(R.string.verify_user_report_block)));
        // Checked once, after the message appeared, so the sheet would have had time to attach.
        assertNull("no report sheet", findFragment(activity, ReportFeedElementBottomSheetFragment.class));
        assertFalse("nothing reported", ((Question) fetch(question)).isReported());
    }

    @Test
    public void muteOwnQuestion() {
        int question = tutorQuestion("Which lab group are you in?");
        FeedContentActivity activity = openQuestion(question, "Which lab group are you in?");

        choose(activity, R.string.mute_notifications);

        // Muting is read back per question from the stub while logged in as the tutor.
        waitFor("question muted for the tutor", () -> fetch(question) instanceof Question && ((Question) fetch(question)).isMuted());
    }
}
