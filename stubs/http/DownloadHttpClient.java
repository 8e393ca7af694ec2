// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import internal.DownloaderConfig;

public class DownloadHttpClient {
    /** Opens a GET of url with the config's timeouts and user agent. */
    public HttpURLConnection connect(String url, DownloaderConfig config) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        connection.setRequestProperty("User-Agent", config.userAgent);
        connection.connect();
        return connection;
    }
}
