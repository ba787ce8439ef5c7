/*
 * Runs DownloadServiceK's onHandleIntent directly with the extras the document screen uses, after
 * adding documents to the stub. A local broadcast receiver turns each intent into a short string
 * in broadcasts. It records the action with the progress, "finished" once the parcel has a storage
 * URI, or the bare action when no download parcel is attached. The content resolver shadow
 * captures the Downloads insert and its output stream, so the first test compares saved bytes and
 * file name. The second checks that a fresh user's fourth download reports only a quota failure.
 */
package de.gallenor.veed.network.file_loading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import apistub.ApiStub;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.module_provider.community_content.DocumentDetailFragmentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Job: download a document; the stand-in's bytes land in Downloads with progress and finished broadcasts. */
@RunWith(AppTestRunner.class)
public class DownloadServiceKTest {

    /**
     * A fresh list for each test, since JUnit makes a new instance per test method; listen fills
     * it.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Test
    public void downloadStreamsBytesAndReportsFinished() {
        ApiStub stub = AppTestRunner.stub();
        LoginTests.login("tutor@example.org", "tutor-password");
        byte[] bytes = new byte[20_000];
        // (byte) i wraps every 256, so the 20,000 bytes follow a repeating 0 to 255 pattern (as
        // signed values) rather than all zeros.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        int doc = stub.addDocument(stub.userId("tutor@example.org"), course(), "Week 2 summary.pdf", bytes);
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.setNextDatabaseIdForInserts(0); // the Downloads insert then gets id 1
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The registered stream receives what the service writes to this Downloads URI, so saved
        // holds the file; the URI must match the id the insert gets.
        resolver.registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        // Registered before the download starts so the first progress broadcast is recorded.
        listen();

        download(doc, "Week 2 summary.pdf");
        assertTrue(LoginTests.waitFor(() -> broadcasts.contains("finished")));

        assertArrayEquals(bytes, saved.toByteArray());
        assertEquals("Week 2 summary.pdf",
                resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The first broadcast reports 0 percent; the second-to-last reports 100, with "finished"
        // as the last.
        assertEquals("message_progress 0", broadcasts.get(0));
        assertEquals("message_progress 100", broadcasts.get(broadcasts.size() - 2));
    }

    @Test
    public void downloadOverTheFreeQuotaSendsQuotaFailure() {
        ApiStub stub = AppTestRunner.stub();
        LoginTests.login("tutor@example.org", "tutor-password");
        int course = course();
        // Four one-byte documents uploaded by the tutor, for another user to download.
        int[] docs = new int[4];
        for (int i = 0; i < docs.length; i++) {
            docs[i] = stub.addDocument(stub.userId("tutor@example.org"), course, "Sheet " + i + ".pdf", new byte[] {7});
        }
        // A new user has no downloads counted yet: the first three finish and the fourth is over
        // the quota as the stub counts it.
        stub.createUser("quota@example.org", "quota-password", "Quota", true);
        LoginTests.login("quota@example.org", "quota-password");
        listen();

        for (int i = 0; i < 3; i++) {
            // Cleared before each download so waitFor sees only this download's broadcasts.
            broadcasts.clear();
            download(docs[i], "Sheet " + i + ".pdf");
            assertTrue(LoginTests.waitFor(() -> broadcasts.contains("finished")));
        }
        broadcasts.clear();
        download(docs[3], "Sheet 3.pdf");
        assertTrue(LoginTests.waitFor(() -> !broadcasts.isEmpty()));
        // The list holds exactly one entry, so no progress broadcast preceded the failure; the
        // brackets come from ArrayList's toString.
        assertEquals("[download_failed_quota]", broadcasts.toString());
    }

    private static int course() {
        // Blocks until the logged-in user's courses arrive and takes the first one's id.
        return ApiClientOAuth.getInstance().getSelfUserCourses().blockingFirst().getCourses().get(0).getId();
    }

    private void listen() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Null for intents that carry no download parcel, which become the bare action
                // below.
                DownloadK download = intent.getParcelableExtra("download");
                // For example, progress 40 without a storage URI is recorded as "message_progress
                // 40", and a parcel with a storage URI as "finished".
                broadcasts.add(download == null ? intent.getAction() : download.getStorageUri() != null ? "finished"
                        : intent.getAction() + " " + download.getProgress());
            }
        };
        IntentFilter filter = new IntentFilter("message_progress");
        filter.addAction("download_failed");
        filter.addAction("download_failed_quota");
        // These are local broadcasts, so the receiver sees only what is sent through the
        // application's LocalBroadcastManager.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
    }

    /** Starts the service with the extras DocumentDetailFragment.startDownload puts in. */
    private static void download(int documentId, String name) {
        // For document 5 the URL becomes
        // <base>legacy-api/v1/documents/5/download?preview=false&converted_file=false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadServiceK.class)
                .putExtra("document_storage_url", ApiClientOAuthK.INSTANCE.getApiBaseUrl() + "legacy-api/v1/documents/"
                        + documentId + "/download?preview=false&converted_file=false")
                .putExtra("content_source_id", documentId)
                .putExtra("content_source_name", name)
                .putExtra("download_type", DocumentDetailFragmentProvider.DownloadType.ORIGINAL);
        // create() runs onCreate, then onHandleIntent is called directly, so the download runs to
        // its end on the test thread before download returns.
        Robolectric.buildService(DownloadServiceK.class, intent).create().get().onHandleIntent(intent);
    }
}
