/*
 * Speaks text on one lazily created TextToSpeech engine and reports progress through the callbacks
 * of the latest speak call. speak splits the text into pieces and stores them with current, the
 * index of the piece being spoken, and the state. The pieces are queued at once when the engine is
 * ready; otherwise the engine's init callback queues them from current. Each piece's utterance id
 * is its index as a string, which is how Progress ties engine callbacks back to pieces on the main
 * thread.
 */
package net.dravator.tts

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.TtsPlayer
import com.dravator.basic.common.service.TtsService

/**
 * Reads text aloud through Android's TextToSpeech. A text is spoken in pieces no longer than the
 * engine takes; pausing stops the engine and remembers the piece, resuming speaks it again. Text
 * given before the engine is ready waits for it. States: 0 idle, 1 speaking, 2 paused.
 */
@Route(path = "/tts/TtsService")
class TtsServiceImpl : TtsService {

    /**
     * init must run before any call that reaches engine(), or this lateinit field is read unset.
     */
    private lateinit var context: Context
    private var tts: TextToSpeech? = null
    private var ready = false
    private val player = TtsPlayer()
    private val main = Handler(Looper.getMainLooper())

    private var pieces: List<String> = emptyList()
    private var current = 0
    private var state = STATE_IDLE
    /**
     * Each speak replaces this, also when it appends, so onResult reports the text of the last
     * speak call.
     */
    private var task: Task? = null

    private class Task(
        val text: String,
        val onStart: (() -> Unit)?,
        val onProgress: ((Int, Int, Int, String) -> Unit)?,
        val onPause: (() -> Unit)?,
        val onResume: (() -> Unit)?,
        val onError: ((Int, Int, Int) -> Unit)?,
        val onResult: (String) -> Unit
    )

    override fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * The init listener runs later, so ready stays false and nothing is queued until it reports
     * success.
     */
    private fun engine(): TextToSpeech = tts ?: TextToSpeech(context) { status ->
        ready = status == TextToSpeech.SUCCESS
        if (!ready) {
            Log.e(TAG, "TextToSpeech init failed: $status")
            // drop the failed engine so that the next call creates a new one
            main.post {
                // Checked again inside the post, so an engine that became ready in the meantime is
                // kept.
                if (!ready) {
                    tts?.shutdown()
                    tts = null
                }
            }
            // A speak that was waiting for the engine gets the init status as its error code, with
            // current and the piece count.
            if (state == STATE_SPEAKING) task?.onError?.invoke(status, current, pieces.size)
            state = STATE_IDLE
        } else if (state == STATE_SPEAKING) {
            // Text given before the engine was ready is queued now, from the piece it stopped at.
            queue(current)
        }
    }.also {
        it.setOnUtteranceProgressListener(Progress())
        tts = it
    }

    override fun speak(
        text: String,
        clearExisting: Boolean,
        callbackStart: (() -> Unit)?,
        callbackProgress: ((Int, Int, Int, String) -> Unit)?,
        callbackPause: (() -> Unit)?,
        callbackResume: (() -> Unit)?,
        callbackError: ((Int, Int, Int) -> Unit)?,
        callbackResult: (String) -> Unit
    ) {
        val engine = engine()
        task = Task(text, callbackStart, callbackProgress, callbackPause, callbackResume, callbackError, callbackResult)
        val next = split(text, TextToSpeech.getMaxSpeechInputLength())
        if (next.isEmpty()) {
            // nothing to say
            callbackResult(text)
            return
        }
        // A paused text is also replaced here, since only the speaking state appends.
        if (clearExisting || state != STATE_SPEAKING) {
            engine.stop()
            pieces = next
            current = 0
        } else {
            // added after what is being spoken
            pieces = pieces + next
        }
        // Example: 3 pieces are being spoken and 2 more arrive; pieces grows to 5 and from is 3,
        // so only the new pieces are queued.
        val from = if (state == STATE_SPEAKING && !clearExisting) pieces.size - next.size else 0
        state = STATE_SPEAKING
        // When the engine is not ready yet, the init callback queues from current instead.
        if (ready) queue(from)
    }

