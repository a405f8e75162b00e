/*
 * Describes one remote voice service with three calls: one request and one reply for entities and
 * intents, a two-way stream for audio recognition, and one request answered by a stream for speech
 * synthesis. Each call has a method descriptor that is built lazily, once, and shared by the
 * client stubs and the server binding. Clients get asynchronous, blocking or future stubs from a
 * channel. Servers subclass the abstract base and call bindService. That method routes incoming
 * calls through MethodHandlers, which picks the overridden method by an integer id, and registers
 * them against the service descriptor.
 */
package ru.telralor.voice_assistant;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Holds only static members and nested types, so the private constructor below keeps it from being
 * instantiated.
 */
public final class VoiceAssistantServiceGrpc {

  private VoiceAssistantServiceGrpc() {}

  /**
   * Every full method name below is this prefix, a slash and the method name, for example
   * ats.VoiceAssistantService/GetEntitiesAndIntents; the server and the client must agree on it
   * exactly.
   */
  public static final String SERVICE_NAME = "ats.VoiceAssistantService";

  // Static method descriptors.
  private static volatile io.grpc.MethodDescriptor<ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequest,
      ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponse> getGetEntitiesAndIntentsMethod;

  /**
   * Uses double-checked locking on the volatile field, so only one descriptor is ever built and
   * later calls skip the lock. The local variable holds the value so the volatile field is read
   * only once on the fast path.
   */
  public static io.grpc.MethodDescriptor<ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequest,
      ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponse> getGetEntitiesAndIntentsMethod() {
    io.grpc.MethodDescriptor<ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequest, ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponse> getGetEntitiesAndIntentsMethod;
    if ((getGetEntitiesAndIntentsMethod = VoiceAssistantServiceGrpc.getGetEntitiesAndIntentsMethod) == null) {
      synchronized (VoiceAssistantServiceGrpc.class) {
        // The field is read a second time inside the lock because another thread may have built
        // the descriptor while this one was waiting.
        if ((getGetEntitiesAndIntentsMethod = VoiceAssistantServiceGrpc.getGetEntitiesAndIntentsMethod) == null) {
          // Assigns the field and the local in one expression, so the value returned below is the
          // one just published.
          VoiceAssistantServiceGrpc.getGetEntitiesAndIntentsMethod = getGetEntitiesAndIntentsMethod =
              io.grpc.MethodDescriptor.<ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequest, ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ats.VoiceAssistantService", "GetEntitiesAndIntents"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequest.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the same instance on every call. Code that compares descriptors by identity, such as
    // the server binding, relies on this.
    return getGetEntitiesAndIntentsMethod;
  }

  private static volatile io.grpc.MethodDescriptor<ru.telralor.voice_assistant.VoiceAssistant.RecognitionRequest,
      ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponse> getRecognizeAudioMethod;

  /**
   * Same lazy, once-only construction as the descriptor above. Here the type is BIDI_STREAMING, so
   * both sides send any number of messages on one call.
   */
  public static io.grpc.MethodDescriptor<ru.telralor.voice_assistant.VoiceAssistant.RecognitionRequest,
      ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponse> getRecognizeAudioMethod() {
    io.grpc.MethodDescriptor<ru.telralor.voice_assistant.VoiceAssistant.RecognitionRequest, ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponse> getRecognizeAudioMethod;
    if ((getRecognizeAudioMethod = VoiceAssistantServiceGrpc.getRecognizeAudioMethod) == null) {
      synchronized (VoiceAssistantServiceGrpc.class) {
        if ((getRecognizeAudioMethod = VoiceAssistantServiceGrpc.getRecognizeAudioMethod) == null) {
          // The marshallers take each message's default instance as the prototype used to parse
          // incoming bytes.
          VoiceAssistantServiceGrpc.getRecognizeAudioMethod = getRecognizeAudioMethod =
              io.grpc.MethodDescriptor.<ru.telralor.voice_assistant.VoiceAssistant.RecognitionRequest, ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "ats.VoiceAssistantService", "RecognizeAudio"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      ru.telralor.voice_assistant.VoiceAssistant.RecognitionRequest.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRecognizeAudioMethod;
  }

  private static volatile io.grpc.MethodDescriptor<ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequest,
      ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponse> getSynthesizeSpeechMethod;

  /**
   * SERVER_STREAMING: the client sends one SynthesisRequest and the server may answer with any
   * number of SynthesisResponse messages before it completes.
   */
  public static io.grpc.MethodDescriptor<ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequest,
      ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponse> getSynthesizeSpeechMethod() {
    io.grpc.MethodDescriptor<ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequest, ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponse> getSynthesizeSpeechMethod;
    if ((getSynthesizeSpeechMethod = VoiceAssistantServiceGrpc.getSynthesizeSpeechMethod) == null) {
      synchronized (VoiceAssistantServiceGrpc.class) {
        if ((getSynthesizeSpeechMethod = VoiceAssistantServiceGrpc.getSynthesizeSpeechMethod) == null) {
          VoiceAssistantServiceGrpc.getSynthesizeSpeechMethod = getSynthesizeSpeechMethod =
              io.grpc.MethodDescriptor.<ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequest, ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "ats.VoiceAssistantService", "SynthesizeSpeech"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequest.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSynthesizeSpeechMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static VoiceAssistantServiceStub newStub(io.grpc.Channel channel) {
    // The factory gives the stub library a way to construct this stub type, because the
    // constructors are private to it.
    io.grpc.stub.AbstractStub.StubFactory<VoiceAssistantServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<VoiceAssistantServiceStub>() {
        @java.lang.Override
        public VoiceAssistantServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new VoiceAssistantServiceStub(channel, callOptions);
        }
      };
    // Binds the stub to the channel with default call options. Deadlines and other options are
    // added later with the stub's with methods, which return copies.
    return VoiceAssistantServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static VoiceAssistantServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<VoiceAssistantServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<VoiceAssistantServiceBlockingStub>() {
        @java.lang.Override
        public VoiceAssistantServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new VoiceAssistantServiceBlockingStub(channel, callOptions);
        }
      };
    // Blocking calls hold the calling thread until the reply arrives, or, for streams, while the
    // returned iterator is read.
    return VoiceAssistantServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static VoiceAssistantServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<VoiceAssistantServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<VoiceAssistantServiceFutureStub>() {
        @java.lang.Override
        public VoiceAssistantServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new VoiceAssistantServiceFutureStub(channel, callOptions);
        }
      };
    // Only the unary call is offered in future style, as the Javadoc above states.
    return VoiceAssistantServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Servers extend this class and override the calls they support. Any method left as is answers
   * the client with an UNIMPLEMENTED status.
   */
  public static abstract class VoiceAssistantServiceImplBase {

    public void getEntitiesAndIntents(ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequest request,
        io.grpc.stub.StreamObserver<ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEntitiesAndIntentsMethod(), responseObserver);
    }

    /**
     * For the two-way stream, the returned observer receives the client's messages and
     * responseObserver is used to send replies. The default returns an observer that only reports
     * the call as unimplemented.
     */
    public io.grpc.stub.StreamObserver<ru.telralor.voice_assistant.VoiceAssistant.RecognitionRequest> recognizeAudio(
        io.grpc.stub.StreamObserver<ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponse> responseObserver) {
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getRecognizeAudioMethod(), responseObserver);
    }

    public void synthesizeSpeech(ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequest request,
        io.grpc.stub.StreamObserver<ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSynthesizeSpeechMethod(), responseObserver);
    }

    /**
     * Final so that subclasses cannot change the routing. Each descriptor is paired with a server
     * handler of the matching streaming shape, and each handler carries the integer id that
     * MethodHandlers uses to choose the overridden method.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      // The builder is checked against getServiceDescriptor, so the methods added here and the
      // methods in that descriptor have to be the same set.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getGetEntitiesAndIntentsMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequest,
                ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponse>(
                  this, METHODID_GET_ENTITIES_AND_INTENTS)))
          .addMethod(
            getRecognizeAudioMethod(),
            io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
              new MethodHandlers<
                ru.telralor.voice_assistant.VoiceAssistant.RecognitionRequest,
                ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponse>(
                  this, METHODID_RECOGNIZE_AUDIO)))
          .addMethod(
            getSynthesizeSpeechMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequest,
                ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponse>(
                  this, METHODID_SYNTHESIZE_SPEECH)))
          .build();
    }
  }

  /**
   * An asynchronous stub: every call returns at once and results arrive on the caller's observers.
   * Any thread may use it.
   */
  public static final class VoiceAssistantServiceStub extends io.grpc.stub.AbstractAsyncStub<VoiceAssistantServiceStub> {
    private VoiceAssistantServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The stub library calls build when a with method needs a copy of this stub carrying new
     * channel or call options.
     */
    @java.lang.Override
    protected VoiceAssistantServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new VoiceAssistantServiceStub(channel, callOptions);
    }

    /**
     * Starts a new call on the channel for each invocation. The single reply and the completion or
     * error are delivered to responseObserver.
     */
    public void getEntitiesAndIntents(ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequest request,
        io.grpc.stub.StreamObserver<ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEntitiesAndIntentsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Returns the observer the caller writes RecognitionRequest messages to. Replies arrive on
     * responseObserver, and the caller should end its side with onCompleted.
     */
    public io.grpc.stub.StreamObserver<ru.telralor.voice_assistant.VoiceAssistant.RecognitionRequest> recognizeAudio(
        io.grpc.stub.StreamObserver<ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponse> responseObserver) {
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getRecognizeAudioMethod(), getCallOptions()), responseObserver);
    }

    /**
     * Sends the single request, then delivers each streamed SynthesisResponse to responseObserver
     * as it arrives.
     */
    public void synthesizeSpeech(ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequest request,
        io.grpc.stub.StreamObserver<ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getSynthesizeSpeechMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Offers only the unary and server-streaming calls, because blocking style cannot carry a
   * two-way stream.
   */
  public static final class VoiceAssistantServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<VoiceAssistantServiceBlockingStub> {
    private VoiceAssistantServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected VoiceAssistantServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new VoiceAssistantServiceBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the one reply arrives. A failed call is thrown as a runtime exception, not
     * returned.
     */
    public ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponse getEntitiesAndIntents(ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEntitiesAndIntentsMethod(), getCallOptions(), request);
    }

    /**
     * The iterator yields responses as they stream in and blocks in hasNext or next until more
     * data arrives. A failure surfaces as an exception from the iterator.
     */
    public java.util.Iterator<ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponse> synthesizeSpeech(
        ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequest request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getSynthesizeSpeechMethod(), getCallOptions(), request);
    }
  }

  public static final class VoiceAssistantServiceFutureStub extends io.grpc.stub.AbstractFutureStub<VoiceAssistantServiceFutureStub> {
    private VoiceAssistantServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected VoiceAssistantServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new VoiceAssistantServiceFutureStub(channel, callOptions);
    }

    /**
     * The returned future completes with the reply, or fails with the call's error status.
     */
    public com.google.common.util.concurrent.ListenableFuture<ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponse> getEntitiesAndIntents(
        ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEntitiesAndIntentsMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids only select a branch in MethodHandlers, so they must stay distinct. Their numeric
   * values are otherwise arbitrary, and they do not follow the order in which the methods are
   * declared.
   */
  private static final int METHODID_GET_ENTITIES_AND_INTENTS = 1;
  private static final int METHODID_RECOGNIZE_AUDIO = 2;
  private static final int METHODID_SYNTHESIZE_SPEECH = 0;

  /**
   * One class implements all four server call shapes, so a single instance can be handed to any
   * ServerCalls adapter. Which invoke overload runs depends on the adapter bindService chose for
   * the method.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service implementation that receives the calls, shared by all three handlers that
     * bindService creates.
     */
    private final VoiceAssistantServiceImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(VoiceAssistantServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unary and server-streaming adapters both call this overload, because both receive
      // exactly one request and a response observer.
      switch (methodId) {
        case METHODID_GET_ENTITIES_AND_INTENTS:
          serviceImpl.getEntitiesAndIntents((ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequest) request,
              (io.grpc.stub.StreamObserver<ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponse>) responseObserver);
          break;
        // Synthesis has a streamed reply but still arrives here, since its server handler receives
        // one request like a unary call.
        case METHODID_SYNTHESIZE_SPEECH:
          serviceImpl.synthesizeSpeech((ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequest) request,
              (io.grpc.stub.StreamObserver<ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponse>) responseObserver);
          break;
        // Reached only if an id is paired with the wrong call shape, which would mean the binding
        // and this dispatch disagree.
        default:
          throw new AssertionError();
      }
    }

    /**
     * The client-streaming and two-way adapters call this overload. They get back the observer
     * that will receive the incoming messages.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Only recognition is two-way, so it is the only id handled here. The cast is unchecked but
      // holds because bindService pairs this id with RecognitionRequest.
      switch (methodId) {
        case METHODID_RECOGNIZE_AUDIO:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.recognizeAudio(
              (io.grpc.stub.StreamObserver<ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponse>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Built lazily under the same class lock as the method descriptors. The lock is reentrant, so
   * building it inside the lock and calling the descriptor getters is allowed.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // The local copy keeps the fast path to one volatile read and makes sure the method returns
    // the value it checked.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (VoiceAssistantServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The order in which methods are added differs from bindService. What matters is that
          // both list the same three descriptors.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getRecognizeAudioMethod())
              .addMethod(getSynthesizeSpeechMethod())
              .addMethod(getGetEntitiesAndIntentsMethod())
              .build();
        }
      }
    }
    // Returns the same descriptor to every caller once it has been built. bindService depends on
    // this through getServiceDescriptor.
    return result;
  }
}
