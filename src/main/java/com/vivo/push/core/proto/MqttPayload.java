/*
 * Declares protocol-buffer message types for connection and subscription payloads. ConnAckPayload
 * and UnSubscribeTopic are fully built here, while descriptors are registered for nine messages.
 * The static initializer near the end builds the file descriptor. Its callback fills the shared
 * static descriptor and accessor-table fields, which both message classes read through
 * getDescriptor and internalGetFieldAccessorTable. Each message is parsed by a private stream
 * constructor reached through PARSER and tracks presence in bitField0_. String fields are stored
 * as a String or as raw bytes, converted lazily by the getters. isInitialized and
 * getSerializedSize are memoized.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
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

/**
 * Holder for the descriptors and nested message types. The private constructor keeps the holder
 * itself from being instantiated.
 */
public final class MqttPayload {
  private MqttPayload() {}
  /**
   * Descriptor and accessor-table pairs, one per message. They stay null until the
   * assignDescriptors callback in the static block below assigns them. Nested classes read them
   * through getDescriptor and internalGetFieldAccessorTable, so that block must have run first.
   */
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
  /**
   * The body is empty, so the registry passed in is left unchanged.
   */
  public static void registerAllExtensions(
      cu registry) {
  }
/**
 * Immutable message with two required fields: keep-alive time (field 1, a long) and signature
 * (field 2, a string). Instances come from Builder.buildPartial, from PARSER, or as the shared
 * default instance.
 */
public static final class ConnAckPayload extends
      GeneratedMessage
      implements ConnAckPayloadOrBuilder {
    /**
     * Called from Builder.buildPartial. Only the builder's unknown fields are taken here;
     * buildPartial then copies the field values and has-bits onto the new object.
     */
    private ConnAckPayload(dg builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance. It skips field setup, which the static block at the end
     * of the class performs with initFields.
     */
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

    /**
     * Fields read from the wire whose tags this class does not handle. They are kept so that
     * writeTo and getSerializedSize reproduce them unchanged.
     */
    private final gd unknownFields;
    @Override
    public final gd
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tags until tag 0, or until parseUnknownField returns false. A tag is the field number
     * shifted left three bits plus the wire type. So 8 is field 1 as a varint (1<<3|0), and 18 is
     * field 2 as length-delimited (2<<3|2). Any other tag is handed to the unknown-field builder.
     * A repeated known tag overwrites the earlier value.
     */
    private ConnAckPayload(
        n input,
        cx extensionRegistry)
        throws InvalidProtocolBufferException {
      // Runs before the loop so any field absent from the input still holds its default value,
      // with its has-bit left clear.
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
        // The partly filled message is attached to the exception, so Builder.mergeFrom can recover
        // what was read before the failure. Plain IOExceptions are wrapped the same way.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so even an unfinished message carries the unknown
        // fields gathered so far.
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
      // Binds the shared accessor table to this class and its Builder before any reflective field
      // access.
      return MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable.j(
              ConnAckPayload.class, Builder.class);
    }

    /**
     * Every static parseFrom and parseDelimitedFrom overload below delegates to this object. Its
     * parsePartialFrom simply runs the stream constructor and performs no required-field check
     * itself.
     */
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

    /**
     * Has-bits: 0x1 marks keepAliveTime_ as set and 0x2 marks signature_. A field can hold a value
     * yet be unset. Only set fields are written by writeTo or counted by getSerializedSize.
     */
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
    /**
     * Holds either a String or the byte form returned by iU() during parsing. getSignatureBytes
     * always caches the byte form it builds from a String. getSignature caches its decoded String
     * only under the check below.
     */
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
        // The decoded string replaces the bytes only when iG() returns true. Otherwise every call
        // decodes again and the byte form is kept.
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
        // The converted bytes replace the String, so writeTo and getSerializedSize reuse this one
        // conversion on later calls.
        signature_ = b;
        return b;
      } else {
        return (j) ref;
      }
    }

