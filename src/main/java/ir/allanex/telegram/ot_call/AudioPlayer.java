package ir.allanex.telegram.ot_call;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The ringing tone the caller hears while the call is progressing.
 */
public class AudioPlayer {

    private ToneGenerator mProgressTone;

    public AudioPlayer(Context context) {
        // a generated tone, so no sound file of the context's is needed
    }

    public void playProgressTone() {
        stopProgressTone();
        mProgressTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME / 2);
        mProgressTone.startTone(ToneGenerator.TONE_SUP_RINGTONE);
    }

    public void stopProgressTone() {
        if (mProgressTone != null) {
            mProgressTone.stopTone();
            mProgressTone.release();
            mProgressTone = null;
        }
    }
}
