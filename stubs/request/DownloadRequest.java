// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package request;

import java.util.concurrent.Future;

import listeners.OnCompleteListener;
import listeners.OnErrorListener;
import listeners.OnPauseListener;
import listeners.OnProgressListener;

public class DownloadRequest {
    public final String url;
    public final String dirPath;
    public final String fileName;
    public OnCompleteListener onCompleteListener;
    public OnErrorListener onErrorListener;
    public OnPauseListener onPauseListener;
    public OnProgressListener onProgressListener;
    public int downloadId;
    public int status;
    public int sequenceNumber;
    public Future<?> future;

    public DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }
}
