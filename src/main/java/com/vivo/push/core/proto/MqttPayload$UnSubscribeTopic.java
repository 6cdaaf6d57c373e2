package com.vivo.push.core.proto;

import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

/**
 * 取消订阅指定客户端的某个主题
 *
 * <pre>
 * UnSubscribeTopic
 * </pre>
 *
 * Protobuf type {@code com.vivo.push.core.proto.UnSubscribeTopic}
 */
public final class MqttPayload$UnSubscribeTopic extends com.google.protobuf.GeneratedMessage
    implements MqttPayload$UnSubscribeTopicOrBuilder {
  // Use UnSubscribeTopic.newBuilder() to construct.
  private MqttPayload$UnSubscribeTopic(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // Copies the builder's unknown fields so tags not defined here are written back out by
    // writeTo.
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Used only by the static block, which calls initFields right after, since this constructor
   * leaves both strings null.
   */
  private MqttPayload$UnSubscribeTopic(boolean noInit) { this.unknownFields = UnknownFieldSet.pd(); }

  private static final MqttPayload$UnSubscribeTopic defaultInstance;
  public static MqttPayload$UnSubscribeTopic getDefaultInstance() {
    return defaultInstance;
  }

  public MqttPayload$UnSubscribeTopic getDefaultInstanceForType() {
    return defaultInstance;
  }

  private final UnknownFieldSet unknownFields;
  @Override
  public final UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  private MqttPayload$UnSubscribeTopic(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Both strings start as "", so a field absent from the input reads as empty while its
    // has-method stays false.
    initFields();
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.pc();
    try {
      boolean done = false;
      // The loop ends on tag 0, meaning end of input, or when parseUnknownField returns false.
      while (!done) {
        int tag = input.iL();
        // A tag is field number << 3 | wire type, and strings use type 2, so field 1 gives 10 and
        // field 2 gives 18. The order of the cases has no effect.
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Unrecognized tags are kept in unknownFields rather than dropped.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            // Bit 0x1 marks topic_name as present and 0x2 marks app_key. writeTo and
            // getSerializedSize emit only fields whose bit is set.
            bitField0_ |= 0x00000001;
            // A repeated tag overwrites the earlier value, so the last one wins.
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
      // The partly filled message travels with the exception so callers can see what was read.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other read errors are rethrown as InvalidProtocolBufferException, so the parse methods
      // throw only that type.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on failure too, so the unfinished message attached above still has its unknown fields
      // set.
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
    return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_fieldAccessorTable
        .ensureFieldAccessorsInitialized(MqttPayload$UnSubscribeTopic.class, MqttPayload$UnSubscribeTopic$Builder.class);
  }

  /**
   * parsePartialFrom skips the required-field check. The library's parseFrom methods apply it
   * afterwards through isInitialized.
   */
  public static final Parser<MqttPayload$UnSubscribeTopic> PARSER =
      new com.google.protobuf.AbstractParser<MqttPayload$UnSubscribeTopic>() {
    @Override
    public MqttPayload$UnSubscribeTopic parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return new MqttPayload$UnSubscribeTopic(input, extensionRegistry);
    }
  };

  @Override
  public Parser<MqttPayload$UnSubscribeTopic> getParserForType() {
    return PARSER;
  }

  int bitField0_;
  public static final int TOPIC_NAME_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString. The getters convert between the two and cache the
   * result here.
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
    // The decoded text replaces the bytes only when bs.iG() is true. Otherwise every call decodes
    // again.
    java.lang.Object ref = topicName_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.iF();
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
    // The UTF-8 bytes replace the String here, so later size and write calls reuse them.
    java.lang.Object ref = topicName_;
    if (ref instanceof java.lang.String) {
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
    // Same caching rule as getTopicName.
    java.lang.Object ref = appKey_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.iF();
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
    // Same caching rule as getTopicNameBytes.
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

  private void initFields() {
    topicName_ = "";
    appKey_ = "";
  }
  /**
   * -1 means not yet checked, 0 means the required field is missing, and 1 means complete.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // Only topic_name is required. A message without it fails, while app_key is never checked.
    if (!hasTopicName()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(com.google.protobuf.CodedOutputStream output)
      throws java.io.IOException {
    // Computes and caches the size before any bytes are written. Its return value is not needed
    // here.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, getTopicNameBytes());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, getAppKeyBytes());
    }
    // Unknown fields are appended after the known ones.
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    // -1 means not yet computed. The first result is cached for later calls.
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
  @java.lang.Override
  protected java.lang.Object writeReplace()
      throws java.io.ObjectStreamException {
    return super.writeReplace();
  }

  /**
   * All parse methods go through PARSER and fail with InvalidProtocolBufferException when
   * topic_name is missing.
   */
  public static MqttPayload$UnSubscribeTopic parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MqttPayload$UnSubscribeTopic parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MqttPayload$UnSubscribeTopic parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MqttPayload$UnSubscribeTopic parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MqttPayload$UnSubscribeTopic parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static MqttPayload$UnSubscribeTopic parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix, then that many bytes. It returns null if the stream is already
   * at its end.
   */
  public static MqttPayload$UnSubscribeTopic parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static MqttPayload$UnSubscribeTopic parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static MqttPayload$UnSubscribeTopic parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static MqttPayload$UnSubscribeTopic parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static MqttPayload$UnSubscribeTopic$Builder newBuilder() { return MqttPayload$UnSubscribeTopic$Builder.create(); }
  public MqttPayload$UnSubscribeTopic$Builder newBuilderForType() { return newBuilder(); }
  public static MqttPayload$UnSubscribeTopic$Builder newBuilder(MqttPayload$UnSubscribeTopic prototype) {
    // The new builder starts from the prototype's values, including its unknown fields.
    return newBuilder().mergeFrom(prototype);
  }
  public MqttPayload$UnSubscribeTopic$Builder toBuilder() { return newBuilder(this); }

  @java.lang.Override
  protected MqttPayload$UnSubscribeTopic$Builder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    MqttPayload$UnSubscribeTopic$Builder builder = new MqttPayload$UnSubscribeTopic$Builder(parent);
    return builder;
  }

  static {
    // initFields must follow, or getDefaultInstance would return null strings.
    defaultInstance = new MqttPayload$UnSubscribeTopic(true);
    defaultInstance.initFields();
  }

  // @@protoc_insertion_point(class_scope:com.vivo.push.core.proto.UnSubscribeTopic)
}
