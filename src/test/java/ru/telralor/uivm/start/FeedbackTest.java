/*
 * Opens the feedback form through the settings/support link and waits for the topics the local
 * server provides. The form is filled and sent on the main looper, and the outcome is read back
 * from the server's feedback store or from the dialogs the activity shows. The attachment test
 * registers a pdf under the app's FileProvider and returns it as the picker's result. It then
 * waits for the uploaded tile and opens it.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.uivm.feedback.FeedbackActivity;
import ru.telralor.uivm.webview.ErrorDialog;

/** settings/support: the feedback form, its topics from the server, and the sent message stored there. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppStartTestBase {

    /** The form from settings/support, filled once the server's topics came, then sent. */
    private static FeedbackActivity send(String email, String text) throws Exception {
        Intent intent = shadowOf(launch(link("mos.mobile://settings/support"))).getNextStartedActivity();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        Spinner topics = activity.findViewById(R.id.topics_dropdown);
        // The adapter is set only once the server's topics arrive, so nothing can be chosen before
        // that.
        await("the topics", () -> topics.getAdapter() != null);
        assertEquals(3, topics.getAdapter().getCount());

        // Position 1 is the topic whose title, Предложение, the first test later finds in the
        // stored form.
        topics.setSelection(1);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_text)).setText(text);
        // Runs the text and selection updates the form queued before the send click reads them.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void supportLinkSendsTheFormToTheServer() throws Exception {
        send("user@example.org", "Не открывается карта");

        // Sending does not finish inside the click, so the store is polled until a form arrives.
        await("the sent form", () -> !server.store().list("feedback").isEmpty());
        List<JsonObject> sent = server.store().list("feedback");
        assertTrue(sent.toString(), sent.stream().anyMatch(f -> f.toString().contains("user@example.org")
                && f.toString().contains("Не открывается карта") && f.toString().contains("Предложение")));
        // The form also carries the device's system name and its release version.
        assertEquals("Android OS", sent.get(0).get("device_system_name").getAsString());
        assertEquals(Build.VERSION.RELEASE, sent.get(0).get("device_system_version").getAsString());
    }

    @Test
    public void aMalformedEmailIsRefusedBeforeSending() throws Exception {
        FeedbackActivity activity = send("user-at-example", "Не открывается карта");

        // A malformed address opens an ErrorDialog fragment instead of sending.
        assertNotNull(activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ErrorDialog).findFirst().orElse(null));
        // Waits 300 ms, so a form sent in spite of the error would have had time to reach the
        // store before it is checked.
        Thread.sleep(300);
        assertTrue(server.store().where("feedback", f -> f.toString().contains("user-at-example")).isEmpty());
    }

    @Test
    public void anAttachedPdfOpensInAViewerAsApplicationPdf() throws Exception {
        // Robolectric's MimeTypeMap starts empty, so pdf has to be mapped before the viewer's type
        // can be found.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        File pdf = new File(context().getCacheDir(), "report.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        Uri uri = FileProvider.getUriForFile(context(), "ru.telralor.app", pdf);
        // The upload reads it as a plain stream: the provider's ParcelFileDescriptor cannot be closed on this JDK.
        shadowOf(context().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("%PDF-1.4".getBytes()));
        Intent intent = shadowOf(launch(link("mos.mobile://settings/support"))).getNextStartedActivity();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        RecyclerView files = activity.findViewById(R.id.selected_files_view);
        // The first tile opens a file picker, which is answered by hand on the next two lines.
        tap(files.getChildAt(0));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));

        // The list grows to two tiles, and the uploaded file takes position 0, with its preview
        // view shown.
        await("the uploaded attachment", () -> files.getChildCount() == 2
                && files.getChildAt(0).findViewById(R.id.photo) != null && files.getChildAt(0).findViewById(R.id.photo).isShown());
        tap(files.getChildAt(0));

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The type comes from the pdf extension mapped above.
        assertEquals("application/pdf", viewer.getType());
    }
}
