// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package listeners;

public interface OnProgressListener {
    /** totalBytes is -1 when the server sends no length. */
    void onProgress(long currentBytes, long totalBytes);
}
