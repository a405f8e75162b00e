/*
 * Runs a microphone button that starts and stops speech recognition and plays synthesized speech,
 * reporting progress to a ChatContract listener as numbered events. A tap starts recognition after
 * a press animation and a 300 ms start animation; the recognizer's flow is then collected in a
 * main-thread coroutine whose job marks recognition as active. Chunks come back through
 * RecognitionResponseCollector, which calls notifyChunk and, on a final chunk, stopRecognition.
 * Errors are sorted by message into timeout or general-error events, and speech output wraps the
 * synthesizer call in start, progress and stop animations.
 */
package ru.telralor.app.presentation.view.impl.widget.chat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import androidx.core.content.ContextCompat
import adapterkit.view.ChatContract
import app.consultation.form.InputForm
import app.ext.getAnimationDrawable
import app.feedback.EventReporter
import app.feedback.FeedbackPlayer
import kotlinx.android.synthetic.main.view_voice_assistant.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout
import ru.telralor.app.R
import ru.telralor.app.app.environment.MosruApp
import ru.telralor.voice_assistant.VoiceAssistant

class VoiceAssistantView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseConstraintLayout(context, attrs, defStyleAttr), ChatContract<InputForm>, ChatContract.Listener {

    override fun getLayoutToInflate(): Int = R.layout.view_voice_assistant

    private var model: InputForm? = null

    private var listener: ChatContract.Listener? = null

    private val inputStartAnim = context.getAnimationDrawable(
            R.drawable.anim_voice_input_start_60fps,
            R.drawable.anim_voice_input_start_90fps,
            R.drawable.anim_voice_input_start_120fps
    )

    private val inputStopAnim = context.getAnimationDrawable(
            R.drawable.anim_voice_input_stop_60fps,
            R.drawable.anim_voice_input_stop_90fps,
            R.drawable.anim_voice_input_stop_120fps
    )

    private val inputProgressAnim = context.getAnimationDrawable(
            R.drawable.anim_voice_input_progress_60fps,
            R.drawable.anim_voice_input_progress_90fps,
            R.drawable.anim_voice_input_progress_120fps
    )

    private val outputStartAnim = context.getAnimationDrawable(
            R.drawable.anim_voice_output_start_60fps,
            R.drawable.anim_voice_output_start_90fps,
            R.drawable.anim_voice_output_start_120fps
    )

    private val outputStopAnim = context.getAnimationDrawable(
            R.drawable.anim_voice_output_stop_60fps,
            R.drawable.anim_voice_output_stop_90fps,
            R.drawable.anim_voice_output_stop_120fps
    )

    private val outputProgressAnim = context.getAnimationDrawable(
            R.drawable.anim_voice_output_progress_60fps,
            R.drawable.anim_voice_output_progress_90fps,
            R.drawable.anim_voice_output_progress_120fps
    )

    private val synthesizer = MosruApp.getSynthesizer()

    private val recognizer = MosruApp.getRecognizer()

    private val eventReporter: EventReporter = MosruApp.getEventReporter()

    /**
     * The Main dispatcher keeps the flow's completion, error and collector callbacks on the UI
     * thread, and SupervisorJob keeps one failed recognition from cancelling the scope for later
     * starts.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Null before the first start; after a cancel or completion it stays set but inactive, so
     * isRecognizing turns false.
     */
    private var recognitionJob: Job? = null

    /**
     * Set during the 300 ms start animation, before recognitionJob exists, so a second tap in that
     * window cannot launch a second recognition.
     */
    private var isStartPending = false

    override fun onInitView() {
        // While speech is being synthesized, a tap cancels output instead of touching recognition;
        // otherwise it toggles recognition.
        micButton.setOnClickListener {
            if (synthesizer.isSynthesizing()) {
                cancelOutput()
            } else {
                if (isRecognizing) {
                    stopRecognition()
                    // recognition stopped by the user
                    listener?.onEvent(379, true)
                } else {
                    startRecognition()
                }
            }
        }
        // Only sends the stopped event to the listener; it does not cancel a running
        // recognitionJob.
        voicePrompt.setOnClickListener {
            notifyRecognitionStopped()
        }
    }

    private val hasRecordPermission: Boolean
        get() = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    private val isRecognizing: Boolean
        get() = recognitionJob?.isActive == true

