// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import request.DownloadRequest;

public class RequestQueue {
    private static final RequestQueue instance = new RequestQueue();

    public final Map<Integer, DownloadRequest> currentRequests = new ConcurrentHashMap<>();
    public final AtomicInteger sequenceGenerator = new AtomicInteger();

    public static RequestQueue getInstance() {
        return instance;
    }
}
