/*
 * Downloads a list of file links through the system DownloadManager and reports their combined
 * progress to a ProgressView host. requestPermissionAndDownload asks for storage permissions.
 * startDownloads then enqueues one request per link and starts a 30 ms interval that calls
 * pollProgress on the main thread. pollProgress sums the bytes of all enqueued ids. It stops the
 * timer and posts a SearchFilterState event once every download succeeds, and a failure or
 * exception stops it through finishDownloads. The running flag and progressTimer are shared by
 * these steps and by cancelAll.
 */
package app.download;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.consultation.form.ScreenData;
import app.map.event.SearchFilterState;
import app.mvp.view.ProgressView;

import org.greenrobot.eventbus.EventBus;

import ru.welveria.ovsa.tool.FileUtils;
import ru.telralor.uivm.webview.StoragePermissionDialog;

public class MultiFileDownloader {

    private DownloadManager downloadManager;
    private ProgressView host;

    private Disposable pollSubscription;
    private Disposable progressTimer;

    private List<ScreenData.FileLink> files;
    /**
     * Ids returned by enqueue, in the order of files; pollProgress and cancelAll walk this list,
     * and nothing here clears it.
     */
    private List<Long> downloadIds;

    /**
     * Set when the downloads are enqueued, and cleared on completion, failure, a polling exception
     * or cancelAll.
     */
    private boolean running;

    public MultiFileDownloader(List<ScreenData.FileLink> files, ProgressView host) {
        this.files = files;
        this.host = host;
        downloadManager = (DownloadManager) host.getBaseActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        downloadIds = new ArrayList<>();
    }

    /**
     * Runs once when the interval is subscribed, before the first tick, and notifies the host
     * through onProgressCancel.
     */
    private void onPollStart(Disposable s) {
        host.onProgressCancel();
    }

    /**
     * Attached with doOnDispose, so disposing the timer also clears the field that held it.
     */
    private void disposePoll() {
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
    }

    /**
     * Queries each id on its own; the tick count is ignored. areFinished stays true only while
     * every row read reports STATUS_SUCCESSFUL. Example: ids at 200 of 1000 and 800 of 1000 bytes
     * give 1000 * 100 / 2000 = 50 percent.
     */
    private void pollProgress(Long l) {
        boolean areFinished;
        float currentProgress = 0;
        float maxProgress = 0;
        try {
            areFinished = true;
            for (Long downloadId : downloadIds) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                // An id with no row adds nothing to the totals and leaves areFinished unchanged.
                if (cursor.moveToFirst()) {
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        running = false;
                        finishDownloads();
                    }
                    currentProgress += cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    maxProgress += cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    if (areFinished) {
                        areFinished = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                    }
                }
                cursor.close();
            }
            float progress = currentProgress * 100 / maxProgress;
            host.setProgress(progress);
            if (areFinished) {
                running = false;
                host.onProgressEnd();
                host.onProgressStart();
                progressTimer.dispose();
                progressTimer = null;
                // Posted on the default EventBus only after all downloads have succeeded.
                EventBus.getDefault().post(new SearchFilterState());
            }
        } catch (Exception ex) {
            running = false;
            finishDownloads();
        }
    }

    private void startDownloads(Boolean granted) {
        // Below Android 10 (Q), a denied result shows the permission dialog and stops. From Q on,
        // the downloads go ahead even when the permissions were not granted.
        if (!granted && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            new StoragePermissionDialog().show(host.getBaseActivity().getSupportFragmentManager(), null);
            return;
        }
        if (downloadManager != null) {
            for (ScreenData.FileLink file : files) {
                Uri uri = Uri.parse(file.getUrl());
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                String url = file.getUrl();
                String fileName = url.replaceAll("https://", "").replaceAll("/", "_");
                fileName = fileName.substring(0, fileName.lastIndexOf(".")).replaceAll("\\.", "_") + fileName.substring(fileName.lastIndexOf("."));
                fileName = fileName.replaceAll("%", "");
                request.setTitle(fileName);
                request.setDescription(fileName);
                request.setVisibleInDownloadsUi(true);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                downloadIds.add(downloadManager.enqueue(request));
            }
            running = true;
            // observeOn moves each tick to the main thread, so pollProgress and every host call it
            // makes run there.
            progressTimer = Observable.interval(30L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::onPollStart)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(this::disposePoll)
                    .subscribe(this::pollProgress);
        }
    }

    /**
     * Stops polling and calls hideLoading and then showLoading on the host. The running flag is
     * left for the caller to set.
     */
    private void finishDownloads() {
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
        host.hideLoading();
        host.showLoading();
    }

    /**
     * Removing each id cancels that download in DownloadManager and deletes its file. The timer is
     * then stopped and loading is hidden.
     */
    public void cancelAll() {
        for (Long downloadId : downloadIds) {
            downloadManager.remove(downloadId);
        }
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
        if (pollSubscription != null) {
            pollSubscription.dispose();
            pollSubscription = null;
        }
        running = false;
        host.hideLoading();
    }

    /**
     * Requests write and read storage permissions through the activity's RxPermissions and passes
     * the combined result to startDownloads.
     */
    public void requestPermissionAndDownload() {
        host.getBaseActivity().getRxPermissions()
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::startDownloads);
    }

    /**
     * Maps each link, in list order, to its expected local file through FileUtils, without
     * checking that the file exists.
     */
    public List<File> getFiles() {
        List<File> result = new ArrayList<>();
        for (ScreenData.FileLink file : files) {
            result.add(FileUtils.getDownloadFile(file.getUrl()));
        }
        return result;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Stops at the first link FileUtils does not report as downloaded, and yields true for an
     * empty list.
     */
    public boolean allFilesCached() {
        boolean result = true;
        for (ScreenData.FileLink link : files) {
            result &= FileUtils.isDownloaded(link.getUrl());
            if (!result) {
                break;
            }
        }
        return result;
    }

    public void openFolder() {
        // Only the first link is passed, so an empty list makes get(0) throw.
        FileUtils.openDownloaded(host.getBaseActivity(), files.get(0).getUrl(), "ru.telralor.app");
    }

}
