/*
 * Maps a download URL to a fixed file in the public Downloads folder, checks whether that file
 * exists, and opens it in another app. isDownloaded and openDownloaded both rebuild the path
 * through getDownloadFile, so only a file saved under that exact name is found.
 */
package ru.welveria.ovsa.tool;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {

    public static File getDownloadFile(String url) {
        File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String downloadsName = url.replaceAll("https://", "").replaceAll("/", "_");
        downloadsName = downloadsName.substring(0, downloadsName.lastIndexOf(".")).replaceAll("\\.", "_") +
                downloadsName.substring(downloadsName.lastIndexOf("."));
        downloadsName = downloadsName.replaceAll("%", "");
        return new File(downloadsFolder, downloadsName);
    }


    public static String getFileName(File file) {
        String fullPath = file.getAbsolutePath();
        return fullPath.substring(fullPath.lastIndexOf("/") + 1);
    }

    public static boolean isDownloaded(String url) {
        File downloadFile = getDownloadFile(url);
        return downloadFile.exists();
    }

    public static void openDownloaded(Context context, String url, String authority) {
        File downloadFile = getDownloadFile(url);
        if (!downloadFile.exists()) return;

        openFile(context, downloadFile, authority);
    }

    /**
     * Shares the file through FileProvider under the given authority and lets the content resolver
     * supply the MIME type. NEW_TASK is set because context need not be an activity, and read
     * permission is granted on the URI. If no app can open it, the exception is only printed.
     */
    private static void openFile(Context context, File file, String authority) {
        Uri contentUri = FileProvider.getUriForFile(context, authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mimeType = context.getContentResolver().getType(contentUri);
        intent.setDataAndType(contentUri, mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
