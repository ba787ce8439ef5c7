/*
 * Robolectric test that drives a document upload from the course feed's upload sheet and then
 * cancels it. It picks a file through the activity-result picker and fills in the name and
 * description on the first row. It confirms the no-Wi-Fi prompt, then hands the upload service the
 * same work by hand, since scheduled work does not run here. After cancel is tapped, the test
 * waits for the service to hold back a finished file before confirming. It then checks the sheet's
 * failed title, the item's CANCELED status and that the stub never received a processing request.
 * The private item list is read by reflection through items.
 */
package de.gallenor.veed.community_content.ui.fragment.upload;

import static de.gallenor.veed.community_content.ContentTestSupport.acceptTerms;
import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.handUploadWork;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.services.UploadJobIntentServiceK;
import de.gallenor.veed.entities.upload.UploadItem;
import de.gallenor.veed.entities.upload.UploadStatus;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: cancel a running upload from the feed's upload sheet; the service drops the batch and no document is made. */
@RunWith(AppTestRunner.class)
public class UploadBottomSheetFragmentTest {

    @Test
    public void cancelStopsRunningUpload() throws Exception {
        acceptTerms(loginTutor());
        Course course = UserDataHolder.INSTANCE.getCourses().get(0);
        // The file lives in the app's files directory so a file URI to it can be returned from the
        // picker.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "week6.pdf");
        Files.write(file.toPath(), "%PDF-1.4 week six".getBytes());
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        activity.navigateTo(Navigation.Destination.COURSE_FEED, course.getContentSource(), false, null);   // the upload presets this course

        // Posting this event opens the create sheet the same way the feed's upload button does.
        EventBus.getDefault().post(new MessageEvent("FAB_UPLOAD_DOCUMENT"));   // the feed's upload button
        waitFor("create sheet shown", () -> findFragment(activity, CreateUploadBottomSheetFragment.class) != null
                && findFragment(activity, CreateUploadBottomSheetFragment.class).getView() != null);
        findFragment(activity, CreateUploadBottomSheetFragment.class).requireView().findViewById(R.id.chooseFileButton).performClick();
        // The choose-file button starts a picker for a result; the test takes that request and
        // answers it with the file's URI, as a user pick would.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        UploadBottomSheetFragment[] sheet = new UploadBottomSheetFragment[1];
        // Waits until the upload sheet exists, holds the picked file in OPEN status and has laid
        // out its first row in the list.
        waitFor("file listed", () -> (sheet[0] = findFragment(activity, UploadBottomSheetFragment.class)) != null
                && !items(sheet[0]).isEmpty() && items(sheet[0]).get(0).getStatus() == UploadStatus.OPEN && row(sheet[0]) != null);
        // The name and description fields are custom views; type writes into the EditText inside
        // each.
        type(row(sheet[0]).findViewById(R.id.documentNameCustomEditTextView), "Week 6 summary");
        type(row(sheet[0]).findViewById(R.id.descriptionCustomEditTextView), "Summary of week 6");
        sheet[0].requireView().findViewById(R.id.uploadLoadingButton).performClick();
        // The host has no Wi-Fi, so the sheet asks first; the user uploads anyway. The service gets the items the
        // sheet enqueued (JobScheduler work is recorded but never run here).
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The copy shares the same UploadItem objects, so the later status assertion sees the
        // state the cancel sets on them.
        List<UploadItem> sent = new ArrayList<>(items(sheet[0]));
        // The extra keys upload_list and file_list must match what the service reads from its work
        // intent.
        Intent work = new Intent(activity, UploadJobIntentServiceK.class)
                .putParcelableArrayListExtra("upload_list", new ArrayList<>(sent)).putExtra("file_list", new ArrayList<>(List.of(file)));
        // The service is created directly and given the intent through the support helper,
        // standing in for the JobScheduler run.
        handUploadWork(Robolectric.buildService(UploadJobIntentServiceK.class).create().get(), work);

        // Tapping cancel holds finished files back while the user decides; the dialog's buttons run through the main
        // looper, so the file is let reach storage before the cancel is confirmed.
        sheet[0].requireView().findViewById(R.id.cancelButton).performClick();
        // Waits until the service has parked at least one finished item in its cancel holding
        // list.
        waitFor("the file that reached storage is held back", () -> !UploadJobIntentServiceK.Companion.getItemsFinishedDuringCancel().isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // contentEquals compares the string resource with the title's CharSequence without
        // converting the span types.
        waitFor("the sheet shows the batch as not uploaded", () -> activity.getString(R.string.nu_status_upload_failed)
                .contentEquals(((TextView) sheet[0].requireView().findViewById(R.id.titleTextView)).getText()));
        assertEquals(UploadStatus.CANCELED, sent.get(0).getStatus());
        // Zero requests to the process-temp endpoint means the uploaded file was never turned into
        // a document.
        assertEquals("no document made", 0, AppTestRunner.stub().requestCount("legacy-api/v1/documents/upload/process-temp"));
    }

    /**
     * Returns the list's first child; this test uploads a single file, so that row is the only
     * one.
     */
    private static View row(UploadBottomSheetFragment sheet) {
        return ((RecyclerView) sheet.requireView().findViewById(R.id.uploadItemsRecyclerView)).getChildAt(0);
    }

    /**
     * Writes into the textInputEditText inside the field view.
     */
    private static void type(View field, String text) {
        ((EditText) field.findViewById(de.gallenor.veed.R.id.textInputEditText)).setText(text);
    }

    /**
     * Reads the private openUploadItems field by reflection; renaming that field breaks this
     * helper, and any reflection failure is rethrown unchecked so the test fails with its cause.
     */
    @SuppressWarnings("unchecked")
    private static List<UploadItem> items(UploadBottomSheetFragment sheet) {
        try {
            Field field = UploadBottomSheetFragment.class.getDeclaredField("openUploadItems");
            field.setAccessible(true);
            return (List<UploadItem>) field.get(sheet);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
