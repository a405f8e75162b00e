package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.rich_list.RichListActivity;
import ru.welveria.ovsa.tool.FileUtils;

/** A rich list's documents: each file of a files element gets its row, and its button downloads it where the row looks for it. */
@RunWith(RobolectricTestRunner.class)
public class RichListFilesTest extends ChatScreenBase {

    @Test
    public void aDocumentOfTheRichListIsDownloaded() throws Exception {
        String url = "https://m.portal.example/files/ustav.v2.pdf";
        Intent list = ChatFormsTest.started(ChatFormsTest.tapButton("Документы", "rich_list", "{\"rich_list\":{\"title\":\"Справки\","
                + "\"elements\":[{\"type\":\"files\",\"links\":[{\"url\":\"" + url + "\",\"file_size\":2048}]}]}}"));
        ActivityController<RichListActivity> screen = Robolectric.buildActivity(RichListActivity.class, list).setup();
        opened.add(0, screen);
        View root = screen.get().getWindow().getDecorView();
        until(() -> root.findViewById(R.id.download_bg) != null);

        root.findViewById(R.id.download_bg).performClick();

        DownloadManager downloads = (DownloadManager) screen.get().getSystemService(Context.DOWNLOAD_SERVICE);
        until(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(url, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals(FileUtils.getDownloadFile(url).getName(), shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getLastPathSegment());
    }
}