    /** Queues the pieces from index on; the first one flushes when it is the current one. */
    private fun queue(from: Int) {
        val engine = tts ?: return
        for (i in from until pieces.size) {
            // Example: resuming at current 2 of 4 pieces, piece 2 flushes whatever the engine
            // still holds and piece 3 is added after it.
            val mode = if (i == current) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
            engine.speak(pieces[i], mode, null, i.toString())
        }
    }

    override fun setSpeechRate(rate: Int) {
        // the rate is a percentage of the normal speed
        engine().setSpeechRate(rate / 100f)
    }

    override fun pauseSpeak() {
        if (state != STATE_SPEAKING) return
        state = STATE_PAUSED
        // Stopping drops the engine's whole queue; resuming speaks the current piece again from
        // its start.
        tts?.stop()
        task?.onPause?.invoke()
    }

    override fun resumeSpeak() {
        if (state != STATE_PAUSED) return
        state = STATE_SPEAKING
        task?.onResume?.invoke()
        if (ready) queue(current)
    }

    override fun stopSpeak() {
        // The task is kept, and none of its callbacks is called.
        state = STATE_IDLE
        pieces = emptyList()
        current = 0
        tts?.stop()
    }

    override fun releaseTts() {
        stopSpeak()
        tts?.shutdown()
        tts = null
        ready = false
    }

    override fun getPlayer(): TtsPlayer = player

    override fun getState(): Int = state

    /** The engine calls back on its own thread; the calls are handled on the main thread. */
    private inner class Progress : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) {
            main.post {
                // Only the piece with id 0 counts as the start, so appended or later pieces do not
                // call onStart.
                if (utteranceId == "0" && state == STATE_SPEAKING) task?.onStart?.invoke()
            }
        }

        override fun onRangeStart(utteranceId: String, start: Int, end: Int, frame: Int) {
            main.post {
                // An id with no matching piece, such as after stopSpeak emptied the list, reports
                // nothing.
                val piece = utteranceId.toIntOrNull()?.let { pieces.getOrNull(it) }
                if (piece != null) task?.onProgress?.invoke(start, end, frame, piece)
            }
        }

        override fun onDone(utteranceId: String) {
            main.post {
                // Only the current piece's completion counts, so completions while paused or
                // stopped, or from other ids, do not advance.
                if (state != STATE_SPEAKING || utteranceId != current.toString()) return@post
                current++
                if (current >= pieces.size) {
                    state = STATE_IDLE
                    // The result is the whole text of the task, not of the last piece.
                    task?.let { it.onResult(it.text) }
                }
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String) {
            // The older form carries no code, so it is reported as the generic ERROR.
            onError(utteranceId, TextToSpeech.ERROR)
        }

        override fun onError(utteranceId: String, errorCode: Int) {
            main.post {
                // Errors while paused or idle are dropped.
                if (state != STATE_SPEAKING) return@post
                state = STATE_IDLE
                task?.onError?.invoke(errorCode, current, pieces.size)
            }
        }
    }

    private companion object {
        const val TAG = "TtsServiceImpl"
        const val STATE_IDLE = 0
        const val STATE_SPEAKING = 1
        const val STATE_PAUSED = 2

        /** Cuts at a sentence end where it can, so that no piece is longer than max. */
        fun split(text: String, max: Int): List<String> {
            val pieces = ArrayList<String>()
            var rest = text
            while (rest.length > max) {
                // Example with max 10: in "Hi. How are you?" the last mark in "Hi. How ar" is at
                // 2, giving "Hi."; the rest, 13 long, has no mark in its first 10, so it is cut
                // hard into " How are y" and "ou?".
                val cut = rest.substring(0, max).indexOfLast { it in "。！？.!?\n" }
                // A mark at index 0 also falls back to the hard cut at max.
                val end = if (cut > 0) cut + 1 else max
                pieces.add(rest.substring(0, end))
                rest = rest.substring(end)
            }
            // A blank remainder is dropped, so whitespace-only text gives no pieces and speak
            // reports its result at once.
            if (rest.isNotBlank()) pieces.add(rest)
            return pieces
        }
    }
}
