/*
 * Drives the upload screen from a picked PDF. open writes a file into the app's files directory
 * and starts UploadActivity with the extras a file pick passes, then waits until the row has a
 * semester. fillForm types a name and description into the first row. The first test presses
 * upload, confirms the dialog, and hands the activity's private serviceIntent to
 * UploadJobIntentServiceK directly; it then checks the row status and the stored document name.
 * The second test passes course id 0 and expects the course field to be flagged with no service
 * intent set.
 */
package de.gallenor.veed.community_content.ui.activity;

import static de.gallenor.veed.community_content.ContentTestSupport.handUploadWork;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.showsText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.adapter.upload.UploadItemRecyclerViewAdapter;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.services.UploadJobIntentServiceK;
import de.gallenor.veed.entities.upload.UploadItem;
import de.gallenor.veed.host.AppTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: upload picked files to a course through the upload screen, which hands them to the upload service. */
@RunWith(AppTestRunner.class)
public class UploadActivityTest {

    @Test
    public void uploadsPickedFileToCourse() throws Exception {
        loginTutor();
        Course course = UserDataHolder.INSTANCE.getCourses().get(0);
        UploadActivity activity = open(course.getId(), course.getName());
        fillForm(activity, "Week 5 summary", "Summary of week 5");

        activity.findViewById(R.id.uploadLoadingButton).performClick();
        // The host has no Wi-Fi, so the screen asks first; the user uploads anyway.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // JobScheduler work is recorded but never run here (see UploadJobIntentServiceKTest): the service gets the
        // work intent the screen enqueued.
        handUploadWork(Robolectric.buildService(UploadJobIntentServiceK.class).create().get(), serviceIntent(activity));

        // The success string must appear on screen once the service has run; only after that is
        // the first item's document id read.
        waitFor("row shows the upload as done", () -> showsText(activity, activity.getString(R.string.status_upload_success)));
        UploadItem item = items(activity).get(0);
        // The stored name is the typed name plus the file's extension: typing "Week 5 summary" for
        // week5.pdf yields "Week 5 summary.pdf".
        assertEquals("Week 5 summary.pdf",
                ApiClientOAuth.getInstance().getDocumentDetails(item.getDocumentId()).blockingFirst().getDocument().getContentName());
    }

    @Test
    public void withoutCourseNothingIsUploaded() throws Exception {
        loginTutor();
        UploadActivity activity = open(0, null);   // picked from the radial menu before a course was chosen
        fillForm(activity, "Week 5 summary", "Summary of week 5");

        activity.findViewById(R.id.uploadLoadingButton).performClick();

        // The error field is read right after the click with no wait, and COURSE is expected when
        // the course id is 0.
        assertEquals(UploadItem.Field.COURSE, items(activity).get(0).getValidationErrorField());
        // The label colour is polled rather than asserted at once. red_400 comes from the
        // de.gallenor.veed R, not the community_content R imported above.
        waitFor("course label marked", () -> ((TextView) activity.findViewById(R.id.textViewCourseName)).getCurrentTextColor()
                == ContextCompat.getColor(activity, de.gallenor.veed.R.color.red_400));
        // A null serviceIntent field means the screen never prepared work for the upload service.
        assertNull("nothing handed to the service", serviceIntent(activity));
    }

    /** Starts the screen with a picked PDF and the course, as the file pick hands over to it, and waits for the row. */
    private static UploadActivity open(int courseId, String courseName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "week5.pdf");
        Files.write(file.toPath(), "%PDF-1.4 week five".getBytes());
        // course_name may be null, as in the no-course test, and uri_list carries the single file
        // Uri.
        Intent intent = new Intent(app, UploadActivity.class)
                .putExtra("course_id", courseId).putExtra("course_name", courseName).putExtra("university_name", "Example University")
                .putExtra("is_new_upload", true).putExtra("from_notification", false)
                .putParcelableArrayListExtra("uri_list", new ArrayList<>(List.of(Uri.fromFile(file))));
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
        // The row counts as ready only once it shows the file name and its data has a semester.
        // The getData() null check guards the semester read.
        waitFor("file listed with a semester", () -> showsText(activity, "week5.pdf") && !items(activity).isEmpty()
                && items(activity).get(0).getData() != null && items(activity).get(0).getData().getSemester() != null);
        return activity;
    }

    private static void fillForm(UploadActivity activity, String name, String description) {
        // Only one file was picked, so the first attached child is the only row to fill.
        View row = ((RecyclerView) activity.findViewById(R.id.uploadItemsRecyclerView)).getChildAt(0);
        type(row.findViewById(R.id.documentNameCustomEditTextView), name);
        type(row.findViewById(R.id.descriptionCustomEditTextView), description);
    }

    /**
     * Each custom field wraps an EditText with id textInputEditText from the main app R, and the
     * text is set on that inner view.
     */
    private static void type(View field, String text) {
        ((EditText) field.findViewById(de.gallenor.veed.R.id.textInputEditText)).setText(text);
    }

    /**
     * The cast assumes the list uses UploadItemRecyclerViewAdapter, whose getItemsWithData
     * supplies the items checked in the tests.
     */
    private static List<UploadItem> items(UploadActivity activity) {
        RecyclerView list = activity.findViewById(R.id.uploadItemsRecyclerView);
        return ((UploadItemRecyclerViewAdapter) list.getAdapter()).getItemsWithData();
    }

    /**
     * serviceIntent is a private field of UploadActivity and is read by reflection.
     * setAccessible(true) must precede get, and renaming the field makes getDeclaredField throw
     * NoSuchFieldException.
     */
    private static Intent serviceIntent(UploadActivity activity) throws Exception {
        Field field = UploadActivity.class.getDeclaredField("serviceIntent");
        field.setAccessible(true);
        return (Intent) field.get(activity);
    }
}
