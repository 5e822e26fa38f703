package weldadex.swiftninja.barcodescanner;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Vibrator;

/**
 * Beeps and vibrates after a scan. The tones come from ToneGenerator, so no sound file is needed.
 */
public class BeepManager {

    private static final int BEEP_DURATION = 150;
    private static final int DIGIT_DURATION = 200;
    /**
     * Time from the start of one tone to the next, so the digits are heard one by one.
     */
    private static final int DIGIT_INTERVAL = 350;
    private static final long VIBRATE_SUCCESS = 200L;
    private static final long VIBRATE_FAILURE = 500L;

    private final Activity activity;
    private final Handler toneHandler;
    private ToneGenerator toneGenerator;
    private boolean playBeep;

    public BeepManager(Activity activity) {
        this.activity = activity;
        toneHandler = new Handler();
    }

    /**
     * Beeps only while the ringer is on normal. The tone generator is made here and released in
     * close, so each resume pairs with one pause.
     */
    public synchronized void updatePrefs() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        playBeep = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (playBeep && toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException re) {
                // the audio system refused a tone generator; scans go on silently
                toneGenerator = null;
            }
        }
    }

    /**
     * A short beep and vibration for a good scan, an error tone and a longer vibration for a bad
     * one.
     */
    public synchronized void playBeepSoundAndVibrate(boolean isScanSuccessful) {
        if (playBeep && toneGenerator != null) {
            toneGenerator.startTone(isScanSuccessful ? ToneGenerator.TONE_PROP_BEEP : ToneGenerator.TONE_SUP_ERROR, BEEP_DURATION);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(isScanSuccessful ? VIBRATE_SUCCESS : VIBRATE_FAILURE);
        }
    }

    /**
     * Plays one keypad tone per digit of the number, after the scan beep. For example 305 plays
     * the tones of 3, 0 and 5.
     */
    public synchronized void playSoundNumbers(int number) {
        if (!playBeep || toneGenerator == null) {
            return;
        }
        String digits = String.valueOf(Math.abs(number));
        for (int i = 0; i < digits.length(); i++) {
            final int tone = ToneGenerator.TONE_DTMF_0 + (digits.charAt(i) - '0');
            toneHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (BeepManager.this) {
                        if (toneGenerator != null) {
                            toneGenerator.startTone(tone, DIGIT_DURATION);
                        }
                    }
                }
            }, (i + 1) * DIGIT_INTERVAL);
        }
    }

    public synchronized void close() {
        toneHandler.removeCallbacksAndMessages(null);
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
