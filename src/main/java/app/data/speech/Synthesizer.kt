/*
 * Sends text to the service's synthesizeSpeech call and plays the returned 16 kHz mono 16-bit PCM
 * chunks through one streaming AudioTrack. Each synthesize call launches a coroutine in a scope
 * backed by a single dedicated thread. job holds the most recent launch, and cancel() and
 * isSynthesizing() read it. Whether the stream completes, fails or is cancelled, the track is
 * paused, flushed and stopped, and then the caller's callback runs.
 */
package app.data.speech

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build
import android.util.Log
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.telralor.voice_assistant.VoiceAssistant
import ru.telralor.voice_assistant.VoiceAssistantServiceGrpcKt

class Synthesizer(private val greeter: VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub) {

    /**
     * This is the minimum buffer size for exactly the format the track uses below.
     */
    private val bufferSize =
        AudioTrack.getMinBufferSize(
            16000,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )

    /**
     * USAGE_ASSISTANT exists only from API 26, so older devices use the accessibility usage
     * instead.
     */
    private val usage =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes.USAGE_ASSISTANT
        } else {
            AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY
        }

    private val attributes =
        AudioAttributes
            .Builder()
            .setUsage(usage)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()

    private val format =
        AudioFormat
            .Builder()
            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
            .setSampleRate(16000)
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .build()

    private val track =
        AudioTrack
            .Builder()
            .setBufferSizeInBytes(bufferSize)
            .setAudioAttributes(attributes)
            .setAudioFormat(format)
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()

    /**
     * With one thread, launched syntheses never run in parallel on different threads.
     * SupervisorJob keeps one failed job from cancelling the scope for later calls.
     */
    private val scope =
        CoroutineScope(
            Executors.newSingleThreadExecutor().asCoroutineDispatcher() + SupervisorJob(),
        )

    private fun stopTrack() {
        try {
            // Pausing and then flushing drops audio that is still queued, so stop ends playback
            // immediately. A stream-mode stop would otherwise play out what remains.
            // IllegalStateException from an uninitialised track is ignored.
            track.pause()
            track.flush()
            track.stop()
        } catch (e: IllegalStateException) {
        }
    }

    private var job: Job? = null

    private fun buildRequest(text: String) =
        VoiceAssistant.SynthesisRequest
            .newBuilder()
            .setText(text)
            .setParams(
                VoiceAssistant.SynthesisParams
                    .newBuilder()
                    .setVoice("alena")
                    .setAudioEncodingValue(1)
                    .setSampleRate("16000")
                    .build(),
            ).build()

    /**
     * This is false before the first synthesis and after the latest one finishes or is cancelled.
     */
    fun isSynthesizing() = job?.isActive ?: false

    fun cancel() {
        job?.cancel()
    }

    fun synthesize(
        text: String,
        onStopActon: (Unit) -> Unit,
    ) {
        Log.d("Synthesizer", "synthesize")
        // Only one synthesis runs at a time; a new call cancels the running one, whose completion
        // still stops the track and calls its callback. The new one plays only after that.
        val previous = job
        previous?.cancel()

        job =
            scope.launch {
                greeter
                    .synthesizeSpeech(buildRequest(text))
                    .onStart {
                        // Waiting here matters because the previous job's onCompletion calls
                        // stopTrack. Without the join, that call could stop the track after the
                        // new play().
                        previous?.join()
                        track.play()
                    }
                    .catch { Log.d("Synthesizer", "synthesize: error", it) }
                    .onCompletion {
                        Log.d("Synthesizer", "synthesize: onCompletion")
                        stopTrack()
                        // This runs on normal end, on a caught error and on cancellation,
                        // including cancellation by a newer synthesize call.
                        onStopActon(Unit)
                    }.collect {
                        Log.d("Synthesizer", "synthesize: collect")
                        val bytes = it.audio.toByteArray()
                        // In stream mode this write blocks until the bytes are queued, which paces
                        // collection of the response stream to playback speed.
                        track.write(bytes, 0, bytes.size)
                    }
            }
    }
}
