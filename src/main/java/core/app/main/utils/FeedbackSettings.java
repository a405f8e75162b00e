package core.app.main.utils;

import android.content.Context;
import android.media.AudioManager;

import ru.telralor.app.app.environment.MosruApp;

/**
 * Whether a failed message may beep and vibrate: the app's sounds switch, and the device's ringer
 * mode (no vibration when the phone is silenced).
 */
public final class FeedbackSettings {

    private FeedbackSettings() {
    }

    public static boolean isSoundOn(Context context) {
        return MosruApp.getAppComponent().cardRepository().isSoundsOn();
    }

    public static boolean isVibrationOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null || audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT;
    }
}
