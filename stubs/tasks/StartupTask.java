// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package tasks;

/** PRDownloader clears stale rows of its database at start; here no row is ever kept. */
public class StartupTask implements Runnable {
    @Override
    public void run() {
    }
}
