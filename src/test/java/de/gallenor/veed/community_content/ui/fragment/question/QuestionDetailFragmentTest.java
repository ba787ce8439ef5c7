/*
 * Covers the question screen in the main shell. It answers a peer's question through its answer
 * box and votes in a poll attached to a question. It also checks that navigating to a question id
 * this test never seeded leaves the screen with an error dialog. Questions and polls are seeded
 * for a newly created peer in the tutor's first course, and results are read back with getQuestion
 * as course questions.
 */
package de.gallenor.veed.community_content.ui.fragment.question;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.findText;
import static de.gallenor.veed.community_content.ContentTestSupport.acceptTerms;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.view.View;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_content.ContentTestSupport;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_content.ui.view.CommentView;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.entities.question.Answer;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: open a course question in the main shell, see it, and answer it; vote in its poll. */
@RunWith(AppTestRunner.class)
public class QuestionDetailFragmentTest {

    @Test
    public void openQuestionAndAnswerIt() {
        acceptTerms(loginTutor());
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        int peer = AppTestRunner.stub().createUser("peer-question@example.org", "peer-password", "Peer", true);
        int question = AppTestRunner.stub().addQuestion(peer, course, "Is the exam open book?");
        FeedContentActivity activity = ContentTestSupport.openQuestion(question, "Is the exam open book?");

        // The answer box is the CommentView held in the fragment's binding.
        CommentView answerView = findFragment(activity, QuestionDetailFragment.class).getBinding().createEditAnswerView;
        // The wait ties the box to this question before any text is entered and sent.
        waitFor("answer box set up for the question", () -> answerView.getQuestionId() == question);
        answerView.getEditTextFromView().setText("Yes, one page of notes.");
        answerView.findViewById(de.gallenor.veed.community_content.R.id.imageButtonSend).performClick();

        waitFor("answer stored", () -> {
            // Scans every stored answer for the exact typed text.
            for (Answer a : ApiClientOAuth.getInstance().getQuestion("course", question).blockingFirst().getAnswers()) {
                if ("Yes, one page of notes.".equals(a.getText())) return true;
            }
            return false;
        });
    }

    @Test
    public void voteInPoll() {
        loginTutor();
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        int peer = AppTestRunner.stub().createUser("peer-poll@example.org", "peer-password", "Peer", true);
        int question = AppTestRunner.stub().addQuestion(peer, course, "Which exam date suits you?");
        // The options are added in the order Monday, Friday, so Friday is index 1 in the stored
        // poll that is checked below.
        AppTestRunner.stub().addPoll(question, false, "Monday", "Friday");
        FeedContentActivity activity = ContentTestSupport.openQuestion(question, "Friday");
        View option = findText(activity.getWindow().getDecorView(), "Friday");
        while (!option.hasOnClickListeners()) option = (View) option.getParent();
        // The option's label is climbed up to its nearest ancestor with a click listener, and that
        // ancestor is clicked.
        option.performClick();

        // The vote counts as stored once isUserVote on option 1, Friday, is true.
        waitFor("vote stored", () -> ApiClientOAuth.getInstance().getQuestion("course", question).blockingFirst()
                .getPoll().getOptions().get(1).isUserVote());
    }

    @Test
    public void missingQuestionLeavesScreenWithErrorDialog() {
        loginTutor();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        // 987654 is not an id added by this test; the content type is course and the name is
        // empty.
        activity.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, new ContentSource(
                "de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment", 987654, "course", "", null), true, null);

        // getLatestDialog returns the last dialog Robolectric recorded, so it must also still be
        // showing, and the question fragment must be gone at the same time.
        waitFor("error dialog shown and question screen left", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && findFragment(activity, QuestionDetailFragment.class) == null);
    }
}
