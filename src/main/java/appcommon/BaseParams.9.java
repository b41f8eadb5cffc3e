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

public final class BaseParams {

  /**
   * Read access shared by the message and its builder. Each string field is exposed both as a
   * String and as a UTF-8 ByteString.
   */
  public interface RequestCommParamsOrBuilder extends
      MessageLiteOrBuilder {

    int getAppId();

    String getDeviceId();
    ByteString
        getDeviceIdBytes();

    String getUserId();
    ByteString
        getUserIdBytes();

    int getPlatformValue();
    Platform getPlatform();

    String getOsVersion();
    ByteString
        getOsVersionBytes();

    String getAppVersion();
    ByteString
        getAppVersionBytes();

    String getModel();
    ByteString
        getModelBytes();

    String getScreenWh();
    ByteString
        getScreenWhBytes();

    String getDpi();
    ByteString
        getDpiBytes();

    String getCarrier();
    ByteString
        getCarrierBytes();

    String getFactory();
    ByteString
        getFactoryBytes();
  }

  /**
   * Request header carrying app, user, device and platform details. Setters are private and
   * reached only through Builder, so a built instance is not changed from outside.
   */
  public static final class RequestCommParams extends
      GeneratedMessageLite<
          RequestCommParams, RequestCommParams.Builder> implements
      RequestCommParamsOrBuilder {
    private int appId_;

    private String deviceId_ = "";

    private String userId_ = "";

    private int platform_;

    private String osVersion_ = "";

    private String appVersion_ = "";

    private String model_ = "";

    private String screenWh_ = "";

    private String dpi_ = "";

    private String carrier_ = "";

    private String factory_ = "";

    private void setScreenWh(
        String value) {
      // Null is rejected; clearScreenWh resets the field to empty instead.
      Objects.requireNonNull(value);
      screenWh_ = value;
    }
    private void clearScreenWh() {
      // Resets to the default instance's value, the empty string.
      screenWh_ = getDefaultInstance().getScreenWh();
    }
    private void setScreenWhBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      // Rejects bytes that are not valid UTF-8, so toStringUtf8 below cannot silently replace
      // them.
      checkByteStringIsUtf8(value);
      screenWh_ = value.toStringUtf8();
    }

