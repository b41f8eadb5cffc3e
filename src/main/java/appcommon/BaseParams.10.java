package appcommon;
import com.google.protobuf.ByteString;

/**
 * Holder for the enums and the common request message. It has no state of its own.
 */
public final class BaseParams {

  /**
   * Device platform, keyed by wire number. The same layout repeats in every enum below: constants,
   * a *_VALUE mirror, forNumber and the value map.
   */
  public enum Platform
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * 0 is what a field of this type reads as when it was never set, so UNKNOWN also stands for
     * "not sent". Keep a 0 member first.
     */
    UNKNOWN(0),
    IOS(1),
    ANDROID(2),
    WINDOWS_PHONE(3),
    /**
     * UNRECOGNIZED has no case in forNumber, so no number ever maps back to it. Its -1 lies
     * outside the range of real wire numbers, 0 to 3.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * Each *_VALUE constant must equal its constructor argument, and both must keep their numbers.
     * Renumbering changes the meaning of data that is already encoded.
     */
    public static final int UNKNOWN_VALUE = 0;
    public static final int IOS_VALUE = 1;
    public static final int ANDROID_VALUE = 2;
    public static final int WINDOWS_PHONE_VALUE = 3;

        @java.lang.Override
          public final int getNumber() {
            return value;
          }

            /**
             * This is kept only as an alias. It returns exactly what forNumber returns, null for
             * unknown numbers included.
             */
            @java.lang.Deprecated
              public static Platform valueOf(int value) {
                return forNumber(value);
              }

                /**
                 * This is the only number-to-constant mapping. valueOf and the value map both
                 * delegate here, so a new constant needs a case added here as well.
                 */
                public static Platform forNumber(int value) {
                  switch (value) {
                    case 0: return UNKNOWN;
                    case 1: return IOS;
                    case 2: return ANDROID;
                    case 3: return WINDOWS_PHONE;
                    // Numbers with no case, including -1, give null, not UNRECOGNIZED. Callers
                    // must handle null when decoding numbers this enum may not know.
                    default: return null;
                  }
                }

 public static com.google.protobuf.Internal.EnumLiteMap<Platform>
                  internalGetValueMap() {
                return internalValueMap;
              }
                /**
                 * The protobuf runtime uses this map to turn wire numbers into constants. It holds
                 * no table of its own and gives the same answers as forNumber, null included.
                 */
                private static final com.google.protobuf.Internal.EnumLiteMap<
                Platform> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<Platform>() {
                      public Platform findValueByNumber(int number) {
                        return Platform.forNumber(number);
                      }
                    };

                      private final int value;

