/*
 * Downloads one document per incoming intent on the IntentService worker thread and saves it under
 * Downloads. onHandleIntent reads the id, name and storage URL extras, adds a token derived from
 * the id, posts a notification and calls initDocumentDownload. That method either fetches the URL
 * with the OAuth HTTP client and streams the body through downloadFile, or reports failure at once
 * when the URL is the literal "false". Progress, failure and completion go out both as local
 * broadcasts and as updates to the single notification with id 0. The helpers read instance fields
 * set in onHandleIntent, so they depend on it having run first.
 */
package de.gallenor.veed.network.file_loading;

import android.app.DownloadManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.file.FileUtils;
import de.gallenor.veed.network.adapter.OAuthNetworkAdapter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadService extends IntentService
{
	/**
	 * Set in downloadFile. From Q onward it is a path in the app-specific external Downloads
	 * folder; before Q it is the public Downloads file that the output stream writes to.
	 */
	private File downloadedFromAPI;

	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	private String fileName;
	private String documentStorageUrl;
	/**
	 * A content URI string from Q onward and an absolute file path before Q. onDownloadComplete
	 * sends it to receivers as the storage URI.
	 */
	private String downloadedFilePath;
	/**
	 * Base context captured in onHandleIntent. downloadFile uses it for storage directories and
	 * the ContentResolver.
	 */
	private Context context;

	private int documentId;
	/**
	 * Holds whole megabytes truncated toward zero. For example, 5,767,168 bytes is 5.5 MB and is
	 * stored as 5.
	 */
	private int totalFileSize; // in MB

	/**
	 * IntentService needs a no-argument constructor; the name passed up is used for its worker
	 * thread.
	 */
	public DownloadService() {
		super( "Download Service" );
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Falls back to -1 when the extra is missing, and the token below is still derived from
		// that value.
		documentId = intent.getIntExtra("content_source_id", -1);
		fileName = intent.getStringExtra("content_source_name");
		String storageUrl = intent.getStringExtra("document_storage_url");
		// The literal "false" is kept unchanged as a marker that initDocumentDownload treats as
		// having no downloadable URL. Any other value gets a download-token query parameter. That
		// parameter is the MD5 of the fixed salt followed by the id; for id 42, the hashed input
		// is "DOWNLOAD_TOKEN_SALT42".
		documentStorageUrl = "false".equals(storageUrl) ? storageUrl : storageUrl + "?download-token=" + Utils.md5("DOWNLOAD_TOKEN_SALT" + documentId);

		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// The builder only refers to this channel ID. On Android 8 and later, a channel with this
		// ID must exist for the notification to be shown.
		String CHANNEL_ID = "studydrive_dl_channel_1";
		notificationBuilder = new NotificationCompat.Builder(this,CHANNEL_ID)
			.setSmallIcon(R.drawable.ic_new_downloads)
			.setContentTitle(fileName)
			.setContentText(getString(R.string.downloading_file))
			.setAutoCancel(true);

		// Notification id 0 is reused for every later update, so each notify call replaces this
		// one.
		notificationManager.notify(0, notificationBuilder.build());
		context = getBaseContext();

		initDocumentDownload();
	}

	private void initDocumentDownload()
	{
		if(!documentStorageUrl.equals("false")) {

			// Logs two analytics events through the app controller before the request starts.
			AppController.Companion.getInstance().logAdjustEvent("hqt3aq");
			AppController.Companion.getInstance().logAdjustEvent("9s7rcc ");

			Request request = new Request.Builder().url(documentStorageUrl).build();
			try {
				// execute blocks until the response arrives, which is acceptable because
				// onHandleIntent already runs on the worker thread. Any IOException thrown here or
				// from downloadFile ends in onDownloadFailed.
				Response response = OAuthNetworkAdapter.INSTANCE.getHttpClient().newCall(request).execute();
				ResponseBody responseBody = response.body();
				downloadFile(responseBody);
			} catch (IOException e) {
				e.printStackTrace();
				onDownloadFailed();
			}
		}
		else
		{
			// Reports failure the same way onDownloadFailed does: a broadcast, then the
			// notification is replaced with the failure text.
			Intent intent = new Intent("download_failed");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

			notificationManager.cancelAll();
			notificationBuilder.setProgress(0,0,false);
			notificationBuilder.setContentText( getString(R.string.download_failed));
			notificationManager.notify(0, notificationBuilder.build());
		}
	}

	// Writes the response body to the downloads folder and reports progress
	private void downloadFile(ResponseBody body) throws IOException {

		int count;
		// Reads in 4 KB chunks from a stream buffered at 8 KB.
		byte[] data = new byte[1024 * 4];
		// contentLength is -1 when no length is known. The size math below then falls back to the
		// bytes read so far, and the percentage stays at 0.
		long fileSize = body.contentLength();
		InputStream bis = new BufferedInputStream(body.byteStream(), 1024 * 8);
		long total = 0;
		OutputStream output = null;
		long startTime = System.currentTimeMillis();
		int timeCount = 1;

		// Keeps only the last path segment, so "docs/a/notes.pdf" becomes "notes.pdf".
		fileName = baseName(fileName);

		// When FileUtils returns no MIME type for the name, ".pdf" is appended, so "notes" becomes
		// "notes.pdf".
		if(FileUtils.getMimeType(fileName) == null)
		{
			fileName += ".pdf";
		}

		try
		{
			// From Android 10 (Q), the file is created through MediaStore in the shared Downloads
			// collection using RELATIVE_PATH. Earlier versions write directly into the public
			// Downloads directory.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				downloadedFromAPI = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

				ContentResolver resolver = context.getContentResolver();
				ContentValues contentValues = new ContentValues();
				contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
				contentValues.put(MediaStore.MediaColumns.MIME_TYPE, FileUtils.getMimeType(fileName));
				contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
				contentValues.put(MediaStore.MediaColumns.SIZE, String.valueOf(fileSize));

				Uri contentUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
				downloadedFilePath = contentUri.toString();
				output = resolver.openOutputStream(contentUri);
			} else {
				downloadedFromAPI = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
				downloadedFilePath = downloadedFromAPI.getAbsolutePath();
				output = new FileOutputStream(downloadedFromAPI);
			}

			while ((count = bis.read(data)) != -1) {
				total += count;

				// Calculate file sizes in MB
				totalFileSize = (int) ((fileSize > 0 ? fileSize : total) / (Math.pow(1024, 2)));
				// Rounded to the nearest MB, while totalFileSize is truncated. With 1.6 MB read of
				// a 5.5 MB file, the notification shows 2 of 5.
				double current = Math.round((double) total / (Math.pow(1024, 2)));
				// Multiplies by 100 in long arithmetic before dividing. For example, 3 MB read of
				// a 12 MB body gives 25.
				int progress = fileSize > 0 ? (int) (total * 100 / fileSize) : 0;
				// Elapsed time is compared with timeCount seconds, so the first update fires after
				// 1 s and the next after 2 s. After a stall, updates go out on consecutive reads
				// until timeCount catches up with the elapsed seconds.
				long currentTime = System.currentTimeMillis() - startTime;

				DownloadK download = new DownloadK();
				download.setTotalFileSize(totalFileSize);

				// Update notification and send progress update every second
				if (currentTime > 1000 * timeCount) {
					download.setCurrentFileSize((int) current);
					download.setProgress(progress);
					sendNotification(download);
					timeCount++;
				}

				// Each chunk is written only after the progress check, so a reported size can run
				// one chunk ahead of the bytes on disk.
				output.write(data, 0, count);
			}

			// On a normal finish the streams are closed here. The finally block closes output
			// again and closes the body, which also covers the exception path.
			output.flush();
			output.close();
			bis.close();

			onDownloadComplete();
		} catch (Exception e) {
			e.printStackTrace();
			onDownloadFailed();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException ignored) {
				}
			}
			body.close();
		}
	}

	/**
	 * Broadcasts "download_failed" and swaps the progress notification for the failure text.
	 * cancelAll removes every notification this app has posted, not only id 0.
	 */
	private void onDownloadFailed() {
		Intent intent = new Intent("download_failed");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

		notificationManager.cancelAll();
		notificationBuilder.setProgress(0,0,false);
		notificationBuilder.setContentText( getString(R.string.download_failed));
		notificationManager.notify(0, notificationBuilder.build());
	}

	/**
	 * Returns the final name component of a path; null stays null.
	 */
	private static String baseName(String name) {
		return name == null ? null : new File(name).getName();
	}

	/**
	 * Sends each progress step to listeners first, then mirrors it in the notification as a
	 * determinate bar out of 100 with the current and total MB.
	 */
	private void sendNotification(DownloadK download) {

		sendIntent(download);
		notificationBuilder.setProgress(100, download.getProgress(), false);
		notificationBuilder.setContentText( getString(R.string.download_progress,download.getCurrentFileSize(),download.getTotalFileSize()));
		notificationManager.notify(0, notificationBuilder.build());
	}

	private void sendIntent(DownloadK download){

		Intent intent = new Intent("message_progress");
		// DownloadK is passed as an intent extra, so it must be Parcelable or Serializable.
		intent.putExtra("download", download);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private void onDownloadComplete() {

		// The completion broadcast carries progress 100 and the storage path or URI, and leaves
		// the size fields unset.
		DownloadK download = new DownloadK();
		download.setProgress(100);
		download.setStorageUri(downloadedFilePath);

		sendIntent(download);

		Intent myIntent = new Intent();
		Boolean isAuthoritySuccess = false;

		myIntent.setAction(Intent.ACTION_VIEW);
		PendingIntent pendingIntent = null;
		try {
			// Before Q, the file is registered with DownloadManager so that it appears in the
			// system downloads list.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				File publicDownloads = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
				File downloadedFile = new File(publicDownloads, fileName);

				String mimetype = Utils.getMimeType(Uri.fromFile(downloadedFile), getApplicationContext());

				// Register the file with the system download manager
				DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
				// Arguments are title, description, media-scannable flag, MIME type, path, length
				// and showNotification. false for the last keeps DownloadManager from posting a
				// notification of its own beside this service's.
				downloadManager.addCompletedDownload(
						downloadedFile.getName(),
						downloadedFile.getName(),
						true,
						mimetype,
						downloadedFile.getAbsolutePath(),
						downloadedFile.length(),
						false
				);
			}

			// Open the downloads list to make the file visible
			Intent intentViewDownloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
			// FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later.
			// Tapping the notification opens the system downloads list.
			pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentViewDownloads, PendingIntent.FLAG_IMMUTABLE);
			// Set only when nothing above threw. Otherwise the final notification is posted
			// without a tap action.
			isAuthoritySuccess = true;
		}catch (Exception exception)
		{
			exception.printStackTrace();
		}

		// The progress notification is cancelled and then reposted under the same id with the
		// finished text.
		notificationManager.cancel(0);
		notificationBuilder.setProgress(0,0,false);
		notificationBuilder.setContentText(getString(R.string.file_downloaded) );
		if(isAuthoritySuccess) {
			notificationBuilder.setContentIntent(pendingIntent).build();
		}
		notificationManager.notify(0, notificationBuilder.build());
	}
	/**
	 * Runs when the user removes the app's task and clears the notification. The null check covers
	 * a service that never handled an intent.
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		if(null != notificationManager) {
			notificationManager.cancel(0);
		}
	}
}
