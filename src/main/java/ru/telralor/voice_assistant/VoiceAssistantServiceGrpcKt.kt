package ru.telralor.voice_assistant

import io.grpc.CallOptions
import io.grpc.CallOptions.DEFAULT
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServerServiceDefinition.builder
import io.grpc.ServiceDescriptor
import io.grpc.Status.UNIMPLEMENTED
import io.grpc.StatusException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.bidiStreamingRpc
import io.grpc.kotlin.ClientCalls.serverStreamingRpc
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.bidiStreamingServerMethodDefinition
import io.grpc.kotlin.ServerCalls.serverStreamingServerMethodDefinition
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import ru.telralor.voice_assistant.VoiceAssistantServiceGrpc.getServiceDescriptor

/**
 * Holder for Kotlin coroutine-based client and server APIs for ats.VoiceAssistantService.
 */
public object VoiceAssistantServiceGrpcKt {
  @JvmStatic
  public val serviceDescriptor: ServiceDescriptor
    get() = VoiceAssistantServiceGrpc.getServiceDescriptor()

  /**
   * Each of these getters reads from VoiceAssistantServiceGrpc on every access. The stub and
   * bindService read from the same source.
   */
  public val recognizeAudioMethod: MethodDescriptor<VoiceAssistant.RecognitionRequest, VoiceAssistant.RecognitionResponse>
    /**
     * The annotation sits on the getter, not the property, so Java sees a static
     * getRecognizeAudioMethod() on the holder.
     */
    @JvmStatic
    get() = VoiceAssistantServiceGrpc.getRecognizeAudioMethod()

  public val synthesizeSpeechMethod:
      MethodDescriptor<VoiceAssistant.SynthesisRequest, VoiceAssistant.SynthesisResponse>
    @JvmStatic
    get() = VoiceAssistantServiceGrpc.getSynthesizeSpeechMethod()

  public val getEntitiesAndIntentsMethod:
      MethodDescriptor<VoiceAssistant.EntitiesRequest, VoiceAssistant.EntitiesIntentsResponse>
    @JvmStatic
    get() = VoiceAssistantServiceGrpc.getGetEntitiesAndIntentsMethod()

