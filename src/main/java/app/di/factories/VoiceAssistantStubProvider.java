package app.di.factories;

import java.net.URI;

import app.chat.repository.impl.ContourPreferences;
import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;
import ru.telralor.voice_assistant.VoiceAssistantServiceGrpcKt;

/**
 * Builds the voice assistant's gRPC stub over an OkHttp channel to the portal host. With the
 * contour setting on, the channel goes in plain text to the contour's host, on the port after the
 * contour's port (where the local replacement serves the voice service).
 */
public final class VoiceAssistantStubProvider {
  public VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub createAssistantStub() {
    String contour = ContourPreferences.contour();
    ManagedChannel channel;
    if (contour == null) {
      channel = OkHttpChannelBuilder.forAddress("m.portal.example", 443).useTransportSecurity().build();
    } else {
      URI uri = URI.create(contour);
      int port = uri.getPort() != -1 ? uri.getPort() : ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80);
      channel = OkHttpChannelBuilder.forAddress(uri.getHost(), port + 1).usePlaintext().build();
    }
    return new VoiceAssistantServiceGrpcKt.VoiceAssistantServiceCoroutineStub(channel);
  }
}
