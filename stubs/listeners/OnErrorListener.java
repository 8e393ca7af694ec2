// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package listeners;

public interface OnErrorListener {
    void onError(Exception error);
}
