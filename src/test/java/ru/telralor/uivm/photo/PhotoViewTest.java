package ru.telralor.uivm.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.PhotoViewActivity;
import ru.telralor.uivm.pay.PayAppTest;

/** Charge details -> the fine's photo opens full screen -> share hands the saved picture to a chooser. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest extends PayAppTest {

    @Test
    public void aFinesPhotoOpensFullScreenAndIsShared() {
        String photo = server.url() + "/photos/fine-1.jpg";
        charge("{\"id\":\"c-photo\",\"type_\":\"fine\",\"title\":\"Штраф ГИБДД\",\"type_name\":\"Штрафы\",\"files\":[],"
                + "\"payments\":[{\"value\":\"750\"}],\"details\":{\"url\":[\"" + photo + "\"],"
                + "\"elements\":[{\"title\":\"Статья\",\"description\":\"12.9 ч.2\"}]}}");
        launch("mos.mobile://charges/detail?chargeType=fine&chargeId=c-photo");
        await(() -> activity.findViewById(R.id.iv_charge_photo) != null && activity.findViewById(R.id.iv_charge_photo).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.iv_charge_photo).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo, next.getStringExtra("argPhotoUrl"));

        // As on a phone, the public Download folder lies in external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        PhotoViewActivity screen = Robolectric.buildActivity(PhotoViewActivity.class, next).setup().get();
        screen.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        assertTrue(picture.toString(), picture.getLastPathSegment().endsWith("photos_fine-1.jpg"));
    }
}
