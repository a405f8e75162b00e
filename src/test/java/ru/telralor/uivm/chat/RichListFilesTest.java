/*
 * Tests how a rich list's files behave, taking the RichListActivity intent that
 * ChatFormsTest.started returns after a rich_list button is tapped. Each test builds that activity
 * from the intent and puts it at the front of opened, so closeScreens shuts it down before the
 * screens opened earlier. Downloads are checked through the DownloadManager shadow. Images count
 * as downloaded when a file exists at the path FileUtils.getDownloadFile gives for their URL.
 * Sharing is checked through the intent wrapped in the chooser.
 */
package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.rich_list.RichListActivity;
import ru.telralor.app.presentation.view.impl.activity.rich_list.RichListImagesActivity;
import ru.welveria.ovsa.tool.FileUtils;

/** A rich list's files: a document's button downloads it where the row looks for it; downloaded images open in the gallery. */
@RunWith(RobolectricTestRunner.class)
public class RichListFilesTest extends ChatScreenBase {

    @Test
    public void aDocumentOfTheRichListIsDownloaded() throws Exception {
        // The name holds a dot before its extension.
        String url = "https://m.portal.example/files/ustav.v2.pdf";
        Intent list = ChatFormsTest.started(ChatFormsTest.tapButton("Документы", "rich_list", "{\"rich_list\":{\"title\":\"Справки\","
                + "\"elements\":[{\"type\":\"files\",\"links\":[{\"url\":\"" + url + "\",\"file_size\":2048}]}]}}"));
        // The rich list screen is built from the started intent, because that intent only asks for
        // the activity to start.
        ActivityController<RichListActivity> screen = Robolectric.buildActivity(RichListActivity.class, list).setup();
        opened.add(0, screen);
        View root = screen.get().getWindow().getDecorView();
        // Waits for the row's download button to appear.
        until(() -> root.findViewById(R.id.download_bg) != null);

        root.findViewById(R.id.download_bg).performClick();

        DownloadManager downloads = (DownloadManager) screen.get().getSystemService(Context.DOWNLOAD_SERVICE);
        until(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(url, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // The download goes to the same file name that FileUtils.getDownloadFile gives for this
        // URL, so the file is written where the row looks for it.
        assertEquals(FileUtils.getDownloadFile(url).getName(), shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getLastPathSegment());
    }

    @Test
    public void downloadedImagesOfTheRichListOpenInTheGallery() throws Exception {
        String[] urls = {"https://m.portal.example/files/plan-1.png", "https://m.portal.example/files/plan-2.png"};
        for (String url : urls) {
            // What the system's download service leaves behind once the images were downloaded.
            java.io.File file = FileUtils.getDownloadFile(url);
            file.getParentFile().mkdirs();
            // Three bytes at each expected path make both images count as already downloaded, so
            // the tap opens the gallery instead of queuing downloads.
            java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3});
        }
        Intent list = ChatFormsTest.started(ChatFormsTest.tapButton("Схема", "rich_list", "{\"rich_list\":{\"title\":\"Как добраться\","
                + "\"elements\":[{\"type\":\"title\",\"text\":\"Схема проезда\"},{\"type\":\"images\",\"links\":[{\"url\":\"" + urls[0] + "\"},{\"url\":\"" + urls[1] + "\"}]}]}}"));
        ActivityController<RichListActivity> screen = Robolectric.buildActivity(RichListActivity.class, list).setup();
        opened.add(0, screen);
        until(() -> screen.get().findViewById(R.id.download_bg) != null);

        screen.get().findViewById(R.id.download_bg).performClick();

        // The tap starts the gallery screen, which is built from that intent.
        Intent gallery = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(RichListImagesActivity.class.getName(), gallery.getComponent().getClassName());
        ActivityController<RichListImagesActivity> images = Robolectric.buildActivity(RichListImagesActivity.class, gallery).setup();
        opened.add(0, images);
        // The gallery opens on the first of the two images.
        assertEquals("1 из 2", ((TextView) images.get().findViewById(R.id.toolbar_title)).getText().toString());
        // The subject comes from the title element stored before the images.
        assertEquals("Схема проезда", ((TextView) images.get().findViewById(R.id.subject)).getText().toString());
    }

    @Test
    public void aHundredAndElevenImagesTakeTheManyForm() throws Exception {
        StringBuilder links = new StringBuilder();
        // A comma comes before every link except the first, giving a valid array of 111 entries.
        for (int i = 1; i <= 111; i++) links.append(i > 1 ? "," : "").append("{\"url\":\"https://m.portal.example/files/photo-").append(i).append(".png\"}");
        Intent list = ChatFormsTest.started(ChatFormsTest.tapButton("Фото", "rich_list", "{\"rich_list\":{\"title\":\"Фотоотчёт\","
                + "\"elements\":[{\"type\":\"images\",\"links\":[" + links + "]}]}}"));
        ActivityController<RichListActivity> screen = Robolectric.buildActivity(RichListActivity.class, list).setup();
        opened.add(0, screen);
        until(() -> screen.get().findViewById(R.id.download_bg) != null);

        String rows = shown(screen.get().getWindow().getDecorView());
        // 111 takes "изображений" because it ends in 11, which overrides the final 1 that would
        // otherwise take the singular form.
        assertTrue(rows, rows.contains("111 изображений"));
    }

    @Test
    public void aSharedRichListNamesEachOfItsFilesOnce() throws Exception {
        String[] urls = {"https://m.portal.example/files/spravka-1.pdf", "https://m.portal.example/files/spravka-2.pdf"};
        // can_share turns on the share button, and the links carry no file_size.
        Intent list = ChatFormsTest.started(ChatFormsTest.tapButton("Документы", "rich_list", "{\"rich_list\":{\"title\":\"Справки\",\"can_share\":true,"
                + "\"elements\":[{\"type\":\"files\",\"links\":[{\"url\":\"" + urls[0] + "\"},{\"url\":\"" + urls[1] + "\"}]}]}}"));
        ActivityController<RichListActivity> screen = Robolectric.buildActivity(RichListActivity.class, list).setup();
        opened.add(0, screen);

        // The share button is clicked straight after setup, with no wait.
        screen.get().findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(screen.get()).getNextStartedActivity();
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a blank line, then each URL on its own line, each exactly
        // once.
        assertEquals("Справки\n\n" + urls[0] + "\n" + urls[1], send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
