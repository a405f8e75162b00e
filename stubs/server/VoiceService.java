// Part of the local replacement of the app's servers (see LocalServer): the voice assistant's gRPC
// service ats.VoiceAssistantService. Speech recognition proper is an engine that is not rebuilt:
// RecognizeAudio answers with the phrases held in the store's list "voice_phrases" (each {text},
// taken in turn), one word more per audio frame, final on the frame after the last word or when the
// app closes its stream; with no phrase held it fails the way the real service does when nobody
// speaks (no-input-timeout).
// SynthesizeSpeech answers PCM16 audio at 16 kHz, a short tone per word of the text.
package server;

import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.util.List;

import ru.telralor.voice_assistant.VoiceAssistant;
import ru.telralor.voice_assistant.VoiceAssistantServiceGrpc;

final class VoiceService extends VoiceAssistantServiceGrpc.VoiceAssistantServiceImplBase {
    private final Store store;

    VoiceService(Store store) {
        this.store = store;
    }

    @Override
    public StreamObserver<VoiceAssistant.RecognitionRequest> recognizeAudio(
            StreamObserver<VoiceAssistant.RecognitionResponse> responses) {
        List<JsonObject> phrases = store.list("voice_phrases");
        String phrase = phrases.isEmpty() ? null : phrases.get(0).get("text").getAsString();
        if (phrase != null) store.remove("voice_phrases", "text", phrase);
        String[] words = phrase == null ? new String[0] : phrase.split("\\s+");
        return new StreamObserver<>() {
            private int heard;

            private boolean done;

            // The app streams audio until the service ends the recognition: with the phrase heard,
            // the next frame is the pause after it (the final chunk); with none held, the first
            // frame times out as nobody speaks.
            @Override
            public void onNext(VoiceAssistant.RecognitionRequest request) {
                if (request.getAudio().isEmpty() || done) return;
                if (heard < words.length) {
                    heard++;
                    responses.onNext(chunk(String.join(" ", java.util.Arrays.copyOf(words, heard)), false));
                    return;
                }
                onCompleted();
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onCompleted() {
                if (done) return;
                done = true;
                if (phrase == null) {
                    responses.onError(Status.DEADLINE_EXCEEDED.withDescription("no-input-timeout").asRuntimeException());
                    return;
                }
                responses.onNext(chunk(phrase, true));
                responses.onCompleted();
            }
        };
    }

    private static VoiceAssistant.RecognitionResponse chunk(String text, boolean last) {
        return VoiceAssistant.RecognitionResponse.newBuilder()
                .addChunks(VoiceAssistant.RecognitionChunk.newBuilder().setText(text).setFinal(last))
                .build();
    }

    @Override
    public void synthesizeSpeech(VoiceAssistant.SynthesisRequest request,
                                 StreamObserver<VoiceAssistant.SynthesisResponse> responses) {
        int rate = 16000;
        for (String word : request.getText().trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            int samples = rate / 10 * Math.min(word.length(), 10);
            byte[] pcm = new byte[samples * 2];
            double frequency = 200 + 40 * (word.hashCode() & 7);
            for (int i = 0; i < samples; i++) {
                short s = (short) (Math.sin(2 * Math.PI * frequency * i / rate) * 8000);
                pcm[2 * i] = (byte) s;
                pcm[2 * i + 1] = (byte) (s >> 8);
            }
            responses.onNext(VoiceAssistant.SynthesisResponse.newBuilder().setAudio(ByteString.copyFrom(pcm)).build());
        }
        responses.onCompleted();
    }
}
