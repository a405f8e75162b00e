/*
 * Drives the QR scanner screen by handing its scanner view a generated QR picture and watching
 * what the app does next. A certificate code whose host is in the server's covid_hosts list opens
 * its url. A code on another host brings up the failure dialog, whose retry button leaves the
 * scanner in place, and a denied camera permission brings a dialog whose access button opens the
 * app's system settings. The last test reaches the same scanner from the security settings and
 * confirms another device's sign-in code, which the server records against the signed-in user.
 */
package ru.telralor.uivm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.covid.CovidVaccinationFragment;
import ru.telralor.uivm.qr_auth.QrAuthConfirmationFragment;

/** The QR scanner: a certificate's code checked by the server and its page opened; another device's sign-in code confirmed. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest extends HomeTestBase {

    /**
     * Granted before every test so the scanner can start; the denial test overrides it afterwards.
     */
    @Before
    public void camera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aCertificatesCodeCheckedByTheServerOpensItsPage() throws Exception {
        // Only this host is held, so the code on another host in the refusal tests is turned down.
        hold("covid_hosts", "[{'host': 'portal.example'}]");
        homeShows("help");
        launch("mos.mobile://vaccination-qr-check");
        await("the scanner", () -> shown() instanceof CovidVaccinationFragment);

        ((CodeScannerView) activity.findViewById(R.id.qrScannerView)).show(qr("https://portal.example/covid/cert/42"));
        // A one-element array lets the lambda keep the intent: getNextStartedActivity hands each
        // started intent out once, so reading it again after the wait would give the next one or
        // null.
        Intent[] opened = new Intent[1];
        await("the certificate's page", () -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("https://portal.example/covid/cert/42", opened[0].getDataString());
    }

    @Test
    public void aCodeTheServerRefusesShowsTheFailureDialogAndOpensNothing() throws Exception {
        hold("covid_hosts", "[{'host': 'portal.example'}]");
        homeShows("help");
        launch("mos.mobile://vaccination-qr-check");
        await("the scanner", () -> shown() instanceof CovidVaccinationFragment);

        ((CodeScannerView) activity.findViewById(R.id.qrScannerView)).show(qr("https://elsewhere.example/cert/42"));
        String message = activity.getString(R.string.default_error_message);
        // The dialog fragment is looked up by its tag in the scanner fragment's child manager, and
        // the latest dialog's window must show the default error text.
        await("the failure dialog", () -> shown().getChildFragmentManager().findFragmentByTag("tagFailureDialog") != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
        // Nothing started, so the refused url is never opened.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withTheCameraDeniedTheAccessButtonOpensTheAppsSettings() throws Exception {
        // Runs after the @Before grant, so the camera ends up denied for this test.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        homeShows("help");
        launch("mos.mobile://vaccination-qr-check");
        await("the scanner", () -> shown() instanceof CovidVaccinationFragment);
        String access = activity.getString(R.string.camera_permission_btn_access);
        await("the permission dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), access) != null);

        tap(withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), access));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Compared through a null check so a missing intent fails as an unequal action rather than
        // as a NullPointerException.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened == null ? null : opened.getAction());
        // Idling lets pending main-thread work run before checking that the scanner is still the
        // shown screen.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof CovidVaccinationFragment);
    }

    @Test
    public void tryingAgainAfterARefusedCodeKeepsTheScanner() throws Exception {
        hold("covid_hosts", "[{'host': 'portal.example'}]");
        homeShows("help");
        launch("mos.mobile://vaccination-qr-check");
        await("the scanner", () -> shown() instanceof CovidVaccinationFragment);
        ((CodeScannerView) activity.findViewById(R.id.qrScannerView)).show(qr("https://elsewhere.example/cert/42"));
        String again = activity.getString(R.string.qr_fail_btn_positive);
        await("the failure dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), again) != null);

        tap(withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), again));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof CovidVaccinationFragment);
    }

    @Test
    public void aSignInCodeOfAnotherDeviceShowsTheDeviceAndIsConfirmed() throws Exception {
        hold("qr_codes", "[{'code': 'K7Q2', 'device_name': 'Ноутбук', 'device': 'Ноутбук', 'browser': 'Firefox', 'os': 'Linux', 'ip': '10.0.0.7', 'rp_name': 'Портал'}]");
        homeShows("help");
        signIn("u-qr");
        // The server's auth list gets a record for the session signIn left, tying it to u-qr, so
        // the server can tell the app's requests come from that user.
        com.google.gson.JsonObject auth = new com.google.gson.JsonObject();
        auth.addProperty("session_id", MosruApp.getAppComponent().sessionInteractor().getSession().getId());
        auth.addProperty("user_id", "u-qr");
        server.store().add("auth", auth);
        launch("mos.mobile://settings/security");
        String useQr = activity.getString(R.string.use_qr_code);
        await("the security screen", () -> withText(activity.getWindow().getDecorView(), useQr) != null);
        tap(withText(activity.getWindow().getDecorView(), useQr));
        // The security screen's button opens the same scanner fragment the vaccination deep link
        // does.
        await("the scanner", () -> shown() instanceof CovidVaccinationFragment);

        ((CodeScannerView) activity.findViewById(R.id.qrScannerView)).show(qr("https://login.telralor.ru/qr?code=K7Q2"));
        await("the device to confirm", () -> shown() instanceof QrAuthConfirmationFragment
                && withText(activity.findViewById(R.id.recyclerView), "Ноутбук") != null);
        tap(activity.findViewById(R.id.btnConfirm));
        // String.valueOf turns a missing state into "null" and a JSON string into its quoted form;
        // stripping the quotes leaves confirmed once the server has stored it.
        await("the server's confirmation", () -> "confirmed".equals(String.valueOf(server.store().find("qr_codes", "code", "K7Q2").get("state")).replace("\"", "")));
        // The code is bound to the user who confirmed it.
        assertEquals("u-qr", server.store().find("qr_codes", "code", "K7Q2").get("user_id").getAsString());
    }

    /** A picture of the QR code of text, as the camera would see it. */
    static Bitmap qr(String text) throws WriterException {
        // A 240 by 240 matrix maps each cell one to one onto the bitmap below, with true cells
        // drawn black and the rest white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return bitmap;
    }
}
