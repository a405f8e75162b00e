/*
 * Swaps the activity's update manager for the library's FakeAppUpdateManager between create and
 * start. Each step of the flexible update is then driven by hand: the offer, acceptance, the
 * activity result, the download, and the app's own dialog. The lazy delegate must be replaced
 * before start and resume, because by resume the test already expects the confirmation dialog to
 * be showing.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import kotlin.LazyKt;

import ru.telralor.uivm.AppActivity;

/** The flexible in-app update: offered at the start, accepted, downloaded, then installed from the app's dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends AppStartTestBase {

    @Test
    public void anUpdateAcceptedAtTheStartIsInstalledFromTheDownloadedDialog() throws Exception {
        // commit rather than apply, so the onboarding flag is written before the activity reads
        // it.
        context().getSharedPreferences("onboarding_key", 0).edit().putBoolean("onboarding_key", true).commit();
        // Only created, so the Kotlin lazy backing field can still be replaced before the activity
        // uses it.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launcher()).create();
        // The Play Store is not on this machine: its update service is the library's own fake.
        FakeAppUpdateManager store = new FakeAppUpdateManager(context());
        // 2 is the available version code that the fake reports.
        store.setUpdateAvailable(2);
        Field manager = AppActivity.class.getDeclaredField("appUpdateManager$delegate");
        manager.setAccessible(true);
        // lazyOf gives an already-initialised Lazy, so the property returns the fake and never
        // builds the real manager.
        manager.set(controller.get(), LazyKt.lazyOf(store));
        AppActivity activity = controller.start().resume().visible().get();
        ShadowLooper.idleMainLooper();
        assertTrue(store.isConfirmationDialogVisible());

        store.userAcceptsUpdate();
        // The fake does not call back into the activity, so the accepted flow's result is handed
        // over by hand with request code 153 and RESULT_OK.
        shadowOf(activity).callOnActivityResult(153, Activity.RESULT_OK, null);
        store.downloadStarts();
        store.downloadCompletes();
        ShadowLooper.idleMainLooper();

        // The dialog appears only after the fake reports the download complete and the looper has
        // run.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("app update dialog tag");
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's positive button must lead to completeUpdate, and the fake reports that as
        // its install splash screen being visible.
        assertTrue(store.isInstallSplashScreenVisible());
    }
}
