/*
 * Receives each recognition response from the recognizer's flow, logs it as JSON, forwards its
 * first chunk to the voice view and ends recognition once that chunk is final.
 */
package ru.telralor.app.presentation.view.impl.widget.chat

import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import ru.telralor.voice_assistant.VoiceAssistant

class RecognitionResponseCollector(
        private val scope: CoroutineScope,
        private val view: VoiceAssistantView
) : FlowCollector<VoiceAssistant.RecognitionResponse> {

    override suspend fun emit(value: VoiceAssistant.RecognitionResponse) {
        val response = value
        // Throws if the given scope was cancelled, so responses arriving after a stop are dropped.
        scope.ensureActive()
        Log.d("VoiceAssistantView", "recognition collect: ${Gson().toJson(response)}")
        val chunks = response.getChunks(0)
        if (chunks != null) {
            view.notifyChunk(chunks)
            if (chunks.final) {
                view.stopRecognition()
            }
        }
    }
}
