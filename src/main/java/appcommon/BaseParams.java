package appcommon;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the request message and the accessor interface that the message and its Builder
 * share.
 */
public final class BaseParams {

  /**
   * Request message with one optional comm-params message in field 1 and six repeated event lists
   * in fields 2 to 7.
   */
  public static final class RequestParams extends
      GeneratedMessageLite<
          RequestParams, RequestParams.Builder> implements
      RequestParamsOrBuilder {
    /**
     * Presence bits for the message; a merge ORs in the other message's bits.
     */
    private int bitField0_;
    private RequestCommParams commParams_;
    /**
     * Each list starts as the shared immutable empty list and is replaced by a mutable copy on the
     * first add.
     */
    private Internal.ProtobufList<ColdStartEvent> coldStart_ =
        emptyProtobufList();
    private Internal.ProtobufList<NetWorkEvent> network_ =
        emptyProtobufList();
    private Internal.ProtobufList<PicLoadEvent> picLoad_ =
        emptyProtobufList();
    private Internal.ProtobufList<H5Event> h5_ =
        emptyProtobufList();
    private Internal.ProtobufList<NativeEvent> native_ =
        emptyProtobufList();
    private Internal.ProtobufList<FPSEvent> fps_ =
        emptyProtobufList();

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RequestParams();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Freezes every repeated list so a finished message can be handed out. Any later parse or
        // builder write has to copy a list before changing it. commParams_ is not a list and has
        // nothing to freeze here.
        case MAKE_IMMUTABLE: {
          coldStart_.makeImmutable();
          network_.makeImmutable();
          picLoad_.makeImmutable();
          h5_.makeImmutable();
          native_.makeImmutable();
          fps_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          RequestParams other = (RequestParams) arg1;
          // Each field is combined with the other message's value according to the visitor passed
          // in; the order of fields here has no effect on the result.
          commParams_ = visitor.visitMessage(commParams_, other.commParams_);
          coldStart_ = visitor.visitList(coldStart_, other.coldStart_);
          network_ = visitor.visitList(network_, other.network_);
          picLoad_ = visitor.visitList(picLoad_, other.picLoad_);
          h5_ = visitor.visitList(h5_, other.h5_);
          native_ = visitor.visitList(native_, other.native_);
          fps_ = visitor.visitList(fps_, other.fps_);
          // Presence bits are combined only for a merge, so visits with any other visitor leave
          // bitField0_ as it is.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = 
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = 
              (ExtensionRegistryLite) arg1;
          // Reads fields by tag until the end of input or a field that cannot be skipped
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of input, which ends a normal parse.
                case 0:
                  done = true;
                  break;
                // A tag is (field number << 3) | wire type. For example, 10 = (1 << 3) | 2 is
                // field 1, length-delimited. The later cases follow the same rule: 18 is field 2,
                // 26 is field 3, 34 is field 4, 42 is field 5, 50 is field 6 and 58 is field 7,
                // all length-delimited.
                case 10: {
                  // A repeated occurrence is merged into the message read before
                  RequestCommParams.Builder subBuilder = null;
                  // The current value must be captured before readMessage replaces commParams_.
                  // Merging the newly read message into it means fields set in the later
                  // occurrence win, while fields set only in the earlier one survive.
                  if (commParams_ != null) {
                    subBuilder = commParams_.toBuilder();
                  }
                  commParams_ = input.readMessage(RequestCommParams.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(commParams_);
                    commParams_ = subBuilder.buildPartial();
                  }
                  
                  break;
                }
                case 18: {
                  // The list is either the shared empty list or was frozen by MAKE_IMMUTABLE. The
                  // first add after either case needs a private mutable copy, because adding to a
                  // frozen list throws UnsupportedOperationException.
                  if (!coldStart_.isModifiable()) {
                    coldStart_ = 
                        GeneratedMessageLite.mutableCopy(coldStart_);
                  }
                  coldStart_.add(
                      input.readMessage(ColdStartEvent.parser(), extensionRegistry));
                  break;
                }
                case 26: {
                  if (!network_.isModifiable()) {
                    network_ = 
                        GeneratedMessageLite.mutableCopy(network_);
                  }
                  network_.add(
                      input.readMessage(NetWorkEvent.parser(), extensionRegistry));
                  break;
                }
                case 34: {
                  if (!picLoad_.isModifiable()) {
                    picLoad_ = 
                        GeneratedMessageLite.mutableCopy(picLoad_);
                  }
                  picLoad_.add(
                      input.readMessage(PicLoadEvent.parser(), extensionRegistry));
                  break;
                }
                case 42: {
                  if (!h5_.isModifiable()) {
                    h5_ = 
                        GeneratedMessageLite.mutableCopy(h5_);
                  }
                  h5_.add(
                      input.readMessage(H5Event.parser(), extensionRegistry));
                  break;
                }
                case 50: {
                  if (!native_.isModifiable()) {
                    native_ = 
                        GeneratedMessageLite.mutableCopy(native_);
                  }
                  native_.add(
                      input.readMessage(NativeEvent.parser(), extensionRegistry));
                  break;
                }
                case 58: {
                  if (!fps_.isModifiable()) {
                    fps_ = 
                        GeneratedMessageLite.mutableCopy(fps_);
                  }
                  fps_.add(
                      input.readMessage(FPSEvent.parser(), extensionRegistry));
                  break;
                }
                default: {
                  // Fields with an unknown number or wire type are skipped and not kept. skipField
                  // returns false on an end-group tag, which ends this message.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Checked exceptions cannot leave dynamicMethod, so parse errors are wrapped in
            // RuntimeException, and the message as read so far travels with the cause as the
            // unfinished message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain I/O failure is first turned into InvalidProtocolBufferException, so a caller
            // unwrapping the RuntimeException sees the same exception type for both kinds of
            // failure.
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return of its own; once its loop ends, control falls through to
        // here and returns DEFAULT_INSTANCE, while the parsed data stays in this instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation of the parser. PARSER is volatile, so a thread that sees it
          // non-null also sees a fully built parser, and the lock keeps two threads from each
          // creating one.
          if (PARSER == null) {    synchronized (RequestParams.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<RequestParams>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached only for a method kind that none of the cases handle.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared empty message that every Builder starts from. Builders rely on copyOnWrite copying it
     * before their first change, so writes through a builder do not reach this instance.
     */
    private static final RequestParams DEFAULT_INSTANCE = new RequestParams();

    public static RequestParams getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RequestParams> PARSER;

    public static Parser<RequestParams> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Wraps a message instance. Every mutator calls copyOnWrite before delegating, so a message
     * already returned by build, or the default instance, is not changed by later calls on this
     * builder. Reads go straight to the current instance.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          RequestParams, Builder> implements
        RequestParamsOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasCommParams() {
        return instance.hasCommParams();
      }
      @Override
      public RequestCommParams getCommParams() {
        return instance.getCommParams();
      }
      public Builder setCommParams(RequestCommParams value) {
        // Must come before the write; without it the change would land in a message that may
        // already be shared.
        copyOnWrite();
        instance.setCommParams(value);
        return this;
        }
      public Builder setCommParams(
          RequestCommParams.Builder builderForValue) {
        copyOnWrite();
        instance.setCommParams(builderForValue);
        return this;
      }
      public Builder mergeCommParams(RequestCommParams value) {
        copyOnWrite();
        instance.mergeCommParams(value);
        return this;
      }
      public Builder clearCommParams() {  copyOnWrite();
        instance.clearCommParams();
        return this;
      }

      @Override
      public List<ColdStartEvent> getColdStartList() {
        // The list is returned as a read-only view, so callers cannot change it without going
        // through copyOnWrite.
        return Collections.unmodifiableList(
            instance.getColdStartList());
      }
      @Override
      public int getColdStartCount() {
        return instance.getColdStartCount();
      }
      @Override
      public ColdStartEvent getColdStart(int index) {
        return instance.getColdStart(index);
      }
      public Builder setColdStart(
          int index, ColdStartEvent value) {
        copyOnWrite();
        instance.setColdStart(index, value);
        return this;
      }
      public Builder setColdStart(
          int index, ColdStartEvent.Builder builderForValue) {
        copyOnWrite();
        instance.setColdStart(index, builderForValue);
        return this;
      }
      public Builder addColdStart(ColdStartEvent value) {
        copyOnWrite();
        instance.addColdStart(value);
        return this;
      }
      public Builder addColdStart(
          int index, ColdStartEvent value) {
        copyOnWrite();
        instance.addColdStart(index, value);
        return this;
      }
      public Builder addColdStart(
          ColdStartEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addColdStart(builderForValue);
        return this;
      }
      public Builder addColdStart(
          int index, ColdStartEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addColdStart(index, builderForValue);
        return this;
      }
      public Builder addAllColdStart(
          Iterable<? extends ColdStartEvent> values) {
        copyOnWrite();
        instance.addAllColdStart(values);
        return this;
      }
      public Builder clearColdStart() {
        copyOnWrite();
        instance.clearColdStart();
        return this;
      }
      public Builder removeColdStart(int index) {
        copyOnWrite();
        instance.removeColdStart(index);
        return this;
      }

      @Override
      public List<NetWorkEvent> getNetworkList() {
        return Collections.unmodifiableList(
            instance.getNetworkList());
      }
      @Override
      public int getNetworkCount() {
        return instance.getNetworkCount();
      }
      @Override
      public NetWorkEvent getNetwork(int index) {
        return instance.getNetwork(index);
      }
      public Builder setNetwork(
          int index, NetWorkEvent value) {
        copyOnWrite();
        instance.setNetwork(index, value);
        return this;
      }
      public Builder setNetwork(
          int index, NetWorkEvent.Builder builderForValue) {
        copyOnWrite();
        instance.setNetwork(index, builderForValue);
        return this;
      }
      public Builder addNetwork(NetWorkEvent value) {
        copyOnWrite();
        instance.addNetwork(value);
        return this;
      }
      public Builder addNetwork(
          int index, NetWorkEvent value) {
        copyOnWrite();
        instance.addNetwork(index, value);
        return this;
      }
      public Builder addNetwork(
          NetWorkEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addNetwork(builderForValue);
        return this;
      }
      public Builder addNetwork(
          int index, NetWorkEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addNetwork(index, builderForValue);
        return this;
      }
      public Builder addAllNetwork(
          Iterable<? extends NetWorkEvent> values) {
        copyOnWrite();
        instance.addAllNetwork(values);
        return this;
      }
      public Builder clearNetwork() {
        copyOnWrite();
        instance.clearNetwork();
        return this;
      }
      public Builder removeNetwork(int index) {
        copyOnWrite();
        instance.removeNetwork(index);
        return this;
      }

      @Override
      public List<PicLoadEvent> getPicLoadList() {
        return Collections.unmodifiableList(
            instance.getPicLoadList());
      }
      @Override
      public int getPicLoadCount() {
        return instance.getPicLoadCount();
      }
      @Override
      public PicLoadEvent getPicLoad(int index) {
        return instance.getPicLoad(index);
      }
      public Builder setPicLoad(
          int index, PicLoadEvent value) {
        copyOnWrite();
        instance.setPicLoad(index, value);
        return this;
      }
      public Builder setPicLoad(
          int index, PicLoadEvent.Builder builderForValue) {
        copyOnWrite();
        instance.setPicLoad(index, builderForValue);
        return this;
      }
      public Builder addPicLoad(PicLoadEvent value) {
        copyOnWrite();
        instance.addPicLoad(value);
        return this;
      }
      public Builder addPicLoad(
          int index, PicLoadEvent value) {
        copyOnWrite();
        instance.addPicLoad(index, value);
        return this;
      }
      public Builder addPicLoad(
          PicLoadEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addPicLoad(builderForValue);
        return this;
      }
      public Builder addPicLoad(
          int index, PicLoadEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addPicLoad(index, builderForValue);
        return this;
      }
      public Builder addAllPicLoad(
          Iterable<? extends PicLoadEvent> values) {
        copyOnWrite();
        instance.addAllPicLoad(values);
        return this;
      }
      public Builder clearPicLoad() {
        copyOnWrite();
        instance.clearPicLoad();
        return this;
      }
      public Builder removePicLoad(int index) {
        copyOnWrite();
        instance.removePicLoad(index);
        return this;
      }

      @Override
      public List<H5Event> getH5List() {
        return Collections.unmodifiableList(
            instance.getH5List());
      }
      @Override
      public int getH5Count() {
        return instance.getH5Count();
      }
      @Override
      public H5Event getH5(int index) {
        return instance.getH5(index);
      }
      public Builder setH5(
          int index, H5Event value) {
        copyOnWrite();
        instance.setH5(index, value);
        return this;
      }
      public Builder setH5(
          int index, H5Event.Builder builderForValue) {
        copyOnWrite();
        instance.setH5(index, builderForValue);
        return this;
      }
      public Builder addH5(H5Event value) {
        copyOnWrite();
        instance.addH5(value);
        return this;
      }
      public Builder addH5(
          int index, H5Event value) {
        copyOnWrite();
        instance.addH5(index, value);
        return this;
      }
      public Builder addH5(
          H5Event.Builder builderForValue) {
        copyOnWrite();
        instance.addH5(builderForValue);
        return this;
      }
      public Builder addH5(
          int index, H5Event.Builder builderForValue) {
        copyOnWrite();
        instance.addH5(index, builderForValue);
        return this;
      }
      public Builder addAllH5(
          Iterable<? extends H5Event> values) {
        copyOnWrite();
        instance.addAllH5(values);
        return this;
      }
      public Builder clearH5() {
        copyOnWrite();
        instance.clearH5();
        return this;
      }
      public Builder removeH5(int index) {
        copyOnWrite();
        instance.removeH5(index);
        return this;
      }

      @Override
      public List<NativeEvent> getNativeList() {
        return Collections.unmodifiableList(
            instance.getNativeList());
      }
      @Override
      public int getNativeCount() {
        return instance.getNativeCount();
      }
      @Override
      public NativeEvent getNative(int index) {
        return instance.getNative(index);
      }
      public Builder setNative(
          int index, NativeEvent value) {
        copyOnWrite();
        instance.setNative(index, value);
        return this;
      }
      public Builder setNative(
          int index, NativeEvent.Builder builderForValue) {
        copyOnWrite();
        instance.setNative(index, builderForValue);
        return this;
      }
      public Builder addNative(NativeEvent value) {
        copyOnWrite();
        instance.addNative(value);
        return this;
      }
      public Builder addNative(
          int index, NativeEvent value) {
        copyOnWrite();
        instance.addNative(index, value);
        return this;
      }
      public Builder addNative(
          NativeEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addNative(builderForValue);
        return this;
      }
      public Builder addNative(
          int index, NativeEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addNative(index, builderForValue);
        return this;
      }
      public Builder addAllNative(
          Iterable<? extends NativeEvent> values) {
        copyOnWrite();
        instance.addAllNative(values);
        return this;
      }
      public Builder clearNative() {
        copyOnWrite();
        instance.clearNative();
        return this;
      }
      public Builder removeNative(int index) {
        copyOnWrite();
        instance.removeNative(index);
        return this;
      }

      @Override
      public List<FPSEvent> getFpsList() {
        return Collections.unmodifiableList(
            instance.getFpsList());
      }
      @Override
      public int getFpsCount() {
        return instance.getFpsCount();
      }
      @Override
      public FPSEvent getFps(int index) {
        return instance.getFps(index);
      }
      public Builder setFps(
          int index, FPSEvent value) {
        copyOnWrite();
        instance.setFps(index, value);
        return this;
      }
      public Builder setFps(
          int index, FPSEvent.Builder builderForValue) {
        copyOnWrite();
        instance.setFps(index, builderForValue);
        return this;
      }
      public Builder addFps(FPSEvent value) {
        copyOnWrite();
        instance.addFps(value);
        return this;
      }
      public Builder addFps(
          int index, FPSEvent value) {
        copyOnWrite();
        instance.addFps(index, value);
        return this;
      }
      public Builder addFps(
          FPSEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addFps(builderForValue);
        return this;
      }
      public Builder addFps(
          int index, FPSEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addFps(index, builderForValue);
        return this;
      }
      public Builder addAllFps(
          Iterable<? extends FPSEvent> values) {
        copyOnWrite();
        instance.addAllFps(values);
        return this;
      }
      public Builder clearFps() {
        copyOnWrite();
        instance.clearFps();
        return this;
      }
      public Builder removeFps(int index) {
        copyOnWrite();
        instance.removeFps(index);
        return this;
      }
    }

  }
  /**
   * Read accessors implemented by both RequestParams and its Builder, so code that only reads can
   * accept either one.
   */
  public interface RequestParamsOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasCommParams();
    RequestCommParams getCommParams();

    List<ColdStartEvent> 
        getColdStartList();
    ColdStartEvent getColdStart(int index);
    int getColdStartCount();

    List<NetWorkEvent> 
        getNetworkList();
    NetWorkEvent getNetwork(int index);
    int getNetworkCount();

    List<PicLoadEvent> 
        getPicLoadList();
    PicLoadEvent getPicLoad(int index);
    int getPicLoadCount();

    List<H5Event> 
        getH5List();
    H5Event getH5(int index);
    int getH5Count();

    List<NativeEvent> 
        getNativeList();
    NativeEvent getNative(int index);
    int getNativeCount();

    List<FPSEvent> 
        getFpsList();
    FPSEvent getFps(int index);
    int getFpsCount();
  }

}
