/*
 * Sends user feedback to ApiService: lists theme titles, uploads attached files as multipart parts
 * and posts a FeedbackRequest filled with session, profile and device data. uploadFiles returns
 * the server's media links, and sendFeedback passes its files list to setMediaLinks, so the links
 * from one can feed the other. The ContentResolver supplies file bytes, display names and sizes.
 * SessionInteractor supplies the session id for both the upload form and the request.
 */
package app.interactor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import io.reactivex.Single;

import org.joda.time.DateTime;

import app.execution.ApplicationExecutor;
import app.ext.applyIoMainSingle;
import app.ext.getFileExtension;
import app.feedback.DeviceName;
import app.network.api.ApiService;
import app.network.api.request.FeedbackRequest;

import okhttp3.MediaType.Companion.toMediaTypeOrNull;
import okhttp3.MultipartBody;
import okhttp3.RequestBody.Companion.toRequestBody;

import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.ResultResponse;

class FeedbackRepository(
    private val sessionInteractor: SessionInteractor,
    private val api: ApiService,
    private val contentResolver: ContentResolver
) {

    fun loadThemes() = api
        .feedbackThemes()
        .applyIoMainSingle()
        .map { list -> list.map { theme -> theme.title } }

    fun sendFeedback(
        email: String,
        topic: String,
        text: String,
        files: List<String>?
    ): Single<ResultResponse> {
        val profileMetadata = sessionInteractor.getUserProfile()
        val request = FeedbackRequest().apply {
            setTitle(topic)
            setDescription(text)
            setEmail(email)
            // A missing profile or phone becomes an empty string rather than null.
            setPhone(profileMetadata?.phone.orEmpty())
            // Session id and user id come from separate getSession calls, and each falls back to
            // an empty string.
            setSessionId(sessionInteractor.getSession().id.orEmpty())
            setUserId(sessionInteractor.getSession().userId.orEmpty())
            setDeviceModel(DeviceName.getDeviceName())
            setDeviceSystemName("Android OS")
            setDeviceSystemVersion(Build.VERSION.RELEASE)
            setAppVersion(ApplicationExecutor.res(R.string.pattern_version, "3.1.9", "896"))
            setMediaLinks(files)
        }
        return api
            .sendFeedback(request)
            .applyIoMainSingle()
    }

    fun uploadFiles(files: List<Uri>): Single<List<String>> {
        // The parts are built eagerly on the calling thread before the Single is subscribed, so
        // every file is read into memory when uploadFiles is called.
        val parts = buildUploadParts(files)
        return api
            .uploadFeedbackFiles(parts)
            .applyIoMainSingle()
            .map { response -> response.mediaLinks }
    }

    private fun buildUploadParts(files: List<Uri>): List<MultipartBody.Part> {
        val builder = MultipartBody.Builder()
        val sessionId = sessionInteractor.getSession().id.orEmpty()
        // session_id is always the first part, so the body is never empty, even for an empty file
        // list, because OkHttp's build() throws when no parts were added.
        builder.addFormDataPart("session_id", sessionId)
        for (uri in files) {
            // The whole file is read into a byte array, and the stream is closed by use.
            val data = contentResolver.openInputStream(uri)!!.buffered().use { it.readBytes() }
            val fileName = resolveFileName(uri)
            val mimeType = fileName.getFileExtension()?.let { extension ->
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
            // Without a known MIME type, the raw extension is handed to toMediaTypeOrNull. That
            // returns null for a string without '/', which leaves the body untyped.
            val body = data.toRequestBody((mimeType ?: fileName.getFileExtension())?.toMediaTypeOrNull())
            // The part name is the MIME top-level type, and the file name is the current millis
            // plus the subtype. For example, image/png gives part "image" with a name like
            // 1700000000000.png. With no MIME type, the part is "image" and the name is the millis
            // only.
            val type = mimeType?.substringBefore("/", "") ?: "image"
            val fileExtension = mimeType?.substringAfter("/", "")
            val rand = DateTime()
            val name = if (fileExtension == null) rand.millis.toString() else "${rand.millis}.$fileExtension"
            builder.addFormDataPart(type, name, body)
        }
        return builder.build().parts
    }

    fun isFileTooLarge(uri: Uri): Boolean {
        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (cursor.moveToFirst()) {
                // Sizes over 10 * 1024 * 1024 = 10485760 bytes are rejected, while exactly
                // 10485760 passes.
                val s = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))
                // limit is 10 MB
                return s > 10 * 1024 * 1024
            }
        }
        // With no cursor or no first row the size is unknown, and the file is treated as too
        // large.
        return true
    }

    private fun resolveFileName(uri: Uri): String {
        val scheme = uri.scheme
        var result: String? = null
        // For content uris the name comes from DISPLAY_NAME in the first row, and finally closes
        // the cursor even if reading throws.
        if (scheme == ContentResolver.SCHEME_CONTENT) {
            val cursor = contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } finally {
                cursor?.close()
            }
        }
        // Other schemes, or a missing display name, fall back to the last path segment. For
        // example, /storage/docs/photo.jpg gives photo.jpg.
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
        }
        return result
    }
}
