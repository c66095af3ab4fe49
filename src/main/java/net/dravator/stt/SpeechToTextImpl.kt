/*
 * Runs one Android speech recognition at a time and hands its best match to the callback.
 * startRecognition first cancels and destroys any recognizer still held, then creates a fresh one
 * and keeps it in the recognizer field. A result, an error or cancelRecognition each end by
 * destroying that recognizer through release. stopRecognition only ends listening, so the result
 * still arrives later through onResults.
 */
package net.dravator.stt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.SttService

/**
 * Speech to text through Android's SpeechRecognizer: the best match of what was said goes to the
 * callback. Where the machine has no recognition service, the recognizer reports its error and
 * nothing is handed on.
 */
@Route(path = "/stt/SttService")
class SpeechToTextImpl : SttService {

    private var recognizer: SpeechRecognizer? = null

    override fun init(context: Context) {}

    override fun startRecognition(context: Context, callback: (String) -> Unit) {
        // Any earlier recognizer is cancelled and destroyed here, so at most one recognizer is
        // held at a time.
        cancelRecognition()
        val recognizer = SpeechRecognizer.createSpeechRecognizer(context)
        this.recognizer = recognizer
        recognizer.setRecognitionListener(object : RecognitionListener {
            override fun onResults(results: Bundle?) {
                // The first entry is the best match; a null bundle or an empty list gives null.
                val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                // Releasing before the callback clears the field, so a callback that starts a new
                // recognition does not cancel this already finished recognizer again.
                release(recognizer)
                if (!text.isNullOrEmpty()) callback(text)
            }

            override fun onError(error: Int) {
                // The callback is not called on an error, so the caller hears nothing of the
                // failure.
                Log.e(TAG, "recognition failed: $error")
                release(recognizer)
            }

            override fun onReadyForSpeech(params: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}
            override fun onPartialResults(partialResults: Bundle?) {}
            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
        recognizer.startListening(intent)
    }

    override fun stopRecognition() {
        // what was heard so far is still recognised and handed on
        recognizer?.stopListening()
    }

    override fun cancelRecognition() {
        recognizer?.let {
            it.cancel()
            release(it)
        }
    }

    private fun release(used: SpeechRecognizer) {
        used.destroy()
        // The field is cleared only while it still holds this recognizer, so a late callback from
        // an older recognizer cannot drop a newer one.
        if (recognizer === used) recognizer = null
    }

    private companion object {
        const val TAG = "SpeechToTextImpl"
    }
}
