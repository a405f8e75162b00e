package ru.telralor.voice_assistant;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class VoiceAssistant {
    private VoiceAssistant() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public interface SynthesisRequestOrBuilder extends MessageLiteOrBuilder {
        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        SynthesisParams getParams();

        String getText();

        ByteString getTextBytes();

        boolean hasParams();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class SynthesisRequest extends GeneratedMessageLite<SynthesisRequest, SynthesisRequest.Builder> implements SynthesisRequestOrBuilder {
        private static final SynthesisRequest DEFAULT_INSTANCE;
        public static final int PARAMS_FIELD_NUMBER = 2;
        private static volatile Parser<SynthesisRequest> PARSER = null;
        public static final int TEXT_FIELD_NUMBER = 1;
        private SynthesisParams params_;
        private String text_ = "";

        private SynthesisRequest() {
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequestOrBuilder
        public String getText() {
            return this.text_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequestOrBuilder
        public ByteString getTextBytes() {
            return ByteString.copyFromUtf8(this.text_);
        }

        private void setText(String text) {
            text.getClass();
            this.text_ = text;
        }

        private void clearText() {
            this.text_ = getDefaultInstance().getText();
        }

        private void setTextBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.text_ = value.toStringUtf8();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequestOrBuilder
        public boolean hasParams() {
            return this.params_ != null;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequestOrBuilder
        public SynthesisParams getParams() {
            SynthesisParams synthesisParams = this.params_;
            return synthesisParams == null ? SynthesisParams.getDefaultInstance() : synthesisParams;
        }

        private void setParams(SynthesisParams value) {
            value.getClass();
            this.params_ = value;
        }

        private void mergeParams(SynthesisParams value) {
            value.getClass();
            SynthesisParams synthesisParams = this.params_;
            if (synthesisParams != null && synthesisParams != SynthesisParams.getDefaultInstance()) {
                value = SynthesisParams.newBuilder(this.params_).mergeFrom(value).buildPartial();
            }
            this.params_ = value;
        }

        private void clearParams() {
            this.params_ = null;
        }

        public static SynthesisRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (SynthesisRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SynthesisRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SynthesisRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (SynthesisRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SynthesisRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SynthesisRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (SynthesisRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SynthesisRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SynthesisRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (SynthesisRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SynthesisRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SynthesisRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (SynthesisRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SynthesisRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SynthesisRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (SynthesisRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SynthesisRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SynthesisRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SynthesisRequest, Builder> implements SynthesisRequestOrBuilder {
            private Builder() {
                super(SynthesisRequest.DEFAULT_INSTANCE);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequestOrBuilder
            public String getText() {
                return ((SynthesisRequest) this.instance).getText();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequestOrBuilder
            public ByteString getTextBytes() {
                return ((SynthesisRequest) this.instance).getTextBytes();
            }

            public Builder setText(String value) {
                copyOnWrite();
                ((SynthesisRequest) this.instance).setText(value);
                return this;
            }

            public Builder clearText() {
                copyOnWrite();
                ((SynthesisRequest) this.instance).clearText();
                return this;
            }

            public Builder setTextBytes(ByteString value) {
                copyOnWrite();
                ((SynthesisRequest) this.instance).setTextBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequestOrBuilder
            public boolean hasParams() {
                return ((SynthesisRequest) this.instance).hasParams();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisRequestOrBuilder
            public SynthesisParams getParams() {
                return ((SynthesisRequest) this.instance).getParams();
            }

            public Builder setParams(SynthesisParams value) {
                copyOnWrite();
                ((SynthesisRequest) this.instance).setParams(value);
                return this;
            }

            public Builder setParams(SynthesisParams.Builder builderForValue) {
                copyOnWrite();
                ((SynthesisRequest) this.instance).setParams(builderForValue.build());
                return this;
            }

            public Builder mergeParams(SynthesisParams value) {
                copyOnWrite();
                ((SynthesisRequest) this.instance).mergeParams(value);
                return this;
            }

            public Builder clearParams() {
                copyOnWrite();
                ((SynthesisRequest) this.instance).clearParams();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SynthesisRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"text_", "params_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\t", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SynthesisRequest> tmpPRSR = PARSER;
                    if (tmpPRSR == null) {
                        synchronized (SynthesisRequest.class) {
                            tmpPRSR = PARSER;
                            if (tmpPRSR == null) {
                                tmpPRSR = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSR;
                            }
                        }
                    }
                    return tmpPRSR;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static SynthesisRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SynthesisRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            SynthesisRequest synthesisRequest = new SynthesisRequest();
            DEFAULT_INSTANCE = synthesisRequest;
            GeneratedMessageLite.registerDefaultInstance(SynthesisRequest.class, synthesisRequest);
        }
    }

    public interface SynthesisParamsOrBuilder extends MessageLiteOrBuilder {
        AudioEncoding getAudioEncoding();

        int getAudioEncodingValue();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        String getSampleRate();

        ByteString getSampleRateBytes();

        String getVoice();

        ByteString getVoiceBytes();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class SynthesisParams extends GeneratedMessageLite<SynthesisParams, SynthesisParams.Builder> implements SynthesisParamsOrBuilder {
        public static final int AUDIO_ENCODING_FIELD_NUMBER = 2;
        private static final SynthesisParams DEFAULT_INSTANCE;
        private static volatile Parser<SynthesisParams> PARSER = null;
        public static final int SAMPLE_RATE_FIELD_NUMBER = 3;
        public static final int VOICE_FIELD_NUMBER = 1;
        private int audioEncoding_;
        private String sampleRate_ = "";
        private String voice_ = "";

        private SynthesisParams() {
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
        public String getVoice() {
            return this.voice_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
        public ByteString getVoiceBytes() {
            return ByteString.copyFromUtf8(this.voice_);
        }

        private void setVoice(String value) {
            value.getClass();
            this.voice_ = value;
        }

        private void clearVoice() {
            this.voice_ = getDefaultInstance().getVoice();
        }

        private void setVoiceBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.voice_ = value.toStringUtf8();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
        public int getAudioEncodingValue() {
            return this.audioEncoding_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
        public AudioEncoding getAudioEncoding() {
            AudioEncoding result = AudioEncoding.forNumber(this.audioEncoding_);
            return result == null ? AudioEncoding.UNRECOGNIZED : result;
        }

        private void setAudioEncodingValue(int value) {
            this.audioEncoding_ = value;
        }

        private void setAudioEncoding(AudioEncoding value) {
            this.audioEncoding_ = value.getNumber();
        }

        private void clearAudioEncoding() {
            this.audioEncoding_ = 0;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
        public String getSampleRate() {
            return this.sampleRate_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
        public ByteString getSampleRateBytes() {
            return ByteString.copyFromUtf8(this.sampleRate_);
        }

        private void setSampleRate(String value) {
            value.getClass();
            this.sampleRate_ = value;
        }

        private void clearSampleRate() {
            this.sampleRate_ = getDefaultInstance().getSampleRate();
        }

        private void setSampleRateBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.sampleRate_ = value.toStringUtf8();
        }

        public static SynthesisParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (SynthesisParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SynthesisParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SynthesisParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (SynthesisParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SynthesisParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SynthesisParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (SynthesisParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SynthesisParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SynthesisParams parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (SynthesisParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SynthesisParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SynthesisParams parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (SynthesisParams) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SynthesisParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisParams) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SynthesisParams parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (SynthesisParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SynthesisParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SynthesisParams prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SynthesisParams, Builder> implements SynthesisParamsOrBuilder {
            private Builder() {
                super(SynthesisParams.DEFAULT_INSTANCE);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
            public String getVoice() {
                return ((SynthesisParams) this.instance).getVoice();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
            public ByteString getVoiceBytes() {
                return ((SynthesisParams) this.instance).getVoiceBytes();
            }

            public Builder setVoice(String value) {
                copyOnWrite();
                ((SynthesisParams) this.instance).setVoice(value);
                return this;
            }

            public Builder clearVoice() {
                copyOnWrite();
                ((SynthesisParams) this.instance).clearVoice();
                return this;
            }

            public Builder setVoiceBytes(ByteString value) {
                copyOnWrite();
                ((SynthesisParams) this.instance).setVoiceBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
            public int getAudioEncodingValue() {
                return ((SynthesisParams) this.instance).getAudioEncodingValue();
            }

            public Builder setAudioEncodingValue(int value) {
                copyOnWrite();
                ((SynthesisParams) this.instance).setAudioEncodingValue(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
            public AudioEncoding getAudioEncoding() {
                return ((SynthesisParams) this.instance).getAudioEncoding();
            }

            public Builder setAudioEncoding(AudioEncoding value) {
                copyOnWrite();
                ((SynthesisParams) this.instance).setAudioEncoding(value);
                return this;
            }

            public Builder clearAudioEncoding() {
                copyOnWrite();
                ((SynthesisParams) this.instance).clearAudioEncoding();
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
            public String getSampleRate() {
                return ((SynthesisParams) this.instance).getSampleRate();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisParamsOrBuilder
            public ByteString getSampleRateBytes() {
                return ((SynthesisParams) this.instance).getSampleRateBytes();
            }

            public Builder setSampleRate(String value) {
                copyOnWrite();
                ((SynthesisParams) this.instance).setSampleRate(value);
                return this;
            }

            public Builder clearSampleRate() {
                copyOnWrite();
                ((SynthesisParams) this.instance).clearSampleRate();
                return this;
            }

            public Builder setSampleRateBytes(ByteString value) {
                copyOnWrite();
                ((SynthesisParams) this.instance).setSampleRateBytes(value);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SynthesisParams();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"voice_", "audioEncoding_", "sampleRate_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\f\u0003\u0208", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SynthesisParams> tmpPRSR = PARSER;
                    if (tmpPRSR == null) {
                        synchronized (SynthesisParams.class) {
                            tmpPRSR = PARSER;
                            if (tmpPRSR == null) {
                                tmpPRSR = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSR;
                            }
                        }
                    }
                    return tmpPRSR;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static SynthesisParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SynthesisParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            SynthesisParams synthesisParams = new SynthesisParams();
            DEFAULT_INSTANCE = synthesisParams;
            GeneratedMessageLite.registerDefaultInstance(SynthesisParams.class, synthesisParams);
        }
    }

    public interface SynthesisResponseOrBuilder extends MessageLiteOrBuilder {
        ByteString getAudio();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class SynthesisResponse extends GeneratedMessageLite<SynthesisResponse, SynthesisResponse.Builder> implements SynthesisResponseOrBuilder {
        public static final int AUDIO_FIELD_NUMBER = 1;
        private static final SynthesisResponse DEFAULT_INSTANCE;
        private static volatile Parser<SynthesisResponse> PARSER;
        private ByteString audio_ = ByteString.EMPTY;

        private SynthesisResponse() {
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponseOrBuilder
        public ByteString getAudio() {
            return this.audio_;
        }

        private void setAudio(ByteString value) {
            value.getClass();
            this.audio_ = value;
        }

        private void clearAudio() {
            this.audio_ = getDefaultInstance().getAudio();
        }

        public static SynthesisResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (SynthesisResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SynthesisResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SynthesisResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (SynthesisResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SynthesisResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SynthesisResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (SynthesisResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SynthesisResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SynthesisResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (SynthesisResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SynthesisResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SynthesisResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (SynthesisResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SynthesisResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SynthesisResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (SynthesisResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SynthesisResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SynthesisResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SynthesisResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SynthesisResponse, Builder> implements SynthesisResponseOrBuilder {
            private Builder() {
                super(SynthesisResponse.DEFAULT_INSTANCE);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.SynthesisResponseOrBuilder
            public ByteString getAudio() {
                return ((SynthesisResponse) this.instance).getAudio();
            }

            public Builder setAudio(ByteString value) {
                copyOnWrite();
                ((SynthesisResponse) this.instance).setAudio(value);
                return this;
            }

            public Builder clearAudio() {
                copyOnWrite();
                ((SynthesisResponse) this.instance).clearAudio();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SynthesisResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"audio_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\n", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SynthesisResponse> tmpPRSR = PARSER;
                    if (tmpPRSR == null) {
                        synchronized (SynthesisResponse.class) {
                            tmpPRSR = PARSER;
                            if (tmpPRSR == null) {
                                tmpPRSR = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSR;
                            }
                        }
                    }
                    return tmpPRSR;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static SynthesisResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SynthesisResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            SynthesisResponse synthesisResponse = new SynthesisResponse();
            DEFAULT_INSTANCE = synthesisResponse;
            GeneratedMessageLite.registerDefaultInstance(SynthesisResponse.class, synthesisResponse);
        }
    }

    public interface RecognitionResponseOrBuilder extends MessageLiteOrBuilder {
        RecognitionChunk getChunks(int i);

        int getChunksCount();

        List<RecognitionChunk> getChunksList();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class RecognitionResponse extends GeneratedMessageLite<RecognitionResponse, RecognitionResponse.Builder> implements RecognitionResponseOrBuilder {
        public static final int CHUNKS_FIELD_NUMBER = 1;
        private static final RecognitionResponse DEFAULT_INSTANCE;
        private static volatile Parser<RecognitionResponse> PARSER;
        private Internal.ProtobufList<RecognitionChunk> chunks_ = emptyProtobufList();

        private RecognitionResponse() {
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponseOrBuilder
        public List<RecognitionChunk> getChunksList() {
            return this.chunks_;
        }

        public List<? extends RecognitionChunkOrBuilder> getChunksOrBuilderList() {
            return this.chunks_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponseOrBuilder
        public int getChunksCount() {
            return this.chunks_.size();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponseOrBuilder
        public RecognitionChunk getChunks(int index) {
            return this.chunks_.get(index);
        }

        public RecognitionChunkOrBuilder getChunksOrBuilder(int index) {
            return this.chunks_.get(index);
        }

        private void ensureChunksIsMutable() {
            Internal.ProtobufList<RecognitionChunk> tmp = this.chunks_;
            if (!tmp.isModifiable()) {
                this.chunks_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setChunks(int index, RecognitionChunk value) {
            value.getClass();
            ensureChunksIsMutable();
            this.chunks_.set(index, value);
        }

        private void addChunks(RecognitionChunk value) {
            value.getClass();
            ensureChunksIsMutable();
            this.chunks_.add(value);
        }

        private void addChunks(int index, RecognitionChunk value) {
            value.getClass();
            ensureChunksIsMutable();
            this.chunks_.add(index, value);
        }

        private void addAllChunks(Iterable<? extends RecognitionChunk> values) {
            ensureChunksIsMutable();
            AbstractMessageLite.addAll(values, this.chunks_);
        }

        private void clearChunks() {
            this.chunks_ = emptyProtobufList();
        }

        private void removeChunks(int index) {
            ensureChunksIsMutable();
            this.chunks_.remove(index);
        }

        public static RecognitionResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (RecognitionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecognitionResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecognitionResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (RecognitionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecognitionResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecognitionResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (RecognitionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecognitionResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecognitionResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (RecognitionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecognitionResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecognitionResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (RecognitionResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RecognitionResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecognitionResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (RecognitionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecognitionResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RecognitionResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RecognitionResponse, Builder> implements RecognitionResponseOrBuilder {
            private Builder() {
                super(RecognitionResponse.DEFAULT_INSTANCE);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponseOrBuilder
            public List<RecognitionChunk> getChunksList() {
                return Collections.unmodifiableList(((RecognitionResponse) this.instance).getChunksList());
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponseOrBuilder
            public int getChunksCount() {
                return ((RecognitionResponse) this.instance).getChunksCount();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionResponseOrBuilder
            public RecognitionChunk getChunks(int index) {
                return ((RecognitionResponse) this.instance).getChunks(index);
            }

            public Builder setChunks(int index, RecognitionChunk value) {
                copyOnWrite();
                ((RecognitionResponse) this.instance).setChunks(index, value);
                return this;
            }

            public Builder setChunks(int index, RecognitionChunk.Builder builderForValue) {
                copyOnWrite();
                ((RecognitionResponse) this.instance).setChunks(index, builderForValue.build());
                return this;
            }

            public Builder addChunks(RecognitionChunk value) {
                copyOnWrite();
                ((RecognitionResponse) this.instance).addChunks(value);
                return this;
            }

            public Builder addChunks(int index, RecognitionChunk value) {
                copyOnWrite();
                ((RecognitionResponse) this.instance).addChunks(index, value);
                return this;
            }

            public Builder addChunks(RecognitionChunk.Builder builderForValue) {
                copyOnWrite();
                ((RecognitionResponse) this.instance).addChunks(builderForValue.build());
                return this;
            }

            public Builder addChunks(int index, RecognitionChunk.Builder builderForValue) {
                copyOnWrite();
                ((RecognitionResponse) this.instance).addChunks(index, builderForValue.build());
                return this;
            }

            public Builder addAllChunks(Iterable<? extends RecognitionChunk> values) {
                copyOnWrite();
                ((RecognitionResponse) this.instance).addAllChunks(values);
                return this;
            }

            public Builder clearChunks() {
                copyOnWrite();
                ((RecognitionResponse) this.instance).clearChunks();
                return this;
            }

            public Builder removeChunks(int index) {
                copyOnWrite();
                ((RecognitionResponse) this.instance).removeChunks(index);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RecognitionResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"chunks_", RecognitionChunk.class};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RecognitionResponse> tmpPRSR = PARSER;
                    if (tmpPRSR == null) {
                        synchronized (RecognitionResponse.class) {
                            tmpPRSR = PARSER;
                            if (tmpPRSR == null) {
                                tmpPRSR = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSR;
                            }
                        }
                    }
                    return tmpPRSR;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static RecognitionResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RecognitionResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            RecognitionResponse recognitionResponse = new RecognitionResponse();
            DEFAULT_INSTANCE = recognitionResponse;
            GeneratedMessageLite.registerDefaultInstance(RecognitionResponse.class, recognitionResponse);
        }
    }

    public interface RecognitionChunkOrBuilder extends MessageLiteOrBuilder {
        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        boolean getFinal();

        String getText();

        ByteString getTextBytes();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class RecognitionChunk extends GeneratedMessageLite<RecognitionChunk, RecognitionChunk.Builder> implements RecognitionChunkOrBuilder {
        public static final int FINAL_FIELD_NUMBER = 2;
        private static volatile Parser<RecognitionChunk> PARSER;
        public static final int TEXT_FIELD_NUMBER = 1;
        private static final RecognitionChunk DEFAULT_INSTANCE;
        private boolean final_;
        private String text_ = "";

        private RecognitionChunk() {
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionChunkOrBuilder
        public String getText() {
            return this.text_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionChunkOrBuilder
        public ByteString getTextBytes() {
            return ByteString.copyFromUtf8(this.text_);
        }

        private void setText(String text) {
            text.getClass();
            this.text_ = text;
        }

        private void clearText() {
            this.text_ = getDefaultInstance().getText();
        }

        private void setTextBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.text_ = value.toStringUtf8();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionChunkOrBuilder
        public boolean getFinal() {
            return this.final_;
        }

        private void setFinal(boolean value) {
            this.final_ = value;
        }

        private void clearFinal() {
            this.final_ = false;
        }

        public static RecognitionChunk parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (RecognitionChunk) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecognitionChunk parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionChunk) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecognitionChunk parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (RecognitionChunk) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecognitionChunk parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionChunk) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecognitionChunk parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (RecognitionChunk) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecognitionChunk parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionChunk) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecognitionChunk parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (RecognitionChunk) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecognitionChunk parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionChunk) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecognitionChunk parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (RecognitionChunk) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RecognitionChunk parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionChunk) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecognitionChunk parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (RecognitionChunk) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecognitionChunk parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionChunk) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RecognitionChunk prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RecognitionChunk, Builder> implements RecognitionChunkOrBuilder {
            private Builder() {
                super(RecognitionChunk.DEFAULT_INSTANCE);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionChunkOrBuilder
            public String getText() {
                return ((RecognitionChunk) this.instance).getText();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionChunkOrBuilder
            public ByteString getTextBytes() {
                return ((RecognitionChunk) this.instance).getTextBytes();
            }

            public Builder setText(String value) {
                copyOnWrite();
                ((RecognitionChunk) this.instance).setText(value);
                return this;
            }

            public Builder clearText() {
                copyOnWrite();
                ((RecognitionChunk) this.instance).clearText();
                return this;
            }

            public Builder setTextBytes(ByteString value) {
                copyOnWrite();
                ((RecognitionChunk) this.instance).setTextBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionChunkOrBuilder
            public boolean getFinal() {
                return ((RecognitionChunk) this.instance).getFinal();
            }

            public Builder setFinal(boolean value) {
                copyOnWrite();
                ((RecognitionChunk) this.instance).setFinal(value);
                return this;
            }

            public Builder clearFinal() {
                copyOnWrite();
                ((RecognitionChunk) this.instance).clearFinal();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RecognitionChunk();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"text_", "final_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0007", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RecognitionChunk> tmpPRSR = PARSER;
                    if (tmpPRSR == null) {
                        synchronized (RecognitionChunk.class) {
                            tmpPRSR = PARSER;
                            if (tmpPRSR == null) {
                                tmpPRSR = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSR;
                            }
                        }
                    }
                    return tmpPRSR;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static RecognitionChunk getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RecognitionChunk> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            RecognitionChunk recognitionChunk = new RecognitionChunk();
            DEFAULT_INSTANCE = recognitionChunk;
            GeneratedMessageLite.registerDefaultInstance(RecognitionChunk.class, recognitionChunk);
        }
    }

    public interface RecognitionRequestOrBuilder extends MessageLiteOrBuilder {
        ByteString getAudio();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class RecognitionRequest extends GeneratedMessageLite<RecognitionRequest, RecognitionRequest.Builder> implements RecognitionRequestOrBuilder {
        public static final int AUDIO_FIELD_NUMBER = 1;
        private static volatile Parser<RecognitionRequest> PARSER;
        private static final RecognitionRequest DEFAULT_INSTANCE;
        private ByteString audio_ = ByteString.EMPTY;

        private RecognitionRequest() {
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionRequestOrBuilder
        public ByteString getAudio() {
            return this.audio_;
        }

        private void setAudio(ByteString value) {
            value.getClass();
            this.audio_ = value;
        }

        private void clearAudio() {
            this.audio_ = getDefaultInstance().getAudio();
        }

        public static RecognitionRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (RecognitionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecognitionRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecognitionRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (RecognitionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecognitionRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecognitionRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (RecognitionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecognitionRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecognitionRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (RecognitionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecognitionRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecognitionRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (RecognitionRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RecognitionRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecognitionRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (RecognitionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecognitionRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RecognitionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RecognitionRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RecognitionRequest, Builder> implements RecognitionRequestOrBuilder {
            private Builder() {
                super(RecognitionRequest.DEFAULT_INSTANCE);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.RecognitionRequestOrBuilder
            public ByteString getAudio() {
                return ((RecognitionRequest) this.instance).getAudio();
            }

            public Builder setAudio(ByteString value) {
                copyOnWrite();
                ((RecognitionRequest) this.instance).setAudio(value);
                return this;
            }

            public Builder clearAudio() {
                copyOnWrite();
                ((RecognitionRequest) this.instance).clearAudio();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RecognitionRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"audio_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\n", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RecognitionRequest> tmpPRSR = PARSER;
                    if (tmpPRSR == null) {
                        synchronized (RecognitionRequest.class) {
                            tmpPRSR = PARSER;
                            if (tmpPRSR == null) {
                                tmpPRSR = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSR;
                            }
                        }
                    }
                    return tmpPRSR;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static RecognitionRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RecognitionRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            RecognitionRequest recognitionRequest = new RecognitionRequest();
            DEFAULT_INSTANCE = recognitionRequest;
            GeneratedMessageLite.registerDefaultInstance(RecognitionRequest.class, recognitionRequest);
        }
    }

    public interface EntitiesRequestOrBuilder extends MessageLiteOrBuilder {
        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        String getGrammar();

        ByteString getGrammarBytes();

        String getText();

        ByteString getTextBytes();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class EntitiesRequest extends GeneratedMessageLite<EntitiesRequest, EntitiesRequest.Builder> implements EntitiesRequestOrBuilder {
        private static final EntitiesRequest DEFAULT_INSTANCE;
        public static final int GRAMMAR_FIELD_NUMBER = 2;
        private static volatile Parser<EntitiesRequest> PARSER = null;
        public static final int TEXT_FIELD_NUMBER = 1;
        private String grammar_ = "";
        private String text_ = "";

        private EntitiesRequest() {
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequestOrBuilder
        public String getText() {
            return this.text_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequestOrBuilder
        public ByteString getTextBytes() {
            return ByteString.copyFromUtf8(this.text_);
        }

        private void setText(String text) {
            text.getClass();
            this.text_ = text;
        }

        private void clearText() {
            this.text_ = getDefaultInstance().getText();
        }

        private void setTextBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.text_ = value.toStringUtf8();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequestOrBuilder
        public String getGrammar() {
            return this.grammar_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequestOrBuilder
        public ByteString getGrammarBytes() {
            return ByteString.copyFromUtf8(this.grammar_);
        }

        private void setGrammar(String text) {
            text.getClass();
            this.grammar_ = text;
        }

        private void clearGrammar() {
            this.grammar_ = getDefaultInstance().getGrammar();
        }

        private void setGrammarBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.grammar_ = value.toStringUtf8();
        }

        public static EntitiesRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (EntitiesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EntitiesRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EntitiesRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (EntitiesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EntitiesRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EntitiesRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (EntitiesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EntitiesRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EntitiesRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (EntitiesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EntitiesRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EntitiesRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (EntitiesRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EntitiesRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EntitiesRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (EntitiesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EntitiesRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(EntitiesRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<EntitiesRequest, Builder> implements EntitiesRequestOrBuilder {
            private Builder() {
                super(EntitiesRequest.DEFAULT_INSTANCE);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequestOrBuilder
            public String getText() {
                return ((EntitiesRequest) this.instance).getText();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequestOrBuilder
            public ByteString getTextBytes() {
                return ((EntitiesRequest) this.instance).getTextBytes();
            }

            public Builder setText(String value) {
                copyOnWrite();
                ((EntitiesRequest) this.instance).setText(value);
                return this;
            }

            public Builder clearText() {
                copyOnWrite();
                ((EntitiesRequest) this.instance).clearText();
                return this;
            }

            public Builder setTextBytes(ByteString value) {
                copyOnWrite();
                ((EntitiesRequest) this.instance).setTextBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequestOrBuilder
            public String getGrammar() {
                return ((EntitiesRequest) this.instance).getGrammar();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesRequestOrBuilder
            public ByteString getGrammarBytes() {
                return ((EntitiesRequest) this.instance).getGrammarBytes();
            }

            public Builder setGrammar(String value) {
                copyOnWrite();
                ((EntitiesRequest) this.instance).setGrammar(value);
                return this;
            }

            public Builder clearGrammar() {
                copyOnWrite();
                ((EntitiesRequest) this.instance).clearGrammar();
                return this;
            }

            public Builder setGrammarBytes(ByteString value) {
                copyOnWrite();
                ((EntitiesRequest) this.instance).setGrammarBytes(value);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EntitiesRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"text_", "grammar_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<EntitiesRequest> tmpPRSR = PARSER;
                    if (tmpPRSR == null) {
                        synchronized (EntitiesRequest.class) {
                            tmpPRSR = PARSER;
                            if (tmpPRSR == null) {
                                tmpPRSR = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSR;
                            }
                        }
                    }
                    return tmpPRSR;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static EntitiesRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EntitiesRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            EntitiesRequest entitiesRequest = new EntitiesRequest();
            DEFAULT_INSTANCE = entitiesRequest;
            GeneratedMessageLite.registerDefaultInstance(EntitiesRequest.class, entitiesRequest);
        }
    }

    public interface EntitiesIntentsResponseOrBuilder extends MessageLiteOrBuilder {
        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        Entity getEntities(int i);

        int getEntitiesCount();

        List<Entity> getEntitiesList();

        Intent getIntents(int i);

        int getIntentsCount();

        List<Intent> getIntentsList();

        String getVersion();

        ByteString getVersionBytes();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class EntitiesIntentsResponse extends GeneratedMessageLite<EntitiesIntentsResponse, EntitiesIntentsResponse.Builder> implements EntitiesIntentsResponseOrBuilder {
        public static final int ENTITIES_FIELD_NUMBER = 1;
        private static final EntitiesIntentsResponse DEFAULT_INSTANCE;
        public static final int INTENTS_FIELD_NUMBER = 2;
        private static volatile Parser<EntitiesIntentsResponse> PARSER = null;
        public static final int VERSION_FIELD_NUMBER = 3;
        private Internal.ProtobufList<Entity> entities_ = emptyProtobufList();
        private Internal.ProtobufList<Intent> intents_ = emptyProtobufList();
        private String version_ = "";

        private EntitiesIntentsResponse() {
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
        public List<Entity> getEntitiesList() {
            return this.entities_;
        }

        public List<? extends EntityOrBuilder> getEntitiesOrBuilderList() {
            return this.entities_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
        public int getEntitiesCount() {
            return this.entities_.size();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
        public Entity getEntities(int index) {
            return this.entities_.get(index);
        }

        public EntityOrBuilder getEntitiesOrBuilder(int index) {
            return this.entities_.get(index);
        }

        private void ensureEntitiesIsMutable() {
            Internal.ProtobufList<Entity> tmp = this.entities_;
            if (!tmp.isModifiable()) {
                this.entities_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setEntities(int index, Entity value) {
            value.getClass();
            ensureEntitiesIsMutable();
            this.entities_.set(index, value);
        }

        private void addEntities(Entity value) {
            value.getClass();
            ensureEntitiesIsMutable();
            this.entities_.add(value);
        }

        private void addEntities(int index, Entity value) {
            value.getClass();
            ensureEntitiesIsMutable();
            this.entities_.add(index, value);
        }

        private void addAllEntities(Iterable<? extends Entity> values) {
            ensureEntitiesIsMutable();
            AbstractMessageLite.addAll(values, this.entities_);
        }

        private void clearEntities() {
            this.entities_ = emptyProtobufList();
        }

        private void removeEntities(int index) {
            ensureEntitiesIsMutable();
            this.entities_.remove(index);
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
        public List<Intent> getIntentsList() {
            return this.intents_;
        }

        public List<? extends IntentOrBuilder> getIntentsOrBuilderList() {
            return this.intents_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
        public int getIntentsCount() {
            return this.intents_.size();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
        public Intent getIntents(int index) {
            return this.intents_.get(index);
        }

        public IntentOrBuilder getIntentsOrBuilder(int index) {
            return this.intents_.get(index);
        }

        private void ensureIntentsIsMutable() {
            Internal.ProtobufList<Intent> tmp = this.intents_;
            if (!tmp.isModifiable()) {
                this.intents_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setIntents(int index, Intent value) {
            value.getClass();
            ensureIntentsIsMutable();
            this.intents_.set(index, value);
        }

        private void addIntents(Intent value) {
            value.getClass();
            ensureIntentsIsMutable();
            this.intents_.add(value);
        }

        private void addIntents(int index, Intent value) {
            value.getClass();
            ensureIntentsIsMutable();
            this.intents_.add(index, value);
        }

        private void addAllIntents(Iterable<? extends Intent> values) {
            ensureIntentsIsMutable();
            AbstractMessageLite.addAll(values, this.intents_);
        }

        private void clearIntents() {
            this.intents_ = emptyProtobufList();
        }

        private void removeIntents(int index) {
            ensureIntentsIsMutable();
            this.intents_.remove(index);
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
        public String getVersion() {
            return this.version_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
        public ByteString getVersionBytes() {
            return ByteString.copyFromUtf8(this.version_);
        }

        private void setVersion(String text) {
            text.getClass();
            this.version_ = text;
        }

        private void clearVersion() {
            this.version_ = getDefaultInstance().getVersion();
        }

        private void setVersionBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.version_ = value.toStringUtf8();
        }

        public static EntitiesIntentsResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EntitiesIntentsResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EntitiesIntentsResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EntitiesIntentsResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EntitiesIntentsResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EntitiesIntentsResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EntitiesIntentsResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EntitiesIntentsResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EntitiesIntentsResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EntitiesIntentsResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EntitiesIntentsResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EntitiesIntentsResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EntitiesIntentsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(EntitiesIntentsResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<EntitiesIntentsResponse, Builder> implements EntitiesIntentsResponseOrBuilder {
            private Builder() {
                super(EntitiesIntentsResponse.DEFAULT_INSTANCE);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
            public List<Entity> getEntitiesList() {
                return Collections.unmodifiableList(((EntitiesIntentsResponse) this.instance).getEntitiesList());
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
            public int getEntitiesCount() {
                return ((EntitiesIntentsResponse) this.instance).getEntitiesCount();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
            public Entity getEntities(int index) {
                return ((EntitiesIntentsResponse) this.instance).getEntities(index);
            }

            public Builder setEntities(int index, Entity value) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).setEntities(index, value);
                return this;
            }

            public Builder setEntities(int index, Entity.Builder builderForValue) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).setEntities(index, builderForValue.build());
                return this;
            }

            public Builder addEntities(Entity value) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).addEntities(value);
                return this;
            }

            public Builder addEntities(int index, Entity value) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).addEntities(index, value);
                return this;
            }

            public Builder addEntities(Entity.Builder builderForValue) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).addEntities(builderForValue.build());
                return this;
            }

            public Builder addEntities(int index, Entity.Builder builderForValue) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).addEntities(index, builderForValue.build());
                return this;
            }

            public Builder addAllEntities(Iterable<? extends Entity> values) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).addAllEntities(values);
                return this;
            }

            public Builder clearEntities() {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).clearEntities();
                return this;
            }

            public Builder removeEntities(int index) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).removeEntities(index);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
            public List<Intent> getIntentsList() {
                return Collections.unmodifiableList(((EntitiesIntentsResponse) this.instance).getIntentsList());
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
            public int getIntentsCount() {
                return ((EntitiesIntentsResponse) this.instance).getIntentsCount();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
            public Intent getIntents(int index) {
                return ((EntitiesIntentsResponse) this.instance).getIntents(index);
            }

            public Builder setIntents(int index, Intent value) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).setIntents(index, value);
                return this;
            }

            public Builder setIntents(int index, Intent.Builder builderForValue) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).setIntents(index, builderForValue.build());
                return this;
            }

            public Builder addIntents(Intent value) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).addIntents(value);
                return this;
            }

            public Builder addIntents(int index, Intent value) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).addIntents(index, value);
                return this;
            }

            public Builder addIntents(Intent.Builder builderForValue) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).addIntents(builderForValue.build());
                return this;
            }

            public Builder addIntents(int index, Intent.Builder builderForValue) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).addIntents(index, builderForValue.build());
                return this;
            }

            public Builder addAllIntents(Iterable<? extends Intent> values) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).addAllIntents(values);
                return this;
            }

            public Builder clearIntents() {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).clearIntents();
                return this;
            }

            public Builder removeIntents(int index) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).removeIntents(index);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
            public String getVersion() {
                return ((EntitiesIntentsResponse) this.instance).getVersion();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntitiesIntentsResponseOrBuilder
            public ByteString getVersionBytes() {
                return ((EntitiesIntentsResponse) this.instance).getVersionBytes();
            }

            public Builder setVersion(String value) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).setVersion(value);
                return this;
            }

            public Builder clearVersion() {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).clearVersion();
                return this;
            }

            public Builder setVersionBytes(ByteString value) {
                copyOnWrite();
                ((EntitiesIntentsResponse) this.instance).setVersionBytes(value);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EntitiesIntentsResponse();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"entities_", Entity.class, "intents_", Intent.class, "version_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\u0002\0\u0001\u001b\u0002\u001b\u0003\u0208", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<EntitiesIntentsResponse> tmpPRSR = PARSER;
                    if (tmpPRSR == null) {
                        synchronized (EntitiesIntentsResponse.class) {
                            tmpPRSR = PARSER;
                            if (tmpPRSR == null) {
                                tmpPRSR = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSR;
                            }
                        }
                    }
                    return tmpPRSR;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static EntitiesIntentsResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EntitiesIntentsResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            EntitiesIntentsResponse entitiesIntentsResponse = new EntitiesIntentsResponse();
            DEFAULT_INSTANCE = entitiesIntentsResponse;
            GeneratedMessageLite.registerDefaultInstance(EntitiesIntentsResponse.class, entitiesIntentsResponse);
        }
    }

    public interface EntityOrBuilder extends MessageLiteOrBuilder {
        boolean containsAttributes(String key);

        @Deprecated
        Map<String, String> getAttributes();

        int getAttributesCount();

        Map<String, String> getAttributesMap();

        String getAttributesOrDefault(String key, String defaultValue);

        String getAttributesOrThrow(String key);

        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        String getHleName();

        ByteString getHleNameBytes();

        String getMatch();

        ByteString getMatchBytes();

        String getRule(int i);

        ByteString getRuleBytes(int i);

        int getRuleCount();

        List<String> getRuleList();

        int getSpan(int i);

        int getSpanCount();

        List<Integer> getSpanList();

        VocabEntity getVocabEntities(int i);

        int getVocabEntitiesCount();

        List<VocabEntity> getVocabEntitiesList();

        String getVocabs(int i);

        ByteString getVocabsBytes(int i);

        int getVocabsCount();

        List<String> getVocabsList();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class Entity extends GeneratedMessageLite<Entity, Entity.Builder> implements EntityOrBuilder {
        public static final int ATTRIBUTES_FIELD_NUMBER = 4;
        private static final Entity DEFAULT_INSTANCE;
        public static final int HLE_NAME_FIELD_NUMBER = 1;
        public static final int MATCH_FIELD_NUMBER = 3;
        private static volatile Parser<Entity> PARSER = null;
        public static final int RULE_FIELD_NUMBER = 6;
        public static final int SPAN_FIELD_NUMBER = 5;
        public static final int VOCABS_FIELD_NUMBER = 7;
        public static final int VOCAB_ENTITIES_FIELD_NUMBER = 2;
        private MapFieldLite<String, String> attributes_;
        private String hleName_;
        private String match_;
        private Internal.ProtobufList<String> rule_;
        private int spanMemoizedSerializedSize;
        private Internal.IntList span_;
        private Internal.ProtobufList<String> vocabs_;
        private Internal.ProtobufList<VocabEntity> vocabEntities_;

        private Entity() {
            this.attributes_ = MapFieldLite.emptyMapField();
            this.spanMemoizedSerializedSize = -1;
            this.hleName_ = "";
            this.vocabEntities_ = emptyProtobufList();
            this.match_ = "";
            this.span_ = emptyIntList();
            this.rule_ = emptyProtobufList();
            this.vocabs_ = emptyProtobufList();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public String getHleName() {
            return this.hleName_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public ByteString getHleNameBytes() {
            return ByteString.copyFromUtf8(this.hleName_);
        }

        private void setHleName(String text) {
            text.getClass();
            this.hleName_ = text;
        }

        private void clearHleName() {
            this.hleName_ = getDefaultInstance().getHleName();
        }

        private void setHleNameBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.hleName_ = value.toStringUtf8();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public List<VocabEntity> getVocabEntitiesList() {
            return this.vocabEntities_;
        }

        public List<? extends VocabEntityOrBuilder> getVocabEntitiesOrBuilderList() {
            return this.vocabEntities_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public int getVocabEntitiesCount() {
            return this.vocabEntities_.size();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public VocabEntity getVocabEntities(int index) {
            return this.vocabEntities_.get(index);
        }

        public VocabEntityOrBuilder getVocabEntitiesOrBuilder(int index) {
            return this.vocabEntities_.get(index);
        }

        private void ensureVocabEntitiesIsMutable() {
            Internal.ProtobufList<VocabEntity> tmp = this.vocabEntities_;
            if (!tmp.isModifiable()) {
                this.vocabEntities_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setVocabEntities(int index, VocabEntity value) {
            value.getClass();
            ensureVocabEntitiesIsMutable();
            this.vocabEntities_.set(index, value);
        }

        private void addVocabEntities(VocabEntity value) {
            value.getClass();
            ensureVocabEntitiesIsMutable();
            this.vocabEntities_.add(value);
        }

        private void addVocabEntities(int index, VocabEntity value) {
            value.getClass();
            ensureVocabEntitiesIsMutable();
            this.vocabEntities_.add(index, value);
        }

        private void addAllVocabEntities(Iterable<? extends VocabEntity> values) {
            ensureVocabEntitiesIsMutable();
            AbstractMessageLite.addAll(values, this.vocabEntities_);
        }

        private void clearVocabEntities() {
            this.vocabEntities_ = emptyProtobufList();
        }

        private void removeVocabEntities(int index) {
            ensureVocabEntitiesIsMutable();
            this.vocabEntities_.remove(index);
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public String getMatch() {
            return this.match_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public ByteString getMatchBytes() {
            return ByteString.copyFromUtf8(this.match_);
        }

        private void setMatch(String text) {
            text.getClass();
            this.match_ = text;
        }

        private void clearMatch() {
            this.match_ = getDefaultInstance().getMatch();
        }

        private void setMatchBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.match_ = value.toStringUtf8();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public int getSpanCount() {
            return this.span_.size();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public List<Integer> getSpanList() {
            return this.span_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public int getSpan(int index) {
            return this.span_.getInt(index);
        }

        private void ensureSpanIsMutable() {
            Internal.IntList tmp = this.span_;
            if (!tmp.isModifiable()) {
                this.span_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setSpan(int index, int value) {
            ensureSpanIsMutable();
            this.span_.setInt(index, value);
        }

        private void addSpan(int value) {
            ensureSpanIsMutable();
            this.span_.addInt(value);
        }

        private void addAllSpan(Iterable<? extends Integer> values) {
            ensureSpanIsMutable();
            AbstractMessageLite.addAll(values, this.span_);
        }

        private void clearSpan() {
            this.span_ = emptyIntList();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public int getRuleCount() {
            return this.rule_.size();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public List<String> getRuleList() {
            return this.rule_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public String getRule(int index) {
            return this.rule_.get(index);
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public ByteString getRuleBytes(int index) {
            return ByteString.copyFromUtf8(this.rule_.get(index));
        }

        private void ensureRuleIsMutable() {
            Internal.ProtobufList<String> tmp = this.rule_;
            if (!tmp.isModifiable()) {
                this.rule_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setRule(int index, String value) {
            value.getClass();
            ensureRuleIsMutable();
            this.rule_.set(index, value);
        }

        private void addRule(String value) {
            value.getClass();
            ensureRuleIsMutable();
            this.rule_.add(value);
        }

        private void addAllRule(Iterable<String> values) {
            ensureRuleIsMutable();
            AbstractMessageLite.addAll(values, this.rule_);
        }

        private void clearRule() {
            this.rule_ = emptyProtobufList();
        }

        private void addRuleBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureRuleIsMutable();
            this.rule_.add(value.toStringUtf8());
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public List<String> getVocabsList() {
            return this.vocabs_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public int getVocabsCount() {
            return this.vocabs_.size();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public String getVocabs(int index) {
            return this.vocabs_.get(index);
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public ByteString getVocabsBytes(int index) {
            return ByteString.copyFromUtf8(this.vocabs_.get(index));
        }

        private void ensureVocabsIsMutable() {
            Internal.ProtobufList<String> tmp = this.vocabs_;
            if (!tmp.isModifiable()) {
                this.vocabs_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setVocabs(int index, String value) {
            value.getClass();
            ensureVocabsIsMutable();
            this.vocabs_.set(index, value);
        }

        private void addVocabs(String value) {
            value.getClass();
            ensureVocabsIsMutable();
            this.vocabs_.add(value);
        }

        private void addAllVocabs(Iterable<String> values) {
            ensureVocabsIsMutable();
            AbstractMessageLite.addAll(values, this.vocabs_);
        }

        private void clearVocabs() {
            this.vocabs_ = emptyProtobufList();
        }

        private void addVocabsBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureVocabsIsMutable();
            this.vocabs_.add(value.toStringUtf8());
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public int getAttributesCount() {
            return internalGetAttributes().size();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public boolean containsAttributes(String key) {
            key.getClass();
            return internalGetAttributes().containsKey(key);
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        @Deprecated
        public Map<String, String> getAttributes() {
            return getAttributesMap();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public Map<String, String> getAttributesMap() {
            return Collections.unmodifiableMap(internalGetAttributes());
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public String getAttributesOrDefault(String key, String defaultValue) {
            key.getClass();
            MapFieldLite<String, String> map = internalGetAttributes();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
        public String getAttributesOrThrow(String key) {
            key.getClass();
            MapFieldLite<String, String> map = internalGetAttributes();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }

        private MapFieldLite<String, String> internalGetAttributes() {
            return this.attributes_;
        }

        private MapFieldLite<String, String> internalGetMutableAttributes() {
            if (!this.attributes_.isMutable()) {
                this.attributes_ = this.attributes_.mutableCopy();
            }
            return this.attributes_;
        }

        private Map<String, String> getMutableAttributesMap() {
            return internalGetMutableAttributes();
        }

        public static Entity parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Entity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Entity parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Entity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Entity parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Entity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Entity parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Entity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Entity parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Entity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Entity parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Entity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Entity parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (Entity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Entity parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Entity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Entity parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (Entity) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Entity parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Entity) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Entity parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (Entity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Entity parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Entity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Entity prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Entity, Builder> implements EntityOrBuilder {
            private Builder() {
                super(Entity.DEFAULT_INSTANCE);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public String getHleName() {
                return ((Entity) this.instance).getHleName();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public ByteString getHleNameBytes() {
                return ((Entity) this.instance).getHleNameBytes();
            }

            public Builder setHleName(String value) {
                copyOnWrite();
                ((Entity) this.instance).setHleName(value);
                return this;
            }

            public Builder clearHleName() {
                copyOnWrite();
                ((Entity) this.instance).clearHleName();
                return this;
            }

            public Builder setHleNameBytes(ByteString value) {
                copyOnWrite();
                ((Entity) this.instance).setHleNameBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public List<VocabEntity> getVocabEntitiesList() {
                return Collections.unmodifiableList(((Entity) this.instance).getVocabEntitiesList());
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public int getVocabEntitiesCount() {
                return ((Entity) this.instance).getVocabEntitiesCount();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public VocabEntity getVocabEntities(int index) {
                return ((Entity) this.instance).getVocabEntities(index);
            }

            public Builder setVocabEntities(int index, VocabEntity value) {
                copyOnWrite();
                ((Entity) this.instance).setVocabEntities(index, value);
                return this;
            }

            public Builder setVocabEntities(int index, VocabEntity.Builder builderForValue) {
                copyOnWrite();
                ((Entity) this.instance).setVocabEntities(index, builderForValue.build());
                return this;
            }

            public Builder addVocabEntities(VocabEntity value) {
                copyOnWrite();
                ((Entity) this.instance).addVocabEntities(value);
                return this;
            }

            public Builder addVocabEntities(int index, VocabEntity value) {
                copyOnWrite();
                ((Entity) this.instance).addVocabEntities(index, value);
                return this;
            }

            public Builder addVocabEntities(VocabEntity.Builder builderForValue) {
                copyOnWrite();
                ((Entity) this.instance).addVocabEntities(builderForValue.build());
                return this;
            }

            public Builder addVocabEntities(int index, VocabEntity.Builder builderForValue) {
                copyOnWrite();
                ((Entity) this.instance).addVocabEntities(index, builderForValue.build());
                return this;
            }

            public Builder addAllVocabEntities(Iterable<? extends VocabEntity> values) {
                copyOnWrite();
                ((Entity) this.instance).addAllVocabEntities(values);
                return this;
            }

            public Builder clearVocabEntities() {
                copyOnWrite();
                ((Entity) this.instance).clearVocabEntities();
                return this;
            }

            public Builder removeVocabEntities(int index) {
                copyOnWrite();
                ((Entity) this.instance).removeVocabEntities(index);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public String getMatch() {
                return ((Entity) this.instance).getMatch();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public ByteString getMatchBytes() {
                return ((Entity) this.instance).getMatchBytes();
            }

            public Builder setMatch(String value) {
                copyOnWrite();
                ((Entity) this.instance).setMatch(value);
                return this;
            }

            public Builder clearMatch() {
                copyOnWrite();
                ((Entity) this.instance).clearMatch();
                return this;
            }

            public Builder setMatchBytes(ByteString value) {
                copyOnWrite();
                ((Entity) this.instance).setMatchBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public List<Integer> getSpanList() {
                return Collections.unmodifiableList(((Entity) this.instance).getSpanList());
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public int getSpanCount() {
                return ((Entity) this.instance).getSpanCount();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public int getSpan(int index) {
                return ((Entity) this.instance).getSpan(index);
            }

            public Builder setSpan(int index, int value) {
                copyOnWrite();
                ((Entity) this.instance).setSpan(index, value);
                return this;
            }

            public Builder addSpan(int value) {
                copyOnWrite();
                ((Entity) this.instance).addSpan(value);
                return this;
            }

            public Builder addAllSpan(Iterable<? extends Integer> values) {
                copyOnWrite();
                ((Entity) this.instance).addAllSpan(values);
                return this;
            }

            public Builder clearSpan() {
                copyOnWrite();
                ((Entity) this.instance).clearSpan();
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public List<String> getRuleList() {
                return Collections.unmodifiableList(((Entity) this.instance).getRuleList());
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public int getRuleCount() {
                return ((Entity) this.instance).getRuleCount();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public String getRule(int index) {
                return ((Entity) this.instance).getRule(index);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public ByteString getRuleBytes(int index) {
                return ((Entity) this.instance).getRuleBytes(index);
            }

            public Builder setRule(int index, String value) {
                copyOnWrite();
                ((Entity) this.instance).setRule(index, value);
                return this;
            }

            public Builder addRule(String value) {
                copyOnWrite();
                ((Entity) this.instance).addRule(value);
                return this;
            }

            public Builder addAllRule(Iterable<String> values) {
                copyOnWrite();
                ((Entity) this.instance).addAllRule(values);
                return this;
            }

            public Builder clearRule() {
                copyOnWrite();
                ((Entity) this.instance).clearRule();
                return this;
            }

            public Builder addRuleBytes(ByteString value) {
                copyOnWrite();
                ((Entity) this.instance).addRuleBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public List<String> getVocabsList() {
                return Collections.unmodifiableList(((Entity) this.instance).getVocabsList());
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public int getVocabsCount() {
                return ((Entity) this.instance).getVocabsCount();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public String getVocabs(int index) {
                return ((Entity) this.instance).getVocabs(index);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public ByteString getVocabsBytes(int index) {
                return ((Entity) this.instance).getVocabsBytes(index);
            }

            public Builder setVocabs(int index, String value) {
                copyOnWrite();
                ((Entity) this.instance).setVocabs(index, value);
                return this;
            }

            public Builder addVocabs(String value) {
                copyOnWrite();
                ((Entity) this.instance).addVocabs(value);
                return this;
            }

            public Builder addAllVocabs(Iterable<String> values) {
                copyOnWrite();
                ((Entity) this.instance).addAllVocabs(values);
                return this;
            }

            public Builder clearVocabs() {
                copyOnWrite();
                ((Entity) this.instance).clearVocabs();
                return this;
            }

            public Builder addVocabsBytes(ByteString value) {
                copyOnWrite();
                ((Entity) this.instance).addVocabsBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public int getAttributesCount() {
                return ((Entity) this.instance).getAttributesMap().size();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public boolean containsAttributes(String key) {
                key.getClass();
                return ((Entity) this.instance).getAttributesMap().containsKey(key);
            }

            public Builder clearAttributes() {
                copyOnWrite();
                ((Entity) this.instance).getMutableAttributesMap().clear();
                return this;
            }

            public Builder removeAttributes(String key) {
                key.getClass();
                copyOnWrite();
                ((Entity) this.instance).getMutableAttributesMap().remove(key);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            @Deprecated
            public Map<String, String> getAttributes() {
                return getAttributesMap();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public Map<String, String> getAttributesMap() {
                return Collections.unmodifiableMap(((Entity) this.instance).getAttributesMap());
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public String getAttributesOrDefault(String key, String defaultValue) {
                key.getClass();
                Map<String, String> map = ((Entity) this.instance).getAttributesMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.EntityOrBuilder
            public String getAttributesOrThrow(String key) {
                key.getClass();
                Map<String, String> map = ((Entity) this.instance).getAttributesMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }

            public Builder putAttributes(String key, String value) {
                key.getClass();
                value.getClass();
                copyOnWrite();
                ((Entity) this.instance).getMutableAttributesMap().put(key, value);
                return this;
            }

            public Builder putAllAttributes(Map<String, String> values) {
                copyOnWrite();
                ((Entity) this.instance).getMutableAttributesMap().putAll(values);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Entity();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"hleName_", "vocabEntities_", VocabEntity.class, "match_", "attributes_", AttributesDefaultEntryHolder.defaultEntry, "span_", "rule_", "vocabs_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\0\u0001\u0007\u0007\u0001\u0004\0\u0001\u0208\u0002\u001b\u0003\u0208\u00042\u0005+\u0006\u021a\u0007\u021a", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Entity> tmpPRSR = PARSER;
                    if (tmpPRSR == null) {
                        synchronized (Entity.class) {
                            tmpPRSR = PARSER;
                            if (tmpPRSR == null) {
                                tmpPRSR = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSR;
                            }
                        }
                    }
                    return tmpPRSR;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final class AttributesDefaultEntryHolder {
            static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
        }

        public static Entity getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Entity> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            Entity defaultInstance = new Entity();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(Entity.class, defaultInstance);
        }
    }

    public interface VocabEntityOrBuilder extends MessageLiteOrBuilder {
        boolean containsAttributes(String key);

        @Deprecated
        Map<String, String> getAttributes();

        int getAttributesCount();

        Map<String, String> getAttributesMap();

        String getAttributesOrDefault(String key, String defaultValue);

        String getAttributesOrThrow(String key);

        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        String getName();

        ByteString getNameBytes();

        String getToken();

        ByteString getTokenBytes();

        String getValue();

        ByteString getValueBytes();

        String getVocab();

        ByteString getVocabBytes();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class VocabEntity extends GeneratedMessageLite<VocabEntity, VocabEntity.Builder> implements VocabEntityOrBuilder {
        public static final int ATTRIBUTES_FIELD_NUMBER = 5;
        private static final VocabEntity DEFAULT_INSTANCE;
        public static final int NAME_FIELD_NUMBER = 1;
        private static volatile Parser<VocabEntity> PARSER = null;
        public static final int TOKEN_FIELD_NUMBER = 2;
        public static final int VALUE_FIELD_NUMBER = 3;
        public static final int VOCAB_FIELD_NUMBER = 4;
        private MapFieldLite<String, String> attributes_;
        private String name_;
        private String token_;
        private String value_;
        private String vocab_;

        private VocabEntity() {
            this.attributes_ = MapFieldLite.emptyMapField();
            this.name_ = "";
            this.token_ = "";
            this.value_ = "";
            this.vocab_ = "";
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public String getName() {
            return this.name_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String text) {
            text.getClass();
            this.name_ = text;
        }

        private void clearName() {
            this.name_ = getDefaultInstance().getName();
        }

        private void setNameBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public String getToken() {
            return this.token_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public ByteString getTokenBytes() {
            return ByteString.copyFromUtf8(this.token_);
        }

        private void setToken(String text) {
            text.getClass();
            this.token_ = text;
        }

        private void clearToken() {
            this.token_ = getDefaultInstance().getToken();
        }

        private void setTokenBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.token_ = value.toStringUtf8();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public String getValue() {
            return this.value_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public ByteString getValueBytes() {
            return ByteString.copyFromUtf8(this.value_);
        }

        private void setValue(String text) {
            text.getClass();
            this.value_ = text;
        }

        private void clearValue() {
            this.value_ = getDefaultInstance().getValue();
        }

        private void setValueBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.value_ = value.toStringUtf8();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public String getVocab() {
            return this.vocab_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public ByteString getVocabBytes() {
            return ByteString.copyFromUtf8(this.vocab_);
        }

        private void setVocab(String text) {
            text.getClass();
            this.vocab_ = text;
        }

        private void clearVocab() {
            this.vocab_ = getDefaultInstance().getVocab();
        }

        private void setVocabBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.vocab_ = value.toStringUtf8();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public int getAttributesCount() {
            return internalGetAttributes().size();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public boolean containsAttributes(String key) {
            key.getClass();
            return internalGetAttributes().containsKey(key);
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        @Deprecated
        public Map<String, String> getAttributes() {
            return getAttributesMap();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public Map<String, String> getAttributesMap() {
            return Collections.unmodifiableMap(internalGetAttributes());
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public String getAttributesOrDefault(String key, String defaultValue) {
            key.getClass();
            MapFieldLite<String, String> map = internalGetAttributes();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
        public String getAttributesOrThrow(String key) {
            key.getClass();
            MapFieldLite<String, String> map = internalGetAttributes();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }

        private MapFieldLite<String, String> internalGetAttributes() {
            return this.attributes_;
        }

        private MapFieldLite<String, String> internalGetMutableAttributes() {
            if (!this.attributes_.isMutable()) {
                this.attributes_ = this.attributes_.mutableCopy();
            }
            return this.attributes_;
        }

        private Map<String, String> getMutableAttributesMap() {
            return internalGetMutableAttributes();
        }

        public static VocabEntity parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (VocabEntity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static VocabEntity parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (VocabEntity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VocabEntity parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (VocabEntity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static VocabEntity parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (VocabEntity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VocabEntity parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (VocabEntity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static VocabEntity parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (VocabEntity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VocabEntity parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (VocabEntity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static VocabEntity parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (VocabEntity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static VocabEntity parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (VocabEntity) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static VocabEntity parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (VocabEntity) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static VocabEntity parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (VocabEntity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static VocabEntity parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (VocabEntity) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(VocabEntity prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<VocabEntity, Builder> implements VocabEntityOrBuilder {
            private Builder() {
                super(VocabEntity.DEFAULT_INSTANCE);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public String getName() {
                return ((VocabEntity) this.instance).getName();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public ByteString getNameBytes() {
                return ((VocabEntity) this.instance).getNameBytes();
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((VocabEntity) this.instance).setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((VocabEntity) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((VocabEntity) this.instance).setNameBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public String getToken() {
                return ((VocabEntity) this.instance).getToken();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public ByteString getTokenBytes() {
                return ((VocabEntity) this.instance).getTokenBytes();
            }

            public Builder setToken(String value) {
                copyOnWrite();
                ((VocabEntity) this.instance).setToken(value);
                return this;
            }

            public Builder clearToken() {
                copyOnWrite();
                ((VocabEntity) this.instance).clearToken();
                return this;
            }

            public Builder setTokenBytes(ByteString value) {
                copyOnWrite();
                ((VocabEntity) this.instance).setTokenBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public String getValue() {
                return ((VocabEntity) this.instance).getValue();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public ByteString getValueBytes() {
                return ((VocabEntity) this.instance).getValueBytes();
            }

            public Builder setValue(String value) {
                copyOnWrite();
                ((VocabEntity) this.instance).setValue(value);
                return this;
            }

            public Builder clearValue() {
                copyOnWrite();
                ((VocabEntity) this.instance).clearValue();
                return this;
            }

            public Builder setValueBytes(ByteString value) {
                copyOnWrite();
                ((VocabEntity) this.instance).setValueBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public String getVocab() {
                return ((VocabEntity) this.instance).getVocab();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public ByteString getVocabBytes() {
                return ((VocabEntity) this.instance).getVocabBytes();
            }

            public Builder setVocab(String value) {
                copyOnWrite();
                ((VocabEntity) this.instance).setVocab(value);
                return this;
            }

            public Builder clearVocab() {
                copyOnWrite();
                ((VocabEntity) this.instance).clearVocab();
                return this;
            }

            public Builder setVocabBytes(ByteString value) {
                copyOnWrite();
                ((VocabEntity) this.instance).setVocabBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public int getAttributesCount() {
                return ((VocabEntity) this.instance).getAttributesMap().size();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public boolean containsAttributes(String key) {
                key.getClass();
                return ((VocabEntity) this.instance).getAttributesMap().containsKey(key);
            }

            public Builder clearAttributes() {
                copyOnWrite();
                ((VocabEntity) this.instance).getMutableAttributesMap().clear();
                return this;
            }

            public Builder removeAttributes(String key) {
                key.getClass();
                copyOnWrite();
                ((VocabEntity) this.instance).getMutableAttributesMap().remove(key);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            @Deprecated
            public Map<String, String> getAttributes() {
                return getAttributesMap();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public Map<String, String> getAttributesMap() {
                return Collections.unmodifiableMap(((VocabEntity) this.instance).getAttributesMap());
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public String getAttributesOrDefault(String key, String defaultValue) {
                key.getClass();
                Map<String, String> map = ((VocabEntity) this.instance).getAttributesMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.VocabEntityOrBuilder
            public String getAttributesOrThrow(String key) {
                key.getClass();
                Map<String, String> map = ((VocabEntity) this.instance).getAttributesMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }

            public Builder putAttributes(String key, String value) {
                key.getClass();
                value.getClass();
                copyOnWrite();
                ((VocabEntity) this.instance).getMutableAttributesMap().put(key, value);
                return this;
            }

            public Builder putAllAttributes(Map<String, String> values) {
                copyOnWrite();
                ((VocabEntity) this.instance).getMutableAttributesMap().putAll(values);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new VocabEntity();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"name_", "token_", "value_", "vocab_", "attributes_", AttributesDefaultEntryHolder.defaultEntry};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\0\u0001\u0005\u0005\u0001\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u00052", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<VocabEntity> tmpPRSR = PARSER;
                    if (tmpPRSR == null) {
                        synchronized (VocabEntity.class) {
                            tmpPRSR = PARSER;
                            if (tmpPRSR == null) {
                                tmpPRSR = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSR;
                            }
                        }
                    }
                    return tmpPRSR;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final class AttributesDefaultEntryHolder {
            static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
        }

        public static VocabEntity getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<VocabEntity> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            VocabEntity defaultInstance = new VocabEntity();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(VocabEntity.class, defaultInstance);
        }
    }

    public interface IntentOrBuilder extends MessageLiteOrBuilder {
        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        String getName();

        ByteString getNameBytes();

        String getRule(int i);

        ByteString getRuleBytes(int i);

        int getRuleCount();

        List<String> getRuleList();

        int getWeight();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class Intent extends GeneratedMessageLite<Intent, Intent.Builder> implements IntentOrBuilder {
        private static final Intent DEFAULT_INSTANCE;
        public static final int NAME_FIELD_NUMBER = 1;
        private static volatile Parser<Intent> PARSER = null;
        public static final int RULE_FIELD_NUMBER = 3;
        public static final int WEIGHT_FIELD_NUMBER = 2;
        private String name_ = "";
        private Internal.ProtobufList<String> rule_ = emptyProtobufList();
        private int weight_;

        private Intent() {
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
        public String getName() {
            return this.name_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String text) {
            text.getClass();
            this.name_ = text;
        }

        private void clearName() {
            this.name_ = getDefaultInstance().getName();
        }

        private void setNameBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
        public int getWeight() {
            return this.weight_;
        }

        private void setWeight(int value) {
            this.weight_ = value;
        }

        private void clearWeight() {
            this.weight_ = 0;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
        public int getRuleCount() {
            return this.rule_.size();
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
        public List<String> getRuleList() {
            return this.rule_;
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
        public String getRule(int index) {
            return this.rule_.get(index);
        }

        @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
        public ByteString getRuleBytes(int index) {
            return ByteString.copyFromUtf8(this.rule_.get(index));
        }

        private void ensureRuleIsMutable() {
            Internal.ProtobufList<String> tmp = this.rule_;
            if (!tmp.isModifiable()) {
                this.rule_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setRule(int index, String value) {
            value.getClass();
            ensureRuleIsMutable();
            this.rule_.set(index, value);
        }

        private void addRule(String value) {
            value.getClass();
            ensureRuleIsMutable();
            this.rule_.add(value);
        }

        private void addAllRule(Iterable<String> values) {
            ensureRuleIsMutable();
            AbstractMessageLite.addAll(values, this.rule_);
        }

        private void clearRule() {
            this.rule_ = emptyProtobufList();
        }

        private void addRuleBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureRuleIsMutable();
            this.rule_.add(value.toStringUtf8());
        }

        public static Intent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Intent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Intent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Intent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Intent parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Intent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Intent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Intent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Intent parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Intent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Intent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Intent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Intent parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (Intent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Intent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Intent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Intent parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (Intent) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Intent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Intent) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Intent parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (Intent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Intent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Intent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Intent prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Intent, Builder> implements IntentOrBuilder {
            private Builder() {
                super(Intent.DEFAULT_INSTANCE);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
            public String getName() {
                return ((Intent) this.instance).getName();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
            public ByteString getNameBytes() {
                return ((Intent) this.instance).getNameBytes();
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((Intent) this.instance).setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((Intent) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((Intent) this.instance).setNameBytes(value);
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
            public int getWeight() {
                return ((Intent) this.instance).getWeight();
            }

            public Builder setWeight(int value) {
                copyOnWrite();
                ((Intent) this.instance).setWeight(value);
                return this;
            }

            public Builder clearWeight() {
                copyOnWrite();
                ((Intent) this.instance).clearWeight();
                return this;
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
            public List<String> getRuleList() {
                return Collections.unmodifiableList(((Intent) this.instance).getRuleList());
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
            public int getRuleCount() {
                return ((Intent) this.instance).getRuleCount();
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
            public String getRule(int index) {
                return ((Intent) this.instance).getRule(index);
            }

            @Override // ru.telralor.voice_assistant.VoiceAssistant.IntentOrBuilder
            public ByteString getRuleBytes(int index) {
                return ((Intent) this.instance).getRuleBytes(index);
            }

            public Builder setRule(int index, String value) {
                copyOnWrite();
                ((Intent) this.instance).setRule(index, value);
                return this;
            }

            public Builder addRule(String value) {
                copyOnWrite();
                ((Intent) this.instance).addRule(value);
                return this;
            }

            public Builder addAllRule(Iterable<String> values) {
                copyOnWrite();
                ((Intent) this.instance).addAllRule(values);
                return this;
            }

            public Builder clearRule() {
                copyOnWrite();
                ((Intent) this.instance).clearRule();
                return this;
            }

            public Builder addRuleBytes(ByteString value) {
                copyOnWrite();
                ((Intent) this.instance).addRuleBytes(value);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Intent();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"name_", "weight_", "rule_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\u0001\0\u0001\u0208\u0002\u000b\u0003\u021a", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Intent> tmpPRSR = PARSER;
                    if (tmpPRSR == null) {
                        synchronized (Intent.class) {
                            tmpPRSR = PARSER;
                            if (tmpPRSR == null) {
                                tmpPRSR = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSR;
                            }
                        }
                    }
                    return tmpPRSR;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Intent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Intent> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            Intent intent = new Intent();
            DEFAULT_INSTANCE = intent;
            GeneratedMessageLite.registerDefaultInstance(Intent.class, intent);
        }
    }

    public enum AudioEncoding implements Internal.EnumLite {
        AUDIO_ENCODING_UNSPECIFIED(0),
        LINEAR16_PCM(1),
        OGG_OPUS(2),
        UNRECOGNIZED(-1);

        public static final int AUDIO_ENCODING_UNSPECIFIED_VALUE = 0;
        public static final int LINEAR16_PCM_VALUE = 1;
        public static final int OGG_OPUS_VALUE = 2;
        private static final Internal.EnumLiteMap<AudioEncoding> internalValueMap = new Internal.EnumLiteMap<AudioEncoding>() {
            @Override // com.google.protobuf.Internal.EnumLiteMap
            public AudioEncoding findValueByNumber(int number) {
                return AudioEncoding.forNumber(number);
            }
        };
        private final int value;

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static AudioEncoding valueOf(int number) {
            return forNumber(number);
        }

        public static AudioEncoding forNumber(int number) {
            if (number == 0) {
                return AUDIO_ENCODING_UNSPECIFIED;
            }
            if (number == 1) {
                return LINEAR16_PCM;
            }
            if (number != 2) {
                return null;
            }
            return OGG_OPUS;
        }

        public static Internal.EnumLiteMap<AudioEncoding> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return AudioEncodingVerifier.INSTANCE;
        }

        private static final class AudioEncodingVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new AudioEncodingVerifier();

            @Override // com.google.protobuf.Internal.EnumVerifier
            public boolean isInRange(int number) {
                return AudioEncoding.forNumber(number) != null;
            }
        }

        private AudioEncoding(int value) {
            this.value = value;
        }
    }
}