    @Override
    public String getDpi() {
      return dpi_;
    }
    @Override
    public ByteString
        getDpiBytes() {
      // Encodes on every call and returns a new ByteString each time. getDpi avoids that cost when
      // the text is enough.
      return ByteString.copyFromUtf8(dpi_);
    }
    private void setDpi(
        String value) {
      Objects.requireNonNull(value);
      dpi_ = value;
    }
    private void clearDpi() {
      dpi_ = getDefaultInstance().getDpi();
    }
    private void setDpiBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      dpi_ = value.toStringUtf8();
    }

    @Override
    public String getCarrier() {
      return carrier_;
    }
    @Override
    public ByteString
        getCarrierBytes() {
      return ByteString.copyFromUtf8(carrier_);
    }
    private void setCarrier(
        String value) {
      Objects.requireNonNull(value);
      carrier_ = value;
    }
    private void clearCarrier() {
      carrier_ = getDefaultInstance().getCarrier();
    }
    private void setCarrierBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      carrier_ = value.toStringUtf8();
    }

    @Override
    public String getFactory() {
      return factory_;
    }
    @Override
    public ByteString
        getFactoryBytes() {
      return ByteString.copyFromUtf8(factory_);
    }
    private void setFactory(
        String value) {
      Objects.requireNonNull(value);
      factory_ = value;
    }
    private void clearFactory() {
      factory_ = getDefaultInstance().getFactory();
    }
    private void setFactoryBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      factory_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields equal to their default (0, empty, UNKNOWN) are not written, so after parsing an
      // empty string and an absent field look the same. Fields are written in ascending number
      // order.
      if (appId_ != 0) {
        output.writeInt32(1, appId_);
      }
      if (!deviceId_.isEmpty()) {
        output.writeString(2, getDeviceId());
      }
      if (!userId_.isEmpty()) {
        output.writeString(3, getUserId());
      }
      if (platform_ != Platform.UNKNOWN.getNumber()) {
        output.writeEnum(4, platform_);
      }
      if (!osVersion_.isEmpty()) {
        output.writeString(5, getOsVersion());
      }
      if (!appVersion_.isEmpty()) {
        output.writeString(6, getAppVersion());
      }
      if (!model_.isEmpty()) {
        output.writeString(7, getModel());
      }
      if (!screenWh_.isEmpty()) {
        output.writeString(8, getScreenWh());
      }
      if (!dpi_.isEmpty()) {
        output.writeString(9, getDpi());
      }
      if (!carrier_.isEmpty()) {
        output.writeString(10, getCarrier());
      }
      if (!factory_.isEmpty()) {
        output.writeString(11, getFactory());
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 marks the size as not yet computed, and later calls reuse the cached value. Each
      // condition below must match writeTo exactly, or the written length disagrees with this
      // size.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // For example, appId 150 costs 3 bytes: one tag byte plus a two-byte varint. A negative
      // appId costs 11: the tag plus a ten-byte varint.
      if (appId_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, appId_);
      }
      if (!deviceId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getDeviceId());
      }
      if (!userId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getUserId());
      }
      if (platform_ != Platform.UNKNOWN.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(4, platform_);
      }
      if (!osVersion_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(5, getOsVersion());
      }
      if (!appVersion_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(6, getAppVersion());
      }
      if (!model_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(7, getModel());
      }
      if (!screenWh_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(8, getScreenWh());
      }
      if (!dpi_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(9, getDpi());
      }
      if (!carrier_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(10, getCarrier());
      }
      if (!factory_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(11, getFactory());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static RequestCommParams parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RequestCommParams parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RequestCommParams parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RequestCommParams parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RequestCommParams parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RequestCommParams parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, so several messages can share one stream.
     */
    public static RequestCommParams parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RequestCommParams parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RequestCommParams parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RequestCommParams parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RequestCommParams prototype) {
      // Starts from an empty builder and merges prototype in, so every set field of prototype is
      // copied.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RequestCommParams();
        }
        case IS_INITIALIZED: {
          // There are no required fields, so the check returns the same default instance every
          // time.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // All fields are ints and Strings, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // Each field passes the pair (has-value, value) from this and from other. A field counts
          // as set when nonzero or nonempty.
          Visitor visitor = (Visitor) arg0;
          RequestCommParams other = (RequestCommParams) arg1;
          appId_ = visitor.visitInt(appId_ != 0, appId_,
              other.appId_ != 0, other.appId_);
          deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
              !other.deviceId_.isEmpty(), other.deviceId_);
          userId_ = visitor.visitString(!userId_.isEmpty(), userId_,
              !other.userId_.isEmpty(), other.userId_);
          platform_ = visitor.visitInt(platform_ != 0, platform_,
              other.platform_ != 0, other.platform_);
          osVersion_ = visitor.visitString(!osVersion_.isEmpty(), osVersion_,
              !other.osVersion_.isEmpty(), other.osVersion_);
          appVersion_ = visitor.visitString(!appVersion_.isEmpty(), appVersion_,
              !other.appVersion_.isEmpty(), other.appVersion_);
          model_ = visitor.visitString(!model_.isEmpty(), model_,
              !other.model_.isEmpty(), other.model_);
          screenWh_ = visitor.visitString(!screenWh_.isEmpty(), screenWh_,
              !other.screenWh_.isEmpty(), other.screenWh_);
          dpi_ = visitor.visitString(!dpi_.isEmpty(), dpi_,
              !other.dpi_.isEmpty(), other.dpi_);
          carrier_ = visitor.visitString(!carrier_.isEmpty(), carrier_,
              !other.carrier_.isEmpty(), other.carrier_);
          factory_ = visitor.visitString(!factory_.isEmpty(), factory_,
              !other.factory_.isEmpty(), other.factory_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Each tag packs field number and wire type as (number << 3) | type. For example, 8
              // = (1 << 3) | 0 is the varint app id and 18 = (2 << 3) | 2 is the length-delimited
              // device id. A tag of 0 means the input has ended.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognized tags are skipped and not kept. skipField returns false only on an
                  // end-group tag, which also ends this message.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  // A repeated field number overwrites the earlier value, so the last occurrence
                  // wins.
                  appId_ = input.readInt32();
                  break;
                }
                case 18: {
                  // Throws InvalidProtocolBufferException on malformed UTF-8 rather than
                  // substituting characters.
                  String s = input.readStringRequireUtf8();

                  deviceId_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  userId_ = s;
                  break;
                }
                case 32: {
                  // The raw number is stored without a check, so values that Platform does not
                  // name still survive through getPlatformValue and writeTo.
                  int rawValue = input.readEnum();

                  platform_ = rawValue;
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  osVersion_ = s;
                  break;
                }
                case 50: {
                  String s = input.readStringRequireUtf8();

                  appVersion_ = s;
                  break;
                }
                case 58: {
                  String s = input.readStringRequireUtf8();

                  model_ = s;
                  break;
                }
                case 66: {
                  String s = input.readStringRequireUtf8();

                  screenWh_ = s;
                  break;
                }
                case 74: {
                  String s = input.readStringRequireUtf8();

                  dpi_ = s;
                  break;
                }
                case 82: {
                  String s = input.readStringRequireUtf8();

                  carrier_ = s;
                  break;
                }
                case 90: {
                  String s = input.readStringRequireUtf8();

                  factory_ = s;
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod cannot throw checked exceptions, so parse failures are wrapped. The
            // partly filled message travels inside the exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        case GET_PARSER: {
          if (PARSER == null) {
              // PARSER is volatile, so a thread that sees it non-null also sees a fully built
              // parser. The lock ensures at most one parser is created.
              synchronized (RequestCommParams.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<RequestCommParams>(
                      DEFAULT_INSTANCE);
                }
              }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
      // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both break out to here and return the default
      // instance.
      return DEFAULT_INSTANCE;
    }
    private static
    final RequestCommParams DEFAULT_INSTANCE;
    static {
      // Created at class load. Parsing, new builders and the clear methods all start from this
      // instance.
      DEFAULT_INSTANCE = new RequestCommParams();
    }

    public static RequestCommParams getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RequestCommParams> PARSER;

    public static Parser<RequestCommParams> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
