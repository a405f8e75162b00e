package app.data.speech

import android.app.Application
import app.di.factories.VoiceAssistantStubProvider
import com.google.gson.JsonObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import ru.telralor.uivm.AppTest
import server.LocalServer

/**
 * The chat's voice assistant over the gRPC voice service (the local replacement): a spoken reply
 * is played as the audio the service synthesizes, and voice input shows growing partial
 * transcripts while audio streams.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceAssistantTest {

    companion object {
        private lateinit var server: LocalServer

        @BeforeClass
        @JvmStatic
        fun start() {
            server = LocalServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
        }
    }

    @Test
    fun spokenReplyPlaysTheSynthesizedAudio() {
        var played = 0
        val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, _ -> played += bytes.size }
        ShadowAudioTrack.addAudioDataListener(listener)
        try {
            val done = CountDownLatch(1)
            Synthesizer(VoiceAssistantStubProvider().createAssistantStub()).synthesize("Добрый день") { done.countDown() }
            assertTrue(done.await(AppTest.PATIENCE_MS, TimeUnit.MILLISECONDS))
            // Two words of 6 and 4 letters: a tenth of a second of 16 kHz PCM16 per letter.
            assertEquals(2 * 1600 * (6 + 4), played)
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener)
        }
    }

    @Test
    fun voiceInputShowsGrowingPartialTranscripts() {
        val phrase = JsonObject()
        phrase.addProperty("text", "записаться к врачу")
        server.store().add("voice_phrases", phrase)

        val responses = runBlocking {
            Recognizer(VoiceAssistantStubProvider().createAssistantStub()).recognize().take(2).toList()
        }

        assertEquals("записаться", responses[0].getChunks(0).text)
        assertEquals("записаться к", responses[1].getChunks(0).text)
        assertTrue(responses.none { it.getChunks(0).final })
    }
}
