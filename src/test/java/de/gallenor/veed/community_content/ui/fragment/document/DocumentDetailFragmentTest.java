/*
 * Checks that opening a document through the main shell reaches the document screen and then
 * leaves it again with the app's default error text. The document's bytes are only a PDF header
 * line. A fragment lifecycle callback records whether a DocumentDetailFragment was ever created,
 * because the screen may already be gone by the time the test looks for it.
 */
package de.gallenor.veed.community_content.ui.fragment.document;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.showsText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.gallenor.veed.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: open a document in the main shell; the PDF SDK refuses to initialise and the app takes its own error path. */
@RunWith(AppTestRunner.class)
public class DocumentDetailFragmentTest {

    @Test
    public void openDocumentShowsErrorAndClosesWhenPdfSdkRefuses() {
        loginTutor();
        // The document goes into the tutor's first course, so the tutor must be logged in first
        // for UserDataHolder to hold courses.
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        int doc = AppTestRunner.stub().addDocument(AppTestRunner.stub().userId("tutor@example.org"), course, "Notes.pdf", "%PDF-1.4".getBytes());
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        AtomicBoolean opened = new AtomicBoolean();
        // The callback is registered before navigating, and the true flag makes it also see
        // fragments created in child fragment managers.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                // compareAndSet only ever moves the flag from false, so once a
                // DocumentDetailFragment is seen the flag stays true while other fragments are
                // created later.
                opened.compareAndSet(false, f instanceof DocumentDetailFragment);
            }
        }, true);
        activity.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, new ContentSource(
                "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment", doc, "Notes.pdf", null), true, null);
        // Title and message are joined with one space into the single string that showsText must
        // find.
        String error = activity.getString(R.string.default_error_title) + " " + activity.getString(R.string.default_error_message);
        waitFor("document screen opened, error shown", () -> opened.get() && showsText(activity, error));
        // This wait only starts after the error appeared, so the screen must first open and show
        // the error and then close.
        waitFor("document screen closed again", () -> findFragment(activity, DocumentDetailFragment.class) == null);
    }
}
