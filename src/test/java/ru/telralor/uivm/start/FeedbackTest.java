package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.uivm.feedback.FeedbackActivity;

/** settings/support: the feedback form, its topics from the server, and the sent message stored there. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppStartTestBase {

    @Test
    public void supportLinkSendsTheFormToTheServer() throws Exception {
        Intent intent = shadowOf(launch(link("mos.mobile://settings/support"))).getNextStartedActivity();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        Spinner topics = activity.findViewById(R.id.topics_dropdown);
        for (int i = 0; i < 100 && topics.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, topics.getAdapter().getCount());

        topics.setSelection(1);
        ((EditText) activity.findViewById(R.id.et_email)).setText("user@example.org");
        ((EditText) activity.findViewById(R.id.et_text)).setText("Не открывается карта");
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_send).performClick();

        List<JsonObject> sent = server.store().list("feedback");
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(50);
            sent = server.store().list("feedback");
        }
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).toString(), sent.get(0).toString().contains("Не открывается карта"));
        assertTrue(sent.get(0).toString(), sent.get(0).toString().contains("Предложение"));
    }
}
