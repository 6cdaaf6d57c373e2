package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by the message and its builder. For both strings, the has-method tells an
 * unset field apart from one set to "".
 */
public  interface MqttPayload$UnSubscribeTopicOrBuilder extends MessageOrBuilder {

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
