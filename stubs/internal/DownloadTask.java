// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package internal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import request.DownloadRequest;

/** Downloads request.url into dirPath/fileName, reporting to the request's listeners on the main thread. */
public class DownloadTask implements Runnable {
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_FAILED = 4;

    private final DownloadRequest request;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.status = STATUS_RUNNING;
        HttpURLConnection connection = null;
        File file = new File(request.dirPath, request.fileName);
        try {
            DownloaderConfig config = DownloaderConfig.instance;
            connection = config.httpClient.connect(request.url, config);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code);
            }
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long current = done;
                    if (request.onProgressListener != null) {
                        mainHandler.post(() -> request.onProgressListener.onProgress(current, total));
                    }
                }
            }
            request.status = STATUS_COMPLETED;
            if (request.onCompleteListener != null) {
                mainHandler.post(request.onCompleteListener::onDownloadComplete);
            }
        } catch (Exception e) {
            file.delete();
            request.status = STATUS_FAILED;
            if (request.onErrorListener != null) {
                mainHandler.post(() -> request.onErrorListener.onError(e));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            RequestQueue.getInstance().currentRequests.remove(request.downloadId);
        }
    }
}
