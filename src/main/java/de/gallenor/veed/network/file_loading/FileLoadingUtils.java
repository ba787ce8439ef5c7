/*
 * Saves an HTTP response body into a cache file by streaming it to disk.
 * writeAndReadFromDiskOrReadFromCache asks FileCache for an empty file for the path and hands it
 * to writeResponseBodyToDisk, which returns that file or null.
 */
package de.gallenor.veed.network.file_loading;

import de.gallenor.veed.file.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileLoadingUtils {

    public static File writeResponseBodyToDisk(ResponseBody body, File fileForCache) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File file;

        try {
            byte[] fileReader = new byte[4096];
            body.contentLength();

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(fileForCache);

            // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the stream;
            // for example, a 10000-byte body can arrive as reads of 4096, 4096 and 1808 bytes.
            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }

            outputStream.flush();
            file = fileForCache;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();

                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                // A return in finally overrides the successful result, so a failed close also
                // yields null even after all bytes were written.
                return null;
            }
        }

        return file;
    }

    public static File writeAndReadFromDiskOrReadFromCache(ResponseBody body, String path) {

        FileCache.getFile(path);
        File newFile = FileCache.getEmptyFileForUrl(path);
        return writeResponseBodyToDisk(body, newFile);
    }

}