    private fun requestRecordPermission() {
        (context as Activity).requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                123
        )
    }

    override fun setListener(listener: ChatContract.Listener?) {
        this.listener = listener
    }

    override fun setModel(model: InputForm?) {
        this.model = model
    }

    override fun getModel(): InputForm? = model

    fun cancelAll() {
        stopRecognition()
        synthesizer.cancel()
    }

    fun startRecognition() {
        // Without the permission this only asks for it and returns; starting needs another call
        // after it is granted.
        if (!hasRecordPermission) {
            requestRecordPermission()
            return
        }
        // Ignores repeat calls while recognition runs or while its start animation is still
        // pending.
        if (isRecognizing || isStartPending) return
        eventReporter.reportEventParam("Голосовой помощник", "Активация микрофона", "Ошибка", "Пусто", "click")
        // recognition started
        listener?.onEvent(373, true)
        FeedbackPlayer.play()
        isStartPending = true
        playStartInput()
    }

    /**
     * A no-op when no job exists or it has already ended; otherwise the flow's onCompletion shows
     * the stop animation.
     */
    internal fun stopRecognition() {
        Log.d("VoiceAssistantView", "stopRecognition")
        recognitionJob?.cancel()
    }

    private fun playStartInput() {
        // The start animation begins at the bottom of the press, and recognition itself begins 300
        // ms later, which is also when isStartPending is cleared.
        micButton.animatePress(
                onPressed = {
                    micButton.setImageDrawable(inputStartAnim)
                    inputStartAnim.start()
                    micButton.postDelayed({ startRecognitionAnimation() }, 300L)
                }
        )
    }

    private fun startRecognitionAnimation() {
        isStartPending = false
        micButton.setImageDrawable(inputProgressAnim)
        inputProgressAnim.start()
        Log.d("VoiceAssistantView", "startRecognition")
        // The launch's own scope is passed to the collector, so its ensureActive check follows
        // this job's cancellation.
        recognitionJob = scope.launch {
            recognizer.recognize()
                    .onCompletion {
                        Log.d("VoiceAssistantView", "recognition completion")
                        inputProgressAnim.stop()
                        micButton.setImageDrawable(inputStopAnim)
                        inputStopAnim.start()
                    }
                    .catch {
                        it.printStackTrace()
                        // A null message becomes a placeholder so the contains checks below still
                        // work and fall through to the general error.
                        val message = it.message ?: "empty error message"
                        Log.d("VoiceAssistantView", message)
                        // For example, a message holding DEADLINE_EXCEEDED and no-input-timeout
                        // yields notifyNoInputTimeout, but the speech-complete and recognition
                        // timeouts are checked first and win if also present.
                        if (message.contains("DEADLINE_EXCEEDED")) {
                            when {
                                message.contains("speech-complete-timeout") || message.contains("recognition-timeout") -> {
                                    notifyRecognitionTimeout()
                                }
                                message.contains("no-input-timeout") -> {
                                    notifyNoInputTimeout()
                                }
                                else -> {
                                    notifyGeneralError()
                                }
                            }
                        } else {
                            eventReporter.reportEventParam("Голосовой помощник", "Активация микрофона", "Ошибка", "Не удалось завершить операцию. ${it.message}", "click")
                            notifyGeneralError()
                        }
                    }
                    .collect(
                            RecognitionResponseCollector(
                                    this,
                                    this@VoiceAssistantView
                            )
                    )
        }


    }

    private fun notifyRecognitionTimeout() {
        listener?.onEvent(376, true)
    }

    private fun notifyNoInputTimeout() {
        listener?.onEvent(377, true)
    }

    private fun notifyGeneralError() {
        listener?.onEvent(378, true)
    }

    private fun notifyRecognitionStopped() {
        listener?.onEvent(375, true)
    }

    /**
     * Called by RecognitionResponseCollector for every non-null first chunk, final or not, before
     * it stops recognition.
     */
    internal fun notifyChunk(chunk: VoiceAssistant.RecognitionChunk) {
        listener?.onEvent(374, chunk)
    }

    /**
     * A null text is ignored; otherwise the start animation plays for 300 ms before synthesis
     * begins.
     */
    fun speak(text: String?) {
        text ?: return
        micButton.setImageDrawable(outputStartAnim)
        outputStartAnim.start()
        micButton.postDelayed({
            playOutput(text)
        }, 300L)
    }

    /**
     * The synthesizer is cancelled only after the full press and release animation, about 200 ms
     * after the tap.
     */
    private fun cancelOutput() {
        micButton.animatePress(onReleased = {
            synthesizer.cancel()
        })
    }

    private fun playOutput(text: String) {
        micButton.setImageDrawable(outputProgressAnim)
        outputProgressAnim.start()
        // The callback may arrive off the main thread, so the stop animation is set directly only
        // on the main looper and otherwise posted to it.
        synthesizer.synthesize(text) {
            outputProgressAnim.stop()
            if (Looper.getMainLooper().isCurrentThread) {
                micButton.setImageDrawable(outputStopAnim)
                outputStopAnim.start()
            } else {
                Handler(Looper.getMainLooper()).post {
                    micButton.setImageDrawable(outputStopAnim)
                    outputStopAnim.start()
                }
            }
        }
    }

    /**
     * Scales down to 95% over 100 ms, then animateRelease runs onPressed at the bottom of the
     * press and onReleased after scaling back.
     */
    private fun ImageView.animatePress(onPressed: (() -> Unit)? = null, onReleased: (() -> Unit)? = null) {
        animate()
                .setDuration(100L)
                .scaleX(0.95F)
                .scaleY(0.95F)
                .withEndAction {
                    animateRelease(onPressed, onReleased)
                }
    }

    private fun animateRelease(onPressed: (() -> Unit)?, onReleased: (() -> Unit)?) {
        onPressed?.invoke()
        // Animates micButton whatever ImageView animatePress was called on; every call site in
        // this view uses micButton.
        micButton.animate()
                .setDuration(100L)
                .scaleX(1F)
                .scaleY(1F)
                .withEndAction {
                    onReleased?.run { invoke() }
                }
                .start()
    }

    /**
     * Events delivered to this view as a ChatContract.Listener are ignored; it only sends events
     * to its own listener.
     */
    override fun onEvent(key: Int, value: Any?) {

    }

}
