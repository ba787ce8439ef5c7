package de.gallenor.veed.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File helpers for uploads and downloads: MIME types from file names, local copies of content
 * URIs, and downscaled copies of photos.
 */
public class FileUtils {

    /** Longest side, in pixels, of an image after compressImageFile. */
    private static final int MAX_IMAGE_SIDE = 2048;
    private static final int JPEG_QUALITY = 85;

    /** Document types the AI summaries can be made for. */
    private static final List<String> AI_FILE_EXTENSIONS = Arrays.asList("pdf", "doc", "docx", "ppt", "pptx", "odt", "odp", "txt", "rtf");

    private FileUtils() {
    }

    /**
     * The MIME type for the extension of a file name or path, or null when there is no known
     * extension. "notes.PDF" gives "application/pdf".
     */
    public static String getMimeType(String fileName) {
        String extension = getExtension(fileName);
        if (extension == null)
            return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static boolean isImageFile(File file) {
        if (file == null)
            return false;
        String mimeType = getMimeType(file.getName());
        return mimeType != null && mimeType.startsWith("image/");
    }

    /**
     * True for document types that AI content can be generated for, judged by the file name's
     * extension.
     */
    public static boolean isAiAvailableFile(String fileName) {
        String extension = getExtension(fileName);
        return extension != null && AI_FILE_EXTENSIONS.contains(extension);
    }

    /**
     * A path to the file behind the URI. A file URI gives its own path; a content URI is copied
     * into the cache directory (keeping its display name) and the copy's path is returned. Null
     * when the content cannot be read.
     */
    public static String deriveAbsoluteFilePathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null)
            return uri.getPath();

        String name = queryDisplayName(context, uri);
        if (name == null || name.isEmpty())
            name = "upload_" + System.currentTimeMillis();
        File target = new File(context.getCacheDir(), name.replace('/', '_'));

        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null)
                return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return target.getAbsolutePath();
    }

    /**
     * A JPEG copy of the image in the cache directory whose longest side is at most 2048 px. The
     * original file is returned when it cannot be decoded or written.
     */
    public static File compressImageFile(Context context, File file) {
        if (file == null)
            return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
            return file;

        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null)
            return file;

        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_IMAGE_SIDE) {
            float scale = (float) MAX_IMAGE_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap)
                bitmap.recycle();
            bitmap = scaled;
        }

        String baseName = file.getName();
        int dot = baseName.lastIndexOf('.');
        if (dot > 0)
            baseName = baseName.substring(0, dot);
        File target = new File(context.getCacheDir(), baseName + "_compressed.jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    /**
     * The image behind the URI as a drawable, or null when it cannot be read.
     */
    public static Drawable createDrawableFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null ? Drawable.createFromStream(in, uri.toString()) : null;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static String getExtension(String fileName) {
        if (fileName == null)
            return null;
        int slash = fileName.lastIndexOf('/');
        String name = slash >= 0 ? fileName.substring(slash + 1) : fileName;
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1)
            return null;
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static String queryDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(0);
        } catch (RuntimeException e) {
            // fall through to the URI's last segment
        }
        return uri.getLastPathSegment();
    }
}
