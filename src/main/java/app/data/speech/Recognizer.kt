/*
 * Records mono 16-bit PCM audio from the microphone at 8000 Hz and streams it to the service's
 * recognizeAudio call, returning the service's response flow. recognize() restarts the one lazily
 * created recorder and hands requestFlow to the stub as the request stream. When the response flow
 * ends, fails or is cancelled, onCompletion stops the recorder again.
 */
package app.data.speech

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import com.google.protobuf.ByteString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import ru.telralor.voice_assistant.VoiceAssistant
import ru.telralor.voice_assistant.VoiceAssistantServiceGrpcKt

class Recognizer(private val greeter: VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub) {

    /**
     * Six times the platform minimum for this format, and each request carries one full buffer.
     * For example, a 640-byte minimum gives 3840-byte chunks, which is 1920 samples or 240 ms at
     * 8000 Hz.
     */
    private val bufferSize = AudioRecord.getMinBufferSize(
        8000,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT
    ) * 6

    private val recorder: AudioRecord by lazy {
        AudioRecord(
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
            8000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )
    }

    // Streams microphone chunks as recognition requests until the collector is cancelled.
    private val requestFlow = flow {
        val buffer = ByteArray(bufferSize)
        while (true) {
            // The blocking read does not respond to cancellation, so cancellation is checked
            // before each read to end the loop.
            currentCoroutineContext().ensureActive()
            recorder.read(buffer, 0, buffer.size)
            // copyFrom copies the bytes, so reusing buffer on the next read leaves requests
            // already emitted unchanged.
            val req = VoiceAssistant.RecognitionRequest.newBuilder()
                .setAudio(ByteString.copyFrom(buffer))
                .build()
            emit(req)
        }
    }

    private fun stopRecording() {
        try {
            recorder.stop()
        } catch (e: Throwable) {
            // Failures are only logged, so recognize can call this whether or not a recording is
            // running.
            Log.e("Recognizer", "stopRecording", e)
        }
    }

    fun recognize() = run {
        // Stops any earlier recording so that startRecording always starts from a stopped
        // recorder.
        stopRecording()
        recorder.startRecording()
        greeter.recognizeAudio(requestFlow)
            .onEach { currentCoroutineContext().ensureActive() }
            .onCompletion {
                Log.d("Recognizer", "RecognizeAudio: onCompletion")
                stopRecording()
            }
            .flowOn(Dispatchers.Default)
    }
}
