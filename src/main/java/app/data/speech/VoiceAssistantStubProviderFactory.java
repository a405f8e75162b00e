/*
 * Dagger factory that supplies a Recognizer built around the same coroutine stub type of the voice
 * assistant gRPC service. get() pulls the stub from its provider each time and returns a new
 * Recognizer, so sharing depends on the provider's scoping.
 */
package app.data.speech;

import dagger.internal.Factory;
import javax.inject.Provider;

import ru.telralor.voice_assistant.VoiceAssistantServiceGrpcKt;

public final class VoiceAssistantStubProviderFactory implements Factory<Recognizer> {
    private final Provider<VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub> stubProvider;

    public VoiceAssistantStubProviderFactory(
            Provider<VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub> stubProvider) {

        this.stubProvider = stubProvider;
    }

    public static VoiceAssistantStubProviderFactory create(
            Provider<VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub> stubProvider) {
        return new VoiceAssistantStubProviderFactory(stubProvider);
    }

    /**
     * Constructs from a stub the caller already has, without the provider.
     */
    public static Recognizer newInstance(
            VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub stub) {

        return new Recognizer(stub);
    }

    @Override
    public Recognizer get() {
        // Produces a fresh Recognizer on every call.
        return newInstance(stubProvider.get());
    }
}
