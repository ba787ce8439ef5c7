package de.gallenor.veed.file;

import de.gallenor.veed.core.AppController;

import java.io.File;

/**
 * Files downloaded from a URL, kept in the app's cache directory under a name derived from the
 * URL.
 */
public class FileCache {

    private static final String DIRECTORY = "file_cache";

    private FileCache() {
    }

    /**
     * The cached file for the URL, or null when it has not been downloaded yet.
     */
    public static File getFile(String url) {
        File file = fileForUrl(url);
        return file.exists() && file.length() > 0 ? file : null;
    }

    /**
     * A file for the URL to download into; an earlier copy is deleted first.
     */
    public static File getEmptyFileForUrl(String url) {
        File file = fileForUrl(url);
        if (file.exists())
            file.delete();
        return file;
    }

    private static File fileForUrl(String url) {
        File directory = new File(AppController.Companion.getInstance().getCacheDir(), DIRECTORY);
        if (!directory.exists())
            directory.mkdirs();
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0)
            name = name.substring(0, query);
        int slash = name.lastIndexOf('/');
        String lastSegment = slash >= 0 ? name.substring(slash + 1) : name;
        return new File(directory, Integer.toHexString(name.hashCode()) + "_" + lastSegment.replaceAll("[^A-Za-z0-9._-]", "_"));
    }
}
