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
import java.util.Objects;

/**
 * Holds the common request and event parameter messages and their accessor interfaces.
 */
public final class BaseParams {

    /**
     * Common request parameters as a protobuf lite message. Setters are private, so only this
     * class and its nested types can change a message directly.
     */
    public static final class RequestCommParams extends
            GeneratedMessageLite<
                    RequestCommParams, RequestCommParams.Builder> implements
            RequestCommParamsOrBuilder {
        /**
         * Field numbers identify fields on the wire and are listed here out of numeric order.
         * Changing any of them makes data written under the old number unreadable as that field.
         */
        public static final int APP_ID_FIELD_NUMBER = 1;
        public static final int APP_VERSION_FIELD_NUMBER = 6;
        public static final int CARRIER_FIELD_NUMBER = 10;
        public static final int DEVICE_ID_FIELD_NUMBER = 2;
        public static final int DPI_FIELD_NUMBER = 9;
        public static final int FACTORY_FIELD_NUMBER = 11;
        public static final int MODEL_FIELD_NUMBER = 7;
        public static final int OS_VERSION_FIELD_NUMBER = 5;
        private static volatile Parser<RequestCommParams> PARSER;
        public static final int PLATFORM_FIELD_NUMBER = 4;
        public static final int SCREEN_WH_FIELD_NUMBER = 8;
        public static final int USER_ID_FIELD_NUMBER = 3;
        private static final RequestCommParams DEFAULT_INSTANCE = new RequestCommParams();
        private int appId_;
        private int platform_;
        private String deviceId_;
        private String userId_;
        private String osVersion_;
        private String appVersion_;
        private String model_;
        private String screenWh_;
        private String dpi_;
        private String carrier_;
        private String factory_;

        static {
            // The shared default instance is frozen once at class load and must never be changed.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Every string field starts empty rather than null. Getters therefore never return null,
         * and the non-null checks in the setters keep it that way.
         */
        private RequestCommParams() {
            deviceId_ = "";
            userId_ = "";
            osVersion_ = "";
            appVersion_ = "";
            model_ = "";
            screenWh_ = "";
            dpi_ = "";
            carrier_ = "";
            factory_ = "";
        }

        /**
         * @return The appId.
         */
        @Override
        public int getAppId() {
            return appId_;
        }

        /**
         * @param value The appId to set.
         */
        private void setAppId(int value) {

            appId_ = value;
        }

        private void clearAppId() {

            appId_ = 0;
        }

        /**
         * <code>string deviceId = 2;</code>
         *
         * @return The deviceId.
         */
        @Override
        public String getDeviceId() {
            return deviceId_;
        }

        /**
         * <code>string deviceId = 2;</code>
         *
         * @return The bytes for deviceId.
         */
        @Override
        public ByteString
        getDeviceIdBytes() {
            // The string is encoded to UTF-8 on every call and a new ByteString is returned. Keep
            // the result if it is needed repeatedly.
            return ByteString.copyFromUtf8(deviceId_);
        }

        /**
         * <code>string deviceId = 2;</code>
         *
         * @param value The deviceId to set.
         */
        private void setDeviceId(
                String value) {
            // Null is rejected. To reset the field, use clearDeviceId, which restores the empty
            // string.
            Objects.requireNonNull(value);

            deviceId_ = value;
        }

        /**
         * <code>string deviceId = 2;</code>
         */
        private void clearDeviceId() {

            // The default instance holds the empty string set in the constructor, so clearing
            // gives "" and never null.
            deviceId_ = getDefaultInstance().getDeviceId();
        }

        /**
         * <code>string deviceId = 2;</code>
         *
         * @param value The bytes for deviceId to set.
         */
        private void setDeviceIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Invalid UTF-8 throws before the assignment, so on failure the field keeps its
            // previous value.
            checkByteStringIsUtf8(value);


            deviceId_ = value.toStringUtf8();
        }

        /**
         * <code>string userId = 3;</code>
         *
         * @return The userId.
         */
        @Override
        public String getUserId() {
            return userId_;
        }

        /**
         * <code>string userId = 3;</code>
         *
         * @return The bytes for userId.
         */
        @Override
        public ByteString
        getUserIdBytes() {
            return ByteString.copyFromUtf8(userId_);
        }

        /**
         * <code>string userId = 3;</code>
         *
         * @param value The userId to set.
         */
        private void setUserId(
                String value) {
            Objects.requireNonNull(value);

            userId_ = value;
        }

        /**
         * <code>string userId = 3;</code>
         */
        private void clearUserId() {

            userId_ = getDefaultInstance().getUserId();
        }

        /**
         * <code>string userId = 3;</code>
         *
         * @param value The bytes for userId to set.
         */
        private void setUserIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);


