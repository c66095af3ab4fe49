package launch;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * A stand-in for the device's speech engine at the news client's start (robolectric.properties of
 * this package names it): as a device's engine does once its service is bound, it completes
 * TextToSpeech's init with SUCCESS on the main thread, so that what the app hands to TtsService is
 * spoken (Robolectric's TextToSpeech keeps the last text spoken) instead of waiting for an init.
 */
@Implements(TextToSpeech.class)
public class SpeechEngine extends ShadowTextToSpeech {

    @Implementation
    @Override
    protected int initTts() {
        // the constructor hands its listener over after this call: it is read once bound
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getOnInitListener() != null) getOnInitListener().onInit(TextToSpeech.SUCCESS);
        });
        return TextToSpeech.SUCCESS;
    }
}
