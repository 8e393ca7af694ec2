// Stand-in for PRDownloader (not served here): a small working downloader under the packages DownloadHelper names.
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadCore {
    private static final DownloadCore instance = new DownloadCore();

    public final ExecutorSupplier executorSupplier = new ExecutorSupplier();

    public static DownloadCore getInstance() {
        return instance;
    }

    public static class ExecutorSupplier {
        public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
        public final ExecutorService downloadExecutor = Executors.newFixedThreadPool(3);
    }
}
