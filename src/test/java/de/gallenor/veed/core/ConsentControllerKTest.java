/*
 * Exercises the consent bottom sheet and its history sheet over the launcher activity, and the
 * controller's start-up path. openSheet adds the sheet and binds its consent view. serviceRow,
 * toggleAndSave, history and cell build on openSheet to reach a service's switch, save a choice
 * and read rows of that service's history. Tests register services with addService before the
 * launcher is built. Every interaction is followed by idling the main looper, so posted work and
 * dismissals finish before the assertions run.
 */
package de.gallenor.veed.core;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.usercentrics.sdk.Usercentrics;
import com.usercentrics.sdk.UsercentricsConsentHistoryEntry;
import com.usercentrics.sdk.models.settings.UsercentricsConsentType;
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory;
import com.usercentrics.sdk.v2.settings.data.UsercentricsService;
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings;

import de.gallenor.veed.R;

import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.ui.activity.LauncherActivityK;
import de.gallenor.veed.ui.fragment.ConsentBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.ConsentHistoryBottomSheetFragmentK;
import de.gallenor.veed.ui.viewHolder.consent_mgmt.ConsentViewHolderK;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** Job: consent. The sheet runs over the consent SDK stand-in and stores choices, each shown in its service's history; without the native keys the SDK is not started. */
@RunWith(AppTestRunner.class)
public class ConsentControllerKTest {

    @Test
    public void consentSheetAcceptAllAppliesChoicesAndCloses() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        ConsentBottomSheetFragmentK sheet = openSheet(launcher);

