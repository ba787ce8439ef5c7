/*
 * Supplies an OkHttp request body that streams a file in 2048-byte chunks and reports progress
 * through UploadCallbacks. writeTo posts a ProgressUpdater to the main looper before writing each
 * chunk, so callbacks run on the main thread, possibly after writeTo has returned.
 */
package de.gallenor.veed.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private File mFile;
    private UploadCallbacks mListener;
    private String mPath;
    private MediaType mMediaType;

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    public interface UploadCallbacks
    {
        void onProgressUpdate(int percentage);
        void onProgressFinish();
    }

    /**
     * MediaType.parse returns null for an unparseable string, and contentType then reports no
     * type.
     */
    public ProgressRequestBody(final File file, final UploadCallbacks listener, String _mediaType)
    {
        mFile = file;
        mListener = listener;
        mMediaType = MediaType.parse(_mediaType);
    }

    @Override
    public MediaType contentType()
    {
        return mMediaType;
    }

    @Override
    public long contentLength() throws IOException
    {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        // The finally block closes the stream even when a write to the sink throws.
        try
        {
            int read;
            Handler handler = new Handler(Looper.getMainLooper());
            // An empty file posts no update, because the first read returns -1.
            while ((read = in.read(buffer)) != -1)
            {

                //used to update the progress percentage
                handler.post(new ProgressUpdater(uploaded, fileLength));
                // The update is posted before read is added, so each report covers only earlier
                // chunks. A 5000-byte file posts 0, 2048 and 4096, i.e. 0, 40 and 81 percent.
                uploaded += read;
                sink.write(buffer, 0, read);
            }
        }
        finally {
            in.close();
        }
    }

    private class ProgressUpdater implements Runnable
    {

        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total)
        {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            int percentage = (int) (mUploaded * 100 / mTotal);
            mListener.onProgressUpdate(percentage);
            // Counts the upload as finished once one more full buffer would reach the total. In
            // the 5000-byte example this first holds at 4096, since (4096+2048)*100/5000 = 122.
            if(((mUploaded + (long)DEFAULT_BUFFER_SIZE)*100) / mTotal >= 100)
            {
                mListener.onProgressFinish();
            }
        }
    }
}
