package appcommon;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * 定义公共参数
 */
public final class BaseParams {

  /**
   * The message and its Builder both implement this interface, so read-only code can accept either
   * one.
   */
  public interface NetWorkEventOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     * @return Whether the eventParams field is set.
     */
    boolean hasEventParams();
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     * @return The eventParams.
     */
    EventCommParams getEventParams();

    /**
     * <pre>
     *接口耗时
     * </pre>
     *
     * <code>int64 costTime = 2;</code>
     * @return The costTime.
     */
    long getCostTime();

    /**
     * <pre>
     *接口名称
     * </pre>
     *
     * <code>string apiName = 3;</code>
     * @return The apiName.
     */
    String getApiName();
    /**
     * <pre>
     *接口名称
     * </pre>
     *
     * <code>string apiName = 3;</code>
     * @return The bytes for apiName.
     */
    ByteString
        getApiNameBytes();

    /**
     * <pre>
     *状态码
     * </pre>
     *
     * <code>int32 statusCode = 4;</code>
     * @return The statusCode.
     */
    int getStatusCode();

    /**
     * <pre>
     *出错信息
     * </pre>
     *
     * <code>string errorMessage = 5;</code>
     * @return The errorMessage.
     */
    String getErrorMessage();
    /**
     * <pre>
     *出错信息
     * </pre>
     *
     * <code>string errorMessage = 5;</code>
     * @return The bytes for errorMessage.
     */
    ByteString
        getErrorMessageBytes();

    /**
     * <pre>
     *dns解析耗时
     * </pre>
     *
     * <code>int64 dnsTime = 6;</code>
     * @return The dnsTime.
     */
    long getDnsTime();

    /**
     * <pre>
     *socket连接耗时
     * </pre>
     *
     * <code>int64 socketTime = 7;</code>
     * @return The socketTime.
     */
    long getSocketTime();

    /**
     * <pre>
     *ssl耗时
     * </pre>
     *
     * <code>int64 sslTime = 8;</code>
     * @return The sslTime.
     */
    long getSslTime();

    /**
     * <pre>
     *请求时间
     * </pre>
     *
     * <code>int64 requestTime = 9;</code>
     * @return The requestTime.
     */
    long getRequestTime();