            userId_ = value.toStringUtf8();
        }

        /**
         * @return The enum numeric value on the wire for platform.
         */
        @Override
        public int getPlatformValue() {
            return platform_;
        }

        /**
         * @return The platform.
         */
        @Override
        public Platform getPlatform() {
            // A number with no Platform constant reads as UNRECOGNIZED here, while
            // getPlatformValue still returns the raw number.
            Platform result = Platform.forNumber(platform_);
            return result == null ? Platform.UNRECOGNIZED : result;
        }

        /**
         * @param value The enum numeric value on the wire for platform to set.
         */
        private void setPlatformValue(int value) {
            // Any int is accepted, including numbers with no Platform constant. It is stored
            // unchanged and read back through getPlatformValue.
            platform_ = value;
        }

        /**
         * @param value The platform to set.
         */
        private void setPlatform(Platform value) {
            Objects.requireNonNull(value);

            platform_ = value.getNumber();
        }

        private void clearPlatform() {

            platform_ = 0;
        }

        /**
         * <code>string osVersion = 5;</code>
         *
         * @return The osVersion.
         */
        @Override
        public String getOsVersion() {
            return osVersion_;
        }

        /**
         * <code>string osVersion = 5;</code>
         *
         * @return The bytes for osVersion.
         */
        @Override
        public ByteString
        getOsVersionBytes() {
            return ByteString.copyFromUtf8(osVersion_);
        }

        /**
         * <code>string osVersion = 5;</code>
         *
         * @param value The osVersion to set.
         */
        private void setOsVersion(
                String value) {
            Objects.requireNonNull(value);

            osVersion_ = value;
        }

        /**
         * <code>string osVersion = 5;</code>
         */
        private void clearOsVersion() {

            osVersion_ = getDefaultInstance().getOsVersion();
        }

        /**
         * <code>string osVersion = 5;</code>
         *
         * @param value The bytes for osVersion to set.
         */
        private void setOsVersionBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);


            osVersion_ = value.toStringUtf8();
        }

        /**
         * <code>string appVersion = 6;</code>
         *
         * @return The appVersion.
         */
        @Override
        public String getAppVersion() {
            return appVersion_;
        }

        /**
         * <code>string appVersion = 6;</code>
         *
         * @return The bytes for appVersion.
         */
        @Override
        public ByteString
        getAppVersionBytes() {
            return ByteString.copyFromUtf8(appVersion_);
        }

        /**
         * <code>string appVersion = 6;</code>
         *
         * @param value The appVersion to set.
         */
        private void setAppVersion(
                String value) {
            Objects.requireNonNull(value);

            appVersion_ = value;
        }

        /**
         * <code>string appVersion = 6;</code>
         */
        private void clearAppVersion() {

            appVersion_ = getDefaultInstance().getAppVersion();
        }

        /**
         * <code>string appVersion = 6;</code>
         *
         * @param value The bytes for appVersion to set.
         */
        private void setAppVersionBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);


            appVersion_ = value.toStringUtf8();
        }

        /**
         * <code>string model = 7;</code>
         *
         * @return The model.
         */
        @Override
        public String getModel() {
            return model_;
        }

        /**
         * <code>string model = 7;</code>
         *
         * @return The bytes for model.
         */
        @Override
        public ByteString
        getModelBytes() {
            return ByteString.copyFromUtf8(model_);
        }

        /**
         * <code>string model = 7;</code>
         *
         * @param value The model to set.
         */
        private void setModel(
                String value) {
            Objects.requireNonNull(value);

            model_ = value;
        }

        /**
         * <code>string model = 7;</code>
         */
        private void clearModel() {

            model_ = getDefaultInstance().getModel();
        }

        /**
         * <code>string model = 7;</code>
         *
         * @param value The bytes for model to set.
         */
        private void setModelBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);


            model_ = value.toStringUtf8();
        }

        /**
         * <code>string screenWh = 8;</code>
         *
         * @return The screenWh.
         */
        @Override
        public String getScreenWh() {
            return screenWh_;
        }

        /**
         * <code>string screenWh = 8;</code>
         *
         * @return The bytes for screenWh.
         */
        @Override
        public ByteString
        getScreenWhBytes() {
            return ByteString.copyFromUtf8(screenWh_);
        }

    }

    /**
     * Read accessors shared by RequestCommParams and anything else implementing them, so callers
     * need not know which one they hold.
     */
    public interface RequestCommParamsOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * @return The appId.
         */
        int getAppId();

        /**
         * <code>string deviceId = 2;</code>
         *
         * @return The deviceId.
         */
        String getDeviceId();

        /**
         * <code>string deviceId = 2;</code>
         *
         * @return The bytes for deviceId.
         */
        ByteString
        getDeviceIdBytes();

        /**
         * <code>string userId = 3;</code>
         *
         * @return The userId.
         */
        String getUserId();

        /**
         * <code>string userId = 3;</code>
         *
         * @return The bytes for userId.
         */
        ByteString
        getUserIdBytes();

        /**
         * @return The enum numeric value on the wire for platform.
         */
        int getPlatformValue();

        /**
         * @return The platform.
         */
        Platform getPlatform();

        /**
         * <code>string osVersion = 5;</code>
         *
         * @return The osVersion.
         */
        String getOsVersion();

        /**
         * <code>string osVersion = 5;</code>
         *
         * @return The bytes for osVersion.
         */
        ByteString
        getOsVersionBytes();

        /**
         * <code>string appVersion = 6;</code>
         *
         * @return The appVersion.
         */
        String getAppVersion();

        /**
         * <code>string appVersion = 6;</code>
         *
         * @return The bytes for appVersion.
         */
        ByteString
        getAppVersionBytes();

        /**
         * <code>string model = 7;</code>
         *
         * @return The model.
         */
        String getModel();

        /**
         * <code>string model = 7;</code>
         *
         * @return The bytes for model.
         */
        ByteString
        getModelBytes();

        /**
         * <code>string screenWh = 8;</code>
         *
         * @return The screenWh.
         */
        String getScreenWh();

        /**
         * <code>string screenWh = 8;</code>
         *
         * @return The bytes for screenWh.
         */
        ByteString
        getScreenWhBytes();

        /**
         * <code>string dpi = 9;</code>
         *
         * @return The dpi.
         */
        String getDpi();

        /**
         * <code>string dpi = 9;</code>
         *
         * @return The bytes for dpi.
         */
        ByteString
        getDpiBytes();

        /**
         * <code>string carrier = 10;</code>
         *
         * @return The carrier.
         */
        String getCarrier();

        /**
         * <code>string carrier = 10;</code>
         *
         * @return The bytes for carrier.
         */
        ByteString
        getCarrierBytes();

        /**
         * <code>string factory = 11;</code>
         *
         * @return The factory.
         */
        String getFactory();

        /**
         * <code>string factory = 11;</code>
         *
         * @return The bytes for factory.
         */
        ByteString
        getFactoryBytes();
    }

    /**
     * Protobuf type {@code EventCommParams}
     */
    public static final class EventCommParams extends
            GeneratedMessageLite<
                    EventCommParams, EventCommParams.Builder> implements
            EventCommParamsOrBuilder {
        /**
         * eventTime is int64 field 1 and the other three are enum fields 2 to 4. These match the
         * tags 8, 16, 24 and 32 read in MERGE_FROM_STREAM.
         */
        public static final int EVENT_ID_FIELD_NUMBER = 3;
        public static final int EVENT_LEVEL_FIELD_NUMBER = 4;
        public static final int EVENT_TIME_FIELD_NUMBER = 1;
        public static final int NET_FIELD_NUMBER = 2;

        /**
         * All fields start at 0, which the visitor treats as unset.
         */
        private EventCommParams() {
        }

        /**
         * <code>int64 eventTime = 1;</code>
         *
         * @return The eventTime.
         */
        @Override
        public long getEventTime() {
            return eventTime_;
        }

        /**
         * <code>int64 eventTime = 1;</code>
         *
         * @param value The eventTime to set.
         */
        private void setEventTime(long value) {

            eventTime_ = value;
        }

        /**
         * <code>int64 eventTime = 1;</code>
         */
        private void clearEventTime() {

            eventTime_ = 0L;
        }

        /**
         * @return The enum numeric value on the wire for net.
         */
        @Override
        public int getNetValue() {
            return net_;
        }

        /**
         * @return The net.
         */
        @Override
        public NetworkStatus getNet() {
            // A number with no NetworkStatus constant reads as UNRECOGNIZED, while getNetValue
            // keeps the raw number.
            NetworkStatus result = NetworkStatus.forNumber(net_);
            return result == null ? NetworkStatus.UNRECOGNIZED : result;
        }

        /**
         * @param value The enum numeric value on the wire for net to set.
         */
        private void setNetValue(int value) {
            // Any int is accepted and stored unchanged, including numbers with no NetworkStatus
            // constant.
            net_ = value;
        }

        /**
         * @param value The net to set.
         */
        private void setNet(NetworkStatus value) {
            Objects.requireNonNull(value);

            net_ = value.getNumber();
        }

        private void clearNet() {

            net_ = 0;
        }

        /**
         * @return The enum numeric value on the wire for eventId.
         */
        @Override
        public int getEventIdValue() {
            return eventId_;
        }

        /**
         * @return The eventId.
         */
        @Override
        public EventID getEventId() {
            // A number with no EventID constant reads as UNRECOGNIZED, while getEventIdValue keeps
            // the raw number.
            EventID result = EventID.forNumber(eventId_);
            return result == null ? EventID.UNRECOGNIZED : result;
        }

        /**
         * @param value The enum numeric value on the wire for eventId to set.
         */
        private void setEventIdValue(int value) {
            eventId_ = value;
        }

        /**
         * @param value The eventId to set.
         */
        private void setEventId(EventID value) {
            Objects.requireNonNull(value);

            eventId_ = value.getNumber();
        }

        private void clearEventId() {

            eventId_ = 0;
        }

        /**
         * @return The enum numeric value on the wire for eventLevel.
         */
        @Override
        public int getEventLevelValue() {
            return eventLevel_;
        }

        /**
         * @return The eventLevel.
         */
        @Override
        public EventLevel getEventLevel() {
            // A number with no EventLevel constant reads as UNRECOGNIZED, while getEventLevelValue
            // keeps the raw number.
            EventLevel result = EventLevel.forNumber(eventLevel_);
            return result == null ? EventLevel.UNRECOGNIZED : result;
        }

        /**
         * @param value The enum numeric value on the wire for eventLevel to set.
         */
        private void setEventLevelValue(int value) {
            eventLevel_ = value;
        }

        /**
         * @param value The eventLevel to set.
         */
        private void setEventLevel(EventLevel value) {
            Objects.requireNonNull(value);

            eventLevel_ = value.getNumber();
        }

        private void clearEventLevel() {

            eventLevel_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // A field equal to its default is not written, so a message with every field at
            // default serializes to zero bytes. These conditions must match getSerializedSize
            // exactly, or the computed size will disagree with the bytes written.
            if (eventTime_ != 0L) {
                output.writeInt64(1, eventTime_);
            }
            if (net_ != NetworkStatus.NETWORK_TYPE_NONE.getNumber()) {
                output.writeEnum(2, net_);
            }
            if (eventId_ != EventID.UNKNOWN_EVENT.getNumber()) {
                output.writeEnum(3, eventId_);
            }
            if (eventLevel_ != EventLevel.UNKNOWN_LEVEL.getNumber()) {
                output.writeEnum(4, eventLevel_);
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 marks the size as not yet computed. The cached value is correct only while the
            // fields stay unchanged. The private setters do not reset it, so changes go through
            // the builder, which copies first.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (eventTime_ != 0L) {
                // Each field costs one tag byte plus its varint. An eventTime of 1 takes 2 bytes
                // and 300 takes 3. Any negative value takes 11, because int64 is encoded as ten
                // bytes of two's complement.
                size += CodedOutputStream.computeInt64Size(1, eventTime_);
            }
            if (net_ != NetworkStatus.NETWORK_TYPE_NONE.getNumber()) {
                // Enums are encoded like int32, so a negative enum number also takes 10 value
                // bytes.
                size += CodedOutputStream.computeEnumSize(2, net_);
            }
            if (eventId_ != EventID.UNKNOWN_EVENT.getNumber()) {
                size += CodedOutputStream.computeEnumSize(3, eventId_);
            }
            if (eventLevel_ != EventLevel.UNKNOWN_LEVEL.getNumber()) {
                size += CodedOutputStream.computeEnumSize(4, eventLevel_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static EventCommParams parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // DEFAULT_INSTANCE only supplies the message type. Parsing fills a new instance, and
            // the default stays unchanged.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EventCommParams parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EventCommParams parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EventCommParams parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EventCommParams parseFrom(java.io.InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EventCommParams parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * A varint length prefix is read first, then exactly that many bytes, so several messages
         * can share one stream. Returns null if the stream is already at its end.
         */
        public static EventCommParams parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EventCommParams parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EventCommParams parseFrom(CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EventCommParams parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(EventCommParams prototype) {
            // Non-zero fields of the prototype overwrite the defaults and zero fields stay zero,
            // so the builder starts equal to the prototype.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        private long eventTime_;
        private int net_;
        private int eventId_;
        private int eventLevel_;

        /**
         * Protobuf type {@code EventCommParams}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        EventCommParams, Builder> implements
                EventCommParamsOrBuilder {
            // Construct using appcommon.BaseParams.EventCommParams.newBuilder()
            private Builder() {
                // The builder starts from the shared default. Its first write copies that instance
                // instead of changing it.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int64 eventTime = 1;</code>
             *
             * @return The eventTime.
             */
            @Override
            public long getEventTime() {
                // Reads go straight to the current instance without copying.
                return instance.getEventTime();
            }

            /**
             * <code>int64 eventTime = 1;</code>
             *
             * @param value The eventTime to set.
             * @return This builder for chaining.
             */
            public Builder setEventTime(long value) {
                // copyOnWrite copies the instance if it was already built. A message returned by
                // build is therefore never changed by later calls on this builder.
                copyOnWrite();
                instance.setEventTime(value);
                return this;
            }

            /**
             * <code>int64 eventTime = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearEventTime() {
                copyOnWrite();
                instance.clearEventTime();
                return this;
            }

            /**
             * @return The enum numeric value on the wire for net.
             */
            @Override
            public int getNetValue() {
                return instance.getNetValue();
            }

            /**
             * @param value The enum numeric value on the wire for net to set.
             * @return This builder for chaining.
             */
            public Builder setNetValue(int value) {
                copyOnWrite();
                instance.setNetValue(value);
                return this;
            }

            /**
             * @return The net.
             */
            @Override
            public NetworkStatus getNet() {
                return instance.getNet();
            }

            /**
             * @param value The net to set.
             * @return This builder for chaining.
             */
            public Builder setNet(NetworkStatus value) {
                copyOnWrite();
                instance.setNet(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearNet() {
                copyOnWrite();
                instance.clearNet();
                return this;
            }

            /**
             * @return The enum numeric value on the wire for eventId.
             */
            @Override
            public int getEventIdValue() {
                return instance.getEventIdValue();
            }

            /**
             * @param value The enum numeric value on the wire for eventId to set.
             * @return This builder for chaining.
             */
            public Builder setEventIdValue(int value) {
                copyOnWrite();
                instance.setEventIdValue(value);
                return this;
            }

            /**
             * @return The eventId.
             */
            @Override
            public EventID getEventId() {
                return instance.getEventId();
            }

            /**
             * @param value The eventId to set.
             * @return This builder for chaining.
             */
            public Builder setEventId(EventID value) {
                copyOnWrite();
                instance.setEventId(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearEventId() {
                copyOnWrite();
                instance.clearEventId();
                return this;
            }

            /**
             * @return The enum numeric value on the wire for eventLevel.
             */
            @Override
            public int getEventLevelValue() {
                return instance.getEventLevelValue();
            }

            /**
             * @param value The enum numeric value on the wire for eventLevel to set.
             * @return This builder for chaining.
             */
            public Builder setEventLevelValue(int value) {
                copyOnWrite();
                instance.setEventLevelValue(value);
                return this;
            }

            /**
             * @return The eventLevel.
             */
            @Override
            public EventLevel getEventLevel() {
                return instance.getEventLevel();
            }

            /**
             * @param value The eventLevel to set.
             * @return This builder for chaining.
             */
            public Builder setEventLevel(EventLevel value) {
                copyOnWrite();
                instance.setEventLevel(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearEventLevel() {
                copyOnWrite();
                instance.clearEventLevel();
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
                    // A fresh mutable instance is created on every request; only DEFAULT_INSTANCE
                    // is frozen.
                    return new EventCommParams();
                }
                // Any non-null result marks the message as initialized. No field is checked, so
                // every instance counts as initialized.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing needs freezing. All fields are primitives, so there are no lists or maps
                // to make read-only.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    EventCommParams other = (EventCommParams) arg1;
                    // For each side the visitor gets whether the field is non-zero and its value.
                    // Zero counts as unset, so a merge cannot tell an explicit 0 from an absent
                    // field.
                    eventTime_ = visitor.visitLong(eventTime_ != 0L, eventTime_,
                            other.eventTime_ != 0L, other.eventTime_);
                    net_ = visitor.visitInt(net_ != 0, net_,
                            other.net_ != 0, other.net_);
                    eventId_ = visitor.visitInt(eventId_ != 0, eventId_,
                            other.eventId_ != 0, other.eventId_);
                    eventLevel_ = visitor.visitInt(eventLevel_ != 0, eventLevel_,
                            other.eventLevel_ != 0, other.eventLevel_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // readTag returns 0 at end of input, so parsing ends with whatever
                            // fields were read so far. A field that appears twice in the input
                            // overwrites its earlier value, so the last occurrence wins.
                            if (tag != 0) {
                                // Each tag is (field number << 3) | wire type. All four fields are
                                // varints (type 0), so field 1 gives 8, field 2 gives 16, field 3
                                // gives 24 and field 4 gives 32. Renumbering a field means
                                // changing its tag here, in writeTo and in getSerializedSize
                                // together.
                                if (tag == 8) {
                                    eventTime_ = input.readInt64();
                                    continue;
                                }
                                if (tag == 16) {
                                    net_ = input.readEnum();
                                    continue;
                                }
                                if (tag == 24) {
                                    eventId_ = input.readEnum();
                                    continue;
                                }
                                if (tag == 32) {
                                    eventLevel_ = input.readEnum();
                                    continue;
                                }
                                // Any other tag is skipped and its value dropped, so input with
                                // extra fields still parses. skipField returns false for an
                                // end-group tag, and that ends the loop.
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            // End of input, or a field that cannot be skipped
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so a parse error
                            // leaves as a RuntimeException. Its cause carries the
                            // InvalidProtocolBufferException and the partly filled message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are converted so that every parse error has the
                            // same exception type. Only the message text of the original exception
                            // is kept.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    // Leaving the switch makes the method return DEFAULT_INSTANCE below. The
                    // parsed data lives in this instance, not in the return value.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // This is double-checked locking. PARSER is volatile, so the unlocked first
                    // read never sees a half-built parser. The second read inside the lock keeps
                    // two threads from each creating a parser.
                    Parser<EventCommParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (EventCommParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<EventCommParams>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            // Only MERGE_FROM_STREAM reaches this line; every other case returns or throws.
            return DEFAULT_INSTANCE;
        }


        /**
         * This one frozen instance serves getDefaultInstance, newBuilder and every parseFrom
         * overload.
         */
        private static final EventCommParams DEFAULT_INSTANCE = new EventCommParams();
        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static EventCommParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<EventCommParams> PARSER;

        /**
         * The parser is created on first use through GET_PARSER in dynamicMethod.
         */
        public static Parser<EventCommParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read accessors shared by EventCommParams and its Builder, so code can read either one the
     * same way.
     */
    public interface EventCommParamsOrBuilder extends
            MessageLiteOrBuilder {
        EventID getEventId();

        int getEventIdValue();

        EventLevel getEventLevel();

        int getEventLevelValue();

        long getEventTime();

        NetworkStatus getNet();

        int getNetValue();
    }

}
