/*
 * Checks, under Robolectric with BaseApplication as the app, that the TtsService got from ARouter
 * holds text passed to speak before the engine is ready and speaks it once init succeeds. While
 * speaking its state is 1; after the main looper runs, the end callback receives the same text and
 * the state returns to 0.
 */
package net.dravator.tts

import android.os.Looper
import android.speech.tts.TextToSpeech
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.service.TtsService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/** The started app's TtsService speaks the text once the engine is ready, then reports it done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TtsServiceImplTest {

    @Test
    fun speaksTheTextAndReportsTheEnd() {
        val tts = ARouter.getInstance().navigation(TtsService::class.java)
        var done: String? = null
        tts.speak("今天的新闻。", true, null, null, null, null, null) { done = it }
        // Robolectric's engine never finishes init by itself, so the test fires onInit with
        // SUCCESS by hand; speak was called first, so the text must wait for this call.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)

        assertEquals("今天的新闻。", engine.lastSpokenText)
        assertEquals(1, tts.getState())
        // The end callback only runs once the main looper's queued tasks are run, so done stays
        // null until this idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("今天的新闻。", done)
        assertEquals(0, tts.getState())
    }
}
