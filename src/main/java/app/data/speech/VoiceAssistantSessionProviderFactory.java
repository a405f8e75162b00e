/*
 * Dagger factory that supplies a Synthesizer built around the coroutine stub of the voice
 * assistant gRPC service. get() asks the stub provider on every call and wraps the result in a new
 * Synthesizer, so reuse depends on how the provider is scoped.
 */
package app.data.speech;

import dagger.internal.Factory;
import javax.inject.Provider;

import ru.telralor.voice_assistant.VoiceAssistantServiceGrpcKt;

public final class VoiceAssistantSessionProviderFactory implements Factory<Synthesizer> {
    private final Provider<VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub> stubProvider;

    public VoiceAssistantSessionProviderFactory(
            Provider<VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub> stubProvider) {

        this.stubProvider = stubProvider;
    }

    public static VoiceAssistantSessionProviderFactory create(
            Provider<VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub> stubProvider) {
        return new VoiceAssistantSessionProviderFactory(stubProvider);
    }

    /**
     * Constructs straight from a stub the caller already holds, skipping the provider.
     */
    public static Synthesizer newInstance(
            VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub stub) {

        return new Synthesizer(stub);
    }

    @Override
    public Synthesizer get() {
        // A new Synthesizer per call; nothing is cached in this factory.
        return newInstance(stubProvider.get());
    }
}