                        private Platform(int value) {
                          this.value = value;
                        }
     }

  /**
   * Event kind, numbered 0 to 6. 0 means unknown.
   */
  public enum EventID
      implements com.google.protobuf.Internal.EnumLite {
    UNKNOWN_EVENT(0),
    EVENT_COLD_START(1),
    EVENT_PIC_LOAD(2),
    EVENT_NET_WORK(3),
    EVENT_H5_PAGE(4),
    EVENT_NATIVE_PAGE(5),
    EVENT_FPS(6),
    UNRECOGNIZED(-1),
    ;

    public static final int UNKNOWN_EVENT_VALUE = 0;
    public static final int EVENT_COLD_START_VALUE = 1;
    public static final int EVENT_PIC_LOAD_VALUE = 2;
    public static final int EVENT_NET_WORK_VALUE = 3;
    public static final int EVENT_H5_PAGE_VALUE = 4;
    public static final int EVENT_NATIVE_PAGE_VALUE = 5;
    public static final int EVENT_FPS_VALUE = 6;

    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static EventID valueOf(int value) {
      return forNumber(value);
    }

    public static EventID forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN_EVENT;
        case 1: return EVENT_COLD_START;
        case 2: return EVENT_PIC_LOAD;
        case 3: return EVENT_NET_WORK;
        case 4: return EVENT_H5_PAGE;
        case 5: return EVENT_NATIVE_PAGE;
        case 6: return EVENT_FPS;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EventID>
    internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            EventID> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<EventID>() {
          public EventID findValueByNumber(int number) {
            return EventID.forNumber(number);
          }
        };

    private final int value;

    private EventID(int value) {
      this.value = value;
    }
  }

  /**
   * Severity, numbered 0 to 4, with FATAL as the highest number. Readers treating higher numbers
   * as more severe depend on this order staying fixed.
   */
  public enum EventLevel
      implements com.google.protobuf.Internal.EnumLite {
    UNKNOWN_LEVEL(0),
    INFO(1),
    NORMAL(2),
    EMERGENT(3),
    FATAL(4),
    UNRECOGNIZED(-1),
    ;

    public static final int UNKNOWN_LEVEL_VALUE = 0;
    public static final int INFO_VALUE = 1;
    public static final int NORMAL_VALUE = 2;
    public static final int EMERGENT_VALUE = 3;
    public static final int FATAL_VALUE = 4;

    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static EventLevel valueOf(int value) {
      return forNumber(value);
    }

    public static EventLevel forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN_LEVEL;
        case 1: return INFO;
        case 2: return NORMAL;
        case 3: return EMERGENT;
        case 4: return FATAL;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EventLevel>
    internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            EventLevel> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<EventLevel>() {
          public EventLevel findValueByNumber(int number) {
            return EventLevel.forNumber(number);
          }
        };

    private final int value;

    private EventLevel(int value) {
      this.value = value;
    }
  }

     /**
      * Outcome of a request. 1 is success. 2 and 3 separate internal failures from request
      * failures.
      */
     public enum ResultStatus
    implements com.google.protobuf.Internal.EnumLite {
    UNKNOWN_STATUS(0),
    STATUS_OK(1),
    STATUS_INTERNAL_ERROR(2),
    STATUS_REQUEST_ERROR(3),
    UNRECOGNIZED(-1),
        ;

    public static final int UNKNOWN_STATUS_VALUE = 0;
    public static final int STATUS_OK_VALUE = 1;
    public static final int STATUS_INTERNAL_ERROR_VALUE = 2;
    public static final int STATUS_REQUEST_ERROR_VALUE = 3;


    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ResultStatus valueOf(int value) {
      return forNumber(value);
    }

    public static ResultStatus forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN_STATUS;
        case 1: return STATUS_OK;
        case 2: return STATUS_INTERNAL_ERROR;
        case 3: return STATUS_REQUEST_ERROR;
        default: return null;
      }
    }

        public static com.google.protobuf.Internal.EnumLiteMap<ResultStatus>
            internalGetValueMap() {
        return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            ResultStatus> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ResultStatus>() {
            public ResultStatus findValueByNumber(int number) {
            return ResultStatus.forNumber(number);
        }
    };

        private final int value;

        private ResultStatus(int value) {
            this.value = value;
        }
    }

  /**
   * Connection type, numbered 0 to 6. 0 means none, and WIFI and MOBILE sit after the
   * generation-specific values.
   */
  public enum NetworkStatus
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * Number 0, the value an unset field reads as, means no network here, not unknown.
     */
    NETWORK_TYPE_NONE(0),
    NETWORK_TYPE_2G(1),
    NETWORK_TYPE_3G(2),
    NETWORK_TYPE_4G(3),
    NETWORK_TYPE_5G(4),
    NETWORK_TYPE_WIFI(5),
    NETWORK_TYPE_MOBILE(6),
    UNRECOGNIZED(-1),
    ;

    public static final int NETWORK_TYPE_NONE_VALUE = 0;
    public static final int NETWORK_TYPE_2G_VALUE = 1;
    public static final int NETWORK_TYPE_3G_VALUE = 2;
    public static final int NETWORK_TYPE_4G_VALUE = 3;
    public static final int NETWORK_TYPE_5G_VALUE = 4;
    public static final int NETWORK_TYPE_WIFI_VALUE = 5;
    public static final int NETWORK_TYPE_MOBILE_VALUE = 6;

    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static NetworkStatus valueOf(int value) {
      return forNumber(value);
    }

    public static NetworkStatus forNumber(int value) {
      switch (value) {
        case 0: return NETWORK_TYPE_NONE;
        case 1: return NETWORK_TYPE_2G;
        case 2: return NETWORK_TYPE_3G;
        case 3: return NETWORK_TYPE_4G;
        case 4: return NETWORK_TYPE_5G;
        case 5: return NETWORK_TYPE_WIFI;
        case 6: return NETWORK_TYPE_MOBILE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<NetworkStatus>
    internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            NetworkStatus> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<NetworkStatus>() {
          public NetworkStatus findValueByNumber(int number) {
            return NetworkStatus.forNumber(number);
          }
        };

        private final int value;

        private NetworkStatus(int value) {
            this.value = value;
        }
    }

    /**
     * Read-only view shared by RequestCommParams and its Builder, so code that only reads can take
     * either one.
     */
    public interface RequestCommParamsOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
    
    int getAppId();
    
    String getDeviceId();
    ByteString getDeviceIdBytes();
    
    String getUserId();
    ByteString getUserIdBytes();
    
    int getPlatformValue();
    
    Platform getPlatform();
    
  String getOsVersion();
  ByteString getOsVersionBytes();
  
  String getAppVersion();
  ByteString getAppVersionBytes();
  
  String getModel();
  ByteString getModelBytes();
  
  String getScreenWh();
  ByteString getScreenWhBytes();
  
  String getDpi();
  ByteString getDpiBytes();
  
  String getCarrier();
  ByteString getCarrierBytes();

  String getFactory();
  ByteString getFactoryBytes();
}
  /**
   * Common parameters sent with a request. Instances are built through Builder and not changed in
   * place.
   */
  public static final class RequestCommParams extends
      com.google.protobuf.GeneratedMessageLite<
          RequestCommParams, RequestCommParams.Builder> implements
      RequestCommParamsOrBuilder {
    /**
     * Single shared empty message that every new Builder starts from. It must never be changed
     * directly.
     */
    private static final RequestCommParams DEFAULT_INSTANCE = new RequestCommParams();
    
    /**
     * Mutable front end. Every call forwards to the inherited instance field, and setters return
     * this so calls can be chained.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            RequestCommParams, Builder> implements
        RequestCommParamsOrBuilder {
      private Builder() {
        // The builder begins as a view of the shared default. The first copyOnWrite replaces it
        // with a private copy before anything is written.
        super(DEFAULT_INSTANCE);
      }




      
      
      /**
       * Reads skip copyOnWrite because they change nothing, so reading alone never copies the
       * message.
       */
      public int getAppId() {
        return instance.getAppId();
      }

      public Builder setAppId(int value) {
        // copyOnWrite comes before every change so that a message already built from this builder,
        // or the shared DEFAULT_INSTANCE the builder starts from, is never altered. Any new setter
        // or clear method must call it first.
        copyOnWrite();
        instance.setAppId(value);
        return this;
      }
      public Builder clearAppId() {
        copyOnWrite();
        instance.clearAppId();
        return this;
      }


      
      
      public String getDeviceId() {
        return instance.getDeviceId();
      }
      public ByteString getDeviceIdBytes() {
        return instance.getDeviceIdBytes();
      }
      public Builder setDeviceId(
              String value) {
        copyOnWrite();
        instance.setDeviceId(value);
        return this;
      }
      public Builder clearDeviceId() {
        copyOnWrite();
        instance.clearDeviceId();
        return this;
      }
      public Builder setDeviceIdBytes(
              ByteString value) {
        copyOnWrite();
        instance.setDeviceIdBytes(value);
        return this;
      }


      
      
      public String getUserId() {
        return instance.getUserId();
      }
      public ByteString getUserIdBytes() {
        return instance.getUserIdBytes();
      }
      public Builder setUserId(
              String value) {
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }
      public Builder clearUserId() {
        copyOnWrite();
        instance.clearUserId();
        return this;
      }
      public Builder setUserIdBytes(
              ByteString value) {
        copyOnWrite();
        instance.setUserIdBytes(value);
        return this;
      }


      
      public int getPlatformValue() {
        return instance.getPlatformValue();
      }

      /**
       * The raw number is passed on without a check against Platform.forNumber, so any int can be
       * stored here, including ones with no named constant.
       */
      public Builder setPlatformValue(
          int value) {
        copyOnWrite();
        instance.setPlatformValue(value);
        return this;
      }

      
      public Platform getPlatform() {
        return instance.getPlatform();
      }

      /**
       * Sets the field from a named constant, unlike setPlatformValue, which takes any int.
       */
      public Builder setPlatform(Platform value) {
        copyOnWrite();
        instance.setPlatform(value);
        return this;
      }

      public Builder clearPlatform() {
        copyOnWrite();
        instance.clearPlatform();
        return this;
      }

  public String getOsVersion() {
    return instance.getOsVersion();
  }
  public ByteString getOsVersionBytes() {
    return instance.getOsVersionBytes();
  }
  public Builder setOsVersion(
      String value) {
    copyOnWrite();
    instance.setOsVersion(value);
    return this;
  }
  public Builder clearOsVersion() {
    copyOnWrite();
    instance.clearOsVersion();
    return this;
  }
  public Builder setOsVersionBytes(
      ByteString value) {
    copyOnWrite();
    instance.setOsVersionBytes(value);
    return this;
  }

  
  
  public String getAppVersion() {
    return instance.getAppVersion();
  }
  public ByteString getAppVersionBytes() {
    return instance.getAppVersionBytes();
  }
  public Builder setAppVersion(
      String value) {
    copyOnWrite();
    instance.setAppVersion(value);
    return this;
  }
  public Builder clearAppVersion() {
    copyOnWrite();
    instance.clearAppVersion();
    return this;
  }
  public Builder setAppVersionBytes(
      ByteString value) {
    copyOnWrite();
    instance.setAppVersionBytes(value);
    return this;
  }

  
  
  public String getModel() {
    return instance.getModel();
  }
  public ByteString getModelBytes() {
    return instance.getModelBytes();
  }
  public Builder setModel(
      String value) {
    copyOnWrite();
    instance.setModel(value);
    return this;
  }
  public Builder clearModel() {
    copyOnWrite();
    instance.clearModel();
    return this;
  }
  public Builder setModelBytes(
      ByteString value) {
    copyOnWrite();
    instance.setModelBytes(value);
    return this;
  }

  
  
  public String getScreenWh() {
    return instance.getScreenWh();
  }
  public ByteString getScreenWhBytes() {
    return instance.getScreenWhBytes();
  }
  public Builder setScreenWh(
      String value) {
    copyOnWrite();
    instance.setScreenWh(value);
    return this;
  }
  public Builder clearScreenWh() {
    copyOnWrite();
    instance.clearScreenWh();
    return this;
  }
  public Builder setScreenWhBytes(
      ByteString value) {
    copyOnWrite();
    instance.setScreenWhBytes(value);
    return this;
  }

  
  
  public String getDpi() {
    return instance.getDpi();
  }
  public ByteString getDpiBytes() {
    return instance.getDpiBytes();
  }
  public Builder setDpi(
      String value) {
    copyOnWrite();
    instance.setDpi(value);
    return this;
  }
  public Builder clearDpi() {
    copyOnWrite();
    instance.clearDpi();
    return this;
  }
  public Builder setDpiBytes(
      ByteString value) {
    copyOnWrite();
    instance.setDpiBytes(value);
    return this;
  }

  
  
  public String getCarrier() {
    return instance.getCarrier();
  }
  public ByteString getCarrierBytes() {
    return instance.getCarrierBytes();
  }
  public Builder setCarrier(
      String value) {
    copyOnWrite();
    instance.setCarrier(value);
    return this;
  }
  public Builder clearCarrier() {
    copyOnWrite();
    instance.clearCarrier();
    return this;
  }
  public Builder setCarrierBytes(
      ByteString value) {
    copyOnWrite();
    instance.setCarrierBytes(value);
    return this;
  }

  
  
  public String getFactory() {
    return instance.getFactory();
  }
  public ByteString getFactoryBytes() {
    return instance.getFactoryBytes();
  }
  public Builder setFactory(
      String value) {
    copyOnWrite();
    instance.setFactory(value);
    return this;
  }
  public Builder clearFactory() {
    copyOnWrite();
    instance.clearFactory();
    return this;
  }
  public Builder setFactoryBytes(
      ByteString value) {
    copyOnWrite();
    instance.setFactoryBytes(value);
    return this;
  }

    }
  }

}
