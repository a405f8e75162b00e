/*
 * Downloads one PDF through the system DownloadManager, shows its progress on a ProgressView host,
 * and later finds and opens the saved file. The constructor fixes a target name, which is also
 * written as the request's description. findDownloadId looks that description up among all
 * DownloadManager rows, so isDownloaded and openFile can find a download made by an earlier
 * instance. After permissions are granted, startDownload enqueues on an io thread.
 * startProgressPolling then runs a 30 ms poll on the main thread, which ends on success, failure
 * or cancel. The downloading flag and the two Disposable fields are shared by these steps.
 */
package app.download;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.chat.content.FileData;
import app.mvp.view.ProgressView;
import ru.telralor.uivm.webview.StoragePermissionDialog;

public class PdfDownloader {

    private DownloadManager downloadManager;
    private ProgressView host;
    private Disposable enqueueSubscription;
    private Disposable progressTimer;
    private String fileName;
    private FileData pdfInfo;
    private boolean downloading;

    /**
     * Builds the name by cutting the file name at its first .pdf, appending the URL query's value
     * after its first '=' (or the whole query if it has none), then adding .pdf. Example:
     * report.pdf with url ...?id=42 gives report42.pdf, and with no query it gives report.pdf.
     */
    public PdfDownloader(FileData pdfInfo, ProgressView host) {
        this.pdfInfo = pdfInfo;
        String uuid = Uri.parse(pdfInfo.url).getQuery();
        String name = pdfInfo.fileName.contains(".pdf") ? pdfInfo.fileName.substring(0, pdfInfo.fileName.indexOf(".pdf")) : pdfInfo.fileName;
        if (uuid != null) {
            name = uuid.contains("=") ? name + uuid.substring(uuid.indexOf('=') + 1) : name + uuid;
        }
        this.fileName = name;
        if (!fileName.endsWith(".pdf")) {
            fileName += ".pdf";
        }
        downloadManager = (DownloadManager) host.getBaseActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        this.host = host;
    }

    private Long findDownloadId() {
        Long downloadId = null;
        // An unfiltered query reads every download DownloadManager knows of. The first row whose
        // description equals fileName wins, and null means no row matched.
        Cursor cursor = downloadManager.query(new DownloadManager.Query());
        while (cursor.moveToNext()) {
            String description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
            if (fileName.equals(description)) {
                downloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                break;
            }
        }
        cursor.close();
        return downloadId;
    }

    private Uri findDownloadedUri() {
        Long downloadId = findDownloadId();
        // getUriForDownloadedFile yields null unless that download completed successfully, so a
        // pending or failed entry with the same name counts as not downloaded.
        return downloadId == null ? null : downloadManager.getUriForDownloadedFile(downloadId);
    }

    private Long enqueue(DownloadManager.Request request) {
        return downloadManager.enqueue(request);
    }

    private void disposeEnqueue() {
        if (enqueueSubscription != null) {
            enqueueSubscription.dispose();
            enqueueSubscription = null;
        }
    }

    /**
     * Runs once on subscription, before the first tick, and notifies the host through
     * onProgressCancel.
     */
    private void onTick(Disposable s) {
        host.onProgressCancel();
    }

    private void disposeProgress() {
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
    }

    /**
     * Reads one row per tick and ignores the tick count. The success and failure branches both
     * stop the timer, and progress is still set on that last tick. Example: 300 of 1200 bytes
     * gives 300 * 100 / 1200 = 25.
     */
    private void updateProgress(Long downloadId, Long l) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int sizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int totalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            // getColumnIndex returns -1 for a missing column; in that case nothing is read and no
            // progress is set.
            if (sizeIndex != -1 && totalIndex != -1 && statusIndex != -1) {
                float currentSize = cursor.getInt(sizeIndex);
                float totalSize = cursor.getInt(totalIndex);
                if (cursor.getInt(statusIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                    downloading = false;
                    host.onProgressEnd();
                    host.onProgressStart();
                    progressTimer.dispose();
                    progressTimer = null;
                } else if (cursor.getInt(statusIndex) == DownloadManager.STATUS_FAILED) {
                    downloading = false;
                    host.hideLoading();
                    host.showLoading();
                    disposeProgress();
                }
                float progress = currentSize * 100 / totalSize;
                host.setProgress(progress);
            }
        }
        cursor.close();
    }

    /**
     * Disposing any earlier timer first keeps a single poll running per downloader. Ticks are
     * moved to the main thread, so host calls happen there.
     */
    private void startProgressPolling(Long downloadId) {
        downloading = true;
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
        progressTimer = Observable.interval(30L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onTick)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(this::disposeProgress)
                .subscribe(l -> updateProgress(downloadId, l));
    }

    private void startDownload(Boolean granted) {
        // Below Android 10 (Q), a denied result is reported with an error text and the permission
        // dialog is shown. From Q on, the download goes ahead.
        if (!granted && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            host.getBaseActivity().getSession().reportPayloadWithError(pdfInfo.statsData, "Нет разрешения");
            new StoragePermissionDialog().show(host.getBaseActivity().getSupportFragmentManager(), null);
            return;
        }
        // Stats are reported before the null check below, so they are sent even when nothing gets
        // enqueued.
        host.getBaseActivity().getSession().reportPayload(pdfInfo.statsData);
        Uri uri = Uri.parse(pdfInfo.url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setDescription(fileName);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (downloadManager != null) {
            if (enqueueSubscription != null) {
                enqueueSubscription.dispose();
                enqueueSubscription = null;
            }
            // enqueue runs off the main thread, and its id reaches startProgressPolling on the
            // main thread. doFinally clears the field once the Single ends or is disposed.
            enqueueSubscription = Single.fromCallable(() -> enqueue(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(this::disposeEnqueue)
                    .subscribe(this::startProgressPolling);
        }

    }

    /**
     * Stops a pending enqueue and the poll, then hides loading. The DownloadManager entry is not
     * removed, so an already enqueued download keeps going.
     */
    public void cancel() {
        disposeEnqueue();
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
        downloading = false;
        host.hideLoading();
    }

    public void requestPermissionAndDownload() {
        host.getBaseActivity().getRxPermissions()
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::startDownload);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isDownloaded() {
        return findDownloadedUri() != null;
    }

    /**
     * Views the URI that findDownloadedUri returns and grants the receiving app read access. If no
     * app can handle it, the exception is printed and nothing opens.
     */
    public void openFile() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(findDownloadedUri());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            host.getBaseActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