    /**
     * <pre>
     * 响应时间
     * </pre>
     *
     * <code>int64 responseTime = 10;</code>
     * @return The responseTime.
     */
    long getResponseTime();
  }
  /**
   * <pre>
   * 网络事件
   * </pre>
   */
  public static final class NetWorkEvent extends
      GeneratedMessageLite<
          NetWorkEvent, NetWorkEvent.Builder> implements
      NetWorkEventOrBuilder {
    /**
     * Strings start as "" rather than null, so isEmpty() in writeTo, getSerializedSize and VISIT
     * never meets null.
     */
    private NetWorkEvent() {
      apiName_ = "";
      errorMessage_ = "";
    }
    public static final int EVENT_PARAMS_FIELD_NUMBER = 1;
    private EventCommParams eventParams_;
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     */
    @Override
    public boolean hasEventParams() {
      // Presence is tracked only for the message field, by null. The scalar and string fields have
      // no has-method.
      return eventParams_ != null;
    }
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     */
    @Override
    public EventCommParams getEventParams() {
      // This never returns null. When the field is unset the shared empty EventCommParams is
      // returned, so use hasEventParams to check presence.
      return eventParams_ == null ? EventCommParams.getDefaultInstance() : eventParams_;
    }
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     */
    private void setEventParams(EventCommParams value) {
      // null is rejected here. To unset the field, use clearEventParams.
      Objects.requireNonNull(value);
    eventParams_ = value;
      
      }
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     */
    private void setEventParams(
        EventCommParams.Builder builderForValue) {
      // The builder is built at this moment, so later changes to builderForValue do not reach this
      // message.
      eventParams_ = builderForValue.build();
      
    }
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     */
    private void mergeEventParams(EventCommParams value) {
      // If there is nothing to merge into, or only the shared empty instance, value is taken as it
      // is and no copy is made.
      if (eventParams_ == null ||
          eventParams_ == EventCommParams.getDefaultInstance()) {
        eventParams_ = value;
      } else {
        // Otherwise the two are merged field by field. buildPartial skips the initialization
        // check.
        eventParams_ =
            EventCommParams.newBuilder(eventParams_).mergeFrom(value).buildPartial();
      }
      
    }
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     */
    private void clearEventParams() {  eventParams_ = null;
      
    }

    public static final int COST_TIME_FIELD_NUMBER = 2;
    private long costTime_;
    /**
     * <pre>
     *接口耗时
     * </pre>
     *
     * <code>int64 costTime = 2;</code>
     * @return The costTime.
     */
    @Override
    public long getCostTime() {
      return costTime_;
    }
    /**
     * <pre>
     *接口耗时
     * </pre>
     *
     * <code>int64 costTime = 2;</code>
     * @param value The costTime to set.
     */
    private void setCostTime(long value) {
      
      // Setting 0 has the same effect on the wire as clearCostTime: the field is not written.
      costTime_ = value;
    }
    /**
     * <pre>
     *接口耗时
     * </pre>
     *
     * <code>int64 costTime = 2;</code>
     */
    private void clearCostTime() {

      // After clearing, field 2 is left out of serialized output.
      costTime_ = 0L;
    }

    public static final int API_NAME_FIELD_NUMBER = 3;
    private String apiName_;
    /**
     * <pre>
     *接口名称
     * </pre>
     *
     * <code>string apiName = 3;</code>
     * @return The apiName.
     */
    @Override
    public String getApiName() {
      return apiName_;
    }
    /**
     * <pre>
     *接口名称
     * </pre>
     *
     * <code>string apiName = 3;</code>
     * @return The bytes for apiName.
     */
    @Override
    public ByteString
        getApiNameBytes() {
      // This encodes the string again on every call, so each call returns a new ByteString.
      return com.google.protobuf.ByteString.copyFromUtf8(apiName_);
    }
    /**
     * <pre>
     *接口名称
     * </pre>
     *
     * <code>string apiName = 3;</code>
     * @param value The apiName to set.
     */
    private void setApiName(
        String value) {
      Objects.requireNonNull(value);
      
      apiName_ = value;
    }
    /**
     * <pre>
     *接口名称
     * </pre>
     *
     * <code>string apiName = 3;</code>
     */
    private void clearApiName() {

      // This resets to the default instance's value, which is "" because of the constructor. The
      // field is then left out of the output.
      apiName_ = getDefaultInstance().getApiName();
    }
    /**
     * <pre>
     *接口名称
     * </pre>
     *
     * <code>string apiName = 3;</code>
     * @param value The bytes for apiName to set.
     */
    private void setApiNameBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      // Bytes that are not valid UTF-8 are rejected here, so the field only ever holds text that
      // round-trips exactly.
      checkByteStringIsUtf8(value);
      apiName_ = value.toStringUtf8();
      
    }

    public static final int STATUS_CODE_FIELD_NUMBER = 4;
    private int statusCode_;
    /**
     * <pre>
     *状态码
     * </pre>
     *
     * <code>int32 statusCode = 4;</code>
     * @return The statusCode.
     */
    @Override
    public int getStatusCode() {
      return statusCode_;
    }
    /**
     * <pre>
     *状态码
     * </pre>
     *
     * <code>int32 statusCode = 4;</code>
     * @param value The statusCode to set.
     */
    private void setStatusCode(int value) {
      
      statusCode_ = value;
    }
    /**
     * <pre>
     *状态码
     * </pre>
     *
     * <code>int32 statusCode = 4;</code>
     */
    private void clearStatusCode() {

      statusCode_ = 0;
    }

    public static final int ERROR_MESSAGE_FIELD_NUMBER = 5;
    private String errorMessage_;
    /**
     * <pre>
     *出错信息
     * </pre>
     *
     * <code>string errorMessage = 5;</code>
     * @return The errorMessage.
     */
    @Override
    public String getErrorMessage() {
      return errorMessage_;
    }
    /**
     * <pre>
     *出错信息
     * </pre>
     *
     * <code>string errorMessage = 5;</code>
     * @return The bytes for errorMessage.
     */
    @Override
    public ByteString
        getErrorMessageBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(errorMessage_);
    }
    /**
     * <pre>
     *出错信息
     * </pre>
     *
     * <code>string errorMessage = 5;</code>
     * @param value The errorMessage to set.
     */
    private void setErrorMessage(
        String value) {
      Objects.requireNonNull(value);
      
      errorMessage_ = value;
    }
    /**
     * <pre>
     *出错信息
     * </pre>
     *
     * <code>string errorMessage = 5;</code>
     */
    private void clearErrorMessage() {

      errorMessage_ = getDefaultInstance().getErrorMessage();
    }
    /**
     * <pre>
     *出错信息
     * </pre>
     *
     * <code>string errorMessage = 5;</code>
     * @param value The bytes for errorMessage to set.
     */
    private void setErrorMessageBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      // This is the same UTF-8 check as for apiName. Invalid bytes never reach the field.
      checkByteStringIsUtf8(value);
      errorMessage_ = value.toStringUtf8();
      
    }

    public static final int DNS_TIME_FIELD_NUMBER = 6;
    private long dnsTime_;
    /**
     * <pre>
     *dns解析耗时
     * </pre>
     *
     * <code>int64 dnsTime = 6;</code>
     * @return The dnsTime.
     */
    @Override
    public long getDnsTime() {
      return dnsTime_;
    }
    /**
     * <pre>
     *dns解析耗时
     * </pre>
     *
     * <code>int64 dnsTime = 6;</code>
     * @param value The dnsTime to set.
     */
    private void setDnsTime(long value) {
      
      dnsTime_ = value;
    }
    /**
     * <pre>
     *dns解析耗时
     * </pre>
     *
     * <code>int64 dnsTime = 6;</code>
     */
    private void clearDnsTime() {

      dnsTime_ = 0L;
    }

    public static final int SOCKET_TIME_FIELD_NUMBER = 7;
    private long socketTime_;
    /**
     * <pre>
     *socket连接耗时
     * </pre>
     *
     * <code>int64 socketTime = 7;</code>
     * @return The socketTime.
     */
    @Override
    public long getSocketTime() {
      return socketTime_;
    }
    /**
     * <pre>
     *socket连接耗时
     * </pre>
     *
     * <code>int64 socketTime = 7;</code>
     * @param value The socketTime to set.
     */
    private void setSocketTime(long value) {
      
      socketTime_ = value;
    }
    /**
     * <pre>
     *socket连接耗时
     * </pre>
     *
     * <code>int64 socketTime = 7;</code>
     */
    private void clearSocketTime() {

      socketTime_ = 0L;
    }

    public static final int SSL_TIME_FIELD_NUMBER = 8;
    private long sslTime_;
    /**
     * <pre>
     *ssl耗时
     * </pre>
     *
     * <code>int64 sslTime = 8;</code>
     * @return The sslTime.
     */
    @Override
    public long getSslTime() {
      return sslTime_;
    }
    /**
     * <pre>
     *ssl耗时
     * </pre>
     *
     * <code>int64 sslTime = 8;</code>
     * @param value The sslTime to set.
     */
    private void setSslTime(long value) {
      
      sslTime_ = value;
    }
    /**
     * <pre>
     *ssl耗时
     * </pre>
     *
     * <code>int64 sslTime = 8;</code>
     */
    private void clearSslTime() {

      sslTime_ = 0L;
    }

    public static final int REQUEST_TIME_FIELD_NUMBER = 9;
    private long requestTime_;
    /**
     * <pre>
     *请求时间
     * </pre>
     *
     * <code>int64 requestTime = 9;</code>
     * @return The requestTime.
     */
    @Override
    public long getRequestTime() {
      return requestTime_;
    }
    /**
     * <pre>
     *请求时间
     * </pre>
     *
     * <code>int64 requestTime = 9;</code>
     * @param value The requestTime to set.
     */
    private void setRequestTime(long value) {
      
      requestTime_ = value;
    }
    /**
     * <pre>
     *请求时间
     * </pre>
     *
     * <code>int64 requestTime = 9;</code>
     */
    private void clearRequestTime() {

      requestTime_ = 0L;
    }

    public static final int RESPONSE_TIME_FIELD_NUMBER = 10;
    private long responseTime_;
    /**
     * <pre>
     * 响应时间
     * </pre>
     *
     * <code>int64 responseTime = 10;</code>
     * @return The responseTime.
     */
    @Override
    public long getResponseTime() {
      return responseTime_;
    }
    /**
     * <pre>
     * 响应时间
     * </pre>
     *
     * <code>int64 responseTime = 10;</code>
     * @param value The responseTime to set.
     */
    private void setResponseTime(long value) {
      
      responseTime_ = value;
    }
    /**
     * <pre>
     * 响应时间
     * </pre>
     *
     * <code>int64 responseTime = 10;</code>
     */
    private void clearResponseTime() {

      responseTime_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Field 1 is written only when it has been set, even if it is set to an empty message. That
      // is how a reader can tell "set but empty" from "absent".
      if (eventParams_ != null) {
        output.writeMessage(1, getEventParams());
      }
      // Scalars and strings equal to their default (0 or "") are not written at all. A reader
      // cannot tell a value of 0 from a missing field.
      long costTime_ = this.costTime_;
      if (costTime_ != 0L) {
        output.writeInt64(2, costTime_);
      }
      // This relies on apiName_ never being null, which the constructor and the null checks in the
      // setters guarantee.
      if (!apiName_.isEmpty()) {
        output.writeString(3, getApiName());
      }
      int statusCode_ = this.statusCode_;
      if (statusCode_ != 0) {
        output.writeInt32(4, statusCode_);
      }
      if (!errorMessage_.isEmpty()) {
        output.writeString(5, getErrorMessage());
      }
      long dnsTime_ = this.dnsTime_;
      if (dnsTime_ != 0L) {
        output.writeInt64(6, dnsTime_);
      }
      long socketTime_ = this.socketTime_;
      if (socketTime_ != 0L) {
        output.writeInt64(7, socketTime_);
      }
      long sslTime_ = this.sslTime_;
      if (sslTime_ != 0L) {
        output.writeInt64(8, sslTime_);
      }
      long requestTime_ = this.requestTime_;
      if (requestTime_ != 0L) {
        output.writeInt64(9, requestTime_);
      }
      long responseTime_ = this.responseTime_;
      if (responseTime_ != 0L) {
        output.writeInt64(10, responseTime_);
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The cached size is only valid because an
      // instance is not changed after it is built: the builder calls copyOnWrite before every
      // change.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each condition here must match writeTo exactly. Otherwise the reported size would differ
      // from the number of bytes actually written.
      if (eventParams_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getEventParams());
      }
      long costTime_ = this.costTime_;
      if (costTime_ != 0L) {
        // An int64 is a varint, so negative values cost the full 10 bytes. For example, costTime =
        // -1 takes 1 tag byte plus 10 value bytes, 11 in all.
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(2, costTime_);
      }
      if (!apiName_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getApiName());
      }
      int statusCode_ = this.statusCode_;
      if (statusCode_ != 0) {
        // A negative int32 is sign-extended to 64 bits on the wire, so statusCode = -1 also takes
        // 1 + 10 = 11 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, statusCode_);
      }
      if (!errorMessage_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getErrorMessage());
      }
      long dnsTime_ = this.dnsTime_;
      if (dnsTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(6, dnsTime_);
      }
      long socketTime_ = this.socketTime_;
      if (socketTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(7, socketTime_);
      }
      long sslTime_ = this.sslTime_;
      if (sslTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(8, sslTime_);
      }
      long requestTime_ = this.requestTime_;
      if (requestTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(9, requestTime_);
      }
      long responseTime_ = this.responseTime_;
      if (responseTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(10, responseTime_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static NetWorkEvent parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      // All parse overloads start from DEFAULT_INSTANCE, so fields missing from the input keep
      // their defaults (0, "" or unset).
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NetWorkEvent parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetWorkEvent parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static NetWorkEvent parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetWorkEvent parseFrom(
            InputStream input)
            throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static NetWorkEvent parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetWorkEvent parseDelimitedFrom(InputStream input)
            throws IOException {
      // This expects a varint length prefix before the message bytes, which is the format that
      // writeDelimitedTo produces.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NetWorkEvent parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetWorkEvent parseFrom(
            CodedInputStream input)
            throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static NetWorkEvent parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Each builder starts as a copy of the empty default instance.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(NetWorkEvent prototype) {
      // Only fields the prototype actually has set (nonzero, non-empty, or a present field 1) are
      // copied, following the merge rules in VISIT.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * 网络事件
     * </pre>
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          NetWorkEvent, Builder> implements
        NetWorkEventOrBuilder {
      /**
       * The builder edits its own copy of a message. copyOnWrite before every mutation keeps
       * messages already returned by build() unchanged.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.appcommon.EventCommParams eventParams = 1;</code>
       */
      @Override
      public boolean hasEventParams() {
        return instance.hasEventParams();
      }
      /**
       * <code>.appcommon.EventCommParams eventParams = 1;</code>
       */
      @Override
      public EventCommParams getEventParams() {
        return instance.getEventParams();
      }
      /**
       * <code>.appcommon.EventCommParams eventParams = 1;</code>
       */
      public Builder setEventParams(EventCommParams value) {
        // copyOnWrite must come before the private setter runs. Without it the change could show
        // up in a message that was built earlier.
        copyOnWrite();
        instance.setEventParams(value);
        return this;
        }
      /**
       * <code>.appcommon.EventCommParams eventParams = 1;</code>
       */
      public Builder setEventParams(
          EventCommParams.Builder builderForValue) {
        copyOnWrite();
        instance.setEventParams(builderForValue);
        return this;
      }
      /**
       * <code>.appcommon.EventCommParams eventParams = 1;</code>
       */
      public Builder mergeEventParams(EventCommParams value) {
        copyOnWrite();
        instance.mergeEventParams(value);
        return this;
      }
      /**
       * <code>.appcommon.EventCommParams eventParams = 1;</code>
       */
      public Builder clearEventParams() {  copyOnWrite();
        instance.clearEventParams();
        return this;
      }

      /**
       * <pre>
       *接口耗时
       * </pre>
       *
       * <code>int64 costTime = 2;</code>
       * @return The costTime.
       */
      @Override
      public long getCostTime() {
        return instance.getCostTime();
      }
      /**
       * <pre>
       *接口耗时
       * </pre>
       *
       * <code>int64 costTime = 2;</code>
       * @param value The costTime to set.
       * @return This builder for chaining.
       */
      public Builder setCostTime(long value) {
        copyOnWrite();
        instance.setCostTime(value);
        return this;
      }
      /**
       * <pre>
       *接口耗时
       * </pre>
       *
       * <code>int64 costTime = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearCostTime() {
        copyOnWrite();
        instance.clearCostTime();
        return this;
      }

      /**
       * <pre>
       *接口名称
       * </pre>
       *
       * <code>string apiName = 3;</code>
       * @return The apiName.
       */
      @Override
      public String getApiName() {
        return instance.getApiName();
      }
      /**
       * <pre>
       *接口名称
       * </pre>
       *
       * <code>string apiName = 3;</code>
       * @return The bytes for apiName.
       */
      @Override
      public ByteString
          getApiNameBytes() {
        return instance.getApiNameBytes();
      }
      /**
       * <pre>
       *接口名称
       * </pre>
       *
       * <code>string apiName = 3;</code>
       * @param value The apiName to set.
       * @return This builder for chaining.
       */
      public Builder setApiName(
          String value) {
        copyOnWrite();
        instance.setApiName(value);
        return this;
      }
      /**
       * <pre>
       *接口名称
       * </pre>
       *
       * <code>string apiName = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearApiName() {
        copyOnWrite();
        instance.clearApiName();
        return this;
      }
      /**
       * <pre>
       *接口名称
       * </pre>
       *
       * <code>string apiName = 3;</code>
       * @param value The bytes for apiName to set.
       * @return This builder for chaining.
       */
      public Builder setApiNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setApiNameBytes(value);
        return this;
      }

      /**
       * <pre>
       *状态码
       * </pre>
       *
       * <code>int32 statusCode = 4;</code>
       * @return The statusCode.
       */
      @Override
      public int getStatusCode() {
        return instance.getStatusCode();
      }
      /**
       * <pre>
       *状态码
       * </pre>
       *
       * <code>int32 statusCode = 4;</code>
       * @param value The statusCode to set.
       * @return This builder for chaining.
       */
      public Builder setStatusCode(int value) {
        copyOnWrite();
        instance.setStatusCode(value);
        return this;
      }
      /**
       * <pre>
       *状态码
       * </pre>
       *
       * <code>int32 statusCode = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearStatusCode() {
        copyOnWrite();
        instance.clearStatusCode();
        return this;
      }

      /**
       * <pre>
       *出错信息
       * </pre>
       *
       * <code>string errorMessage = 5;</code>
       * @return The errorMessage.
       */
      @Override
      public String getErrorMessage() {
        return instance.getErrorMessage();
      }
      /**
       * <pre>
       *出错信息
       * </pre>
       *
       * <code>string errorMessage = 5;</code>
       * @return The bytes for errorMessage.
       */
      @Override
      public ByteString
          getErrorMessageBytes() {
        return instance.getErrorMessageBytes();
      }
      /**
       * <pre>
       *出错信息
       * </pre>
       *
       * <code>string errorMessage = 5;</code>
       * @param value The errorMessage to set.
       * @return This builder for chaining.
       */
      public Builder setErrorMessage(
          String value) {
        copyOnWrite();
        instance.setErrorMessage(value);
        return this;
      }
      /**
       * <pre>
       *出错信息
       * </pre>
       *
       * <code>string errorMessage = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearErrorMessage() {
        copyOnWrite();
        instance.clearErrorMessage();
        return this;
      }
      /**
       * <pre>
       *出错信息
       * </pre>
       *
       * <code>string errorMessage = 5;</code>
       * @param value The bytes for errorMessage to set.
       * @return This builder for chaining.
       */
      public Builder setErrorMessageBytes(
          ByteString value) {
        copyOnWrite();
        instance.setErrorMessageBytes(value);
        return this;
      }

      /**
       * <pre>
       *dns解析耗时
       * </pre>
       *
       * <code>int64 dnsTime = 6;</code>
       * @return The dnsTime.
       */
      @Override
      public long getDnsTime() {
        return instance.getDnsTime();
      }
      /**
       * <pre>
       *dns解析耗时
       * </pre>
       *
       * <code>int64 dnsTime = 6;</code>
       * @param value The dnsTime to set.
       * @return This builder for chaining.
       */
      public Builder setDnsTime(long value) {
        copyOnWrite();
        instance.setDnsTime(value);
        return this;
      }
      /**
       * <pre>
       *dns解析耗时
       * </pre>
       *
       * <code>int64 dnsTime = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearDnsTime() {
        copyOnWrite();
        instance.clearDnsTime();
        return this;
      }

      /**
       * <pre>
       *socket连接耗时
       * </pre>
       *
       * <code>int64 socketTime = 7;</code>
       * @return The socketTime.
       */
      @Override
      public long getSocketTime() {
        return instance.getSocketTime();
      }
      /**
       * <pre>
       *socket连接耗时
       * </pre>
       *
       * <code>int64 socketTime = 7;</code>
       * @param value The socketTime to set.
       * @return This builder for chaining.
       */
      public Builder setSocketTime(long value) {
        copyOnWrite();
        instance.setSocketTime(value);
        return this;
      }
      /**
       * <pre>
       *socket连接耗时
       * </pre>
       *
       * <code>int64 socketTime = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearSocketTime() {
        copyOnWrite();
        instance.clearSocketTime();
        return this;
      }

      /**
       * <pre>
       *ssl耗时
       * </pre>
       *
       * <code>int64 sslTime = 8;</code>
       * @return The sslTime.
       */
      @Override
      public long getSslTime() {
        return instance.getSslTime();
      }
      /**
       * <pre>
       *ssl耗时
       * </pre>
       *
       * <code>int64 sslTime = 8;</code>
       * @param value The sslTime to set.
       * @return This builder for chaining.
       */
      public Builder setSslTime(long value) {
        copyOnWrite();
        instance.setSslTime(value);
        return this;
      }
      /**
       * <pre>
       *ssl耗时
       * </pre>
       *
       * <code>int64 sslTime = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearSslTime() {
        copyOnWrite();
        instance.clearSslTime();
        return this;
      }

      /**
       * <pre>
       *请求时间
       * </pre>
       *
       * <code>int64 requestTime = 9;</code>
       * @return The requestTime.
       */
      @Override
      public long getRequestTime() {
        return instance.getRequestTime();
      }
      /**
       * <pre>
       *请求时间
       * </pre>
       *
       * <code>int64 requestTime = 9;</code>
       * @param value The requestTime to set.
       * @return This builder for chaining.
       */
      public Builder setRequestTime(long value) {
        copyOnWrite();
        instance.setRequestTime(value);
        return this;
      }
      /**
       * <pre>
       *请求时间
       * </pre>
       *
       * <code>int64 requestTime = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearRequestTime() {
        copyOnWrite();
        instance.clearRequestTime();
        return this;
      }

      /**
       * <pre>
       * 响应时间
       * </pre>
       *
       * <code>int64 responseTime = 10;</code>
       * @return The responseTime.
       */
      @Override
      public long getResponseTime() {
        return instance.getResponseTime();
      }
      /**
       * <pre>
       * 响应时间
       * </pre>
       *
       * <code>int64 responseTime = 10;</code>
       * @param value The responseTime to set.
       * @return This builder for chaining.
       */
      public Builder setResponseTime(long value) {
        copyOnWrite();
        instance.setResponseTime(value);
        return this;
      }
      /**
       * <pre>
       * 响应时间
       * </pre>
       *
       * <code>int64 responseTime = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearResponseTime() {
        copyOnWrite();
        instance.clearResponseTime();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Parsing and copying work on this fresh mutable instance, never on DEFAULT_INSTANCE.
          return new NetWorkEvent();
        }
        case IS_INITIALIZED: {
          // No field is required, so this reports every instance as initialized by returning a
          // non-null value.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There are no repeated or map fields to freeze, so making an instance immutable needs
          // no work here.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          NetWorkEvent other = (NetWorkEvent) arg1;
          // The visitor gets a presence flag for each scalar: nonzero or non-empty counts as set.
          // A merge therefore never overwrites a value with 0 or "", and clearing a field cannot
          // be done by merging.
          eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
          costTime_ = visitor.visitLong(costTime_ != 0L, costTime_,
              other.costTime_ != 0L, other.costTime_);
          apiName_ = visitor.visitString(!apiName_.isEmpty(), apiName_,
              !other.apiName_.isEmpty(), other.apiName_);
          statusCode_ = visitor.visitInt(statusCode_ != 0, statusCode_,
              other.statusCode_ != 0, other.statusCode_);
          errorMessage_ = visitor.visitString(!errorMessage_.isEmpty(), errorMessage_,
              !other.errorMessage_.isEmpty(), other.errorMessage_);
          dnsTime_ = visitor.visitLong(dnsTime_ != 0L, dnsTime_,
              other.dnsTime_ != 0L, other.dnsTime_);
          socketTime_ = visitor.visitLong(socketTime_ != 0L, socketTime_,
              other.socketTime_ != 0L, other.socketTime_);
          sslTime_ = visitor.visitLong(sslTime_ != 0L, sslTime_,
              other.sslTime_ != 0L, other.sslTime_);
          requestTime_ = visitor.visitLong(requestTime_ != 0L, requestTime_,
              other.requestTime_ != 0L, other.requestTime_);
          responseTime_ = visitor.visitLong(responseTime_ != 0L, responseTime_,
              other.responseTime_ != 0L, other.responseTime_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Each tag is (field number << 3) | wire type. For example, 10 = (1 << 3) | 2 is
              // field 1 as a length-delimited message, 16 = (2 << 3) | 0 is field 2 as a varint,
              // and 26 = (3 << 3) | 2 is field 3 as a length-delimited string. If a field number
              // or type changes, these case labels must change with it.
              int tag = input.readTag();
              switch (tag) {
                // A tag of 0 means the input has ended, so parsing stops with whatever fields have
                // been read so far.
                case 0:
                  done = true;
                  break;
                case 10: {
                  EventCommParams.Builder subBuilder = null;
                  // When field 1 occurs more than once in the input, the occurrences are merged
                  // field by field rather than replaced. So a later occurrence only overrides the
                  // subfields it actually carries.
                  if (eventParams_ != null) {
                    subBuilder = eventParams_.toBuilder();
                  }
                  eventParams_ = input.readMessage(EventCommParams.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    // merge into the value already present
                    subBuilder.mergeFrom(eventParams_);
                    eventParams_ = subBuilder.buildPartial();
                  }
                  break;
                }
                case 16:
                  // For scalar fields a repeated occurrence simply overwrites the earlier one, so
                  // the last value in the input wins.
                  costTime_ = input.readInt64();
                  break;
                case 26:
                  // Invalid UTF-8 makes this read throw InvalidProtocolBufferException instead of
                  // storing replacement characters.
                  apiName_ = input.readStringRequireUtf8();
                  break;
                case 32:
                  statusCode_ = input.readInt32();
                  break;
                case 42:
                  errorMessage_ = input.readStringRequireUtf8();
                  break;
                case 48:
                  dnsTime_ = input.readInt64();
                  break;
                case 56:
                  socketTime_ = input.readInt64();
                  break;
                case 64:
                  sslTime_ = input.readInt64();
                  break;
                case 72:
                  requestTime_ = input.readInt64();
                  break;
                case 80:
                  responseTime_ = input.readInt64();
                  break;
                default:
                  // Unknown tags are skipped and not stored, so re-serializing a parsed message
                  // drops fields this class does not know. A false result from skipField also ends
                  // the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so parse errors are wrapped
              // unchecked. setUnfinishedMessage attaches the partly filled message so callers can
              // inspect what was read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Any other I/O failure is turned into InvalidProtocolBufferException, keeping only
              // its message text, so callers always see one exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // Both this case and GET_DEFAULT_INSTANCE break out to the final return, which yields
          // DEFAULT_INSTANCE.
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        case GET_PARSER: {
          // This is lazy creation with double-checked locking. The unlocked read is the fast path,
          // and the second read inside the lock stops two threads from each installing a parser.
          com.google.protobuf.Parser<NetWorkEvent> parser = PARSER;
          if (parser == null) {
            synchronized (NetWorkEvent.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<NetWorkEvent>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        default:
          // Any operation not handled above is rejected here rather than returning a wrong result.
          throw new UnsupportedOperationException();
      }
      return DEFAULT_INSTANCE;
    }

    public static NetWorkEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * volatile is what makes the double-checked locking in GET_PARSER correct, because another
     * thread can never see a half-built parser.
     */
    private static volatile Parser<NetWorkEvent> PARSER;

    /**
     * This is the shared empty prototype that every parse and every new builder starts from. It
     * must never be mutated.
     */
    private static final NetWorkEvent DEFAULT_INSTANCE = new NetWorkEvent();

    static {
      // This freezes the prototype once, when the class is loaded, before any builder or parser
      // can use it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Parser<NetWorkEvent> parser() {
      // This goes through getParserForType into the GET_PARSER case, so the parser is built on
      // first use and then reused.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
