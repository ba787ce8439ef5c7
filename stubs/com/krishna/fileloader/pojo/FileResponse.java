// Stand-in for the krishna FileLoader library's FileResponse: not the real library; the HTTP status, the downloaded body and its size.
package com.krishna.fileloader.pojo;

public class FileResponse<T> {
    private final int status;
    private final T body;
    private final long downloadedFileSize;

    public FileResponse(int status, T body, long downloadedFileSize) {
        this.status = status;
        this.body = body;
        this.downloadedFileSize = downloadedFileSize;
    }

    public int getStatus() {
        return status;
    }

    public T getBody() {
        return body;
    }

    public long getDownloadedFileSize() {
        return downloadedFileSize;
    }
}
