// Stand-in for the krishna FileLoader library's FileLoader: not the real library; a small builder that downloads a URL into a file through OkHttp and reports to the listener on the main thread.
package com.krishna.fileloader;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * with, load and fromDirectory set up the request, then asFile downloads it on OkHttp's background
 * thread into a directory picked by directoryType. When the chosen base is null, the internal
 * files directory is used. The body is written to a .part file, which then replaces the target.
 * The target is named after the last path segment, or after a hash of the URL when that segment is
 * empty. Success and failure, including an unparsable URL, both reach the listener through a
 * main-thread Handler.
 */
public final class FileLoader {
    public static final int DIR_INTERNAL = 1;
    public static final int DIR_CACHE = 2;
    public static final int DIR_EXTERNAL_PRIVATE = 3;
    public static final int DIR_EXTERNAL_PUBLIC = 4;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private String uri;
    private String directoryName = "";
    private int directoryType = DIR_INTERNAL;

    private FileLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FileLoader with(Context context) {
        return new FileLoader(context);
    }

    public FileLoader load(String uri) {
        this.uri = uri;
        return this;
    }

    public FileLoader fromDirectory(String directoryName, int directoryType) {
        this.directoryName = directoryName == null ? "" : directoryName;
        this.directoryType = directoryType;
        return this;
    }

    /** Downloads the file in the background; the listener is called on the main thread. */
    public void asFile(FileRequestListener<File> listener) {
        FileLoadRequest request = new FileLoadRequest(uri, directoryName, directoryType);
        Handler main = new Handler(Looper.getMainLooper());
        HttpUrl url = uri == null ? null : HttpUrl.parse(uri);
        if (url == null) {
            main.post(() -> listener.onError(request, new IllegalArgumentException("Not a valid URL: " + uri)));
            return;
        }
        File directory = directory();
        File target = new File(directory, fileName(url));
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response closing = response) {
                    ResponseBody body = closing.body();
                    if (!closing.isSuccessful() || body == null) {
                        throw new IOException("Download failed with HTTP " + closing.code());
                    }
                    if (!directory.exists() && !directory.mkdirs()) {
                        throw new IOException("Cannot create " + directory);
                    }
                    File partial = new File(directory, target.getName() + ".part");
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    if (target.exists() && !target.delete()) {
                        throw new IOException("Cannot replace " + target);
                    }
                    if (!partial.renameTo(target)) {
                        throw new IOException("Cannot write " + target);
                    }
                    FileResponse<File> fileResponse = new FileResponse<>(closing.code(), target, target.length());
                    main.post(() -> listener.onLoad(request, fileResponse));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> listener.onError(request, e));
                }
            }
        });
    }

    private File directory() {
        File base;
        switch (directoryType) {
            case DIR_CACHE:
                base = context.getCacheDir();
                break;
            case DIR_EXTERNAL_PRIVATE:
                base = context.getExternalFilesDir(null);
                break;
            case DIR_EXTERNAL_PUBLIC:
                base = Environment.getExternalStorageDirectory();
                break;
            default:
                base = context.getFilesDir();
                break;
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        return TextUtils.isEmpty(directoryName) ? base : new File(base, directoryName);
    }

    private static String fileName(HttpUrl url) {
        String name = url.pathSegments().isEmpty() ? "" : url.pathSegments().get(url.pathSegments().size() - 1);
        return TextUtils.isEmpty(name) ? "file_" + Integer.toHexString(url.toString().hashCode()) : name;
    }
}