        sheet.getBinding().acceptAllLoadingButtonView.performClick();
        // Idling three seconds of main-looper time lets the choice be applied and the dismissal
        // run before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse("sheet closed after the choice", sheet.isAdded());
    }

    /** Opens the sheet as ExtendedAppCompatActivity.addUserCentrics does once the SDK is ready. */
    static ConsentBottomSheetFragmentK openSheet(LauncherActivityK launcher) {
        ConsentBottomSheetFragmentK sheet = new ConsentBottomSheetFragmentK();
        Bundle args = new Bundle();
        args.putSerializable("IS_DISMISSIBLE", false);
        args.putSerializable("BACK_BUTTON_DISMISS", false);
        sheet.setArguments(args);
        // executePendingTransactions runs the commit at once, so the sheet is attached and its
        // view exists before setConsentView is called.
        launcher.getSupportFragmentManager().beginTransaction().add(sheet, null).commitAllowingStateLoss();
        launcher.getSupportFragmentManager().executePendingTransactions();
        sheet.setConsentView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Every helper below starts from this check, so a sheet that failed to show its content
        // fails here rather than at a later click.
        assertEquals(View.VISIBLE, sheet.getBinding().contentCoordinatorLayout.getVisibility());
        return sheet;
    }

    /** The row of the SDK's service at the position on the sheet's services tab. */
    static ConsentViewHolderK serviceRow(ConsentBottomSheetFragmentK sheet, int position) {
        // The settings view is opened before tab 1 is selected; the services list is read from
        // that tab.
        sheet.getBinding().toSettingsLoadingButtonView.performClick();
        sheet.getBinding().tabLayoutFeedContentType.getTabAt(1).select();
        // RecyclerView only keeps view holders for laid-out rows, so
        // findViewHolderForAdapterPosition would return null for a row that is not scrolled into
        // view and laid out.
        sheet.getBinding().detailServiceRecyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (ConsentViewHolderK) sheet.getBinding().detailServiceRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /** On a newly opened sheet, switches the service at the position and saves. */
    static void toggleAndSave(LauncherActivityK launcher, int position) {
        ConsentBottomSheetFragmentK sheet = openSheet(launcher);
        ConsentViewHolderK row = serviceRow(sheet, position);
        // The switch is marked pressed before the click, so the change comes in as a user's touch
        // rather than a programmatic set.
        row.getBinding().consentSwitchSingle.setPressed(true);
        row.getBinding().consentSwitchSingle.performClick();
        sheet.getBinding().saveSettingsLoadingButtonView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("sheet closed after saving", sheet.isAdded());
    }

    /** On a newly opened sheet, the rows of the history that the service's row opens. */
    static RecyclerView history(LauncherActivityK launcher, int position) {
        ConsentBottomSheetFragmentK sheet = openSheet(launcher);
        serviceRow(sheet, position).getBinding().historyTextView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The test expects the history sheet as the first child fragment of the consent sheet; the
        // instanceof check fails on anything else.
        Fragment history = sheet.getChildFragmentManager().getFragments().get(0);
        assertTrue(history instanceof ConsentHistoryBottomSheetFragmentK);
        return history.requireView().findViewById(R.id.historyRecyclerView);
    }

    static String cell(RecyclerView rows, int row, int id) {
        // Scrolling and idling let the row's holder exist; an unbound row would give a null holder
        // and a NullPointerException on the next line.
        rows.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    static void addService(String templateId) {
        // The template id serves as both the service's id and its name, and the service goes in
        // category media. The trailing nulls leave every remaining field unset.
        Usercentrics.addService(new UsercentricsService(templateId, "media", templateId, false, null, null, null,
                null, null, null, null, null, null), new UsercentricsCategory("media", "Media", null, false));
    }

    @Test
    public void savedServiceChoiceShowsInItsHistory() {
        addService("BJz7qNsdj-7"); // the video player's
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        // One toggle and one save store a single explicit choice, which the app-level flag checked
        // next reflects.
        toggleAndSave(launcher, 0);
        assertTrue("choice applied", AppController.getInstance().isYoutubeConsentEnabled());

        RecyclerView rows = history(launcher, 0);
        // Exactly one history entry is expected after one save, and it reads Yes with type
        // Explicit.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Yes", cell(rows, 0, R.id.consentTextView));
        assertEquals("Explicit", cell(rows, 0, R.id.typeTextView));
    }

    /** Saving again stores the services left untouched once more, as implicit choices. */
    @Test
    public void untouchedServiceIsSavedAgainAsImplicit() {
        addService("first");
        addService("second");
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        // The first save changes service 0. The second, on a fresh sheet, changes service 1 and
        // leaves service 0 untouched.
        toggleAndSave(launcher, 0);
        toggleAndSave(launcher, 1);

        RecyclerView rows = history(launcher, 0);
        // Service 0 therefore has two entries: its explicit choice at row 0 and, at row 1, the
        // implicit one from the second save. Service 1 was saved once and has one entry.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Yes (implicit)", cell(rows, 1, R.id.typeTextView));
        assertEquals(1, history(launcher, 1).getAdapter().getItemCount());
    }

    @Test
    public void historySheetComesBackAfterRotation() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The history sheet is built directly, without the consent sheet, from one explicit entry
        // with timestamp 0 and default settings.
        new ConsentHistoryBottomSheetFragmentK(Collections.singletonList(new UsercentricsConsentHistoryEntry(true,
                UsercentricsConsentType.EXPLICIT, 0L)), new UsercentricsSettings()).show(host.get().getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        host.recreate();   // as a rotation does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ConsentHistoryBottomSheetFragmentK history = findFragment(host.get(), ConsentHistoryBottomSheetFragmentK.class);
        // After recreate the fragment manager re-instantiates the sheet from saved state, not from
        // the constructor arguments above. findFragment returns that new instance, and its view
        // reading Type shows it was rebuilt.
        assertEquals("Type", ((TextView) history.requireView().findViewById(R.id.typeTextView)).getText().toString());
    }

    @Test
    public void withoutNativeKeysConsentIsNotStarted() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        AtomicReference<Object> result = new AtomicReference<>();
        // enableUserCentrics reports through a SingleObserver. Success stores a Boolean and
        // failure stores the Throwable in one AtomicReference, so the wait ends on either outcome.
        ConsentControllerK.enableUserCentrics(launcher, new SingleObserver<Boolean>() {
            @Override public void onSubscribe(Disposable d) {}
            @Override public void onSuccess(Boolean required) { result.set(required); }
            @Override public void onError(Throwable e) { result.set(e); }
        });
        // assertTrue fails the test if neither callback arrived within the wait's limit.
        assertTrue(LoginTests.waitFor(() -> result.get() != null));
        // The outcome must be an error: a Boolean result would make this cast throw
        // ClassCastException. The message is the text the controller fails with when the keys are
        // absent.
        assertEquals("something wrong", ((Throwable) result.get()).getMessage());
    }
}
