/*
 * Opens a fine's charge details from a deep link, with a photo held by the local server. It checks
 * that tapping the photo opens the full-screen viewer with the photo's URL, and that sharing from
 * the viewer saves the picture and offers it through a chooser. The JPEG is generated in memory
 * and stored base64-encoded among the server's files, and the charge links to it by URL.
 */
package ru.telralor.uivm.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.PhotoViewActivity;
import ru.telralor.uivm.pay.PayAppTest;
import ru.welveria.ovsa.tool.FileUtils;

/** Charge details -> the fine's photo opens full screen -> share hands the saved picture to a chooser. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest extends PayAppTest {

    @Test
    public void aFinesPhotoOpensFullScreenAndIsShared() {
        // The fine's photo: a JPEG the local server holds among its files.
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        try {
            // A 64 by 48 black RGB image is enough for the app to decode and show something.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        } catch (java.io.IOException e) {
            // Wrapped because the test method declares no checked exceptions.
            throw new java.io.UncheckedIOException(e);
        }
        server.store().add("files", JsonParser.parseString("{\"id\":\"81\",\"name\":\"fine-1.jpg\",\"type\":\"image/jpeg\",\"bytes\":\""
                + java.util.Base64.getEncoder().encodeToString(jpeg.toByteArray()) + "\"}").getAsJsonObject());
        // Must match the server's files route and the stored id and name, since the charge and the
        // later asserts use this exact URL.
        String photo = server.url() + "/files/81/fine-1.jpg";
        charge("{\"id\":\"c-photo\",\"type_\":\"fine\",\"title\":\"Штраф ГИБДД\",\"type_name\":\"Штрафы\",\"files\":[],"
                + "\"payments\":[{\"value\":\"750\"}],\"details\":{\"url\":[\"" + photo + "\"],"
                + "\"elements\":[{\"title\":\"Статья\",\"description\":\"12.9 ч.2\"}]}}");
        launch("mos.mobile://charges/detail?chargeType=fine&chargeId=c-photo");
        // Also checks the view exists, because the details screen may not be inflated yet while
        // the link is being handled.
        await(() -> activity.findViewById(R.id.iv_charge_photo) != null && activity.findViewById(R.id.iv_charge_photo).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.iv_charge_photo).performClick();
        // Lets the click's work finish on the main looper before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo, next.getStringExtra("argPhotoUrl"));

        // setup() takes the viewer through create, start and resume with the intent the details
        // screen sent.
        PhotoViewActivity screen = Robolectric.buildActivity(PhotoViewActivity.class, next).setup().get();
        // The photo loads asynchronously, so the wait ends only once the image view holds a
        // drawable.
        await(() -> ((ImageView) screen.findViewById(R.id.photo_view)).getDrawable() != null);
        screen.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        // The shared file's name must end with the photo URL's path segments joined by
        // underscores.
        assertTrue(picture.toString(), picture.getLastPathSegment().endsWith("files_81_fine-1.jpg"));
        // Sharing must have saved the picture to the download file the app derives from the photo
        // URL.
        assertTrue(FileUtils.getDownloadFile(photo).exists());
    }
}
