// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package listeners;

/** Downloads here are never paused, so nothing calls it. */
public interface OnPauseListener {
}