  /**
   * A stub for issuing RPCs to a(n) ats.VoiceAssistantService service as suspending coroutines.
   */
  public class VoiceAssistantServiceCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = DEFAULT,
  ) : AbstractCoroutineStub<VoiceAssistantServiceCoroutineStub>(channel, callOptions) {
    // AbstractCoroutineStub calls this to make copies with changed CallOptions, for example with a
    // deadline. Returning this concrete class keeps the RPC methods on those copies.
    override fun build(channel: Channel, callOptions: CallOptions): VoiceAssistantServiceCoroutineStub =
        VoiceAssistantServiceCoroutineStub(channel, callOptions)

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.  That flow finishes normally if the server closes its response with
     * [`Status.OK`][io.grpc.Status], and fails by throwing a [StatusException] otherwise.  If
     * collecting the flow downstream fails exceptionally (including via cancellation), the RPC
     * is cancelled with that exception as a cause.
     *
     * The [Flow] of requests is collected once each time the [Flow] of responses is collected.
     * If collection of the [Flow] of responses completes normally or exceptionally before
     * collection of `requests` completes, the collection of `requests` is cancelled.  If the
     * collection of `requests` completes exceptionally for any other reason (there are very few
     * reasons for this to occur naturally), the RPC is cancelled for that reason and the [Flow]
     * of responses throws that same reason.
     *
     * This is a bidirectional streaming RPC.  The flow of requests is used to emit values to the
     * server, and, when that flow closes normally, signals that the client is done sending, at
     * which point the collection of the flow of responses should also complete normally some
     * time later.  If the server terminates its response stream and closes, an exception is
     * thrown by the [Flow] to be collected from `requests`.
     *
     * For example:
     * ```
     * stub.twoWaySmoochService(requestFlow).collect { response -> smooch(response) }
     * ```
     */
    public fun recognizeAudio(requests: Flow<VoiceAssistant.RecognitionRequest>):
        Flow<VoiceAssistant.RecognitionResponse> = bidiStreamingRpc(
      channel,
      VoiceAssistantServiceGrpc.getRecognizeAudioMethod(),
      requests,
      callOptions,
      Metadata(),
    )

    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.  That flow finishes normally if the server closes its response with
     * [`Status.OK`][io.grpc.Status], and fails by throwing a [StatusException] otherwise.  If
     * collecting the flow downstream fails exceptionally (including via cancellation), the RPC
     * is cancelled with that exception as a cause.
     *
     * This is a unary-stream RPC.
     */
    public fun synthesizeSpeech(request: VoiceAssistant.SynthesisRequest):
        Flow<VoiceAssistant.SynthesisResponse> = serverStreamingRpc(
      channel,
      VoiceAssistantServiceGrpc.getSynthesizeSpeechMethod(),
      request,
      callOptions,
      Metadata(),
    )

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
     * corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * This is an unary-unary RPC.
     */
    public suspend fun getEntitiesAndIntents(request: VoiceAssistant.EntitiesRequest):
        VoiceAssistant.EntitiesIntentsResponse = unaryRpc(
      channel,
      VoiceAssistantServiceGrpc.getGetEntitiesAndIntentsMethod(),
      request,
      callOptions,
      Metadata(),
    )
  }

  /**
   * Skeletal implementation of the ats.VoiceAssistantService service based on Kotlin coroutines.
   */
  public abstract class VoiceAssistantServiceCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext,
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns a [Flow] of responses to an RPC for ats.VoiceAssistantService.RecognizeAudio.
     *
     * If creating or collecting the returned flow fails with a [StatusException], the RPC
     * will fail with the corresponding [io.grpc.Status].  If it fails with a
     * [java.util.concurrent.CancellationException], the RPC will fail
     * with status `Status.CANCELLED`.  If creating
     * or collecting the returned flow fails for any other reason, the RPC will fail with
     * `Status.UNKNOWN` with the exception as a cause.
     *
     * @param requests A [Flow] of requests from the client.  This flow can be
     *        collected only once and throws [java.lang.IllegalStateException] on attempts to
     * collect
     *        it more than once.
     */
    public open fun recognizeAudio(requests: Flow<VoiceAssistant.RecognitionRequest>):
        Flow<VoiceAssistant.RecognitionResponse> = throw
        /**
         * Thrown as soon as the handler is invoked, before any response flow exists, so
         * RecognizeAudio fails with UNIMPLEMENTED and no client request is collected. Override
         * this method to serve the call.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method ats.VoiceAssistantService.RecognizeAudio is unimplemented"))

    /**
     * Returns a [Flow] of responses to an RPC for ats.VoiceAssistantService.SynthesizeSpeech.
     *
     * If creating or collecting the returned flow fails with a [StatusException], the RPC
     * will fail with the corresponding [io.grpc.Status].  If it fails with a
     * [java.util.concurrent.CancellationException], the RPC will fail
     * with status `Status.CANCELLED`.  If creating
     * or collecting the returned flow fails for any other reason, the RPC will fail with
     * `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open fun synthesizeSpeech(request: VoiceAssistant.SynthesisRequest):
        Flow<VoiceAssistant.SynthesisResponse> = throw
        /**
         * Same default for SynthesizeSpeech: the client's response flow fails with a
         * StatusException carrying UNIMPLEMENTED instead of completing empty.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method ats.VoiceAssistantService.SynthesizeSpeech is unimplemented"))

    /**
     * Returns the response to an RPC for ats.VoiceAssistantService.GetEntitiesAndIntents.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
     * the RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    public open suspend fun getEntitiesAndIntents(request: VoiceAssistant.EntitiesRequest):
        VoiceAssistant.EntitiesIntentsResponse = throw
        /**
         * The unary default fails the call with UNIMPLEMENTED rather than returning an empty
         * response.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method ats.VoiceAssistantService.GetEntitiesAndIntents is unimplemented"))

    /**
     * Builds the service from the three method descriptors in VoiceAssistantServiceGrpc, and
     * build() checks them against getServiceDescriptor(). A method declared in the service but not
     * added here makes build() throw IllegalStateException. This method is final, so a subclass
     * cannot leave a method out. The bound references such as ::recognizeAudio still call the
     * subclass overrides. Every handler runs in this.context, the context passed to the
     * constructor.
     */
    final override fun bindService(): ServerServiceDefinition = builder(getServiceDescriptor())
      .addMethod(
        bidiStreamingServerMethodDefinition(
        context = this.context,
        descriptor = VoiceAssistantServiceGrpc.getRecognizeAudioMethod(),
        implementation = ::recognizeAudio,
      ))
      .addMethod(
        serverStreamingServerMethodDefinition(
        context = this.context,
        descriptor = VoiceAssistantServiceGrpc.getSynthesizeSpeechMethod(),
        implementation = ::synthesizeSpeech,
      ))
      .addMethod(
        unaryServerMethodDefinition(
        context = this.context,
        descriptor = VoiceAssistantServiceGrpc.getGetEntitiesAndIntentsMethod(),
        implementation = ::getEntitiesAndIntents,
      ))
      .build()
  }
}
