/*
 * Fetches a document link from the API for a ChargeFile, hands that link to the system
 * DownloadManager, and reports analytics when the link is created and when the download completes.
 * startDownload tracks API calls that are still running in loadDisposables and failed ones in
 * failedFiles. On success it enqueues a request and stores the LogData under the returned download
 * id. A download is found again later only by its description, so createRequest and findDownloadId
 * must both build that description with buildFileName. getDownloadState combines these in-memory
 * records with the DownloadManager row status, and the receiver registered at construction reports
 * successful downloads and removes the rest.
 */
package app.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.util.Log
import app.ext.applyIoMainSingle
import app.ext.extrasToString
import app.ext.logDebug
import app.feedback.EventReporter
import app.network.api.ApiService
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.time.Duration
import java.time.Instant
import ru.telralor.ext.ui.fragment.payments.model.ChargeFile

class InvoiceDownloadManager(
    context: Context,
    private val api: ApiService,
    private val logUtils: EventReporter
) {

    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * API calls still running, keyed by file; an entry here makes getDownloadState answer Loading,
     * and doFinally removes it.
     */
    private val loadDisposables: MutableMap<ChargeFile, Disposable> = mutableMapOf()
    /**
     * Files whose link request errored or returned no link; cleared when a new request subscribes
     * or the download is cancelled.
     */
    private val failedFiles: MutableSet<ChargeFile> = mutableSetOf()
    /**
     * Analytics context keyed by DownloadManager id, filled only for downloads enqueued by this
     * instance and consumed once a success broadcast arrives.
     */
    private val downloadLogs: MutableMap<Long, LogData> = mutableMapOf()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            Log.d(TAG, "BR onReceive: ${intent.extrasToString()}")
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor: Cursor? = downloadManager.query(query)

            // The cursor may be null; use closes it after the status check.
            cursor?.use {
                if (it.moveToFirst()) {
                    val columnIndex: Int = it.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val status: Int = it.getInt(columnIndex)
                    // Only a successful download that has a stored LogData produces an event;
                    // downloads this instance did not enqueue have no entry and are only logged.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        logDebug("download completed")
                        downloadLogs[downloadId]?.let { data ->
                            logDebug("logData: $data")
                            sendDownloadCompletedEvent(data)
                            downloadLogs.remove(downloadId)
                        }
                    } else {
                        //remove failed download:
                        downloadManager.remove(downloadId)
                    }
                }
            }
        }
    }

    init {
        // Registering in the constructor makes every completion broadcast reach the receiver,
        // which filters them through downloadLogs.
        context.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    private fun createRequest(title: String, url: String, link: String): DownloadManager.Request {
        val originUrl = Uri.parse(link)
        val request = DownloadManager.Request(originUrl)
        // This description is the only key findDownloadId matches on, and it also names the saved
        // file, as the description plus ".pdf" in the public Downloads folder.
        val documentTitle = buildFileName(title, url)
        request.setDescription(documentTitle)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "$documentTitle.pdf"
        )
        return request
    }

    /**
     * Returns null when title or url is null; otherwise it scans every row DownloadManager returns
     * for an unfiltered query and gives the id of the first row whose description equals the built
     * name, so duplicates resolve to whichever comes first.
     */
    private fun findDownloadId(chargeFile: ChargeFile): Long? {
        val title = chargeFile.title
        val url = chargeFile.url
        return if (title != null && url != null) {
            val documentTitle = buildFileName(title, url)
            downloadManager.query(DownloadManager.Query()).use {
                while (it.moveToNext()) {
                    val columnIndex: Int = it.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)
                    val description = it.getString(columnIndex)
                    if (description == documentTitle) {
                        return it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID))
                    }
                }

                return null
            }
        } else {
            null
        }
    }

    /**
     * The name depends on the url's query: with paycode, month, year and epd_type all present it
     * joins them after the title; otherwise the title is ignored.
     */
    private fun buildFileName(title: String, originalUrl: String?): String {
        val uri = Uri.parse(originalUrl)
        val paycode = uri.getQueryParameter("paycode")
        val month = uri.getQueryParameter("month")
        val year = uri.getQueryParameter("year")
        val epdType = uri.getQueryParameter("epd_type")
        return if (paycode != null && month != null && year != null && epdType != null) {
            // Example: title "Invoice", paycode=77, month=05, year=24, epd_type=1 gives
            // "Invoice-7705241".
            val resultStr: String = String.format("%s-%s%s%s%s", title, paycode, month, year, epdType)
            resultStr
        } else {
            val queryStr = uri.encodedQuery ?: uri.schemeSpecificPart.filter { it.isLetterOrDigit() }
            queryStr
        }
    }

    private fun sendDownloadCompletedEvent(logData: LogData) {
        logUtils.reportEventWithParams(
            logData.screen,
            "Успешное скачивание документа",
            mapOf(
                "Тип документа" to logData.documentType,
                "Тип услуги" to (logData.paymentType),
            ),
            "state_changed"
        )
    }

    /**
     * time is whole seconds, because Duration.seconds truncates; status is either the success text
     * or the error message.
     */
    private fun sendDocumentLinkEvent(logData: LogData, time: Long, status: String) {
        logUtils.reportEventWithParams(
            logData.screen,
            "Ссылка на документ сформирована",
            mapOf(
                "Тип документа" to logData.documentType,
                "Тип услуги" to (logData.paymentType),
                "Время формирования" to time.toString(),
                "Статус" to status,
            ),
            "state_changed"
        )
    }

    /**
     * Disposing the call also runs its doFinally, which drops the Loading entry; removing the
     * DownloadManager row and the failed flag then lets getDownloadState fall back to Idle.
     */
    fun cancelDownload(chargeFile: ChargeFile) {
        loadDisposables.get(chargeFile)?.dispose()
        val downloadId = findDownloadId(chargeFile)
        if (downloadId != null) {
            downloadManager.remove(downloadId)
        }
        failedFiles.remove(chargeFile)
    }

    /**
     * Returns silently when title or url is null or a request is already loading, downloading or
     * done; Idle and Failed allow a retry.
     */
    fun startDownload(chargeFile: ChargeFile, logData: LogData) {
        val title: String = chargeFile.title ?: return
        val url: String = chargeFile.url ?: return
        val downloadState: DownloadState = getDownloadState(chargeFile)
        if (downloadState is DownloadState.Downloading || downloadState is DownloadState.Loading || downloadState is DownloadState.Success) return
        val startTime = Instant.now()
        // doOnSubscribe clears an earlier failure so a retry shows Loading, and doFinally runs
        // after success, error or dispose so the Loading state always ends.
        val disposable = api.getPaymentsByUrl(url)
            .applyIoMainSingle()
            .doOnSubscribe { failedFiles.remove(chargeFile) }
            .doFinally { loadDisposables.remove(chargeFile) }
            .subscribeBy(
                onError = {
                    failedFiles.add(chargeFile)
                    it.printStackTrace()
                    val now = Instant.now()
                    val duration = Duration.between(startTime, now).seconds
                    sendDocumentLinkEvent(logData, duration, it.message ?: "Неизвестная ошибка")
                },
                onSuccess = {
                    if (it.link != null) {
                        val request = createRequest(title, url, it.link)
                        val downloadId: Long = downloadManager.enqueue(request)
                        // This entry is what lets the completion receiver send the success event
                        // with the same LogData.
                        downloadLogs[downloadId] = logData
                        val now = Instant.now()
                        sendDocumentLinkEvent(logData, Duration.between(startTime, now).seconds, "Успех")
                    } else {
                        // A response without a link marks the file Failed but sends no link event.
                        failedFiles.add(chargeFile)
                    }
                }
            )
        // The stored disposable is what getDownloadState checks for Loading and what
        // cancelDownload disposes.
        loadDisposables[chargeFile] = disposable
    }

    /**
     * The checks run in priority order: an API call still running wins over a recorded failure,
     * which wins over the DownloadManager row. With no matching row the state is Idle.
     */
    fun getDownloadState(chargeFile: ChargeFile): DownloadState {
        if (loadDisposables.containsKey(chargeFile)) {
            return DownloadState.Loading
        }
        if (failedFiles.contains(chargeFile)) {
            return DownloadState.Failed
        }
        val downloadId: Long = findDownloadId(chargeFile) ?: return DownloadState.Idle
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor: Cursor = downloadManager.query(query)
        return cursor.use {
            if (it.moveToFirst()) {
                val columnIndex: Int = it.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val status: Int = it.getInt(columnIndex)
                when (status) {
                    DownloadManager.STATUS_RUNNING,
                    DownloadManager.STATUS_PENDING,
                    DownloadManager.STATUS_PAUSED -> {
                        val bytesDownloaded: Int = it.getInt(
                            it.getColumnIndex(
                                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR
                            )
                        )
                        val bytesTotal: Int = it.getInt(
                            it.getColumnIndex(
                                DownloadManager.COLUMN_TOTAL_SIZE_BYTES
                            )
                        )
                        Log.d(TAG, "bytesDownloaded: $bytesDownloaded")
                        Log.d(TAG, "bytesTotal: $bytesTotal")
                        // Example: 512 of 2048 bytes gives 25; a total that is zero or negative
                        // gives 0.
                        val progress = if (bytesTotal > 0) ((bytesDownloaded.toDouble() / bytesTotal) * 100.0).toInt() else 0
                        DownloadState.Downloading(progress)
                    }
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        val downloadedFileUri = downloadManager.getUriForDownloadedFile(downloadId)
                        DownloadState.Success(downloadedFileUri)
                    }
                    else -> {
                        // This also covers STATUS_FAILED, so a failed system download reads as
                        // Idle and can be started again.
                        DownloadState.Idle
                    }
                }
            } else {
                DownloadState.Idle
            }
        }
    }

    /**
     * The states the UI can read for one file; only Downloading and Success carry data.
     */
    sealed class DownloadState {
        object Idle : DownloadState()
        object Loading : DownloadState()
        data class Downloading(val progress: Int) : DownloadState()
        data class Success(val uri: Uri) : DownloadState()
        object Failed : DownloadState()
    }

    /**
     * Analytics context passed from startDownload to both the link event and the completion event;
     * the two type fields may be null.
     */
    data class LogData(
        val screen: String,
        val documentType: String?,
        val paymentType: String?
    )

    companion object {
        private const val TAG = "InvoiceDownloadManager"
    }
}
