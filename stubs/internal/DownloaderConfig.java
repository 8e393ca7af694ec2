// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package internal;

import database.DownloadDatabase;
import http.DownloadHttpClient;

public class DownloaderConfig {
    public static final DownloaderConfig instance = new DownloaderConfig();

    public int readTimeout = 20000;
    public int connectTimeout = 20000;
    public String userAgent = "PRDownloader";
    public DownloadHttpClient httpClient = new DownloadHttpClient();
    public DownloadDatabase database;
}
