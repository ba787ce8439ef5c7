/*
 * Opens the question-compose sheet through its provider with the arguments a course question
 * needs, types a question and sends it. It then polls the course discussion feed through
 * ApiClientOAuth until an entry's question text equals the typed one. The feed call reports
 * through an observer, so each poll stores the list or the error in an AtomicReference and waits
 * for it inside the outer wait.
 */
package de.gallenor.veed.community_content.ui.fragment.question;

import static de.gallenor.veed.community_content.ContentTestSupport.acceptTerms;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.os.Bundle;
import android.widget.EditText;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.community_content.CreateEditQuestionBottomSheetFragmentProvider;
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: ask a question in a course through the create sheet; the course discussion then holds it. */
@RunWith(AppTestRunner.class)
public class CreateEditQuestionBottomSheetFragmentTest {

    @Test
    public void askQuestionInCourse() {
        acceptTerms(loginTutor());
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        Bundle args = new Bundle();   // as the question-location chooser passes them
        args.putString("QUESTION_TYPE", "course");
        args.putInt("QUESTION_LOCATION_ID", course);
        args.putString("QUESTION_LOCATION_NAME", "CS101");
        args.putString("UNIVERSITY_NAME", "Example University");
        CreateEditQuestionBottomSheetFragmentProvider sheet = CreateEditQuestionBottomSheetFragmentProvider.Companion.createInstance();
        sheet.setArguments(args);
        // The sheet is shown on the activity's fragment manager with a fixed tag; its view exists
        // only after the transaction runs, hence the wait.
        sheet.show(activity.getSupportFragmentManager(), "create_question");
        waitFor("sheet shown", () -> sheet.getView() != null);

        ((EditText) sheet.requireView().findViewById(R.id.editTextComposeQuestion)).setText("Who has the slides of week 3?");
        // Waiting for isClickable keeps the tap from landing before the sheet enabled the send
        // button.
        waitFor("question initialised, send enabled", () -> sheet.requireView().findViewById(R.id.imageButtonSend).isClickable());
        sheet.requireView().findViewById(R.id.imageButtonSend).performClick();

        waitFor("course discussion holds the question", () -> {
            // A new reference on each poll keeps a result from an earlier poll from being read.
            AtomicReference<Object> feed = new AtomicReference<>();
            ApiClientOAuth.getInstance().getNotificationsFromNewsfeed(FeedContentType.COURSE_DISCUSSION, course, 0, true, "",
                    new ApiClientOAuth.NewsfeedNotificationsObserver() {
                        @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {}
                        @Override public void onSuccess(List<Notification> items) { feed.set(items); }
                        @Override public void onError(Throwable e) { feed.set(e); }
                    });
            // A nested wait blocks this poll until the observer has stored either the list or the
            // error.
            waitFor("feed answered", () -> feed.get() != null);
            // If an error was stored instead of a list, this poll returns false and the outer wait
            // tries again.
            if (!(feed.get() instanceof List)) return false;
            for (Object n : (List<?>) feed.get()) {
                Notification item = (Notification) n;
                // Entries without a question item are skipped; a match needs the exact typed text.
                if (item.getQuestionItem() != null && "Who has the slides of week 3?".equals(item.getQuestionItem().getText())) return true;
            }
            return false;
        });
    }
}
