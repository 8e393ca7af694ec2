// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package listeners;

public interface OnCompleteListener {
    void onDownloadComplete();
}
