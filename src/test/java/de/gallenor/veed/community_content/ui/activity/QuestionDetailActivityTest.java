/*
 * Creates a question on a document through the OAuth API client in two steps: initQuestion yields
 * an id, then createQuestion posts the text under that id. It then starts the question detail
 * activity with the content source id and type extras, as the document screen passes them, and
 * polls until the text appears. The wait after createQuestion ensures the question exists before
 * the activity loads it.
 */
package de.gallenor.veed.community_content.ui.activity;

import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.observer;
import static de.gallenor.veed.community_content.ContentTestSupport.showsText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.content.Intent;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.host.AppTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job: a question on a document opens in its own screen, with the extras the document screen passes, and shows its text. */
@RunWith(AppTestRunner.class)
public class QuestionDetailActivityTest {

    @Test
    public void documentQuestionShowsItsText() {
        loginTutor();
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        int document = AppTestRunner.stub().addDocument(AppTestRunner.stub().userId("tutor@example.org"), course, "notes.pdf", new byte[] {'%', 'P', 'D', 'F'});
        // blockingFirst waits for the first emitted value, so the question id is known before
        // createQuestion uses it.
        int question = ApiClientOAuth.getInstance().initQuestion("document", document).blockingFirst().getId();
        // The wait below treats any non-null value stored into posted by the observer as the post
        // having finished.
        AtomicReference<Object> posted = new AtomicReference<>();
        ApiClientOAuth.getInstance().createQuestion("document", question, false, "Which page has the proof?", true, new ArrayList<>(), observer(posted));
        waitFor("question posted", () -> posted.get() != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putExtra("content_source_id", question).putExtra("content_source_type", "document");
        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        waitFor("question text shown", () -> showsText(activity, "Which page has the proof?"));
    }
}
