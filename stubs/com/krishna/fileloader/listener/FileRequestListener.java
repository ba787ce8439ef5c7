// Stand-in for the krishna FileLoader library's FileRequestListener: not the real library; the download callbacks.
package com.krishna.fileloader.listener;

import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

public interface FileRequestListener<T> {
    void onLoad(FileLoadRequest request, FileResponse<T> response);

    void onError(FileLoadRequest request, Throwable t);
}