    /**
     * Sets the defaults used by the parsing constructor and the default instance. Has-bits are
     * left untouched, so these values do not count as set.
     */
    private void initFields() {
      keepAliveTime_ = 0L;
      signature_ = "";
    }
    /**
     * Memo for isInitialized: -1 means not yet computed, 0 means false and 1 means true. Caching
     * is possible because the has-bits it checks do not change once the message is built or
     * parsed.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // Both fields are required. A parsed message lacking field 1 or field 2 reports false here,
      // and Builder.build throws for such a message.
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
      // Computes and memoizes the size before writing. Each field is then written only if its
      // has-bit is set, and the preserved unknown fields follow.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.b(1, keepAliveTime_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.a(2, getSignatureBytes());
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Size cache, -1 until the first computation. Unknown fields are included, so a message
     * re-serialized after parsing keeps them.
     */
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

    /**
     * Java serialization hands off to the superclass's writeReplace, which supplies the object
     * that is actually written.
     */
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * The overloads differ only in the input type and in whether an extension registry is passed.
     * Each one goes through PARSER.
     */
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
    /**
     * The delimited forms read a length prefix before the message, so several messages can be read
     * in turn from one stream.
     */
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
    /**
     * Starts a fresh builder and merges in only the prototype's set fields and its unknown fields.
     */
    public static Builder newBuilder(ConnAckPayload prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Creates a builder attached to a parent builder, so its onChanged notifications reach that
     * parent.
     */
    @Override
    protected Builder newBuilderForType(
        di parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of the message, with its own has-bits and field copies. Each setter sets
     * a bit and calls onChanged. build enforces the required fields; buildPartial does not.
     */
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
      /**
       * Empty because no field holds a nested message, so there are no sub-builders to create in
       * advance.
       */
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * After super.clear(), each field returns to its default value and its has-bit is dropped.
       */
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
        // Copies through buildPartial and then a merge. Only fields whose has-bits are set are
        // carried into the clone, along with the unknown fields.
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
        // buildPartial never fails. The required-field check happens here, and a missing field
        // raises the uninitialized-message exception.
        ConnAckPayload result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
	public ConnAckPayload buildPartial() {
        // Values are copied even when unset, but the result's has-bits come only from the
        // builder's set bits. For example, with bitField0_ equal to 0x2, the result reports a
        // signature. Its keepAliveTime_ is copied but reported absent. signature_ is passed on in
        // whichever form it currently holds.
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
        // A ConnAckPayload goes through the typed merge below. Any other message type falls back
        // to the superclass's generic merge.
        if (other instanceof ConnAckPayload) {
          return mergeFrom((ConnAckPayload)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(ConnAckPayload other) {
        // Merging the default instance changes nothing, so it returns at once. Otherwise only
        // fields set in other overwrite this builder's values. signature_ is copied in its stored
        // form without decoding, and the unknown fields are merged.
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
        // Not memoized, unlike the message's check, because the builder's has-bits change with
        // every setter call.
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
          // If parsing fails, the finally block still merges whatever the unfinished message holds
          // before the exception propagates. The builder therefore keeps the fields read before
          // the error.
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
      /**
       * Same bit layout as the message: 0x1 for keepAliveTime_ and 0x2 for signature_.
       */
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
        // Unlike the message's getter, this one replaces a byte-form value with the decoded String
        // on every call, without the iG() check.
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
        // Null is rejected before the has-bit is set, so a failed call leaves the builder
        // unchanged.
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
        // The reset value comes from the default instance, whose signature_ was set by initFields.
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
        // The bytes are stored as given. Decoding waits until getSignature is called.
        signature_ = value;
        onChanged();
        return this;
      }

    }

    static {
      // Builds the shared default instance with no has-bits set, and initFields then gives its
      // fields their default values. getDefaultInstance and the identity check in
      // Builder.mergeFrom both rely on this one object.
      defaultInstance = new ConnAckPayload(true);
      defaultInstance.initFields();
    }

  }

  /**
   * Read-only view implemented by both ConnAckPayload and its Builder. Callers can read the fields
   * whether a payload is finished or still being assembled.
   */
  public interface ConnAckPayloadOrBuilder extends ex {
    boolean hasKeepAliveTime();
    long getKeepAliveTime();
    boolean hasSignature();
    String getSignature();
    j
        getSignatureBytes();
  }
  /**
   * Root file descriptor, assigned inside the callback passed to cl.a in the static block below.
   */
  static cl descriptor;
  static {
    String[] descriptorData = {
        "",
        "",
        ""};
    // The callback stores the root, then takes each message's descriptor by position 0 through 8
    // from nM(). Each descriptor is paired with the field-name list used for reflective access. A
    // shifted index would bind a class to another message's descriptor and field names.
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
          // Names are listed in field order: KeepAliveTime for field 1 and Signature for field 2,
          // matching the field-number constants in ConnAckPayload.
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
          // TopicName and AppKey line up with fields 1 and 2 of UnSubscribeTopic, in the same
          // order as its field-number constants.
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

  /**
   * Returns the root stored by the assignDescriptors callback. Every per-message lookup in that
   * callback goes through this method.
   */
  public static cl getDescriptor() {
    return descriptor;
  }

  /**
   * Implemented by UnSubscribeTopic. The has-methods report presence, and each String getter and
   * its Bytes getter expose the same field in two forms.
   */
  public interface UnSubscribeTopicOrBuilder extends MessageOrBuilder {

    /**
     * <code>required string topic_name = 1;</code>
     */
    boolean hasTopicName();
    /**
     * <code>required string topic_name = 1;</code>
     */
    java.lang.String getTopicName();
    /**
     * <code>required string topic_name = 1;</code>
     */
    com.google.protobuf.ByteString
        getTopicNameBytes();

    /**
     * <code>optional string app_key = 2;</code>
     */
    boolean hasAppKey();
    /**
     * <code>optional string app_key = 2;</code>
     */
    java.lang.String getAppKey();
    /**
     * <code>optional string app_key = 2;</code>
     */
    com.google.protobuf.ByteString
        getAppKeyBytes();
  }

  /**
   * 取消订阅指定客户端的某个主题
   *
   * <pre>
   * UnSubscribeTopic
   * </pre>
   *
   * Protobuf type {@code com.vivo.push.core.proto.UnSubscribeTopic}
   */
  public static final class UnSubscribeTopic extends com.google.protobuf.GeneratedMessage
      implements UnSubscribeTopicOrBuilder {
    // Use UnSubscribeTopic.newBuilder() to construct.
    private UnSubscribeTopic(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      // Takes over the builder's unknown fields. This constructor itself sets no field values or
      // has-bits.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance; initFields is applied afterwards by the static block at
     * the end of the class.
     */
    private UnSubscribeTopic(boolean noInit) { this.unknownFields = UnknownFieldSet.pd(); }

    private static final UnSubscribeTopic defaultInstance;
    public static UnSubscribeTopic getDefaultInstance() {
      return defaultInstance;
    }

    public UnSubscribeTopic getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Same loop as ConnAckPayload's parser. Tag 10 is field 1 as length-delimited (1<<3|2) and tag
     * 18 is field 2 (2<<3|2). Both values are stored exactly as iU() returns them, and the getters
     * later treat them as ByteString, so decoding is deferred.
     */
    private UnSubscribeTopic(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.pc();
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
            case 10: {
              bitField0_ |= 0x00000001;
              topicName_ = input.iU();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              appKey_ = input.iU();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaching the partial message lets a caller recover what was parsed before the error.
        // IOExceptions are wrapped the same way just below.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.pk();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the shared accessor table to this class and UnSubscribeTopic$Builder before any
      // reflective field access.
      return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_fieldAccessorTable
          .ensureFieldAccessorsInitialized(UnSubscribeTopic.class, UnSubscribeTopic$Builder.class);
    }

    /**
     * Entry point for every static parse overload below. parsePartialFrom runs the stream
     * constructor. AbstractParser's parseFrom methods then check isInitialized, so input lacking
     * topic_name is rejected there.
     */
    public static final Parser<UnSubscribeTopic> PARSER =
        new com.google.protobuf.AbstractParser<UnSubscribeTopic>() {
      @Override
      public UnSubscribeTopic parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new UnSubscribeTopic(input, extensionRegistry);
      }
    };

    @Override
    public Parser<UnSubscribeTopic> getParserForType() {
      return PARSER;
    }

    /**
     * Has-bits: 0x1 marks topicName_ as set and 0x2 marks appKey_.
     */
    int bitField0_;
    public static final int TOPIC_NAME_FIELD_NUMBER = 1;
    /**
     * Holds a String or a ByteString. The two getters below convert between the forms and cache
     * their results under different rules.
     */
    java.lang.Object topicName_;
    /**
     * <code>required string topic_name = 1;</code>
     */
    public boolean hasTopicName() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string topic_name = 1;</code>
     */
    public java.lang.String getTopicName() {
      java.lang.Object ref = topicName_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.iF();
        // The decoded string replaces the bytes only when iG() is true. Otherwise each call
        // decodes again and the bytes stay for serialization.
        if (bs.iG()) {
          topicName_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string topic_name = 1;</code>
     */
    public com.google.protobuf.ByteString
        getTopicNameBytes() {
      java.lang.Object ref = topicName_;
      if (ref instanceof java.lang.String) {
        // copyFromUtf8 encodes the String once. The bytes then replace it, so writeTo and
        // getSerializedSize reuse that single encoding.
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
        topicName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int APP_KEY_FIELD_NUMBER = 2;
    java.lang.Object appKey_;
    /**
     * <code>optional string app_key = 2;</code>
     */
    public boolean hasAppKey() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string app_key = 2;</code>
     */
    public java.lang.String getAppKey() {
      java.lang.Object ref = appKey_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.iF();
        // Same rule as for topicName_: the decoded app key is cached only when iG() returns true.
        if (bs.iG()) {
          appKey_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string app_key = 2;</code>
     */
    public com.google.protobuf.ByteString
        getAppKeyBytes() {
      java.lang.Object ref = appKey_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
        appKey_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Defaults for the parsing constructor and the default instance. Has-bits stay clear, so
     * neither field counts as present.
     */
    private void initFields() {
      topicName_ = "";
      appKey_ = "";
    }
    /**
     * Memo for isInitialized: -1 means unknown, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // Only topic_name is required. A message carrying just app_key fails this check, and so does
      // the default instance.
      if (!hasTopicName()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public final void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Fills the size memo before writing. Each field is then written only if its has-bit is set,
      // followed by the unknown fields.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.a(1, getTopicNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.a(2, getAppKeyBytes());
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Size cache, -1 until the first computation. Each set field contributes its tag, length and
     * bytes, and the unknown fields are added last.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .c(1, getTopicNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .c(2, getAppKeyBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialization defers to the superclass's writeReplace for the object that is actually
     * written.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * The ByteString, byte-array, InputStream and CodedInputStream overloads each parse their
     * whole input as one message through PARSER. The delimited variants further down read a length
     * prefix first.
     */
    public static UnSubscribeTopic parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static UnSubscribeTopic parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static UnSubscribeTopic parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static UnSubscribeTopic parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static UnSubscribeTopic parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static UnSubscribeTopic parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static UnSubscribeTopic parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static UnSubscribeTopic parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static UnSubscribeTopic parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static UnSubscribeTopic parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static UnSubscribeTopic$Builder newBuilder() { return UnSubscribeTopic$Builder.create(); }
    public UnSubscribeTopic$Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies a message's set fields and unknown fields into a new builder through mergeFrom.
     */
    public static UnSubscribeTopic$Builder newBuilder(UnSubscribeTopic prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public UnSubscribeTopic$Builder toBuilder() { return newBuilder(this); }

    /**
     * Builder attached to a parent, so its changes are reported to that parent builder.
     */
    @java.lang.Override
    protected UnSubscribeTopic$Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      UnSubscribeTopic$Builder builder = new UnSubscribeTopic$Builder(parent);
      return builder;
    }

    static {
      // The shared default instance: no has-bits are set and both fields hold the values from
      // initFields.
      defaultInstance = new UnSubscribeTopic(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:com.vivo.push.core.proto.UnSubscribeTopic)
  }
}
