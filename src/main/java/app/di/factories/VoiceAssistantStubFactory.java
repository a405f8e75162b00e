/*
 * Dagger factory for the voice assistant gRPC coroutine stub. It has no provider dependencies,
 * only the module, so each get calls createAssistantStub again. Whether that yields a new stub
 * each time depends on createAssistantStub. A null stub is rejected by checkNotNullFromProvides.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.telralor.voice_assistant.VoiceAssistantServiceGrpcKt;

public final class VoiceAssistantStubFactory
    implements dagger.internal.Factory<VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub> {
  private final VoiceAssistantStubProvider module;

  public VoiceAssistantStubFactory(VoiceAssistantStubProvider module) {
    this.module = module;
  }

  @Override
  public VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub get() {
    return provideVoiceAssistantStub(module);
  }

  public static VoiceAssistantStubFactory create(VoiceAssistantStubProvider module) {
    return new VoiceAssistantStubFactory(module);
  }

  public static VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub provideVoiceAssistantStub(
      VoiceAssistantStubProvider instance) {
    VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub stub = instance.createAssistantStub();
    dagger.internal.Preconditions.checkNotNullFromProvides(stub);
    return stub;
  }
}
