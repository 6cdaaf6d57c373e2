package com.vivo.push.core.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.cg;
import com.google.protobuf.cl;
import com.google.protobuf.cm;
import com.google.protobuf.cu;
import com.google.protobuf.cx;
import com.google.protobuf.dg;
import com.google.protobuf.di;
import com.google.protobuf.do_;
import com.google.protobuf.et;
import com.google.protobuf.ex;
import com.google.protobuf.fb;
import com.google.protobuf.gd;
import com.google.protobuf.gf;
import com.google.protobuf.j;
import com.google.protobuf.n;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class MqttPayload {
  private MqttPayload() {}
  static cg
    internal_static_com_vivo_push_core_proto_ConnectPayload_descriptor;
  static
    do_ internal_static_com_vivo_push_core_proto_ConnectPayload_fieldAccessorTable;
  static cg
    internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor;
  static
    do_ internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable;
  static cg
    internal_static_com_vivo_push_core_proto_SubscribePayload_descriptor;
  static
    do_ internal_static_com_vivo_push_core_proto_SubscribePayload_fieldAccessorTable;
  static cg
    internal_static_com_vivo_push_core_proto_SubscribeTopic_descriptor;
  static
    do_ internal_static_com_vivo_push_core_proto_SubscribeTopic_fieldAccessorTable;
  static cg
    internal_static_com_vivo_push_core_proto_SubAckPayload_descriptor;
  static
    do_ internal_static_com_vivo_push_core_proto_SubAckPayload_fieldAccessorTable;
  static cg
    internal_static_com_vivo_push_core_proto_UnSubscribePayload_descriptor;
  static
    do_ internal_static_com_vivo_push_core_proto_UnSubscribePayload_fieldAccessorTable;
  static cg
    internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor;
  static
    do_ internal_static_com_vivo_push_core_proto_UnSubscribeTopic_fieldAccessorTable;
  static cg
    internal_static_com_vivo_push_core_proto_UnSubAckPayload_descriptor;
  static
    do_ internal_static_com_vivo_push_core_proto_UnSubAckPayload_fieldAccessorTable;
  static cg
    internal_static_com_vivo_push_core_proto_PubAckPayload_descriptor;
  static
    do_ internal_static_com_vivo_push_core_proto_PubAckPayload_fieldAccessorTable;
  public static void registerAllExtensions(
      cu registry) {
  }
public static final class ConnAckPayload extends
      GeneratedMessage
      implements ConnAckPayloadOrBuilder {
    private ConnAckPayload(dg builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private ConnAckPayload(boolean noInit) {
      this.unknownFields = gd.pd();
    }
    
    private static final ConnAckPayload defaultInstance;
    public static ConnAckPayload getDefaultInstance() {
      return defaultInstance;
    }

    public ConnAckPayload getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final gd unknownFields;
    @Override
    public final gd
        getUnknownFields() {
      return this.unknownFields;
    }
    private ConnAckPayload(
        n input,
        cx extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      gf unknownFields =
          gd.pc();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.iL();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              keepAliveTime_ = input.iN();
              break;
            }
            case 18: {
              j bs = input.iU();
              bitField0_ |= 0x00000002;
              signature_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.pk();
        makeExtensionsImmutable();
      }
    }
    public static final cg
        getDescriptor() {
      return MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor;
    }

    @Override
	protected do_
        internalGetFieldAccessorTable() {
      return MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable.j(
              ConnAckPayload.class, Builder.class);
    }

    public static final fb<ConnAckPayload> PARSER =
        new com.google.protobuf.a<ConnAckPayload>() {
      public ConnAckPayload parsePartialFrom(
          n input,
          cx extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ConnAckPayload(input, extensionRegistry);
      }
    };

    @Override
	public fb<ConnAckPayload> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    
    public static final int KEEP_ALIVE_TIME_FIELD_NUMBER = 1;
    private long keepAliveTime_;
    public boolean hasKeepAliveTime() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getKeepAliveTime() {
      return keepAliveTime_;
    }
    
    public static final int SIGNATURE_FIELD_NUMBER = 2;
    private Object signature_;
    public boolean hasSignature() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getSignature() {
      Object ref = signature_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        j bs = 
            (j) ref;
        String s = bs.iF();
        if (bs.iG()) {
          signature_ = s;
        }
        return s;
      }
    }
    public j
        getSignatureBytes() {
      Object ref = signature_;
      if (ref instanceof String) {
        j b = 
            j.aw((String) ref);
        signature_ = b;
        return b;
      } else {
        return (j) ref;
      }
    }

    private void initFields() {
      keepAliveTime_ = 0L;
      signature_ = "";
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasKeepAliveTime()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSignature()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
	public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.b(1, keepAliveTime_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.a(2, getSignatureBytes());
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .e(1, keepAliveTime_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .c(2, getSignatureBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    public static ConnAckPayload parseFrom(
        j data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ConnAckPayload parseFrom(
        j data,
        cx extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ConnAckPayload parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ConnAckPayload parseFrom(
        byte[] data,
        cx extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ConnAckPayload parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static ConnAckPayload parseFrom(
        InputStream input,
        cx extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static ConnAckPayload parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static ConnAckPayload parseDelimitedFrom(
        InputStream input,
        cx extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ConnAckPayload parseFrom(
        n input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static ConnAckPayload parseFrom(
        n input,
        cx extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ConnAckPayload prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        di parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements ConnAckPayloadOrBuilder {
      public static final cg
          getDescriptor() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor;
      }

      @Override
	protected do_
          internalGetFieldAccessorTable() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable.j(
                ConnAckPayload.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          di parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      @Override
	public Builder clear() {
        super.clear();
        keepAliveTime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        signature_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      @Override
	public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      @Override
	public cg
          getDescriptorForType() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor;
      }

      @Override
	public ConnAckPayload getDefaultInstanceForType() {
        return ConnAckPayload.getDefaultInstance();
      }

      @Override
	public ConnAckPayload build() {
        ConnAckPayload result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
	public ConnAckPayload buildPartial() {
        ConnAckPayload result = new ConnAckPayload(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.keepAliveTime_ = keepAliveTime_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.signature_ = signature_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      @Override
	public Builder mergeFrom(et other) {
        if (other instanceof ConnAckPayload) {
          return mergeFrom((ConnAckPayload)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(ConnAckPayload other) {
        if (other == ConnAckPayload.getDefaultInstance()) return this;
        if (other.hasKeepAliveTime()) {
          setKeepAliveTime(other.getKeepAliveTime());
        }
        if (other.hasSignature()) {
          bitField0_ |= 0x00000002;
          signature_ = other.signature_;
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      @Override
	public final boolean isInitialized() {
        if (!hasKeepAliveTime()) {
          
          return false;
        }
        if (!hasSignature()) {
          
          return false;
        }
        return true;
      }

      @Override
	public Builder mergeFrom(
          n input,
          cx extensionRegistry)
          throws IOException {
        ConnAckPayload parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ConnAckPayload) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;
      
      private long keepAliveTime_ ;
      public boolean hasKeepAliveTime() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getKeepAliveTime() {
        return keepAliveTime_;
      }
      public Builder setKeepAliveTime(long value) {
        bitField0_ |= 0x00000001;
        keepAliveTime_ = value;
        onChanged();
        return this;
      }
      public Builder clearKeepAliveTime() {
        bitField0_ = (bitField0_ & ~0x00000001);
        keepAliveTime_ = 0L;
        onChanged();
        return this;
      }
      
      private Object signature_ = "";
      public boolean hasSignature() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getSignature() {
        Object ref = signature_;
        if (!(ref instanceof String)) {
          String s = ((j) ref)
              .iF();
          signature_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public j
          getSignatureBytes() {
        Object ref = signature_;
        if (ref instanceof String) {
          j b = 
              j.aw((String) ref);
          signature_ = b;
          return b;
        } else {
          return (j) ref;
        }
      }
      public Builder setSignature(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        signature_ = value;
        onChanged();
        return this;
      }
      public Builder clearSignature() {
        bitField0_ = (bitField0_ & ~0x00000002);
        signature_ = getDefaultInstance().getSignature();
        onChanged();
        return this;
      }
      public Builder setSignatureBytes(
          j value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        signature_ = value;
        onChanged();
        return this;
      }

    }

    static {
      defaultInstance = new ConnAckPayload(true);
      defaultInstance.initFields();
    }

  }

  public interface ConnAckPayloadOrBuilder extends ex {
    boolean hasKeepAliveTime();
    long getKeepAliveTime();
    boolean hasSignature();
    String getSignature();
    j
        getSignatureBytes();
  }
  static cl descriptor;
  static {
    String[] descriptorData = {
        "",
        "",
        ""};
    cl.a(descriptorData,
      new cl[] {
      }, new cm() {
        public cu
            assignDescriptors(
                cl root) {
          descriptor = root;
          internal_static_com_vivo_push_core_proto_ConnectPayload_descriptor =
            getDescriptor().nM().get(0);
          internal_static_com_vivo_push_core_proto_ConnectPayload_fieldAccessorTable = new
            do_(internal_static_com_vivo_push_core_proto_ConnectPayload_descriptor,
              new String[] { "ClientId", "UserName", "Password", "NetType", "SdkVersion", });
          internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor =
            getDescriptor().nM().get(1);
          internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable = new
            do_(internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor,
              new String[] { "KeepAliveTime", "Signature", });
          internal_static_com_vivo_push_core_proto_SubscribePayload_descriptor =
            getDescriptor().nM().get(2);
          internal_static_com_vivo_push_core_proto_SubscribePayload_fieldAccessorTable = new
            do_(internal_static_com_vivo_push_core_proto_SubscribePayload_descriptor,
              new String[] { "Topics", });
          internal_static_com_vivo_push_core_proto_SubscribeTopic_descriptor =
            getDescriptor().nM().get(3);
          internal_static_com_vivo_push_core_proto_SubscribeTopic_fieldAccessorTable = new
            do_(internal_static_com_vivo_push_core_proto_SubscribeTopic_descriptor,
              new String[] { "TopicName", "AppKey", "AppVersion", "SdkVersion", "AppPkgname", });
          internal_static_com_vivo_push_core_proto_SubAckPayload_descriptor =
            getDescriptor().nM().get(4);
          internal_static_com_vivo_push_core_proto_SubAckPayload_fieldAccessorTable = new
            do_(internal_static_com_vivo_push_core_proto_SubAckPayload_descriptor,
              new String[] { "ReturnCode", });
          internal_static_com_vivo_push_core_proto_UnSubscribePayload_descriptor =
            getDescriptor().nM().get(5);
          internal_static_com_vivo_push_core_proto_UnSubscribePayload_fieldAccessorTable = new
            do_(internal_static_com_vivo_push_core_proto_UnSubscribePayload_descriptor,
              new String[] { "Topics", });
          internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor =
            getDescriptor().nM().get(6);
          internal_static_com_vivo_push_core_proto_UnSubscribeTopic_fieldAccessorTable = new
            do_(internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor,
              new String[] { "TopicName", "AppKey", });
          internal_static_com_vivo_push_core_proto_UnSubAckPayload_descriptor =
            getDescriptor().nM().get(7);
          internal_static_com_vivo_push_core_proto_UnSubAckPayload_fieldAccessorTable = new
            do_(internal_static_com_vivo_push_core_proto_UnSubAckPayload_descriptor,
              new String[] { "ReturnCode", });
          internal_static_com_vivo_push_core_proto_PubAckPayload_descriptor =
            getDescriptor().nM().get(8);
          internal_static_com_vivo_push_core_proto_PubAckPayload_fieldAccessorTable = new
            do_(internal_static_com_vivo_push_core_proto_PubAckPayload_descriptor,
              new String[] { "", });
          return null;
        }
      });
  }

  public static cl getDescriptor() {
    return descriptor;
  }
}
