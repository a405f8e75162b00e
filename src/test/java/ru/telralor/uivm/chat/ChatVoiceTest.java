/*
 * Tests the voice assistant's chat, in which the mic sends a spoken question and the answer is
 * played back. voiceChat copies the shared chat under the VOICE id and stores a greeting that asks
 * for voice input. Each test then puts the phrase the voice service will hear into voice_phrases,
 * opens the chat by its deep link and clicks the mic. Sound output is counted through a
 * ShadowAudioTrack listener, which one test registers and quiet unregisters after every test.
 */
package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;

/** The voice assistant's chat: a question spoken into the mic, an answer spoken back (gRPC voice service). */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest extends ChatScreenBase {
    /** The chat whose answers the app speaks (ChatPresenter.showSpeechNotice). */
    static final String VOICE = "77e152fd-2d28-4943-9b07-8307088ab78f";
    /**
     * Counts the audio bytes written to any AudioTrack: the listener adds the length of each
     * written buffer.
     */
    private final AtomicInteger played = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, audio, format) -> played.addAndGet(audio.length);

    @After
    public void quiet() {
        // The listener is registered statically, so it is removed here to stop it counting in
        // later tests.
        ShadowAudioTrack.removeAudioDataListener(speaker);
    }

    @Test
    public void aSpokenQuestionIsSentAndItsAnswerIsSpoken() throws Exception {
        // The mic needs RECORD_AUDIO before it will listen.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioTrack.addAudioDataListener(speaker);
        voiceChat();
        server.store().add("voice_phrases", json("{\"text\":\"где получить паспорт\"}"));
        // The answer carries a separate text_for_voice. The screen must show text, while the
        // spoken side is checked only by bytes played.
        server.store().add("chat_answers", json("{\"chat_id\":\"" + VOICE + "\",\"keyword\":\"паспорт\","
                + "\"text\":\"Паспорт оформляют в МФЦ\",\"text_for_voice\":\"Паспорт оформляют в эм эф цэ\"}"));
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + VOICE);
        View root = chat.getWindow().getDecorView();
        until(() -> root.findViewById(R.id.micButton) != null && root.findViewById(R.id.micButton).isShown());
        root.findViewById(R.id.micButton).performClick();

        until(() -> shown(root).contains("Паспорт оформляют в МФЦ"));
        assertTrue(shown(root).contains("где получить паспорт"));
        // Exactly one stored message carries the recognized phrase as its text.
        assertEquals(1, server.store().where("messages", m -> "где получить паспорт".equals(sent(m, "text"))).size());
        until(() -> played.get() > 0);
    }

    @Test
    public void whenNobodySpeaksNothingIsSentAndTheMicListensAgain() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        voiceChat();
        View root = openChat("mos.mobile://chat?chatId=" + VOICE).getWindow().getDecorView();
        until(() -> root.findViewById(R.id.micButton) != null && root.findViewById(R.id.micButton).isShown());
        ImageView mic = root.findViewById(R.id.micButton);
        mic.performClick();

        // The service hears no speech (no phrase held): the mic shows its stop animation.
        until(() -> mic.getDrawable() != null && shadowOf(mic.getDrawable()).getCreatedFromResId() == R.drawable.anim_voice_input_stop_60fps);
        // With no phrase held, the server receives only the WAKEUP callback and no user message.
        until(() -> callbacks().equals(List.of("WAKEUP")));
        assertEquals(List.of(), userMessages());

        server.store().add("voice_phrases", json("{\"text\":\"где получить паспорт\"}"));
        mic.performClick();
        // Once a phrase is held, the next click sends it with the CHOOSE_SCENARIOS context.
        until(() -> userMessages().equals(List.of("где получить паспорт | CHOOSE_SCENARIOS")));
    }

    /** The voice chat, its greeting asking for voice input. */
    private static void voiceChat() {
        // Chats are not cleared between tests, so the copy is added only the first time.
        if (server.store().find("chats", "chat_id", VOICE) == null) {
            JsonObject chat = server.store().find("chats", "chat_id", CHAT).deepCopy();
            chat.addProperty("chat_id", VOICE);
            chat.addProperty("title", "Голосовой помощник");
            server.store().add("chats", chat);
        }
        JsonObject body = botSays("Спросите голосом", "{\"show_voice_input\":true}");
        // botSays stores the greeting under the shared chat's id, and the returned body is then
        // moved to the voice chat.
        body.addProperty("chat_id", VOICE);
    }
}
