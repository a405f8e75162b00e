package app.feedback;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import app.chat.repository.SoundsRepository;

/**
 * Chat sound and vibration feedback. Set up once by the application with the sounds switch; the
 * tones play only while that switch is on.
 */
public final class FeedbackPlayer {
    private static Context appContext;
    private static SoundsRepository sounds;

    private FeedbackPlayer() {
    }

    public static void init(Context context, SoundsRepository soundsRepository) {
        appContext = context.getApplicationContext();
        sounds = soundsRepository;
    }

    /** Voice input started. */
    public static void play() {
        if (isSoundsOn()) {
            tone(ToneGenerator.TONE_PROP_BEEP);
        }
    }

    /** An incoming message slid in. */
    public static void playMessageIn() {
        if (isSoundsOn()) {
            tone(ToneGenerator.TONE_PROP_ACK);
        }
    }

    /** A message could not be sent: a tone and a short vibration, as the settings allow. */
    public static void notifyFeedback(Context context, boolean soundOn, boolean vibrationOn) {
        if (soundOn) {
            tone(ToneGenerator.TONE_PROP_NACK);
        }
        if (vibrationOn) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(150);
            }
        }
    }

    private static boolean isSoundsOn() {
        return appContext != null && sounds != null && sounds.isSoundsOn();
    }

    private static void tone(int tone) {
        ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 60);
        generator.startTone(tone, 150);
        new Handler(Looper.getMainLooper()).postDelayed(generator::release, 200);
    }
}
