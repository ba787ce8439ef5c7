/*
 * Uploads a small PDF through UploadJobIntentServiceK with a hand-built work intent, then checks
 * the stored document's name. It also checks that the same service instance takes a second batch
 * after the first finished. Progress is read from each UploadItem, whose status reaches SUCCESS
 * and whose document id is then looked up through the API client.
 */
package de.gallenor.veed.entities.services;

import static de.gallenor.veed.community_content.ContentTestSupport.handUploadWork;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.upload.UploadItem;
import de.gallenor.veed.entities.upload.UploadItemData;
import de.gallenor.veed.entities.upload.UploadStatus;
import de.gallenor.veed.host.AppTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: upload a document. The upload sheet hands its items to this service through JobIntentService.enqueueWork, whose
 * JobScheduler work Robolectric records but never runs; the test gives the service the work intent the sheet builds, on a
 * thread of its own as JobIntentService does.
 */
@RunWith(AppTestRunner.class)
public class UploadJobIntentServiceKTest {

    @Test
    public void uploadsFileAsCourseDocument() throws Exception {
        loginTutor();
        Course course = UserDataHolder.INSTANCE.getCourses().get(0);
        // The file lives in the app's files directory and is written before the intent is built,
        // so the service finds it at that path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "week5.pdf");
        Files.write(file.toPath(), "%PDF-1.4 week five".getBytes());
        UploadItem item = new UploadItem(file, "upload-1");
        UploadItemData data = new UploadItemData();   // as the sheet's form fills it
        data.setFileName("Week 5 summary");
        data.setDescription("Summary of week 5");
        data.setCourseId(course.getId());
        data.setCourseName(course.getName());
        data.setLanguageId(1);
        // The semester is taken from the API's own list, so it is one the backend knows.
        data.setSemester(ApiClientOAuthK.INSTANCE.getAvailableSemesters().blockingFirst().get(0));
        item.setData(data);
        Intent work = new Intent(RuntimeEnvironment.getApplication(), UploadJobIntentServiceK.class);
        // Items go under upload_list and the raw files under file_list; the service reads the
        // batch from these two extras.
        work.putParcelableArrayListExtra("upload_list", new ArrayList<>(List.of(item)));
        work.putExtra("file_list", new ArrayList<>(List.of(file)));

        UploadJobIntentServiceK service = Robolectric.buildService(UploadJobIntentServiceK.class).create().get();
        Thread job = handUploadWork(service, work);
        // This is checked right after the hand-over, before any waiting, so a job that returned at
        // once fails here.
        assertTrue("the job lasts until its batch is done", job.isAlive());

        waitFor("upload processed", () -> item.getStatus() == UploadStatus.SUCCESS);
        // The 10-second bound keeps a stuck job from hanging the test; the next assertion then
        // fails it.
        job.join(10_000);
        assertFalse("the job ends with its batch", job.isAlive());
        // The stored name is the form's file name plus the source file's extension: Week 5 summary
        // becomes Week 5 summary.pdf.
        assertEquals("Week 5 summary.pdf",
                ApiClientOAuth.getInstance().getDocumentDetails(item.getDocumentId()).blockingFirst().getDocument().getContentName());

        // the same service takes a later batch after the first one finished
        UploadItem next = new UploadItem(file, "upload-2");
        // The second item reuses the same form data and file but has its own upload id.
        next.setData(data);
        Intent nextWork = new Intent(RuntimeEnvironment.getApplication(), UploadJobIntentServiceK.class);
        nextWork.putParcelableArrayListExtra("upload_list", new ArrayList<>(List.of(next)));
        nextWork.putExtra("file_list", new ArrayList<>(List.of(file)));
        // Only the item's status is waited on; the returned thread is not joined.
        handUploadWork(service, nextWork);
        waitFor("second upload processed", () -> next.getStatus() == UploadStatus.SUCCESS);
    }
}
