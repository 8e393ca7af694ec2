// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package database;

import android.content.Context;

/** Downloads here are not resumed across runs, so no row is ever kept. */
public class DownloadDatabase {
    public DownloadDatabase(Context context) {
    }
}
