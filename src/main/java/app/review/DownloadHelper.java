/*
 * Starts a file download for a url, directory and file name, and reports back through a
 * DownloadListener. Each call rewrites the shared DownloaderConfig, queues a StartupTask on the
 * background executor and builds a DownloadRequest. The caller's listener is wrapped in adapters
 * for completion, progress and error, beside a pause adapter. The request is then registered in
 * the RequestQueue under an id derived from its paths, and a DownloadTask for it is submitted to
 * the download executor. Errors reach the listener as onCancel.
 */
package app.review;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.LocalizedBaseActivity;

import core.DownloadCore;
import database.DownloadDatabase;
import http.DownloadHttpClient;
import internal.DownloadTask;
import internal.DownloaderConfig;
import internal.RequestQueue;
import listeners.OnCompleteListener;
import listeners.OnErrorListener;
import listeners.OnPauseListener;
import listeners.OnProgressListener;
import request.DownloadRequest;
import request.DownloadRequestBuilder;
import tasks.StartupTask;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DownloadHelper {

   public interface DownloadListener {

      void onCancel();

      void onComplete();

      void onProgress(int progress);

      void onStart();
   }
   public static void download(LocalizedBaseActivity activity,
                               String url, String dirPath,
                               String fileName, DownloadListener listener) {
      DownloadHttpClient httpClient;
      OnPauseListener pauseListener;
      OnErrorListener errorListener;
      OnProgressListener progressListener;
      OnCompleteListener completeListener;
      String uniquePath;
      byte[] digest;
      StringBuilder hex;
      RequestQueue queue;
      httpClient = new DownloadHttpClient();
      // These fields are written on the shared instance on every call, so later readers see the
      // values from the most recent call, including that call's activity-bound database.
      DownloaderConfig config = DownloaderConfig.instance;
      config.readTimeout = 20000;
      config.connectTimeout = 20000;
      config.userAgent = "PRDownloader";
      config.httpClient = httpClient;
      config.database = new DownloadDatabase(activity);
      DownloadCore.getInstance().executorSupplier.backgroundExecutor.execute(new StartupTask());
      RequestQueue.getInstance();
      final DownloadRequestBuilder request;
      DownloadRequest downloadRequest;
      request = new DownloadRequestBuilder(url, dirPath, fileName);
      downloadRequest = new DownloadRequest(request);
      completeListener = new CompleteCallbackAdapter(listener);
      pauseListener = new NoOpCallbackAdapter();
      progressListener = new ProgressCallbackAdapter(listener);
      errorListener = new ErrorCallbackAdapter(listener);
      downloadRequest.onCompleteListener = completeListener;
      downloadRequest.onPauseListener = pauseListener;
      downloadRequest.onProgressListener = progressListener;
      downloadRequest.onErrorListener = errorListener;
      uniquePath = downloadRequest.url;
      StringBuilder pathBuilder = new StringBuilder(uniquePath);
      String separator = File.separator;
      uniquePath = pathBuilder.append(separator).append(downloadRequest.dirPath).append(separator).append(downloadRequest.fileName).toString();

      // The download id is derived from the MD5 of url/dirPath/fileName
      try {
         digest = MessageDigest.getInstance("MD5").digest(uniquePath.getBytes("UTF-8"));
      } catch (NoSuchAlgorithmException e) {
         // Java platforms are required to provide MD5 and UTF-8, so these wrappers only turn
         // checked exceptions into unchecked ones.
         throw new RuntimeException("NoSuchAlgorithmException", e);
      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException("UnsupportedEncodingException", e);
      }

      hex = new StringBuilder(digest.length * 2);

      // Each byte becomes two lowercase hex digits, with a leading zero below 16: byte 0x0A gives
      // "0a", and byte -1 (255 unsigned) gives "ff". The 16 MD5 bytes therefore give 32
      // characters.
      for (byte value : digest) {
         int unsigned = value & 0xff;
         if (unsigned < 16) {
            hex.append("0");
         }

         hex.append(Integer.toHexString(unsigned));
      }

      uniquePath = hex.toString();
      // The id is the String hash of that hex text, so the same url, dirPath and fileName always
      // give the same int, while different triples can still share one int.
      downloadRequest.downloadId = uniquePath.hashCode();
      queue = RequestQueue.getInstance();
      // The request is stored in the queue under its id before its task is submitted, and a repeat
      // call with the same triple uses the same key.
      queue.currentRequests.put(downloadRequest.downloadId, downloadRequest);
      downloadRequest.status = 1;

      // The request takes the next value from the queue's shared sequence generator.
      downloadRequest.sequenceNumber = queue.sequenceGenerator.incrementAndGet();
      // The Future is kept on the request, and the method returns at once; results arrive only
      // through the adapters on the request.
      downloadRequest.future = DownloadCore.getInstance().executorSupplier.downloadExecutor.submit(new DownloadTask(downloadRequest));
   }
}
