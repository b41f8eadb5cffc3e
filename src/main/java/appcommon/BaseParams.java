/*
 * Defines protobuf-lite message classes for one request that carries a set of device parameters
 * and six repeated lists of timed events, plus the enums those messages use. Each message keeps
 * its fields in private members with public getters, and from outside the class it changes only
 * through its Builder, which calls copyOnWrite and then a private mutator on its own instance.
 * Output goes through writeTo and getSerializedSize, which skip fields still at their default and
 * cache the size. Input goes through the static parseFrom overloads into the MERGE_FROM_STREAM
 * branch of dynamicMethod, which reads tags until the end of the data. RequestParams holds a
 * RequestCommParams and lists of six event types, each holding an optional EventCommParams. Each
 * class freezes one default instance in a static block and creates its parser lazily under a class
 * lock.
 */
package appcommon;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 定义公共参数
 *
 * Holder for the appcommon messages; each nested message pairs an immutable instance with a
 * Builder that changes a private copy.
 */
public final class BaseParams {

  /**
   * Top-level message: an optional RequestCommParams in field 1 and six repeated event lists in
   * fields 2 to 7. The lists start as the shared empty protobuf list and are swapped for a private
   * mutable copy only on the first write, so an instance that was never changed holds no writable
   * list.
   */
  public static final class RequestParams extends
      GeneratedMessageLite<
          RequestParams, RequestParams.Builder> implements
      RequestParamsOrBuilder {
    /**
     * Presence bits for this message. They are only read and OR-ed together in the VISIT branch
     * during a merge; no accessor in this class sets a bit, so the field stays 0 unless a merge
     * copies bits from another instance.
     */
    private int bitField0_;
    /**
     * Null means field 1 is absent. hasCommParams, writeTo and getSerializedSize all test for null
     * rather than comparing with the default instance, so an explicitly set empty value still
     * counts as present.
     */
    private RequestCommParams commParams_;
    /**
     * Starts as the shared immutable empty list. ensureColdStartIsMutable replaces it with a
     * private copy before any set, add or remove, so the default instance and frozen messages are
     * left untouched.
     */
    private Internal.ProtobufList<ColdStartEvent> coldStart_ =
        emptyProtobufList();
    /**
     * Same copy-before-write rule as coldStart_; every writer of this list goes through
     * ensureNetworkIsMutable first, or through the inline copy in MERGE_FROM_STREAM.
     */
    private Internal.ProtobufList<NetWorkEvent> network_ =
        emptyProtobufList();
    /**
     * Starts empty and shared; ensurePicLoadIsMutable must run before any change, otherwise the
     * add on the frozen list would throw.
     */
    private Internal.ProtobufList<PicLoadEvent> picLoad_ =
        emptyProtobufList();
    /**
     * Starts empty and shared; writers call ensureH5IsMutable, and clearH5 simply points the field
     * back at a shared empty list.
     */
    private Internal.ProtobufList<H5Event> h5_ =
        emptyProtobufList();
    /**
     * Starts empty and shared; ensureNativeIsMutable copies it on the first write of an instance.
     */
    private Internal.ProtobufList<NativeEvent> native_ =
        emptyProtobufList();
    /**
     * Starts empty and shared; ensureFpsIsMutable copies it on the first write, and MAKE_IMMUTABLE
     * freezes it again.
     */
    private Internal.ProtobufList<FPSEvent> fps_ =
        emptyProtobufList();

    /**
     * Field numbers 1 to 7 match the tags read in MERGE_FROM_STREAM: a tag is (number << 3) | wire
     * type, and all seven fields are length-delimited messages of wire type 2, so field 1 gives 10
     * and field 7 gives 58.
     */
    public static final int COMM_PARAMS_FIELD_NUMBER = 1;
    public static final int COLD_START_FIELD_NUMBER = 2;
    public static final int NETWORK_FIELD_NUMBER = 3;
    public static final int PIC_LOAD_FIELD_NUMBER = 4;
    public static final int H5_FIELD_NUMBER = 5;
    public static final int NATIVE_FIELD_NUMBER = 6;
    public static final int FPS_FIELD_NUMBER = 7;

    /**
     * Private so instances come only from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE or parsing; all
     * fields keep their initializer values, so a new instance has no commParams and six shared
     * empty lists.
     */
    private RequestParams() {
    }

    /**
     * <code>.appcommon.RequestCommParams commParams = 1;</code>
     */
    @Override
    public boolean hasCommParams() {
      // Presence is tracked only by nullness, so a RequestCommParams with every field empty that
      // was set explicitly still reports true here and is written as a field of length zero.
      return commParams_ != null;
    }
    @Override
    public RequestCommParams getCommParams() {
      // Never returns null: an absent field reads as the shared default instance, so callers must
      // use hasCommParams to tell an absent field from an empty one.
      return commParams_ == null ? RequestCommParams.getDefaultInstance() : commParams_;
    }
    private void setCommParams(RequestCommParams value) {
      // Rejects null with NullPointerException before the field is touched; removing the value
      // goes through clearCommParams instead.
      Objects.requireNonNull(value);
      commParams_ = value;
    }
    private void setCommParams(
        RequestCommParams.Builder builderForValue) {
      // There is no null check here; a null builder fails with NullPointerException at the build
      // call, before the field is changed.
      commParams_ = builderForValue.build();
    }
    private void mergeCommParams(RequestCommParams value) {
      // If the current value is absent or is the default instance, value replaces it directly.
      // Otherwise value is merged on top of a builder seeded with the current value, so scalar
      // fields set in value win and the rest keep their current content. Example: current appId 3
      // with deviceId "a", merged with appId 5, gives appId 5 with deviceId "a".
      if (commParams_ != null &&
          commParams_ != RequestCommParams.getDefaultInstance()) {
        // buildPartial is enough because IS_INITIALIZED reports every RequestCommParams as
        // initialized, so there is nothing for a full build to check.
        commParams_ =
          RequestCommParams.newBuilder(commParams_).mergeFrom(value).buildPartial();
      } else {
        commParams_ = value;
      }
    }
    private void clearCommParams() {
      // Null returns the field to absent, so writeTo omits field 1 and getCommParams falls back to
      // the default instance.
      commParams_ = null;
    }

    /**
     * <code>repeated .appcommon.ColdStartEvent coldStart = 2;</code>
     */
    @Override
    public List<ColdStartEvent> getColdStartList() {
      // Returns the list object itself, not a copy. Once MAKE_IMMUTABLE has run it rejects writes;
      // the Builder wraps it as unmodifiable before handing it out.
      return coldStart_;
    }
    @Override
    public int getColdStartCount() {
      return coldStart_.size();
    }
    @Override
    public ColdStartEvent getColdStart(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to getColdStartCount() - 1; with
      // an empty list every index fails.
      return coldStart_.get(index);
    }
    private void ensureColdStartIsMutable() {
      // The list is unmodifiable when it is still the shared empty list or after MAKE_IMMUTABLE
      // ran. mutableCopy gives this instance its own list holding the same elements, so the shared
      // or frozen original is never written to.
      if (!coldStart_.isModifiable()) {
        coldStart_ =
            GeneratedMessageLite.mutableCopy(coldStart_);
      }
    }
    private void setColdStart(
        int index, ColdStartEvent value) {
      // Null elements are rejected up front so the list never holds null and writeTo can serialize
      // every element without a check.
      Objects.requireNonNull(value);
      ensureColdStartIsMutable();
      // set replaces an existing element and does not grow the list; index must be below the
      // current size. Example: [a, b] with set(1, c) gives [a, c].
      coldStart_.set(index, value);
    }
    private void setColdStart(
        int index, ColdStartEvent.Builder builderForValue) {
      ensureColdStartIsMutable();
      // The builder is built at this call, so the list holds a finished message; a null builder
      // fails with NullPointerException at build.
      coldStart_.set(index, builderForValue.build());
    }
    private void addColdStart(ColdStartEvent value) {
      Objects.requireNonNull(value);
      ensureColdStartIsMutable();
      // Appends at the end, so list order is call order, and writeTo emits elements in that same
      // order.
      coldStart_.add(value);
    }
    private void addColdStart(
        int index, ColdStartEvent value) {
      Objects.requireNonNull(value);
      ensureColdStartIsMutable();
      // Inserts and shifts later elements one place right; index may equal the size to append.
      // Example: [a, b] with add(1, c) gives [a, c, b].
      coldStart_.add(index, value);
    }
    private void addColdStart(
        ColdStartEvent.Builder builderForValue) {
      ensureColdStartIsMutable();
      // Builds first, then appends; if build throws, the list has already been made mutable but
      // holds no new element.
      coldStart_.add(builderForValue.build());
    }
    private void addColdStart(
        int index, ColdStartEvent.Builder builderForValue) {
      ensureColdStartIsMutable();
      // Same insertion rule as the indexed add above, with the element built from the builder at
      // this call.
      coldStart_.add(index, builderForValue.build());
    }
    private void addAllColdStart(
        Iterable<? extends ColdStartEvent> values) {
      // The list is made mutable before AbstractMessageLite.addAll writes into it, because that
      // helper appends straight into the target list.
      ensureColdStartIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, coldStart_);
    }
    private void clearColdStart() {
      // Points the field at a shared empty list instead of clearing in place, so a list another
      // frozen message may share is left untouched and the next write copies again.
      coldStart_ = emptyProtobufList();
    }
    private void removeColdStart(int index) {
      ensureColdStartIsMutable();
      // Removes by position and shifts later elements left; an index at or past the size throws
      // IndexOutOfBoundsException.
      coldStart_.remove(index);
    }

    /**
     * <code>repeated .appcommon.NetWorkEvent network = 3;</code>
     */
    @Override
    public List<NetWorkEvent> getNetworkList() {
      // Live list of field 3; writes go through the private mutators after ensureNetworkIsMutable.
      return network_;
    }
    @Override
    public int getNetworkCount() {
      return network_.size();
    }
    @Override
    public NetWorkEvent getNetwork(int index) {
      // Index must be within 0 to getNetworkCount() - 1, or IndexOutOfBoundsException is thrown by
      // the list.
      return network_.get(index);
    }
    private void ensureNetworkIsMutable() {
      // Copies only when needed: once this instance owns a mutable list, later writes skip the
      // copy and change it in place.
      if (!network_.isModifiable()) {
        network_ =
            GeneratedMessageLite.mutableCopy(network_);
      }
    }
    private void setNetwork(
        int index, NetWorkEvent value) {
      // A null element is rejected here, before the list is copied, so a failed call leaves the
      // list exactly as it was.
      Objects.requireNonNull(value);
      ensureNetworkIsMutable();
      network_.set(index, value);
    }
    private void setNetwork(
        int index, NetWorkEvent.Builder builderForValue) {
      ensureNetworkIsMutable();
      // Replaces the element at index with the message built from builderForValue at this call.
      network_.set(index, builderForValue.build());
    }
    private void addNetwork(NetWorkEvent value) {
      Objects.requireNonNull(value);
      ensureNetworkIsMutable();
      // Appends to the end of field 3, in call order.
      network_.add(value);
    }
    private void addNetwork(
        int index, NetWorkEvent value) {
      Objects.requireNonNull(value);
      ensureNetworkIsMutable();
      // Inserts at index and shifts the rest right; index equal to the size appends.
      network_.add(index, value);
    }
    private void addNetwork(
        NetWorkEvent.Builder builderForValue) {
      ensureNetworkIsMutable();
      // Builds then appends; the list keeps the built message, not the builder.
      network_.add(builderForValue.build());
    }
    private void addNetwork(
        int index, NetWorkEvent.Builder builderForValue) {
      ensureNetworkIsMutable();
      // Inserts the built message at index, shifting later elements right.
      network_.add(index, builderForValue.build());
    }
    private void addAllNetwork(
        Iterable<? extends NetWorkEvent> values) {
      ensureNetworkIsMutable();
      // Appends every element of values in iteration order after the list has been made writable.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, network_);
    }
    private void clearNetwork() {
      // Resets to a shared empty list; the next write copies it again through
      // ensureNetworkIsMutable.
      network_ = emptyProtobufList();
    }
    private void removeNetwork(int index) {
      ensureNetworkIsMutable();
      // Removes one element by position; later elements move down by one index.
      network_.remove(index);
    }

    /**
     * <code>repeated .appcommon.PicLoadEvent picLoad = 4;</code>
     */
    @Override
    public List<PicLoadEvent> getPicLoadList() {
      // Live list of field 4; callers outside the class reach it through the Builder's
      // unmodifiable wrapper.
      return picLoad_;
    }
    @Override
    public int getPicLoadCount() {
      return picLoad_.size();
    }
    @Override
    public PicLoadEvent getPicLoad(int index) {
      // Throws IndexOutOfBoundsException when index is outside the list.
      return picLoad_.get(index);
    }
    private void ensurePicLoadIsMutable() {
      // Same copy-on-first-write rule as the other lists; after a copy the frozen original stays
      // shared with whatever else still refers to it.
      if (!picLoad_.isModifiable()) {
        picLoad_ =
            GeneratedMessageLite.mutableCopy(picLoad_);
      }
    }
    private void setPicLoad(
        int index, PicLoadEvent value) {
      // Null is rejected before ensurePicLoadIsMutable runs, so a rejected call performs no copy.
      Objects.requireNonNull(value);
      ensurePicLoadIsMutable();
      picLoad_.set(index, value);
    }
    private void setPicLoad(
        int index, PicLoadEvent.Builder builderForValue) {
      ensurePicLoadIsMutable();
      // Replaces the element at index with a message built at this call.
      picLoad_.set(index, builderForValue.build());
    }
    private void addPicLoad(PicLoadEvent value) {
      Objects.requireNonNull(value);
      ensurePicLoadIsMutable();
      // Appends a non-null element to field 4.
      picLoad_.add(value);
    }
    private void addPicLoad(
        int index, PicLoadEvent value) {
      Objects.requireNonNull(value);
      ensurePicLoadIsMutable();
      // Inserts at index; index may be the current size.
      picLoad_.add(index, value);
    }
    private void addPicLoad(
        PicLoadEvent.Builder builderForValue) {
      ensurePicLoadIsMutable();
      // Builds then appends.
      picLoad_.add(builderForValue.build());
    }
    private void addPicLoad(
        int index, PicLoadEvent.Builder builderForValue) {
      ensurePicLoadIsMutable();
      // Builds then inserts at index.
      picLoad_.add(index, builderForValue.build());
    }
    private void addAllPicLoad(
        Iterable<? extends PicLoadEvent> values) {
      ensurePicLoadIsMutable();
      // Bulk append in iteration order into the now-writable list.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, picLoad_);
    }
    private void clearPicLoad() {
      // Drops all elements by pointing at a shared empty list.
      picLoad_ = emptyProtobufList();
    }
    private void removePicLoad(int index) {
      ensurePicLoadIsMutable();
      // Positional remove; later elements shift left.
      picLoad_.remove(index);
    }

    /**
     * <code>repeated .appcommon.H5Event h5 = 5;</code>
     */
    @Override
    public List<H5Event> getH5List() {
      // Live list of field 5; read-only for callers through the Builder wrapper.
      return h5_;
    }
    @Override
    public int getH5Count() {
      return h5_.size();
    }
    @Override
    public H5Event getH5(int index) {
      // Index must be within the list bounds.
      return h5_.get(index);
    }
    private void ensureH5IsMutable() {
      // Copies the list on the first write after construction, clearH5 or MAKE_IMMUTABLE.
      if (!h5_.isModifiable()) {
        h5_ =
            GeneratedMessageLite.mutableCopy(h5_);
      }
    }
    private void setH5(
        int index, H5Event value) {
      // Rejects null so writeTo never meets a null element in field 5.
      Objects.requireNonNull(value);
      ensureH5IsMutable();
      h5_.set(index, value);
    }
    private void setH5(
        int index, H5Event.Builder builderForValue) {
      ensureH5IsMutable();
      // Replaces the element at index with the built message.
      h5_.set(index, builderForValue.build());
    }
    private void addH5(H5Event value) {
      Objects.requireNonNull(value);
      ensureH5IsMutable();
      // Appends at the end of field 5.
      h5_.add(value);
    }
    private void addH5(
        int index, H5Event value) {
      Objects.requireNonNull(value);
      ensureH5IsMutable();
      // Inserts at index, shifting later elements right.
      h5_.add(index, value);
    }
    private void addH5(
        H5Event.Builder builderForValue) {
      ensureH5IsMutable();
      // Builds then appends.
      h5_.add(builderForValue.build());
    }
    private void addH5(
        int index, H5Event.Builder builderForValue) {
      ensureH5IsMutable();
      // Builds then inserts at index.
      h5_.add(index, builderForValue.build());
    }
    private void addAllH5(
        Iterable<? extends H5Event> values) {
      ensureH5IsMutable();
      // Appends all values in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, h5_);
    }
    private void clearH5() {
      // Resets field 5 to a shared empty list.
      h5_ = emptyProtobufList();
    }
    private void removeH5(int index) {
      ensureH5IsMutable();
      // Positional remove from field 5.
      h5_.remove(index);
    }

    /**
     * <code>repeated .appcommon.NativeEvent native = 6;</code>
     */
    @Override
    public List<NativeEvent> getNativeList() {
      // Live list of field 6; the field name carries an underscore because native is a Java
      // keyword.
      return native_;
    }
    @Override
    public int getNativeCount() {
      return native_.size();
    }
    @Override
    public NativeEvent getNative(int index) {
      // Index must be within the list bounds.
      return native_.get(index);
    }
    private void ensureNativeIsMutable() {
      // Copies the list on the first write of this instance.
      if (!native_.isModifiable()) {
        native_ =
            GeneratedMessageLite.mutableCopy(native_);
      }
    }
    private void setNative(
        int index, NativeEvent value) {
      // Rejects null before any copy is made.
      Objects.requireNonNull(value);
      ensureNativeIsMutable();
      native_.set(index, value);
    }
    private void setNative(
        int index, NativeEvent.Builder builderForValue) {
      ensureNativeIsMutable();
      // Replaces the element at index with the built message.
      native_.set(index, builderForValue.build());
    }
    private void addNative(NativeEvent value) {
      Objects.requireNonNull(value);
      ensureNativeIsMutable();
      // Appends at the end of field 6.
      native_.add(value);
    }
    private void addNative(
        int index, NativeEvent value) {
      Objects.requireNonNull(value);
      ensureNativeIsMutable();
      // Inserts at index, shifting later elements right.
      native_.add(index, value);
    }
    private void addNative(
        NativeEvent.Builder builderForValue) {
      ensureNativeIsMutable();
      // Builds then appends.
      native_.add(builderForValue.build());
    }
    private void addNative(
        int index, NativeEvent.Builder builderForValue) {
      ensureNativeIsMutable();
      // Builds then inserts at index.
      native_.add(index, builderForValue.build());
    }
    private void addAllNative(
        Iterable<? extends NativeEvent> values) {
      ensureNativeIsMutable();
      // Appends all values in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, native_);
    }
    private void clearNative() {
      // Resets field 6 to a shared empty list.
      native_ = emptyProtobufList();
    }
    private void removeNative(int index) {
      ensureNativeIsMutable();
      // Positional remove from field 6.
      native_.remove(index);
    }

    /**
     * <code>repeated .appcommon.FPSEvent fps = 7;</code>
     */
    @Override
    public List<FPSEvent> getFpsList() {
      // Live list of field 7; this is the list of FPSEvent messages, distinct from the int64 fps
      // value inside each FPSEvent.
      return fps_;
    }
    @Override
    public int getFpsCount() {
      return fps_.size();
    }
    @Override
    public FPSEvent getFps(int index) {
      // Index must be within the list bounds.
      return fps_.get(index);
    }
    private void ensureFpsIsMutable() {
      // Copies the list on the first write of this instance.
      if (!fps_.isModifiable()) {
        fps_ =
            GeneratedMessageLite.mutableCopy(fps_);
      }
    }
    private void setFps(
        int index, FPSEvent value) {
      // Rejects null before any copy is made.
      Objects.requireNonNull(value);
      ensureFpsIsMutable();
      fps_.set(index, value);
    }
    private void setFps(
        int index, FPSEvent.Builder builderForValue) {
      ensureFpsIsMutable();
      // Replaces the element at index with the built message.
      fps_.set(index, builderForValue.build());
    }
    private void addFps(FPSEvent value) {
      Objects.requireNonNull(value);
      ensureFpsIsMutable();
      // Appends at the end of field 7.
      fps_.add(value);
    }
    private void addFps(
        int index, FPSEvent value) {
      Objects.requireNonNull(value);
      ensureFpsIsMutable();
      // Inserts at index, shifting later elements right.
      fps_.add(index, value);
    }
    private void addFps(
        FPSEvent.Builder builderForValue) {
      ensureFpsIsMutable();
      // Builds then appends.
      fps_.add(builderForValue.build());
    }
    private void addFps(
        int index, FPSEvent.Builder builderForValue) {
      ensureFpsIsMutable();
      // Builds then inserts at index.
      fps_.add(index, builderForValue.build());
    }
    private void addAllFps(
        Iterable<? extends FPSEvent> values) {
      ensureFpsIsMutable();
      // Appends all values in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, fps_);
    }
    private void clearFps() {
      // Resets field 7 to a shared empty list.
      fps_ = emptyProtobufList();
    }
    private void removeFps(int index) {
      ensureFpsIsMutable();
      // Positional remove from field 7.
      fps_.remove(index);
    }

    /**
     * Writes fields in ascending number order: field 1 only when commParams_ is non-null, then
     * every element of each list in list order, each as a length-delimited message. With no
     * commParams and six empty lists nothing is written, so the encoding is zero bytes long.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (commParams_ != null) {
        // getCommParams returns commParams_ itself here because the null check above already
        // passed.
        output.writeMessage(1, getCommParams());
      }
      // One tag-plus-message entry per element, so a list of three elements produces three
      // separate field-2 entries rather than one packed block.
      for (int i = 0; i < coldStart_.size(); i++) {
        output.writeMessage(2, coldStart_.get(i));
      }
      for (int i = 0; i < network_.size(); i++) {
        output.writeMessage(3, network_.get(i));
      }
      for (int i = 0; i < picLoad_.size(); i++) {
        output.writeMessage(4, picLoad_.get(i));
      }
      for (int i = 0; i < h5_.size(); i++) {
        output.writeMessage(5, h5_.get(i));
      }
      for (int i = 0; i < native_.size(); i++) {
        output.writeMessage(6, native_.get(i));
      }
      for (int i = 0; i < fps_.size(); i++) {
        output.writeMessage(7, fps_.get(i));
      }
    }

    /**
     * Sums exactly the fields writeTo writes and stores the total in memoizedSerializedSize, where
     * -1 means not yet computed; later calls return the stored total without recounting.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // A value other than -1 comes from an earlier call on this same instance.
      if (size != -1) return size;

      size = 0;
      if (commParams_ != null) {
        // computeMessageSize counts the tag, the length prefix and the nested bytes. Example: a
        // nested message of 5 bytes in field 1 costs 1 tag byte, 1 length byte and 5 bytes, 7 in
        // all.
        size += CodedOutputStream
          .computeMessageSize(1, getCommParams());
      }
      // Each list element adds its own tag and length prefix, matching the per-element writes in
      // writeTo.
      for (int i = 0; i < coldStart_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, coldStart_.get(i));
      }
      for (int i = 0; i < network_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(3, network_.get(i));
      }
      for (int i = 0; i < picLoad_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(4, picLoad_.get(i));
      }
      for (int i = 0; i < h5_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(5, h5_.get(i));
      }
      for (int i = 0; i < native_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(6, native_.get(i));
      }
      for (int i = 0; i < fps_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(7, fps_.get(i));
      }
      // The total is stored so writeTo callers that first ask for the size do not walk the lists
      // twice.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parse overload hands DEFAULT_INSTANCE to the base class as the prototype, which drives
     * a fresh instance through MERGE_FROM_STREAM; malformed data surfaces as
     * InvalidProtocolBufferException.
     */
    public static RequestParams parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * The extension registry is passed on to every nested readMessage call in MERGE_FROM_STREAM.
     */
    public static RequestParams parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses a whole byte array as one message; trailing bytes are not allowed to belong to
     * another message.
     */
    public static RequestParams parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RequestParams parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as a single message, so the stream must hold nothing else.
     */
    public static RequestParams parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RequestParams parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix, then exactly that many bytes as one message, so several
     * messages can follow one another in one stream; at the end of the stream it returns null.
     */
    public static RequestParams parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RequestParams parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from an already wrapped CodedInputStream, which lets the caller control size limits
     * and reuse the stream.
     */
    public static RequestParams parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RequestParams parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * toBuilder on DEFAULT_INSTANCE dispatches NEW_BUILDER, so the Builder starts out sharing the
     * frozen default and copies it on the first write.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default and merges prototype in, so the builder holds every field prototype
     * sets, with its list elements appended; prototype itself is not modified.
     */
    public static Builder newBuilder(RequestParams prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Single dispatch point the protobuf-lite base class calls for creating instances, freezing,
     * builders, field-by-field visiting, stream parsing and parser lookup; a method with no case
     * here ends at the UnsupportedOperationException below the switch.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh instance with every field at its start value, used as the parse target and as
          // the copy made by copyOnWrite.
          return new RequestParams();
        }
        case IS_INITIALIZED: {
          // Any non-null return reports the message as initialized; this message has no required
          // fields, so no check is made.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes all six lists so a built or default message rejects later writes; the ensure
          // helpers copy before writing once this has run. commParams_ is a message reference and
          // needs no freezing here.
          coldStart_.makeImmutable();
          network_.makeImmutable();
          picLoad_.makeImmutable();
          h5_.makeImmutable();
          native_.makeImmutable();
          fps_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // Creates a Builder seeded with DEFAULT_INSTANCE; the Builder copies it on its first
          // write.
          return new Builder();
        }
        case VISIT: {
          // arg0 is the visitor and arg1 the other message; each field is replaced by what the
          // visitor returns. For a merge, a sub-message present in both is merged and other's list
          // elements are appended after this one's.
          Visitor visitor = (Visitor) arg0;
          RequestParams other = (RequestParams) arg1;
          // visitMessage merges the two sub-messages when both are present and otherwise keeps
          // whichever one is non-null.
          commParams_ = visitor.visitMessage(commParams_, other.commParams_);
          coldStart_ = visitor.visitList(coldStart_, other.coldStart_);
          network_ = visitor.visitList(network_, other.network_);
          picLoad_ = visitor.visitList(picLoad_, other.picLoad_);
          h5_ = visitor.visitList(h5_, other.h5_);
          native_ = visitor.visitList(native_, other.native_);
          fps_ = visitor.visitList(fps_, other.fps_);
          // Presence bits are combined only for a merge, so other visitors, such as an equality
          // walk, leave them as they are.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Fills this mutable instance from the stream. A repeated field 1 merges into the value
        // read before and each list tag appends one element, so two encodings joined end to end
        // parse as their merge.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = 
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = 
              (ExtensionRegistryLite) arg1;
          // Reads fields by tag until the end of input or a field that cannot be skipped
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of the input, which the first case turns into the end
              // of the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  // A repeated occurrence is merged into the message read before
                  RequestCommParams.Builder subBuilder = null;
                  // The old value is turned into a builder before the read below replaces
                  // commParams_, so its content survives the overwrite.
                  if (commParams_ != null) {
                    subBuilder = commParams_.toBuilder();
                  }
                  // readMessage reads a varint length and then parses that many bytes with the
                  // RequestCommParams parser.
                  commParams_ = input.readMessage(RequestCommParams.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(commParams_);
                    commParams_ = subBuilder.buildPartial();
                  }
                  
                  break;
                }
                // Tag 18 is field 2 with wire type 2; each occurrence appends one element, so the
                // list keeps the order found on the wire.
                case 18: {
                  // The list may still be the shared empty one or a frozen one, so it is copied
                  // before the add.
                  if (!coldStart_.isModifiable()) {
                    coldStart_ = 
                        GeneratedMessageLite.mutableCopy(coldStart_);
                  }
                  coldStart_.add(
                      input.readMessage(ColdStartEvent.parser(), extensionRegistry));
                  break;
                }
                // Tag 26 is field 3 with wire type 2; each occurrence appends one NetWorkEvent.
                case 26: {
                  if (!network_.isModifiable()) {
                    network_ = 
                        GeneratedMessageLite.mutableCopy(network_);
                  }
                  network_.add(
                      input.readMessage(NetWorkEvent.parser(), extensionRegistry));
                  break;
                }
                // Tag 34 is field 4 with wire type 2; each occurrence appends one PicLoadEvent.
                case 34: {
                  if (!picLoad_.isModifiable()) {
                    picLoad_ = 
                        GeneratedMessageLite.mutableCopy(picLoad_);
                  }
                  picLoad_.add(
                      input.readMessage(PicLoadEvent.parser(), extensionRegistry));
                  break;
                }
                // Tag 42 is field 5 with wire type 2; each occurrence appends one H5Event.
                case 42: {
                  if (!h5_.isModifiable()) {
                    h5_ = 
                        GeneratedMessageLite.mutableCopy(h5_);
                  }
                  h5_.add(
                      input.readMessage(H5Event.parser(), extensionRegistry));
                  break;
                }
                // Tag 50 is field 6 with wire type 2; each occurrence appends one NativeEvent.
                case 50: {
                  if (!native_.isModifiable()) {
                    native_ = 
                        GeneratedMessageLite.mutableCopy(native_);
                  }
                  native_.add(
                      input.readMessage(NativeEvent.parser(), extensionRegistry));
                  break;
                }
                // Tag 58 is field 7 with wire type 2; each occurrence appends one FPSEvent.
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
                  // Unknown tags are skipped and their data dropped, not kept. skipField returns
                  // false on an end-group tag, which also ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Errors leave as an unchecked RuntimeException that carries the partly filled
            // message, because dynamicMethod cannot declare checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain IOException is first wrapped as InvalidProtocolBufferException, so both
            // failure paths carry the same exception type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no break, so a completed read continues into this case and returns
        // DEFAULT_INSTANCE as its non-null result.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER: the first check avoids the lock once a
          // parser exists, and the second stops two threads from each creating one.
          if (PARSER == null) {    synchronized (RequestParams.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<RequestParams>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached by any method value without a case above.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared empty message returned for absent fields and used as the prototype for parsing and
     * new builders; it is frozen in the static block below.
     */
    private static final RequestParams DEFAULT_INSTANCE = new RequestParams();

    static {
      // Freezes the default's lists so nothing can be added through the shared instance; this must
      // run before the default is handed out.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Every call returns the same frozen instance, so comparing by reference with it is how
     * mergeCommParams-style checks detect the default.
     */
    public static RequestParams getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * volatile so the lazily built parser is published fully to other threads by the
     * double-checked creation in GET_PARSER.
     */
    private static volatile Parser<RequestParams> PARSER;

    public static Parser<RequestParams> parser() {
      // getParserForType dispatches GET_PARSER, so the parser is created on first use and shared
      // afterwards.
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Mutable front end: each mutator calls copyOnWrite, which copies instance if it is still
     * shared with the default or with a built message, then calls the private mutator on instance
     * and returns this for chaining.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          RequestParams, Builder> implements
        RequestParamsOrBuilder {
      private Builder() {
        // The builder starts out pointing at the frozen default; copyOnWrite replaces it before
        // the first change.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasCommParams() {
        // Reads go straight to instance without copying, so they see every change made so far
        // through this builder.
        return instance.hasCommParams();
      }
      @Override
      public RequestCommParams getCommParams() {
        return instance.getCommParams();
      }
      public Builder setCommParams(RequestCommParams value) {
        // copyOnWrite must come before the mutator call; without it the change would land on a
        // shared, possibly frozen instance.
        copyOnWrite();
        instance.setCommParams(value);
        return this;
        }
      public Builder setCommParams(
          RequestCommParams.Builder builderForValue) {
        copyOnWrite();
        // Passes the builder through; RequestParams builds it at that point.
        instance.setCommParams(builderForValue);
        return this;
      }
      public Builder mergeCommParams(RequestCommParams value) {
        copyOnWrite();
        // Merges into the current value of field 1 as described on the private mergeCommParams.
        instance.mergeCommParams(value);
        return this;
      }
      /**
       * Copies first, then sets field 1 back to absent.
       */
      public Builder clearCommParams() {  copyOnWrite();
        instance.clearCommParams();
        return this;
      }

      @Override
      public List<ColdStartEvent> getColdStartList() {
        // Wrapped so callers cannot change the list behind copyOnWrite's back; any write through
        // the returned view throws UnsupportedOperationException.
        return Collections.unmodifiableList(
            instance.getColdStartList());
      }
      @Override
      public int getColdStartCount() {
        // Count of field-2 elements in the builder's current instance.
        return instance.getColdStartCount();
      }
      @Override
      public ColdStartEvent getColdStart(int index) {
        return instance.getColdStart(index);
      }
      public Builder setColdStart(
          int index, ColdStartEvent value) {
        copyOnWrite();
        // Fails with IndexOutOfBoundsException for an index outside the list, after the instance
        // copy has already been made.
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
        // Appends a non-null element; null throws NullPointerException from the private mutator.
        instance.addColdStart(value);
        return this;
      }
      public Builder addColdStart(
          int index, ColdStartEvent value) {
        copyOnWrite();
        // Inserts at index in the builder's own copy of the list.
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
        // Bulk append in iteration order, after the copy.
        instance.addAllColdStart(values);
        return this;
      }
      public Builder clearColdStart() {
        copyOnWrite();
        // Resets field 2 to empty in the builder's copy only; messages already built keep their
        // elements.
        instance.clearColdStart();
        return this;
      }
      public Builder removeColdStart(int index) {
        copyOnWrite();
        // Positional remove on the builder's copy.
        instance.removeColdStart(index);
        return this;
      }

      @Override
      public List<NetWorkEvent> getNetworkList() {
        // Read-only view of field 3 of the builder's current instance.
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
        // Replaces one element of field 3 after the copy.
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
        // Appends to field 3 after the copy.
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
        // Appends all values to field 3 after the copy.
        instance.addAllNetwork(values);
        return this;
      }
      public Builder clearNetwork() {
        copyOnWrite();
        // Resets field 3 to empty in the builder's copy.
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
        // Read-only view of field 4 of the builder's current instance.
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
        // Replaces one element of field 4 after the copy.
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
        // Appends to field 4 after the copy.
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
        // Appends all values to field 4 after the copy.
        instance.addAllPicLoad(values);
        return this;
      }
      public Builder clearPicLoad() {
        copyOnWrite();
        // Resets field 4 to empty in the builder's copy.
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
        // Read-only view of field 5 of the builder's current instance.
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
        // Replaces one element of field 5 after the copy.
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
        // Appends to field 5 after the copy.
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
        // Appends all values to field 5 after the copy.
        instance.addAllH5(values);
        return this;
      }
      public Builder clearH5() {
        copyOnWrite();
        // Resets field 5 to empty in the builder's copy.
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
        // Read-only view of field 6 of the builder's current instance.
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
        // Replaces one element of field 6 after the copy.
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
        // Appends to field 6 after the copy.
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
        // Appends all values to field 6 after the copy.
        instance.addAllNative(values);
        return this;
      }
      public Builder clearNative() {
        copyOnWrite();
        // Resets field 6 to empty in the builder's copy.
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
        // Read-only view of field 7 of the builder's current instance.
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
        // Replaces one element of field 7 after the copy.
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
        // Appends to field 7 after the copy.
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
        // Appends all values to field 7 after the copy.
        instance.addAllFps(values);
        return this;
      }
      public Builder clearFps() {
        copyOnWrite();
        // Resets field 7 to empty in the builder's copy.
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
   * Read-only contract shared by RequestParams and its Builder, so code can read either one
   * through the same type.
   */
  public interface RequestParamsOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * true only when field 1 holds a non-null value; getCommParams alone cannot tell absent from
     * empty.
     */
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

    /**
     * Read-only contract shared by FPSEvent and its Builder: an optional EventCommParams, a page
     * name string and an int64 fps value.
     */
    public interface FPSEventOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         * @return Whether the eventParams field is set.
         */
        boolean hasEventParams();
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         * @return The eventParams.
         */
        appcommon.BaseParams.EventCommParams getEventParams();

        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @return The fpsPageName.
         */
        String getFpsPageName();
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @return The bytes for fpsPageName.
         */
        ByteString
        getFpsPageNameBytes();

        /**
         * <code>int64 fps = 3;</code>
         * @return The fps.
         */
        long getFps();
    }
    /**
     * <pre>
     * FPS
     * </pre>
     *
     * Protobuf type {@code appcommon.FPSEvent}
     */
    public  static final class FPSEvent extends
            GeneratedMessageLite<
                    FPSEvent, FPSEvent.Builder> implements
            FPSEventOrBuilder {
        /**
         * Only the string needs an explicit start value; fps_ starts at 0 and eventParams_ at
         * null. The empty name is what writeTo treats as unset.
         */
        private FPSEvent() {
            fpsPageName_ = "";
        }
        public static final int EVENT_PARAMS_FIELD_NUMBER = 1;
        /**
         * Null means field 1 is absent; presence is tracked by nullness alone.
         */
        private appcommon.BaseParams.EventCommParams eventParams_;
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        @Override
        public boolean hasEventParams() {
            // true for any non-null value, including an explicitly set empty EventCommParams.
            return eventParams_ != null;
        }
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        @Override
        public appcommon.BaseParams.EventCommParams getEventParams() {
            // Never returns null: an absent field reads as the shared default instance.
            return eventParams_ == null ? appcommon.BaseParams.EventCommParams.getDefaultInstance() : eventParams_;
        }
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(appcommon.BaseParams.EventCommParams value) {
            // Rejects null with NullPointerException; removal goes through clearEventParams.
            Objects.requireNonNull(value);
            eventParams_ = value;

        }
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(
                appcommon.BaseParams.EventCommParams.Builder builderForValue) {
            // A null builder fails with NullPointerException at build, before the field changes.
            eventParams_ = builderForValue.build();

        }
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        private void mergeEventParams(appcommon.BaseParams.EventCommParams value) {
            // An absent or default current value is replaced by value; otherwise the two are
            // merged, with scalar fields set in value winning. Example: current eventTime 100 with
            // net 5, merged with eventTime 200, gives eventTime 200 with net 5.
            if (eventParams_ != null &&
                    eventParams_ != appcommon.BaseParams.EventCommParams.getDefaultInstance()) {
                eventParams_ =
                        appcommon.BaseParams.EventCommParams.newBuilder(eventParams_).mergeFrom(value).buildPartial();
            } else {
                eventParams_ = value;
            }

        }
        /**
         * <code>.appcommon.EventCommParams event_params = 1;</code>
         */
        private void clearEventParams() {  eventParams_ = null;

        }

        public static final int FPS_PAGE_NAME_FIELD_NUMBER = 2;
        /**
         * Never null: the constructor sets it empty and both setters reject null, so writeTo can
         * call isEmpty without a check.
         */
        private String fpsPageName_;
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @return The fpsPageName.
         */
        @Override
        public String getFpsPageName() {
            return fpsPageName_;
        }
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @return The bytes for fpsPageName.
         */
        @Override
        public ByteString
        getFpsPageNameBytes() {
            // Encodes a new UTF-8 ByteString on each call; nothing is cached.
            return ByteString.copyFromUtf8(fpsPageName_);
        }
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @param value The fpsPageName to set.
         */
        private void setFpsPageName(
                String value) {
            // Null is rejected; an empty string is accepted and makes writeTo skip field 2.
            Objects.requireNonNull(value);

            fpsPageName_ = value;
        }
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         */
        private void clearFpsPageName() {

            // Reads the value from the default instance, which is the empty string set by the
            // constructor.
            fpsPageName_ = getDefaultInstance().getFpsPageName();
        }
        /**
         * <pre>
         * fps 页面名称
         * </pre>
         *
         * <code>string fps_page_name = 2;</code>
         * @param value The bytes for fpsPageName to set.
         */
        private void setFpsPageNameBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Bytes that are not valid UTF-8 throw IllegalArgumentException before anything is
            // stored, so the field keeps its old value on failure.
            checkByteStringIsUtf8(value);

            fpsPageName_ = value.toStringUtf8();

        }

        public static final int FPS_FIELD_NUMBER = 3;
        /**
         * Plain int64; 0 doubles as unset, so a stored 0 is never written.
         */
        private long fps_;
        /**
         * <code>int64 fps = 3;</code>
         * @return The fps.
         */
        @Override
        public long getFps() {
            return fps_;
        }
        /**
         * <code>int64 fps = 3;</code>
         * @param value The fps to set.
         */
        private void setFps(long value) {

            // Any long is accepted, including negatives, which writeTo encodes as 10-byte varints.
            fps_ = value;
        }
        /**
         * <code>int64 fps = 3;</code>
         */
        private void clearFps() {

            // Back to 0, which writeTo treats as unset.
            fps_ = 0L;
        }

        /**
         * A field is written only when it differs from its default: eventParams when non-null, the
         * name when non-empty and fps when non-zero. Example: name "a" and fps 60 give tag 18,
         * length 1 and one byte, then tag 24 and one varint byte, 5 bytes in all.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (eventParams_ != null) {
                output.writeMessage(1, getEventParams());
            }
            if (!fpsPageName_.isEmpty()) {
                output.writeString(2, getFpsPageName());
            }
            // writeInt64 emits a varint; values from 0 to 127 take one byte, while negatives take
            // ten.
            if (fps_ != 0L) {
                output.writeInt64(3, fps_);
            }
        }

        /**
         * Counts the same three fields writeTo writes and caches the total; -1 in
         * memoizedSerializedSize means not yet counted.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (eventParams_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getEventParams());
            }
            if (!fpsPageName_.isEmpty()) {
                // computeStringSize counts the tag, the length prefix and the UTF-8 bytes of the
                // name.
                size += CodedOutputStream
                        .computeStringSize(2, getFpsPageName());
            }
            if (fps_ != 0L) {
                // Example: fps 60 costs one tag byte plus one varint byte, 2 in all.
                size += CodedOutputStream
                        .computeInt64Size(3, fps_);
            }
            // Stored so later calls skip the recount.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates to the base class with DEFAULT_INSTANCE as prototype; bad input raises
         * InvalidProtocolBufferException.
         */
        public static FPSEvent parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static FPSEvent parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FPSEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static FPSEvent parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FPSEvent parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static FPSEvent parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix, then that many bytes as one FPSEvent; returns null at the
         * end of the stream.
         */
        public static FPSEvent parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static FPSEvent parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static FPSEvent parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static FPSEvent parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The Builder starts by sharing the frozen default and copies it on its first write.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(FPSEvent prototype) {
            // Copies every field set in prototype into a fresh builder; prototype is unchanged.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * <pre>
         * FPS
         * </pre>
         *
         * Protobuf type {@code appcommon.FPSEvent}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        FPSEvent, Builder> implements
                FPSEventOrBuilder {
            // Construct using appcommon.BaseParams.FPSEvent.newBuilder()
            private Builder() {
                // Starts from the frozen default; copyOnWrite copies it before the first change.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            @Override
            public boolean hasEventParams() {
                // Reads pass through to the builder's current instance without copying.
                return instance.hasEventParams();
            }
            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            @Override
            public appcommon.BaseParams.EventCommParams getEventParams() {
                return instance.getEventParams();
            }
            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            public Builder setEventParams(appcommon.BaseParams.EventCommParams value) {
                // Copy first so the shared or built instance is never changed.
                copyOnWrite();
                instance.setEventParams(value);
                return this;
            }
            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            public Builder setEventParams(
                    appcommon.BaseParams.EventCommParams.Builder builderForValue) {
                copyOnWrite();
                instance.setEventParams(builderForValue);
                return this;
            }
            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            public Builder mergeEventParams(appcommon.BaseParams.EventCommParams value) {
                copyOnWrite();
                // Merges into the current field 1 as the private mergeEventParams describes.
                instance.mergeEventParams(value);
                return this;
            }
            /**
             * <code>.appcommon.EventCommParams event_params = 1;</code>
             */
            public Builder clearEventParams() {  copyOnWrite();
                // Copies first, then sets field 1 back to absent.
                instance.clearEventParams();
                return this;
            }

            /**
             * <pre>
             * fps 页面名称
             * </pre>
             *
             * <code>string fps_page_name = 2;</code>
             * @return The fpsPageName.
             */
            @Override
            public String getFpsPageName() {
                // Returns the builder instance's name directly; it is never null.
                return instance.getFpsPageName();
            }
            /**
             * <pre>
             * fps 页面名称
             * </pre>
             *
             * <code>string fps_page_name = 2;</code>
             * @return The bytes for fpsPageName.
             */
            @Override
            public ByteString
            getFpsPageNameBytes() {
                return instance.getFpsPageNameBytes();
            }
            /**
             * <pre>
             * fps 页面名称
             * </pre>
             *
             * <code>string fps_page_name = 2;</code>
             * @param value The fpsPageName to set.
             * @return This builder for chaining.
             */
            public Builder setFpsPageName(
                    String value) {
                copyOnWrite();
                // Null throws NullPointerException from the private setter, after the copy.
                instance.setFpsPageName(value);
                return this;
            }
            /**
             * <pre>
             * fps 页面名称
             * </pre>
             *
             * <code>string fps_page_name = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearFpsPageName() {
                copyOnWrite();
                // Restores the empty name, which removes field 2 from the output.
                instance.clearFpsPageName();
                return this;
            }
            /**
             * <pre>
             * fps 页面名称
             * </pre>
             *
             * <code>string fps_page_name = 2;</code>
             * @param value The bytes for fpsPageName to set.
             * @return This builder for chaining.
             */
            public Builder setFpsPageNameBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws IllegalArgumentException from the private setter and leaves
                // the name unchanged.
                instance.setFpsPageNameBytes(value);
                return this;
            }

            /**
             * <code>int64 fps = 3;</code>
             * @return The fps.
             */
            @Override
            public long getFps() {
                return instance.getFps();
            }
            /**
             * <code>int64 fps = 3;</code>
             * @param value The fps to set.
             * @return This builder for chaining.
             */
            public Builder setFps(long value) {
                copyOnWrite();
                // Stores any long; 0 removes field 3 from the output.
                instance.setFps(value);
                return this;
            }
            /**
             * <code>int64 fps = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearFps() {
                copyOnWrite();
                // Resets fps to 0.
                instance.clearFps();
                return this;
            }
        }
        /**
         * Dispatch point the protobuf-lite base class calls for creating instances, builders,
         * visiting, parsing and parser lookup; a method with no case throws
         * UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new FPSEvent();
                }
                case IS_INITIALIZED: {
                    // Any non-null return reports the message as initialized; there are no
                    // required fields.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // No list fields, so there is nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // For a merge the visitor keeps this side's value unless other has a
                    // non-default one.
                    Visitor visitor = (Visitor) arg0;
                    FPSEvent other = (FPSEvent) arg1;
                    // Sub-messages present on both sides are merged; otherwise the non-null one is
                    // kept.
                    eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
                    // Presence for a string is non-emptiness, so an empty name in other never
                    // overwrites a set one here.
                    fpsPageName_ = visitor.visitString(!fpsPageName_.isEmpty(), fpsPageName_,
                            !other.fpsPageName_.isEmpty(), other.fpsPageName_);
                    // Presence for the number is non-zero, so other's 0 leaves this fps as it is.
                    fps_ = visitor.visitLong(fps_ != 0L, fps_,
                            other.fps_ != 0L, other.fps_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Loops until readTag returns 0 or skipField reports an end-group tag.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2; a second occurrence is
                                // merged into the first rather than replacing it.
                                case 10: {
                                    appcommon.BaseParams.EventCommParams.Builder subBuilder = null;
                                    if (eventParams_ != null) {
                                        // Captured before the read so the earlier value can be
                                        // merged under the new one.
                                        subBuilder = eventParams_.toBuilder();
                                    }
                                    eventParams_ = input.readMessage(
                                            appcommon.BaseParams.EventCommParams.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(eventParams_);
                                        eventParams_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 18: {
                                    // Tag 18 carries field 2; invalid UTF-8 raises
                                    // InvalidProtocolBufferException, and a later occurrence
                                    // replaces the earlier name.
                                    fpsPageName_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 24: {
                                    // Tag 24 is field 3 with wire type 0, read as a varint; a
                                    // later occurrence overwrites.
                                    fps_ = input.readInt64();
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped and dropped; a false result ends
                                    // the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped as unchecked with the partly filled message attached, since
                            // dynamicMethod declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Leaves the switch and reaches the shared return of DEFAULT_INSTANCE at the
                    // end.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    // Also leaves the switch so the final statement returns DEFAULT_INSTANCE.
                    break;
                }
                case GET_PARSER: {
                    // Reads the volatile field once into a local so the common path costs one
                    // volatile read.
                    com.google.protobuf.Parser<FPSEvent> parser = PARSER;
                    if (parser == null) {
                        synchronized (FPSEvent.class) {
                            // Read again under the lock, because another thread may have created
                            // the parser while this one waited.
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<FPSEvent>(
                                                DEFAULT_INSTANCE);
                                // Published only after construction, through the volatile field.
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                default:
                    // Any method without a case above is not supported by this message.
                    throw new UnsupportedOperationException();
            }
            // Shared exit for MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE;
        }


        /**
         * Shared empty FPSEvent; assigned and frozen in the static block below.
         */
        private static final FPSEvent DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new FPSEvent();
            // Frozen before any caller can reach it, so the shared default stays unchanged.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static FPSEvent getDefaultInstance() {
            // Always the same frozen instance; getEventParams of other messages relies on the same
            // idea for EventCommParams.
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile so the double-checked creation in GET_PARSER publishes a fully built parser.
         */
        private static volatile com.google.protobuf.Parser<FPSEvent> PARSER;

        public static com.google.protobuf.Parser<FPSEvent> parser() {
            // Dispatches GET_PARSER, creating the parser on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Message with an optional EventCommParams in field 1, a native_page_name string in field 2
     * and an int64 native_time in field 3, following the same presence and merge rules as
     * FPSEvent.
     */
    public static final class NativeEvent extends
            GeneratedMessageLite<NativeEvent, NativeEvent.Builder> implements
            NativeEventOrBuilder {
        private NativeEvent() {
            // The page name starts empty so writeTo can call isEmpty on it; nativeTime_ starts at
            // 0 and eventParams_ at null.
            nativePageName_ = "";
        }
        public static final int EVENT_PARAMS_FIELD_NUMBER = 1;
        /**
         * Null means field 1 is absent.
         */
        private EventCommParams eventParams_;
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        @Override
        public boolean hasEventParams() {
            // true for any non-null value, even an empty one set explicitly.
            return eventParams_ != null;
        }
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        @Override
        public EventCommParams getEventParams() {
            // Falls back to the shared default instance, so the result is never null.
            return eventParams_ == null ? EventCommParams.getDefaultInstance() : eventParams_;
        }
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(EventCommParams value) {
            // Explicit null check with the same effect as Objects.requireNonNull:
            // NullPointerException and no change.
            if (value == null) {
                throw new NullPointerException();
            }
            eventParams_ = value;

        }
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(
                EventCommParams.Builder builderForValue) {
            // A null builder fails at build with NullPointerException.
            eventParams_ = builderForValue.build();

        }
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void mergeEventParams(EventCommParams value) {
            // Replaces an absent or default value; otherwise merges value on top of the current
            // content, with value's set scalars winning.
            if (eventParams_ != null &&
                    eventParams_ != EventCommParams.getDefaultInstance()) {
                eventParams_ =
                        EventCommParams.newBuilder(eventParams_).mergeFrom(value).buildPartial();
            } else {
                eventParams_ = value;
            }

        }
        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void clearEventParams() {  eventParams_ = null;

        }

        public static final int NATIVE_PAGE_NAME_FIELD_NUMBER = 2;
        /**
         * Never null: the constructor sets it empty and the setters reject null.
         */
        private String nativePageName_;
        /**
         * <code>string native_page_name = 2;</code>
         */
        @Override
        public String getNativePageName() {
            return nativePageName_;
        }
        /**
         * <code>string native_page_name = 2;</code>
         */
        @Override
        public ByteString
        getNativePageNameBytes() {
            // Encodes afresh on each call; nothing is cached.
            return ByteString.copyFromUtf8(nativePageName_);
        }
        /**
         * <code>string native_page_name = 2;</code>
         */
        private void setNativePageName(
                String value) {
            // Null is rejected; the empty string is allowed and means unset.
            if (value == null) {
                throw new NullPointerException();
            }

            nativePageName_ = value;
        }
        /**
         * <code>string native_page_name = 2;</code>
         */
        private void clearNativePageName() {

            // The default instance's name is the empty string from the constructor.
            nativePageName_ = getDefaultInstance().getNativePageName();
        }
        /**
         * <code>string native_page_name = 2;</code>
         */
        private void setNativePageNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException before the name is changed.
            checkByteStringIsUtf8(value);

            nativePageName_ = value.toStringUtf8();
        }

        public static final int NATIVE_TIME_FIELD_NUMBER = 3;
        /**
         * 0 doubles as unset, so a stored 0 is not written.
         */
        private long nativeTime_;
        /**
         * <code>int64 native_time = 3;</code>
         */
        @Override
        public long getNativeTime() {
            return nativeTime_;
        }
        /**
         * <code>int64 native_time = 3;</code>
         */
        private void setNativeTime(long value) {

            // Any long is accepted; negatives are written as 10-byte varints.
            nativeTime_ = value;
        }
        /**
         * <code>int64 native_time = 3;</code>
         */
        private void clearNativeTime() {

            // Back to 0, which drops field 3 from the output.
            nativeTime_ = 0L;
        }

        /**
         * Writes fields 1 to 3 in order, each only when it differs from its default. Example: only
         * nativeTime 1500 set gives tag 24 plus a 2-byte varint, 3 bytes in all.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (eventParams_ != null) {
                output.writeMessage(1, getEventParams());
            }
            if (!nativePageName_.isEmpty()) {
                output.writeString(2, getNativePageName());
            }
            if (nativeTime_ != 0L) {
                output.writeInt64(3, nativeTime_);
            }
        }

        /**
         * Counts what writeTo writes and caches the total in memoizedSerializedSize, -1 meaning
         * not yet counted.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (eventParams_ != null) {
                // computeMessageSize counts the tag, the length prefix and the nested message
                // bytes.
                size += CodedOutputStream
                        .computeMessageSize(1, getEventParams());
            }
            if (!nativePageName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getNativePageName());
            }
            if (nativeTime_ != 0L) {
                // Example: 1500 needs 11 bits, so its varint takes 2 bytes, plus 1 tag byte.
                size += CodedOutputStream
                        .computeInt64Size(3, nativeTime_);
            }
            // Stored so later calls skip the recount.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Calls the inherited static parseFrom with DEFAULT_INSTANCE as prototype; bad input
         * raises InvalidProtocolBufferException.
         */
        public static NativeEvent parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static NativeEvent parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NativeEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static NativeEvent parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NativeEvent parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static NativeEvent parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Length-prefixed read of one NativeEvent; returns null at the end of the stream.
         */
        public static NativeEvent parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static NativeEvent parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NativeEvent parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static NativeEvent parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The Builder starts by sharing the frozen default and copies it on its first write.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(NativeEvent prototype) {
            // Copies every field set in prototype into a fresh builder; prototype is unchanged.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code NativeEvent}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NativeEvent, Builder> implements
                NativeEventOrBuilder {
            private Builder() {
                // Starts from the frozen default; the first mutator copies it.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            @Override
            public boolean hasEventParams() {
                // Reads pass through to the builder's current instance.
                return instance.hasEventParams();
            }
            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            @Override
            public EventCommParams getEventParams() {
                return instance.getEventParams();
            }
            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder setEventParams(EventCommParams value) {
                // Copy first so a shared or built instance is not changed.
                copyOnWrite();
                instance.setEventParams(value);
                return this;
            }
            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder setEventParams(
                    EventCommParams.Builder builderForValue) {
                copyOnWrite();
                instance.setEventParams(builderForValue);
                return this;
            }
            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder mergeEventParams(EventCommParams value) {
                copyOnWrite();
                // Merges into field 1 as described on the private mergeEventParams.
                instance.mergeEventParams(value);
                return this;
            }
            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder clearEventParams() {  copyOnWrite();
                // Copies first, then sets field 1 back to absent.
                instance.clearEventParams();
                return this;
            }

            /**
             * <code>string native_page_name = 2;</code>
             */
            @Override
            public String getNativePageName() {
                return instance.getNativePageName();
            }
            /**
             * <code>string native_page_name = 2;</code>
             */
            @Override
            public ByteString
            getNativePageNameBytes() {
                return instance.getNativePageNameBytes();
            }
            /**
             * <code>string native_page_name = 2;</code>
             */
            public Builder setNativePageName(
                    String value) {
                copyOnWrite();
                // Null throws NullPointerException from the private setter, after the copy.
                instance.setNativePageName(value);
                return this;
            }
            /**
             * <code>string native_page_name = 2;</code>
             */
            public Builder clearNativePageName() {
                copyOnWrite();
                // Restores the empty name, removing field 2 from the output.
                instance.clearNativePageName();
                return this;
            }
            /**
             * <code>string native_page_name = 2;</code>
             */
            public Builder setNativePageNameBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws IllegalArgumentException and leaves the name unchanged.
                instance.setNativePageNameBytes(value);
                return this;
            }

            /**
             * <code>int64 native_time = 3;</code>
             */
            @Override
            public long getNativeTime() {
                return instance.getNativeTime();
            }
            /**
             * <code>int64 native_time = 3;</code>
             */
            public Builder setNativeTime(long value) {
                copyOnWrite();
                // Stores any long; 0 removes field 3 from the output.
                instance.setNativeTime(value);
                return this;
            }
            /**
             * <code>int64 native_time = 3;</code>
             */
            public Builder clearNativeTime() {  copyOnWrite();
                // Resets the time to 0.
                instance.clearNativeTime();
                return this;
            }
        }
        /**
         * Dispatch point the protobuf-lite base class calls for this message; a method with no
         * case ends at the UnsupportedOperationException below the switch.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NativeEvent();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; there are no required fields to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // No list fields, so nothing needs freezing.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // For a merge, each field takes other's value when other has a non-default one
                    // and keeps this one otherwise.
                    Visitor visitor = (Visitor) arg0;
                    NativeEvent other = (NativeEvent) arg1;
                    // Sub-messages present on both sides are merged field by field.
                    eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
                    // An empty name counts as unset, so an empty name in other leaves this name in
                    // place.
                    nativePageName_ = visitor.visitString(
                            !nativePageName_.isEmpty(), nativePageName_,
                            !other.nativePageName_.isEmpty(), other.nativePageName_);
                    // 0 counts as unset, so other's 0 leaves this time in place.
                    nativeTime_ = visitor.visitLong(nativeTime_ != 0L, nativeTime_,
                            other.nativeTime_ != 0L, other.nativeTime_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Loops until end of input or an end-group tag.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tag 0 means the input is exhausted.
                            if (tag == 0) {
                                done = true;
                            } else {
                                switch (tag) {
                                    // Tag 10 is field 1 with wire type 2; repeats are merged into
                                    // the value read earlier.
                                    case 10: {
                                        EventCommParams.Builder subBuilder = null;
                                        if (eventParams_ != null) {
                                            // Taken before the read so the earlier content is not
                                            // lost.
                                            subBuilder = eventParams_.toBuilder();
                                        }
                                        eventParams_ = input.readMessage(EventCommParams.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(eventParams_);
                                            eventParams_ = subBuilder.buildPartial();
                                        }

                                        break;
                                    }
                                    case 18: {
                                        // Tag 18 is field 2; invalid UTF-8 raises
                                        // InvalidProtocolBufferException, and a later occurrence
                                        // replaces the name.
                                        String s = input.readStringRequireUtf8();
                                        nativePageName_ = s;
                                        break;
                                    }
                                    case 24: {
                                        // Tag 24 is field 3 as a varint; a later occurrence
                                        // overwrites.
                                        nativeTime_ = input.readInt64();
                                        break;
                                    }
                                    default: {
                                        // Unknown fields are skipped and dropped; false ends the
                                        // loop.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped as unchecked with the partly filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM has no break, so a completed read continues into this case and
                // returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation on the volatile PARSER under the class lock, so one
                    // parser is shared by all threads.
                    if (PARSER == null) { synchronized (NativeEvent.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<NativeEvent>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Reached by any method value without a case above.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared empty NativeEvent; assigned and frozen in the static block below.
         */
        private static final NativeEvent DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new NativeEvent();
            // Frozen before it can be handed out.
            DEFAULT_INSTANCE.makeImmutable();
        }
        public static NativeEvent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile so GET_PARSER publishes a fully built parser.
         */
        private static volatile Parser<NativeEvent> PARSER;

        public static Parser<NativeEvent> parser() {
            // Dispatches GET_PARSER, creating the parser on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only contract shared by NativeEvent and its Builder.
     */
    public interface NativeEventOrBuilder extends MessageLiteOrBuilder {
        EventCommParams getEventParams();

        String getNativePageName();

        ByteString getNativePageNameBytes();

        long getNativeTime();

        boolean hasEventParams();
    }

    /**
     * Message with an optional EventCommParams in field 1, url in field 2, h5Time as int64 in
     * field 3, statusCode as int32 in field 4 and errorMessage in field 5. Members are declared
     * out of field order, but writeTo and getSerializedSize emit them in ascending number.
     */
    public static final class H5Event extends GeneratedMessageLite<H5Event, H5Event.Builder> implements H5EventOrBuilder {

        public static final int STATUS_CODE_FIELD_NUMBER = 4;
        /**
         * 0 doubles as unset, so a stored 0 is never written.
         */
        private int statusCode_;

        /**
         * Empty: the two strings get their empty start values from their field initializers, and
         * the numbers start at 0.
         */
        private H5Event() {}

        @Override
        public int getStatusCode() {
            return statusCode_;
        }

        private void setStatusCode(int value) {

            // Any int is accepted; a negative value is written sign-extended as a 10-byte varint.
            statusCode_ = value;
        }

        private void clearStatusCode() {

            // Back to 0, which drops field 4 from the output.
            statusCode_ = 0;
        }

        public static final int EVENT_PARAMS_FIELD_NUMBER = 1;

        @Override
        public boolean hasEventParams() {
            // true for any non-null value, including an empty one set explicitly.
            return eventParams_ != null;
        }

        /**
         * 公共参数
         */
        @Override
        public EventCommParams getEventParams() {
            // Falls back to the shared default instance, so the result is never null.
            return eventParams_ == null ? EventCommParams.getDefaultInstance() : eventParams_;
        }
        /**
         * Null means field 1 is absent; it sits below its getters, which has no effect on
         * behaviour.
         */
        private EventCommParams eventParams_;
        private void setEventParams(EventCommParams value) {
            // Rejects null before the field changes.
            Objects.requireNonNull(value);
            eventParams_ = value;
        }

        private void setEventParams(EventCommParams.Builder builderForValue) {
            // A null builder fails at build with NullPointerException.
            eventParams_ = builderForValue.build();
        }

        private void mergeEventParams(EventCommParams value) {
            // Replaces an absent or default value; otherwise merges value on top, with value's set
            // scalars winning.
            if (eventParams_ != null &&
                    eventParams_ != EventCommParams.getDefaultInstance()) {
                eventParams_ =
                        EventCommParams.newBuilder(eventParams_).mergeFrom(value).buildPartial();
            } else {
                eventParams_ = value;
            }
        }

        private void clearEventParams() {
            // Null makes field 1 absent again.
            eventParams_ = null;
        }

        public static final int URL_FIELD_NUMBER = 2;
        /**
         * Starts empty; empty means unset for writeTo.
         */
        private String url_ = "";

        @Override
        public String getUrl() {
            return url_;
        }

        @Override
        public ByteString getUrlBytes() {
            // Encodes afresh on each call.
            return ByteString.copyFromUtf8(url_);
        }

        private void setUrl(String value) {
            Objects.requireNonNull(value);
            // Null is rejected; empty is allowed and means unset.
            url_ = value;
        }

        private void clearUrl() {

            // The default's url is the empty string from the initializer.
            url_ = getDefaultInstance().getUrl();
        }

        private void setUrlBytes(ByteString value) {
            Objects.requireNonNull(value);
            // Invalid UTF-8 throws IllegalArgumentException before the url changes.
            checkByteStringIsUtf8(value);

            url_ = value.toStringUtf8();
        }

        public static final int H5_TIME_FIELD_NUMBER = 3;
        /**
         * 0 doubles as unset.
         */
        private long h5Time_;

        @Override
        public long getH5Time() {
            return h5Time_;
        }

        private void setH5Time(long value) {

            // Any long is accepted.
            h5Time_ = value;
        }

        private void clearH5Time() {

            // Back to 0, which drops field 3 from the output.
            h5Time_ = 0L;
        }

        public static final int ERROR_MESSAGE_FIELD_NUMBER = 5;
        /**
         * Starts empty; empty means unset for writeTo.
         */
        private String errorMessage_ = "";

        @Override
        public String getErrorMessage() {
            return errorMessage_;
        }

        @Override
        public ByteString getErrorMessageBytes() {
            // Encodes afresh on each call.
            return ByteString.copyFromUtf8(errorMessage_);
        }

        private void setErrorMessage(
                String value) {
            // Null is rejected; an empty message is allowed and means unset.
            Objects.requireNonNull(value);

            errorMessage_ = value;
        }

        private void clearErrorMessage() {

            // The default's value is the empty string from the initializer.
            errorMessage_ = getDefaultInstance().getErrorMessage();
        }

        private void setErrorMessageBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Invalid UTF-8 throws IllegalArgumentException before the field changes.
            checkByteStringIsUtf8(value);

            errorMessage_ = value.toStringUtf8();
        }
        /**
         * Writes fields in number order, 1 to 5, each only when it differs from its default.
         * Example: url "ab" with statusCode 404 gives tag 18, length 2 and 2 bytes, then tag 32
         * and a 2-byte varint for 404, 8 bytes in all.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (eventParams_ != null) {
                output.writeMessage(1, getEventParams());
            }
            if (!url_.isEmpty()) {
                output.writeString(2, getUrl());
            }
            if (h5Time_ != 0L) {
                output.writeInt64(3, h5Time_);
            }
            if (statusCode_ != 0) {
                // writeInt32 writes a varint; 404 needs 9 bits and so 2 bytes, while a negative
                // value takes 10.
                output.writeInt32(4, statusCode_);
            }
            if (!errorMessage_.isEmpty()) {
                output.writeString(5, getErrorMessage());
            }
        }

        /**
         * Counts the same fields writeTo writes and caches the total; -1 means not yet counted.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (eventParams_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getEventParams());
            }
            if (!url_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getUrl());
            }
            if (h5Time_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, h5Time_);
            }
            if (statusCode_ != 0) {
                // Matches writeInt32 above, so a negative status adds 11 bytes with its tag.
                size += CodedOutputStream
                        .computeInt32Size(4, statusCode_);
            }
            if (!errorMessage_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getErrorMessage());
            }
            // Stored so later calls skip the recount.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Calls the inherited static parseFrom with DEFAULT_INSTANCE as prototype.
         */
        public static H5Event parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static H5Event parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static H5Event parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static H5Event parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static H5Event parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static H5Event parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Length-prefixed read of one H5Event; returns null at the end of the stream.
         */
        public static H5Event parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static H5Event parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static H5Event parseFrom(CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static H5Event parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The Builder starts by sharing the frozen default and copies it on its first write.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(H5Event prototype) {
            // Copies every field set in prototype into a fresh builder.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front end for H5Event: each mutator copies the instance if shared, applies the
         * private mutator and returns this.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        H5Event, H5Event.Builder> implements
                H5EventOrBuilder {
            private Builder() {
                // Starts from the frozen default; the first mutator copies it.
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getStatusCode() {
                return instance.getStatusCode();
            }

            public Builder setStatusCode(int value) {
                // Copy first so the shared or built instance is not changed.
                copyOnWrite();
                instance.setStatusCode(value);
                return this;
            }

            public Builder clearStatusCode() {
                copyOnWrite();
                // Resets the status to 0 in the builder's copy.
                instance.clearStatusCode();
                return this;
            }

            @Override
            public boolean hasEventParams() {
                // Reads pass through to the builder's current instance.
                return instance.hasEventParams();
            }

            @Override
            public EventCommParams getEventParams() {
                return instance.getEventParams();
            }

            public Builder setEventParams(EventCommParams value) {
                copyOnWrite();
                // Null throws NullPointerException after the copy.
                instance.setEventParams(value);
                return this;
            }

            public Builder setEventParams(
                    EventCommParams.Builder builderForValue) {
                copyOnWrite();
                instance.setEventParams(builderForValue);
                return this;
            }

            public Builder mergeEventParams(EventCommParams value) {
                copyOnWrite();
                // Merges into field 1 as the private mergeEventParams describes.
                instance.mergeEventParams(value);
                return this;
            }

            public Builder clearEventParams() {
                copyOnWrite();
                // Copies first, then makes field 1 absent.
                instance.clearEventParams();
                return this;
            }

            @Override
            public String getUrl() {
                return instance.getUrl();
            }

            @Override
            public ByteString getUrlBytes() {
                return instance.getUrlBytes();
            }

            public Builder setUrl(
                    String value) {
                copyOnWrite();
                // Null throws NullPointerException after the copy.
                instance.setUrl(value);
                return this;
            }

            public Builder clearUrl() {
                copyOnWrite();
                // Restores the empty url, removing field 2 from the output.
                instance.clearUrl();
                return this;
            }

            public Builder setUrlBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws IllegalArgumentException and leaves the url unchanged.
                instance.setUrlBytes(value);
                return this;
            }

            @Override
            public long getH5Time() {
                return instance.getH5Time();
            }

            public Builder setH5Time(long value) {
                copyOnWrite();
                // Stores any long; 0 removes field 3.
                instance.setH5Time(value);
                return this;
            }

            public Builder clearH5Time() {
                copyOnWrite();
                instance.clearH5Time();
                return this;
            }

            @Override
            public String getErrorMessage() {
                return instance.getErrorMessage();
            }

            @Override
            public ByteString getErrorMessageBytes() {
                return instance.getErrorMessageBytes();
            }

            public Builder setErrorMessage(
                    String value) {
                copyOnWrite();
                // Null throws NullPointerException after the copy.
                instance.setErrorMessage(value);
                return this;
            }

            public Builder clearErrorMessage() {
                copyOnWrite();
                // Restores the empty value, removing field 5.
                instance.clearErrorMessage();
                return this;
            }

            public Builder setErrorMessageBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws IllegalArgumentException and leaves the field unchanged.
                instance.setErrorMessageBytes(value);
                return this;
            }
        }
        /**
         * Dispatch point the protobuf-lite base class calls for H5Event; unsupported methods reach
         * the default case and throw.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new H5Event();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; no field is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // No list fields, so nothing needs freezing.
                    return null;
                }
                case VISIT: {
                    // For a merge, each field takes other's value when that value is non-default
                    // and keeps this one otherwise.
                    Visitor visitor = (Visitor) arg0;
                    H5Event other = (H5Event) arg1;
                    eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
                    // Empty strings count as unset on both sides.
                    url_ = visitor.visitString(
                            !url_.isEmpty(), url_,
                            !other.url_.isEmpty(), other.url_);
                    h5Time_ = visitor.visitLong(h5Time_ != 0L, h5Time_, other.h5Time_ != 0L, other.h5Time_);
                    // 0 counts as unset, so other's 0 leaves this status in place.
                    statusCode_ = visitor.visitInt(statusCode_ != 0, statusCode_, other.statusCode_ != 0, other.statusCode_);
                    errorMessage_ = visitor.visitString(!errorMessage_.isEmpty(), errorMessage_, !other.errorMessage_.isEmpty(), other.errorMessage_);
                    MergeFromVisitor mergeFrom = MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // 读到结束标签 0 或无法跳过的字段时停止
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2; a repeat merges into the
                                // earlier value.
                                case 10: {
                                    EventCommParams.Builder subBuilder = null;
                                    if (eventParams_ != null) {
                                        // Taken before the read so the earlier content survives.
                                        subBuilder = eventParams_.toBuilder();
                                    }
                                    eventParams_ = input.readMessage(EventCommParams.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(eventParams_);
                                        eventParams_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                case 18: {
                                    // Tag 18 is field 2; invalid UTF-8 raises
                                    // InvalidProtocolBufferException.
                                    String s = input.readStringRequireUtf8();

                                    url_ = s;
                                    break;
                                }
                                case 24: {
                                    // Tag 24 is field 3 as a varint; a later occurrence
                                    // overwrites.
                                    h5Time_ = input.readInt64();
                                    break;
                                }
                                case 32: {
                                    // Tag 32 is field 4; readInt32 reads a varint and keeps its
                                    // low 32 bits.
                                    statusCode_ = input.readInt32();
                                    break;
                                }
                                // Tag 42 is field 5 with wire type 2, read as a UTF-8 checked
                                // string.
                                case 42:
                                    errorMessage_ = input.readStringRequireUtf8();
                                    break;
                                default: {
                                    // Unknown fields are skipped and dropped; false ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped as unchecked with the partly filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM has no break, so a completed read continues into this case and
                // returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation on the volatile PARSER under the class lock.
                    if (PARSER == null) {
                        synchronized (H5Event.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    // Any method value without a case above is not supported.
                    throw new UnsupportedOperationException();
            }
        }


        /**
         * Shared empty H5Event, created here and frozen in the static block that follows.
         */
        private static final H5Event DEFAULT_INSTANCE = new H5Event();
        static {
            // Frozen before it can be handed out.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static H5Event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile so GET_PARSER publishes a fully built parser.
         */
        private static volatile Parser<H5Event> PARSER;

        public static Parser<H5Event> parser() {
            // Dispatches GET_PARSER, creating the parser on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only contract shared by H5Event and its Builder.
     */
    public interface H5EventOrBuilder extends
            MessageLiteOrBuilder {
        int getStatusCode();

        boolean hasEventParams();

        /**
         * 公共参数
         */
        EventCommParams getEventParams();

        String getUrl();

        ByteString getUrlBytes();

        long getH5Time();

        String getErrorMessage();

        ByteString getErrorMessageBytes();
    }
	
	/**
	 * Read-only contract shared by PicLoadEvent and its Builder: an optional EventCommParams, cost
	 * time, url and pic size.
	 */
	public interface PicLoadEventOrBuilder
			extends MessageLiteOrBuilder
	{
		
		boolean hasEventParams();
		
		EventCommParams getEventParams();
		
		long getCostTime();
		
		String getUrl();
		
		ByteString
		getUrlBytes();
		
		long getPicSize();
	}
	
	/**
	 * Message with an optional EventCommParams in field 1, cost_time int64 in field 2, url in
	 * field 3 and pic_size int64 in field 4, following the same presence and merge rules as the
	 * other events.
	 */
	public static final class PicLoadEvent extends
			GeneratedMessageLite<PicLoadEvent, PicLoadEvent.Builder>
			implements PicLoadEventOrBuilder
	{
		private PicLoadEvent()
		{
			// The url starts empty so writeTo can call isEmpty; both numbers start at 0.
			url_ = "";
		}
		
		public static final int EVENT_PARAMS_FIELD_NUMBER = 1;
		/**
		 * Null means field 1 is absent.
		 */
		private EventCommParams eventParams_;
		
		/**
		 * <code>optional .EventCommParams event_params = 1;</code>
		 */
		@Override
		public boolean hasEventParams()
		{
			// true for any non-null value.
			return eventParams_ != null;
		}
		
		/**
		 * <code>optional .EventCommParams event_params = 1;</code>
		 */
		@Override
		public EventCommParams getEventParams()
		{
			// Falls back to the shared default instance, so the result is never null.
			return eventParams_ == null ? EventCommParams.getDefaultInstance() : eventParams_;
		}
		
		/**
		 * <code>optional .EventCommParams event_params = 1;</code>
		 */
		private void setEventParams(EventCommParams value)
		{
			// Explicit null check: NullPointerException and no change.
			if (value == null)
			{
				throw new NullPointerException();
			}
			eventParams_ = value;
			
		}
		
		/**
		 * <code>optional .EventCommParams event_params = 1;</code>
		 */
		private void setEventParams(EventCommParams.Builder builder)
		{
			// A null builder fails at build with NullPointerException.
			eventParams_ = builder.build();
			
		}
		
		/**
		 * <code>optional .EventCommParams event_params = 1;</code>
		 */
		private void mergeEventParams(EventCommParams value)
		{
			// Replaces an absent or default value; otherwise merges value on top, with value's set
			// scalars winning.
			if (eventParams_ != null &&
					eventParams_ != EventCommParams.getDefaultInstance())
			{
				eventParams_ =
						EventCommParams.newBuilder(eventParams_).mergeFrom(value).buildPartial();
			} else
			{
				eventParams_ = value;
			}
			
		}
		
		/**
		 * <code>optional .EventCommParams event_params = 1;</code>
		 */
		private void clearEventParams()
		{
			// Null makes field 1 absent again.
			eventParams_ = null;
		}
		
		public static final int COST_TIME_FIELD_NUMBER = 2;
		/**
		 * 0 doubles as unset, so a stored 0 is not written.
		 */
		private long costTime_;
		
		/**
		 * <code>optional int64 cost_time = 2;</code>
		 */
		@Override
		public long getCostTime()
		{
			return costTime_;
		}
		
		/**
		 * <code>optional int64 cost_time = 2;</code>
		 */
		private void setCostTime(long value)
		{
			
			// Any long is accepted; negatives are written as 10-byte varints.
			costTime_ = value;
		}
		
		/**
		 * <code>optional int64 cost_time = 2;</code>
		 */
		private void clearCostTime()
		{
			
			// Back to 0, which drops field 2.
			costTime_ = 0L;
		}
		
		public static final int URL_FIELD_NUMBER = 3;
		/**
		 * Never null: set empty by the constructor and guarded by the setters.
		 */
		private String url_;
		
		/**
		 * <code>optional string url = 3;</code>
		 */
		@Override
		public String getUrl()
		{
			return url_;
		}
		
		/**
		 * <code>optional string url = 3;</code>
		 */
		@Override
		public ByteString
		getUrlBytes()
		{
			// Encodes afresh on each call.
			return ByteString.copyFromUtf8(url_);
		}
		
		/**
		 * <code>optional string url = 3;</code>
		 */
		private void setUrl(
				String value)
		{
			// Null is rejected; empty is allowed and means unset.
			if (value == null)
			{
				throw new NullPointerException();
			}
			
			url_ = value;
		}
		
		/**
		 * <code>optional string url = 3;</code>
		 */
		private void clearUrl()
		{
			
			// The default's url is the empty string from the constructor.
			url_ = getDefaultInstance().getUrl();
		}
		
		/**
		 * <code>optional string url = 3;</code>
		 */
		private void setUrlBytes(
				ByteString value)
		{
			if (value == null)
			{
				throw new NullPointerException();
			}
			// Invalid UTF-8 throws IllegalArgumentException before the url changes.
			checkByteStringIsUtf8(value);
			
			url_ = value.toStringUtf8();
		}
		
		public static final int PIC_SIZE_FIELD_NUMBER = 4;
		/**
		 * 0 doubles as unset.
		 */
		private long picSize_;
		
		/**
		 * <code>optional int64 pic_size = 4;</code>
		 */
		@Override
		public long getPicSize()
		{
			return picSize_;
		}
		
		/**
		 * <code>optional int64 pic_size = 4;</code>
		 */
		private void setPicSize(long value)
		{
			
			// Any long is accepted.
			picSize_ = value;
		}
		
		/**
		 * <code>optional int64 pic_size = 4;</code>
		 */
		private void clearPicSize()
		{
			
			// Back to 0, which drops field 4.
			picSize_ = 0L;
		}
		
		/**
		 * Writes fields 1 to 4 in order, each only when non-default. Example: costTime 300 and
		 * picSize 20000 give tag 16 with a 2-byte varint and tag 32 with a 3-byte varint, 7 bytes
		 * in all.
		 */
		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException
		{
			if (eventParams_ != null)
			{
				output.writeMessage(1, getEventParams());
			}
			if (costTime_ != 0L)
			{
				output.writeInt64(2, costTime_);
			}
			if (!url_.isEmpty())
			{
				output.writeString(3, getUrl());
			}
			if (picSize_ != 0L)
			{
				output.writeInt64(4, picSize_);
			}
		}
		
		/**
		 * Counts what writeTo writes and caches the total; -1 means not yet counted.
		 */
		@Override
		public int getSerializedSize()
		{
			int size = memoizedSerializedSize;
			if (size != -1)
			{
				return size;
			}
			
			size = 0;
			if (eventParams_ != null)
			{
				size += CodedOutputStream
						.computeMessageSize(1, getEventParams());
			}
			if (costTime_ != 0L)
			{
				// Example: 300 needs 9 bits, so 2 varint bytes plus 1 tag byte.
				size += CodedOutputStream
						.computeInt64Size(2, costTime_);
			}
			if (!url_.isEmpty())
			{
				size += CodedOutputStream
						.computeStringSize(3, getUrl());
			}
			if (picSize_ != 0L)
			{
				// Example: 20000 needs 15 bits, so 3 varint bytes plus 1 tag byte.
				size += CodedOutputStream
						.computeInt64Size(4, picSize_);
			}
			// Stored so later calls skip the recount.
			memoizedSerializedSize = size;
			return size;
		}
		
		/**
		 * Calls the inherited static parseFrom with DEFAULT_INSTANCE as prototype.
		 */
		public static PicLoadEvent parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException
		{
			return parseFrom(DEFAULT_INSTANCE, data);
		}

		public static PicLoadEvent parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static PicLoadEvent parseFrom(byte[] data)
				throws InvalidProtocolBufferException
		{
			return parseFrom(DEFAULT_INSTANCE, data);
		}

		public static PicLoadEvent parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static PicLoadEvent parseFrom(InputStream input)
				throws IOException
		{
			return parseFrom(DEFAULT_INSTANCE, input);
		}

		public static PicLoadEvent parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Length-prefixed read of one PicLoadEvent; returns null at the end of the stream.
		 */
		public static PicLoadEvent parseDelimitedFrom(InputStream input)
				throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static PicLoadEvent parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static PicLoadEvent parseFrom(
				CodedInputStream input)
				throws IOException
		{
			return parseFrom(DEFAULT_INSTANCE, input);
		}

		public static PicLoadEvent parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		
		public static Builder newBuilder()
		{
			// The Builder starts by sharing the frozen default and copies it on its first write.
			return (Builder) DEFAULT_INSTANCE.toBuilder();
		}
		
		public static Builder newBuilder(PicLoadEvent prototype)
		{
			// Copies every field set in prototype into a fresh builder.
			return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}
		
		/**
		 * Protobuf type {@code PicLoadEvent}
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<
						PicLoadEvent, Builder>
				implements PicLoadEventOrBuilder
		{
			private Builder()
			{
				// Starts from the frozen default; the first mutator copies it.
				super(DEFAULT_INSTANCE);
			}
			
			/**
			 * <code>optional .EventCommParams event_params = 1;</code>
			 */
			@Override
			public boolean hasEventParams()
			{
				// Reads pass through to the builder's current instance.
				return instance.hasEventParams();
			}
			
			/**
			 * <code>optional .EventCommParams event_params = 1;</code>
			 */
			@Override
			public EventCommParams getEventParams()
			{
				return instance.getEventParams();
			}
			
			/**
			 * <code>optional .EventCommParams event_params = 1;</code>
			 */
			public Builder setEventParams(EventCommParams value)
			{
				// Copy first so the shared or built instance is not changed.
				copyOnWrite();
				instance.setEventParams(value);
				return this;
			}
			
			/**
			 * <code>optional .EventCommParams event_params = 1;</code>
			 */
			public Builder setEventParams(
					EventCommParams.Builder builderForValue)
			{
				copyOnWrite();
				instance.setEventParams(builderForValue);
				return this;
			}
			
			/**
			 * <code>optional .EventCommParams event_params = 1;</code>
			 */
			public Builder mergeEventParams(EventCommParams value)
			{
				copyOnWrite();
				// Merges into field 1 as the private mergeEventParams describes.
				instance.mergeEventParams(value);
				return this;
			}
			
			/**
			 * <code>optional .EventCommParams event_params = 1;</code>
			 */
			public Builder clearEventParams()
			{
				copyOnWrite();
				// Copies first, then makes field 1 absent.
				instance.clearEventParams();
				return this;
			}
			
			/**
			 * <code>optional int64 cost_time = 2;</code>
			 */
			@Override
			public long getCostTime()
			{
				return instance.getCostTime();
			}
			
			/**
			 * <code>optional int64 cost_time = 2;</code>
			 */
			public Builder setCostTime(long value)
			{
				copyOnWrite();
				// Stores any long; 0 removes field 2.
				instance.setCostTime(value);
				return this;
			}
			
			/**
			 * <code>optional int64 cost_time = 2;</code>
			 */
			public Builder clearCostTime()
			{
				copyOnWrite();
				instance.clearCostTime();
				return this;
			}
			
			/**
			 * <code>optional string url = 3;</code>
			 */
			@Override
			public String getUrl()
			{
				return instance.getUrl();
			}
			
			/**
			 * <code>optional string url = 3;</code>
			 */
			@Override
			public ByteString
			getUrlBytes()
			{
				return instance.getUrlBytes();
			}
			
			/**
			 * <code>optional string url = 3;</code>
			 */
			public Builder setUrl(
					String value)
			{
				copyOnWrite();
				// Null throws NullPointerException after the copy.
				instance.setUrl(value);
				return this;
			}
			
			/**
			 * <code>optional string url = 3;</code>
			 */
			public Builder clearUrl()
			{
				copyOnWrite();
				// Restores the empty url, removing field 3.
				instance.clearUrl();
				return this;
			}
			
			/**
			 * <code>optional string url = 3;</code>
			 */
			public Builder setUrlBytes(
					ByteString value)
			{
				copyOnWrite();
				// Invalid UTF-8 throws IllegalArgumentException and leaves the url unchanged.
				instance.setUrlBytes(value);
				return this;
			}
			
			/**
			 * <code>optional int64 pic_size = 4;</code>
			 */
			@Override
			public long getPicSize()
			{
				return instance.getPicSize();
			}
			
			/**
			 * <code>optional int64 pic_size = 4;</code>
			 */
			public Builder setPicSize(long value)
			{
				copyOnWrite();
				// Stores any long; 0 removes field 4.
				instance.setPicSize(value);
				return this;
			}
			
			/**
			 * <code>optional int64 pic_size = 4;</code>
			 */
			public Builder clearPicSize()
			{
				copyOnWrite();
				instance.clearPicSize();
				return this;
			}
			
			// @@protoc_insertion_point(builder_scope:PicLoadEvent)
		}
		
		/**
		 * Dispatch point the protobuf-lite base class calls for PicLoadEvent; unsupported methods
		 * fall out of the switch and throw.
		 */
		@Override
		@SuppressWarnings({"unchecked", "fallthrough"})
		protected final Object dynamicMethod(
				MethodToInvoke method,
				Object arg0, Object arg1)
		{
			switch (method)
			{
				case NEW_MUTABLE_INSTANCE:
				{
					return new PicLoadEvent();
				}
				case IS_INITIALIZED:
				{
					// Non-null means initialized; no field is required.
					return DEFAULT_INSTANCE;
				}
				case MAKE_IMMUTABLE:
				{
					// No list fields, so nothing needs freezing.
					return null;
				}
				case NEW_BUILDER:
				{
					return new Builder();
				}
				case VISIT:
				{
					// For a merge, each field takes other's value when that value is non-default
					// and keeps this one otherwise.
					Visitor visitor = (Visitor) arg0;
					PicLoadEvent other = (PicLoadEvent) arg1;
					// Sub-messages present on both sides are merged field by field.
					eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
					// The int literal 0 is widened to long, so the presence test is the same as
					// comparing with 0L.
					costTime_ = visitor.visitLong(costTime_ != 0, costTime_, other.costTime_ != 0, other.costTime_);
					// Empty urls count as unset on both sides.
					url_ = visitor.visitString(!url_.isEmpty(), url_,
							!other.url_.isEmpty(), other.url_);
					picSize_ = visitor.visitLong(picSize_ != 0, picSize_, other.picSize_ != 0, other.picSize_);
					MergeFromVisitor mergeFromVisitor = MergeFromVisitor
							.INSTANCE;
					return this;
				}
				case MERGE_FROM_STREAM:
				{
					CodedInputStream input = (CodedInputStream) arg0;
					ExtensionRegistryLite extensionRegistry =
							(ExtensionRegistryLite) arg1;
					// The try encloses the whole loop, so the first error ends parsing with the
					// partly filled message attached.
					try
					{
						boolean done = false;
						while (!done)
						{
							// readTag returns 0 at the end of the input.
							int tag = input.readTag();
							switch (tag)
							{
								case 0:
									done = true;
									break;
								// Listed before the numbered cases, which has no effect: a switch
								// jumps straight to the matching label. Unknown fields are skipped
								// and dropped.
								default:
								{
									if (!input.skipField(tag))
									{
										done = true;
									}
									break;
								}
								// Tag 10 is field 1 with wire type 2; a repeat merges into the
								// earlier value.
								case 10:
								{
									EventCommParams.Builder subBuilder = null;
									if (eventParams_ != null)
									{
										// Taken before the read so the earlier content survives.
										subBuilder = eventParams_.toBuilder();
									}
									eventParams_ = input.readMessage(EventCommParams.parser(), extensionRegistry);
									if (subBuilder != null)
									{
										subBuilder.mergeFrom(eventParams_);
										eventParams_ = subBuilder.buildPartial();
									}
									
									break;
								}
								// Tag 16 is field 2 with wire type 0, read as an int64 varint.
								case 16:
								{
									
									costTime_ = input.readInt64();
									break;
								}
								// Tag 26 is field 3 with wire type 2; invalid UTF-8 raises
								// InvalidProtocolBufferException.
								case 26:
								{
									String s = input.readStringRequireUtf8();
									
									url_ = s;
									break;
								}
								// Tag 32 is field 4 with wire type 0; a later occurrence
								// overwrites.
								case 32:
								{
									
									picSize_ = input.readInt64();
									break;
								}
							}
						}
					} catch (InvalidProtocolBufferException e)
					{
						// Wrapped as unchecked because dynamicMethod declares no checked
						// exceptions.
						throw new RuntimeException(e.setUnfinishedMessage(this));
					} catch (IOException e)
					{
						throw new RuntimeException(
								new InvalidProtocolBufferException(
										e.getMessage()).setUnfinishedMessage(this));
					}
				}
				// MERGE_FROM_STREAM has no break, so a completed read continues into this case and
				// returns DEFAULT_INSTANCE.
				case GET_DEFAULT_INSTANCE:
				{
					return DEFAULT_INSTANCE;
				}
				case GET_PARSER:
				{
					// Double-checked creation on the volatile PARSER under the class lock.
					if (PARSER == null)
					{
						synchronized (PicLoadEvent.class)
						{
							if (PARSER == null)
							{
								PARSER =
										new DefaultInstanceBasedParser<PicLoadEvent>(
												DEFAULT_INSTANCE);
							}
						}
					}
					return PARSER;
				}
			}
			// Reached by any method value without a case above.
			throw new UnsupportedOperationException();
		}

		// @@protoc_insertion_point(class_scope:PicLoadEvent)
		private static final PicLoadEvent DEFAULT_INSTANCE;
		
		/**
		 * Creates the shared empty PicLoadEvent and freezes it before first use.
		 */
		static
		{
			DEFAULT_INSTANCE = new PicLoadEvent();
			DEFAULT_INSTANCE.makeImmutable();
		}
		
		public static PicLoadEvent getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}
		
		/**
		 * volatile so GET_PARSER publishes a fully built parser.
		 */
		private static volatile Parser<PicLoadEvent> PARSER;
		
		public static Parser<PicLoadEvent> parser()
		{
			// Dispatches GET_PARSER, creating the parser on first use.
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

  /**
   * Read-only contract shared by NetWorkEvent and its Builder: an optional EventCommParams, two
   * strings, one int32 and six int64 values.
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
     * Both strings start empty so writeTo can call isEmpty; the seven numbers start at 0 and
     * eventParams_ at null.
     */
    private NetWorkEvent() {
      apiName_ = "";
      errorMessage_ = "";
    }
    public static final int EVENT_PARAMS_FIELD_NUMBER = 1;
    /**
     * Null means field 1 is absent.
     */
    private EventCommParams eventParams_;
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     */
    @Override
    public boolean hasEventParams() {
      // true for any non-null value.
      return eventParams_ != null;
    }
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     */
    @Override
    public EventCommParams getEventParams() {
      // Falls back to the shared default instance, so the result is never null.
      return eventParams_ == null ? EventCommParams.getDefaultInstance() : eventParams_;
    }
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     */
    private void setEventParams(EventCommParams value) {
      // Rejects null before the field changes.
      Objects.requireNonNull(value);
    eventParams_ = value;
      
      }
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     */
    private void setEventParams(
        EventCommParams.Builder builderForValue) {
      // A null builder fails at build with NullPointerException.
      eventParams_ = builderForValue.build();
      
    }
    /**
     * <code>.appcommon.EventCommParams eventParams = 1;</code>
     */
    private void mergeEventParams(EventCommParams value) {
      // The test is written the other way round from the other events, with the same result: an
      // absent or default current value is replaced, otherwise value is merged on top.
      if (eventParams_ == null ||
          eventParams_ == EventCommParams.getDefaultInstance()) {
        eventParams_ = value;
      } else {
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
    /**
     * 0 doubles as unset for field 2.
     */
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
      
      // Any long is accepted.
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

      // Back to 0, which drops field 2.
      costTime_ = 0L;
    }

    public static final int API_NAME_FIELD_NUMBER = 3;
    /**
     * Never null: set empty by the constructor and guarded by the setters.
     */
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
      // Encodes afresh on each call.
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
      // Null is rejected; empty means unset.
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

      // The default's value is the empty string from the constructor.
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
      // Invalid UTF-8 throws IllegalArgumentException before the field changes.
      checkByteStringIsUtf8(value);
      apiName_ = value.toStringUtf8();
      
    }

    public static final int STATUS_CODE_FIELD_NUMBER = 4;
    /**
     * 0 doubles as unset for field 4.
     */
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
      
      // Any int is accepted; negatives are written as 10-byte varints.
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

      // Back to 0, which drops field 4.
      statusCode_ = 0;
    }

    public static final int ERROR_MESSAGE_FIELD_NUMBER = 5;
    /**
     * Never null: set empty by the constructor and guarded by the setters.
     */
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
      // Encodes afresh on each call.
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
      // Null is rejected; empty means unset.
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

      // The default's value is the empty string from the constructor.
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
      // Invalid UTF-8 throws IllegalArgumentException before the field changes.
      checkByteStringIsUtf8(value);
      errorMessage_ = value.toStringUtf8();
      
    }

    public static final int DNS_TIME_FIELD_NUMBER = 6;
    /**
     * 0 doubles as unset for field 6.
     */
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
      
      // Any long is accepted.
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
    /**
     * 0 doubles as unset for field 7.
     */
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
      
      // Any long is accepted.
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
    /**
     * 0 doubles as unset for field 8.
     */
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
      
      // Any long is accepted.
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
    /**
     * 0 doubles as unset for field 9.
     */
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
      
      // Any long is accepted.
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
    /**
     * 0 doubles as unset for field 10.
     */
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
      
      // Any long is accepted.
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

    /**
     * Writes fields 1 to 10 in number order, each only when it differs from its default. Example:
     * costTime 300 and statusCode 200 give tag 16 with 2 varint bytes and tag 32 with 2 varint
     * bytes, 6 bytes in all.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (eventParams_ != null) {
        output.writeMessage(1, getEventParams());
      }
      // The local shadows the field and holds the same value; each number is read once and then
      // tested and written.
      long costTime_ = this.costTime_;
      if (costTime_ != 0L) {
        output.writeInt64(2, costTime_);
      }
      if (!apiName_.isEmpty()) {
        output.writeString(3, getApiName());
      }
      // Same local-copy pattern for the int32 field.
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

    /**
     * Counts the same fields writeTo writes and caches the total; -1 means not yet counted.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (eventParams_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getEventParams());
      }
      long costTime_ = this.costTime_;
      if (costTime_ != 0L) {
        // Example: 300 needs 9 bits, so 2 varint bytes plus 1 tag byte.
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(2, costTime_);
      }
      if (!apiName_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getApiName());
      }
      int statusCode_ = this.statusCode_;
      if (statusCode_ != 0) {
        // Example: 200 needs 8 bits, so 2 varint bytes plus 1 tag byte.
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
        // Field 10 still has a one-byte tag, 80, since tags below 128 fit in one varint byte.
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(10, responseTime_);
      }
      // Stored so later calls skip the recount.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Calls the inherited static parseFrom with DEFAULT_INSTANCE as prototype.
     */
    public static NetWorkEvent parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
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
    /**
     * Length-prefixed read of one NetWorkEvent; returns null at the end of the stream.
     */
    public static NetWorkEvent parseDelimitedFrom(InputStream input)
            throws IOException {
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
      // toBuilder already returns the Builder type here, so no cast is needed; the Builder copies
      // the default on its first write.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(NetWorkEvent prototype) {
      // Copies every field set in prototype into a fresh builder.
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
      private Builder() {
        // Starts from the frozen default; the first mutator copies it.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.appcommon.EventCommParams eventParams = 1;</code>
       */
      @Override
      public boolean hasEventParams() {
        // Reads pass through to the builder's current instance.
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
        // Copy first so the shared or built instance is not changed.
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
        // Merges into field 1 as described on the private mergeEventParams.
        instance.mergeEventParams(value);
        return this;
      }
      /**
       * <code>.appcommon.EventCommParams eventParams = 1;</code>
       */
      public Builder clearEventParams() {  copyOnWrite();
        // Copies first, then makes field 1 absent.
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
        // Stores any long; 0 removes field 2.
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
        // Null throws NullPointerException after the copy.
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
        // Restores the empty name, removing field 3.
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
        // Invalid UTF-8 throws IllegalArgumentException and leaves the field unchanged.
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
        // Stores any int; 0 removes field 4.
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
        // Null throws NullPointerException after the copy.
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
        // Restores the empty value, removing field 5.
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
        // Invalid UTF-8 throws IllegalArgumentException and leaves the field unchanged.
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
        // Stores any long; 0 removes field 6.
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
        // Stores any long; 0 removes field 7.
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
        // Stores any long; 0 removes field 8.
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
        // Stores any long; 0 removes field 9.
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
        // Stores any long; 0 removes field 10.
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
    /**
     * Dispatch point the protobuf-lite base class calls for NetWorkEvent; unsupported methods
     * reach the default case and throw.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NetWorkEvent();
        }
        case IS_INITIALIZED: {
          // Non-null means initialized; no field is required.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // No list fields, so nothing needs freezing.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // For a merge, each of the ten fields takes other's value when that value is non-default
          // and keeps this one otherwise.
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          NetWorkEvent other = (NetWorkEvent) arg1;
          // Sub-messages present on both sides are merged field by field.
          eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
          costTime_ = visitor.visitLong(costTime_ != 0L, costTime_,
              other.costTime_ != 0L, other.costTime_);
          // Empty strings count as unset on both sides.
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
          // Loops until end of input or an end-group tag.
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2; a repeat merges into the earlier value.
                case 10: {
                  EventCommParams.Builder subBuilder = null;
                  if (eventParams_ != null) {
                    // Taken before the read so the earlier content survives.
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
                // Tags 16, 32, 48, 56, 64, 72 and 80 are fields 2, 4, 6, 7, 8, 9 and 10 shifted
                // left by 3 with wire type 0, each read as a varint.
                case 16:
                  costTime_ = input.readInt64();
                  break;
                // Tags 26 and 42 are fields 3 and 5 with wire type 2, read as UTF-8 checked
                // strings.
                case 26:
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
                  // Unknown fields are skipped and dropped; false ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped as unchecked with the partly filled message attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // Leaves the switch and reaches the shared return of DEFAULT_INSTANCE.
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          // Also leaves the switch so the final statement returns DEFAULT_INSTANCE.
          break;
        }
        case GET_PARSER: {
          // Reads the volatile field once into a local so the common path costs one volatile read.
          com.google.protobuf.Parser<NetWorkEvent> parser = PARSER;
          if (parser == null) {
            synchronized (NetWorkEvent.class) {
              // Read again under the lock in case another thread created the parser meanwhile.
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
          // Any method value without a case above is not supported.
          throw new UnsupportedOperationException();
      }
      // Shared exit for MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
      return DEFAULT_INSTANCE;
    }

    public static NetWorkEvent getDefaultInstance() {
      // Returns the frozen shared instance created below.
      return DEFAULT_INSTANCE;
    }

    /**
     * volatile so GET_PARSER publishes a fully built parser.
     */
    private static volatile Parser<NetWorkEvent> PARSER;

    /**
     * Declared after the methods that use it; static fields are initialized in text order before
     * the static block freezes this one.
     */
    private static final NetWorkEvent DEFAULT_INSTANCE = new NetWorkEvent();

    static {
      // Frozen before it can be handed out.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Parser<NetWorkEvent> parser() {
      // Dispatches GET_PARSER, creating the parser on first use.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    /**
     * Message with an optional EventCommParams in field 1 and a cost_time int64 in field 2,
     * following the same presence and merge rules as the other events.
     */
    public static final class ColdStartEvent extends
            GeneratedMessageLite<ColdStartEvent, ColdStartEvent.Builder> implements
            ColdStartEventOrBuilder {
        /**
         * No strings to initialize; costTime_ starts at 0 and eventParams_ at null.
         */
        private ColdStartEvent() {
        }

        public static final int EVENT_PARAMS_FIELD_NUMBER = 1;
        /**
         * Null means field 1 is absent.
         */
        private EventCommParams eventParams_;

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        @Override
        public boolean hasEventParams() {
            // true for any non-null value.
            return eventParams_ != null;
        }

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        @Override
        public EventCommParams getEventParams() {
            // Falls back to the shared default instance, so the result is never null.
            return eventParams_ == null ? EventCommParams.getDefaultInstance() : eventParams_;
        }

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(EventCommParams value) {
            // Rejects null before the field changes.
            Objects.requireNonNull(value);
            eventParams_ = value;

        }

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void setEventParams(
                EventCommParams.Builder builderForValue) {
            // A null builder fails at build with NullPointerException.
            eventParams_ = builderForValue.build();

        }

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void mergeEventParams(EventCommParams value) {
            // Replaces an absent or default value; otherwise merges value on top, with value's set
            // scalars winning.
            if (eventParams_ != null &&
                    eventParams_ != EventCommParams.getDefaultInstance()) {
                eventParams_ =
                        EventCommParams.newBuilder(eventParams_).mergeFrom(value).buildPartial();
            } else {
                eventParams_ = value;
            }

        }

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        private void clearEventParams() {
            // Null makes field 1 absent again.
            eventParams_ = null;

        }

        public static final int COST_TIME_FIELD_NUMBER = 2;
        /**
         * 0 doubles as unset.
         */
        private long costTime_;

        /**
         * <code>int64 cost_time = 2;</code>
         */
        @Override
        public long getCostTime() {
            return costTime_;
        }

        /**
         * <code>int64 cost_time = 2;</code>
         */
        private void setCostTime(long value) {

            // Any long is accepted; negatives are written as 10-byte varints.
            costTime_ = value;
        }

        /**
         * <code>int64 cost_time = 2;</code>
         */
        private void clearCostTime() {

            // Back to 0, which drops field 2.
            costTime_ = 0L;
        }

        /**
         * Writes field 1 when non-null and field 2 when non-zero. Example: only costTime 300 set
         * gives tag 16 plus 2 varint bytes, 3 bytes in all.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (eventParams_ != null) {
                output.writeMessage(1, getEventParams());
            }
            if (costTime_ != 0L) {
                output.writeInt64(2, costTime_);
            }
        }

        /**
         * Counts what writeTo writes and caches the total; -1 means not yet counted.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (eventParams_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getEventParams());
            }
            if (costTime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(2, costTime_);
            }
            // Stored so later calls skip the recount.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates to the base class with DEFAULT_INSTANCE as prototype.
         */
        public static ColdStartEvent parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ColdStartEvent parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ColdStartEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ColdStartEvent parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ColdStartEvent parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ColdStartEvent parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed read of one ColdStartEvent; returns null at the end of the stream.
         */
        public static ColdStartEvent parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ColdStartEvent parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ColdStartEvent parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ColdStartEvent parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The Builder starts by sharing the frozen default and copies it on its first write.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ColdStartEvent prototype) {
            // Copies every field set in prototype into a fresh builder.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front end for ColdStartEvent: each mutator copies the instance if shared,
         * applies the private mutator and returns this.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ColdStartEvent, Builder> implements
                ColdStartEventOrBuilder {
            // Construct using BaseParams.ColdStartEvent.newBuilder()
            private Builder() {
                // Starts from the frozen default; the first mutator copies it.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            @Override
            public boolean hasEventParams() {
                // Reads pass through to the builder's current instance.
                return instance.hasEventParams();
            }

            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            @Override
            public EventCommParams getEventParams() {
                return instance.getEventParams();
            }

            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder setEventParams(EventCommParams value) {
                // Copy first so the shared or built instance is not changed.
                copyOnWrite();
                instance.setEventParams(value);
                return this;
            }

            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder setEventParams(
                    EventCommParams.Builder builderForValue) {
                copyOnWrite();
                instance.setEventParams(builderForValue);
                return this;
            }

            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder mergeEventParams(EventCommParams value) {
                copyOnWrite();
                // Merges into field 1 as the private mergeEventParams describes.
                instance.mergeEventParams(value);
                return this;
            }

            /**
             * <code>.EventCommParams event_params = 1;</code>
             */
            public Builder clearEventParams() {
                copyOnWrite();
                // Copies first, then makes field 1 absent.
                instance.clearEventParams();
                return this;
            }

            /**
             * <code>int64 cost_time = 2;</code>
             */
            @Override
            public long getCostTime() {
                return instance.getCostTime();
            }

            /**
             * <code>int64 cost_time = 2;</code>
             */
            public Builder setCostTime(long value) {
                copyOnWrite();
                // Stores any long; 0 removes field 2.
                instance.setCostTime(value);
                return this;
            }

            /**
             * <code>int64 cost_time = 2;</code>
             */
            public Builder clearCostTime() {
                copyOnWrite();
                instance.clearCostTime();
                return this;
            }
        }

        /**
         * Dispatch point the protobuf-lite base class calls for ColdStartEvent; unsupported
         * methods reach the default case and throw.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ColdStartEvent();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; no field is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // No list fields, so nothing needs freezing.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // For a merge, the sub-message is merged when present on both sides and the
                    // time is taken from other when non-zero.
                    Visitor visitor = (Visitor) arg0;
                    ColdStartEvent other = (ColdStartEvent) arg1;

                    eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
                    costTime_ = visitor.visitLong(costTime_ != 0L, costTime_,
                            other.costTime_ != 0L, other.costTime_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                            GeneratedMessageLite.MergeFromVisitor
                                    .INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // The try encloses the whole loop, so the first error ends parsing with the
                    // partly filled message attached.
                    try {
                        boolean done = false;
                        while (!done) {
                            // readTag returns 0 at the end of the input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2; a repeat merges into the
                                // earlier value.
                                case 10: {
                                    EventCommParams.Builder subBuilder = null;
                                    if (eventParams_ != null) {
                                        // Taken before the read so the earlier content survives.
                                        subBuilder = eventParams_.toBuilder();
                                    }
                                    eventParams_ = input.readMessage(EventCommParams.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(eventParams_);
                                        eventParams_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // Tag 16 is field 2 with wire type 0, read as an int64 varint.
                                case 16: {

                                    costTime_ = input.readInt64();
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped and dropped; false ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped as unchecked because dynamicMethod declares no checked
                        // exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // MERGE_FROM_STREAM has no break, so a completed read continues into this case and
                // returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation on the volatile PARSER under the class lock.
                    if (PARSER == null) {
                        synchronized (ColdStartEvent.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    // Any method value without a case above is not supported.
                    throw new UnsupportedOperationException();
            }
        }


        /**
         * Shared empty ColdStartEvent; assigned and frozen in the static block below.
         */
        private static final ColdStartEvent DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ColdStartEvent();
            // Frozen before it can be handed out.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ColdStartEvent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile so GET_PARSER publishes a fully built parser.
         */
        private static volatile Parser<ColdStartEvent> PARSER;

        public static Parser<ColdStartEvent> parser() {
            // Dispatches GET_PARSER, creating the parser on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only contract shared by ColdStartEvent and its Builder.
     */
    public interface ColdStartEventOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        boolean hasEventParams();

        /**
         * <code>.EventCommParams event_params = 1;</code>
         */
        EventCommParams getEventParams();

        /**
         * <code>int64 cost_time = 2;</code>
         */
        long getCostTime();
    }


    /**
     * Message of eleven scalar fields: appId as int32 in field 1, a platform enum in field 4, and
     * nine strings in fields 2, 3 and 5 to 11. The field constants below are listed in name order,
     * not number order; writeTo emits fields by number.
     */
    public static final class RequestCommParams extends
            GeneratedMessageLite<
                    RequestCommParams, RequestCommParams.Builder> implements
            RequestCommParamsOrBuilder {
        /**
         * Each string field number n has tag (n << 3) | 2 in MERGE_FROM_STREAM, and the two varint
         * fields 1 and 4 have tags 8 and 32.
         */
        public static final int APP_ID_FIELD_NUMBER = 1;
        public static final int APP_VERSION_FIELD_NUMBER = 6;
        public static final int CARRIER_FIELD_NUMBER = 10;
        public static final int DEVICE_ID_FIELD_NUMBER = 2;
        public static final int DPI_FIELD_NUMBER = 9;
        public static final int FACTORY_FIELD_NUMBER = 11;
        public static final int MODEL_FIELD_NUMBER = 7;
        public static final int OS_VERSION_FIELD_NUMBER = 5;
        /**
         * volatile so GET_PARSER publishes a fully built parser.
         */
        private static volatile Parser<RequestCommParams> PARSER;
        public static final int PLATFORM_FIELD_NUMBER = 4;
        public static final int SCREEN_WH_FIELD_NUMBER = 8;
        public static final int USER_ID_FIELD_NUMBER = 3;
        /**
         * Created during class initialization before the static block freezes it; the constructor
         * sets all nine strings empty.
         */
        private static final RequestCommParams DEFAULT_INSTANCE = new RequestCommParams();
        /**
         * 0 doubles as unset, so appId 0 is never written.
         */
        private int appId_;
        /**
         * Holds the raw enum number, not a Platform, so numbers from newer senders survive a parse
         * and are written back unchanged.
         */
        private int platform_;
        /**
         * All nine string fields are never null: the constructor sets them empty and every setter
         * rejects null.
         */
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
            // Frozen before any caller can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Empty strings are the unset value that writeTo and VISIT test with isEmpty.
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
            // Returns the stored int; 0 when unset.
            return appId_;
        }

        /**
         * @param value The appId to set.
         */
        private void setAppId(int value) {

            // Any int is accepted; negatives are written as 10-byte varints.
            appId_ = value;
        }

        private void clearAppId() {

            // Back to 0, which drops field 1.
            appId_ = 0;
        }

        /**
         * <code>string deviceId = 2;</code>
         *
         * @return The deviceId.
         */
        @Override
        public String getDeviceId() {
            // Never null; empty when unset.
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
            // Encodes afresh on each call.
            return ByteString.copyFromUtf8(deviceId_);
        }

        /**
         * <code>string deviceId = 2;</code>
         *
         * @param value The deviceId to set.
         */
        private void setDeviceId(
                String value) {
            // Null is rejected; empty means unset.
            Objects.requireNonNull(value);

            deviceId_ = value;
        }

        /**
         * <code>string deviceId = 2;</code>
         */
        private void clearDeviceId() {

            // The default's value is the empty string from the constructor.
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
            // Invalid UTF-8 throws IllegalArgumentException before the field changes.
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
            // Never null; empty when unset.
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
            // Encodes afresh on each call.
            return ByteString.copyFromUtf8(userId_);
        }

        /**
         * <code>string userId = 3;</code>
         *
         * @param value The userId to set.
         */
        private void setUserId(
                String value) {
            // Null is rejected; empty means unset.
            Objects.requireNonNull(value);

            userId_ = value;
        }

        /**
         * <code>string userId = 3;</code>
         */
        private void clearUserId() {

            // The default's value is the empty string from the constructor.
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
            // Invalid UTF-8 throws IllegalArgumentException before the field changes.
            checkByteStringIsUtf8(value);


            userId_ = value.toStringUtf8();
        }

        /**
         * @return The enum numeric value on the wire for platform.
         */
        @Override
        public int getPlatformValue() {
            // Returns the raw number, including numbers Platform does not list.
            return platform_;
        }

        /**
         * @return The platform.
         */
        @Override
        public Platform getPlatform() {
            // forNumber returns null for unlisted numbers, which become UNRECOGNIZED. Example: a
            // stored 7 reads as UNRECOGNIZED here while getPlatformValue still returns 7.
            Platform result = Platform.forNumber(platform_);
            return result == null ? Platform.UNRECOGNIZED : result;
        }

        /**
         * @param value The enum numeric value on the wire for platform to set.
         */
        private void setPlatformValue(int value) {
            // Stores the raw number without checking it against Platform.
            platform_ = value;
        }

        /**
         * @param value The platform to set.
         */
        private void setPlatform(Platform value) {
            // Passing UNRECOGNIZED stores -1, because getNumber returns the enum's value with no
            // check; -1 is then written as a 10-byte varint.
            Objects.requireNonNull(value);

            platform_ = value.getNumber();
        }

        private void clearPlatform() {

            // Back to 0, the number of UNKNOWN, which writeTo treats as unset.
            platform_ = 0;
        }

        /**
         * <code>string osVersion = 5;</code>
         *
         * @return The osVersion.
         */
        @Override
        public String getOsVersion() {
            // Never null; empty when unset.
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
            // Encodes afresh on each call.
            return ByteString.copyFromUtf8(osVersion_);
        }

        /**
         * <code>string osVersion = 5;</code>
         *
         * @param value The osVersion to set.
         */
        private void setOsVersion(
                String value) {
            // Null is rejected; empty means unset.
            Objects.requireNonNull(value);

            osVersion_ = value;
        }

        /**
         * <code>string osVersion = 5;</code>
         */
        private void clearOsVersion() {

            // The default's value is the empty string from the constructor.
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
            // Invalid UTF-8 throws IllegalArgumentException before the field changes.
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
            // Never null; empty when unset.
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
            // Encodes afresh on each call.
            return ByteString.copyFromUtf8(appVersion_);
        }

        /**
         * <code>string appVersion = 6;</code>
         *
         * @param value The appVersion to set.
         */
        private void setAppVersion(
                String value) {
            // Null is rejected; empty means unset.
            Objects.requireNonNull(value);

            appVersion_ = value;
        }

        /**
         * <code>string appVersion = 6;</code>
         */
        private void clearAppVersion() {

            // The default's value is the empty string from the constructor.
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
            // Invalid UTF-8 throws IllegalArgumentException before the field changes.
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
            // Never null; empty when unset.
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
            // Encodes afresh on each call.
            return ByteString.copyFromUtf8(model_);
        }

        /**
         * <code>string model = 7;</code>
         *
         * @param value The model to set.
         */
        private void setModel(
                String value) {
            // Null is rejected; empty means unset.
            Objects.requireNonNull(value);

            model_ = value;
        }

        /**
         * <code>string model = 7;</code>
         */
        private void clearModel() {

            // The default's value is the empty string from the constructor.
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
            // Invalid UTF-8 throws IllegalArgumentException before the field changes.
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
            // Never null; empty when unset.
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
            // Encodes afresh on each call.
            return ByteString.copyFromUtf8(screenWh_);
        }


    private void setScreenWh(
        String value) {
      // Null is rejected; empty means unset.
      Objects.requireNonNull(value);
      screenWh_ = value;
    }
    private void clearScreenWh() {
      // The default's value is the empty string from the constructor.
      screenWh_ = getDefaultInstance().getScreenWh();
    }
    private void setScreenWhBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      // Invalid UTF-8 throws IllegalArgumentException before the field changes.
      checkByteStringIsUtf8(value);
      screenWh_ = value.toStringUtf8();
    }

    @Override
    public String getDpi() {
      // Never null; empty when unset.
      return dpi_;
    }
    @Override
    public ByteString
        getDpiBytes() {
      // Encodes afresh on each call.
      return ByteString.copyFromUtf8(dpi_);
    }
    private void setDpi(
        String value) {
      // Null is rejected; empty means unset.
      Objects.requireNonNull(value);
      dpi_ = value;
    }
    private void clearDpi() {
      // The default's value is the empty string from the constructor.
      dpi_ = getDefaultInstance().getDpi();
    }
    private void setDpiBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      // Invalid UTF-8 throws IllegalArgumentException before the field changes.
      checkByteStringIsUtf8(value);
      dpi_ = value.toStringUtf8();
    }

    @Override
    public String getCarrier() {
      // Never null; empty when unset.
      return carrier_;
    }
    @Override
    public ByteString
        getCarrierBytes() {
      // Encodes afresh on each call.
      return ByteString.copyFromUtf8(carrier_);
    }
    private void setCarrier(
        String value) {
      // Null is rejected; empty means unset.
      Objects.requireNonNull(value);
      carrier_ = value;
    }
    private void clearCarrier() {
      // The default's value is the empty string from the constructor.
      carrier_ = getDefaultInstance().getCarrier();
    }
    private void setCarrierBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      // Invalid UTF-8 throws IllegalArgumentException before the field changes.
      checkByteStringIsUtf8(value);
      carrier_ = value.toStringUtf8();
    }

    @Override
    public String getFactory() {
      // Never null; empty when unset.
      return factory_;
    }
    @Override
    public ByteString
        getFactoryBytes() {
      // Encodes afresh on each call.
      return ByteString.copyFromUtf8(factory_);
    }
    private void setFactory(
        String value) {
      // Null is rejected; empty means unset.
      Objects.requireNonNull(value);
      factory_ = value;
    }
    private void clearFactory() {
      // The default's value is the empty string from the constructor.
      factory_ = getDefaultInstance().getFactory();
    }
    private void setFactoryBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      // Invalid UTF-8 throws IllegalArgumentException before the field changes.
      checkByteStringIsUtf8(value);
      factory_ = value.toStringUtf8();
    }

    /**
     * Writes fields 1 to 11 in number order, each only when it differs from its default. Example:
     * appId 3 and model "x" give tag 8 with one varint byte, then tag 58, length 1 and one byte, 5
     * bytes in all.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (appId_ != 0) {
        output.writeInt32(1, appId_);
      }
      if (!deviceId_.isEmpty()) {
        output.writeString(2, getDeviceId());
      }
      if (!userId_.isEmpty()) {
        output.writeString(3, getUserId());
      }
      // UNKNOWN's number is 0, so this is the same unset test as for the other numbers.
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

    /**
     * Counts what writeTo writes and caches the total; -1 means not yet counted.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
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
        // computeEnumSize sizes the raw number as an int32 varint, so -1 from UNRECOGNIZED costs
        // 10 bytes plus the tag.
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
      // Stored so later calls skip the recount.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates to the base class with DEFAULT_INSTANCE as prototype.
     */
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
     * Length-prefixed read of one RequestCommParams; returns null at the end of the stream.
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
      // The Builder starts by sharing the frozen default and copies it on its first write.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RequestCommParams prototype) {
      // Copies every field set in prototype into a fresh builder.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            RequestCommParams, Builder> implements
        RequestCommParamsOrBuilder {
      private Builder() {
        // Starts from the frozen default; the first mutator copies it.
        super(DEFAULT_INSTANCE);
      }




      
      
      public int getAppId() {
        // Reads pass through to the builder's current instance.
        return instance.getAppId();
      }

      public Builder setAppId(int value) {
        // Copy first so the shared or built instance is not changed.
        copyOnWrite();
        instance.setAppId(value);
        return this;
      }
      public Builder clearAppId() {
        copyOnWrite();
        // Back to 0, which drops field 1.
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
        // Null throws NullPointerException after the copy.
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
        // Invalid UTF-8 throws IllegalArgumentException and leaves the field unchanged.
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
        // Null throws NullPointerException after the copy.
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
        // Raw number, including numbers Platform does not list.
        return instance.getPlatformValue();
      }

      public Builder setPlatformValue(
          int value) {
        copyOnWrite();
        // Stores the raw number unchecked, so a number Platform lacks reads back as UNRECOGNIZED
        // from getPlatform.
        instance.setPlatformValue(value);
        return this;
      }

      
      public Platform getPlatform() {
        // Maps the raw number to a Platform, or UNRECOGNIZED when unlisted.
        return instance.getPlatform();
      }

      public Builder setPlatform(Platform value) {
        copyOnWrite();
        // Null throws NullPointerException after the copy; UNRECOGNIZED stores -1.
        instance.setPlatform(value);
        return this;
      }

      public Builder clearPlatform() {
        copyOnWrite();
        // Resets to 0, the number of UNKNOWN.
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
    // Null throws NullPointerException after the copy.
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
    // Invalid UTF-8 throws IllegalArgumentException and leaves the field unchanged.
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
    // Null throws NullPointerException after the copy.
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
    // Null throws NullPointerException after the copy.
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
    // Null throws NullPointerException after the copy.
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
    // Null throws NullPointerException after the copy.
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
    // Null throws NullPointerException after the copy.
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
    // Null throws NullPointerException after the copy.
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
    // Invalid UTF-8 throws IllegalArgumentException and leaves the field unchanged.
    instance.setFactoryBytes(value);
    return this;
  }

    }


    /**
     * Dispatch point the protobuf-lite base class calls for RequestCommParams; unsupported methods
     * reach the default case and throw.
     */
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
          // Non-null means initialized; no field is required.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // No list or sub-message fields, so nothing needs freezing.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // For a merge, each field takes other's value when that value is non-default and keeps
          // this one otherwise; strings count as set when non-empty and numbers when non-zero.
          Visitor visitor = (Visitor) arg0;
          RequestCommParams other = (RequestCommParams) arg1;
          appId_ = visitor.visitInt(appId_ != 0, appId_,
              other.appId_ != 0, other.appId_);
          deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
              !other.deviceId_.isEmpty(), other.deviceId_);
          userId_ = visitor.visitString(!userId_.isEmpty(), userId_,
              !other.userId_.isEmpty(), other.userId_);
          // The platform number is merged as a plain int, so an unlisted number in other is
          // carried over unchanged.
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
          // The try encloses the whole loop, so the first error ends parsing with the partly
          // filled message attached.
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of the input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Listed before the numbered cases, which has no effect on matching. Unknown
                // fields are skipped and dropped; false ends the loop.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 with wire type 0, read as an int32 varint.
                case 8: {
                  appId_ = input.readInt32();
                  break;
                }
                // Tags 18, 26 and 42 to 90 are the string fields; each read rejects invalid UTF-8
                // and a later occurrence replaces the earlier value.
                case 18: {
                  String s = input.readStringRequireUtf8();

                  deviceId_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  userId_ = s;
                  break;
                }
                // Tag 32 is field 4; the raw number is stored without mapping, so unlisted numbers
                // are kept.
                case 32: {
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
            // Wrapped as unchecked because dynamicMethod declares no checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // Leaves the switch and reaches the shared return of DEFAULT_INSTANCE.
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          // Also leaves the switch so the final statement returns DEFAULT_INSTANCE.
          break;
        }
        case GET_PARSER: {
          // Double-checked creation on the volatile PARSER under the class lock.
          if (PARSER == null) {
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
      // Shared exit for MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
      return DEFAULT_INSTANCE;
    }

    public static RequestCommParams getDefaultInstance() {
      // Returns the frozen shared instance.
      return DEFAULT_INSTANCE;
    }


    public static Parser<RequestCommParams> parser() {
      // Dispatches GET_PARSER, creating the parser on first use.
      return DEFAULT_INSTANCE.getParserForType();
    }
    }

    /**
     * Read-only contract shared by RequestCommParams and its Builder, with both a string and a
     * ByteString getter for each text field.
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
         * Numbers for the four scalar fields; eventTime is field 1, net 2, eventId 3 and
         * eventLevel 4, giving tags 8, 16, 24 and 32 since all are varints.
         */
        public static final int EVENT_ID_FIELD_NUMBER = 3;
        public static final int EVENT_LEVEL_FIELD_NUMBER = 4;
        public static final int EVENT_TIME_FIELD_NUMBER = 1;
        public static final int NET_FIELD_NUMBER = 2;

        /**
         * Empty: the four numbers start at 0, which is the unset value for each.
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
            // Returns the stored time; 0 when unset.
            return eventTime_;
        }

        /**
         * <code>int64 eventTime = 1;</code>
         *
         * @param value The eventTime to set.
         */
        private void setEventTime(long value) {

            // Any long is accepted; negatives are written as 10-byte varints.
            eventTime_ = value;
        }

        /**
         * <code>int64 eventTime = 1;</code>
         */
        private void clearEventTime() {

            // Back to 0, which drops field 1.
            eventTime_ = 0L;
        }

        /**
         * @return The enum numeric value on the wire for net.
         */
        @Override
        public int getNetValue() {
            // Raw number for net, including numbers NetworkStatus does not list.
            return net_;
        }

        /**
         * @return The net.
         */
        @Override
        public NetworkStatus getNet() {
            // Unlisted numbers map to UNRECOGNIZED. Example: a stored 9 reads as UNRECOGNIZED here
            // while getNetValue returns 9.
            NetworkStatus result = NetworkStatus.forNumber(net_);
            return result == null ? NetworkStatus.UNRECOGNIZED : result;
        }

        /**
         * @param value The enum numeric value on the wire for net to set.
         */
        private void setNetValue(int value) {
            // Stores the raw number unchecked.
            net_ = value;
        }

        /**
         * @param value The net to set.
         */
        private void setNet(NetworkStatus value) {
            // UNRECOGNIZED stores -1, because getNumber returns the enum's value with no check.
            Objects.requireNonNull(value);

            net_ = value.getNumber();
        }

        private void clearNet() {

            // Back to 0, the number of NETWORK_TYPE_NONE, which writeTo treats as unset.
            net_ = 0;
        }

        /**
         * @return The enum numeric value on the wire for eventId.
         */
        @Override
        public int getEventIdValue() {
            // Raw number for eventId, including unlisted numbers.
            return eventId_;
        }

        /**
         * @return The eventId.
         */
        @Override
        public EventID getEventId() {
            // Unlisted numbers map to UNRECOGNIZED.
            EventID result = EventID.forNumber(eventId_);
            return result == null ? EventID.UNRECOGNIZED : result;
        }

        /**
         * @param value The enum numeric value on the wire for eventId to set.
         */
        private void setEventIdValue(int value) {
            // Stores the raw number unchecked.
            eventId_ = value;
        }

        /**
         * @param value The eventId to set.
         */
        private void setEventId(EventID value) {
            // UNRECOGNIZED stores -1 for the same reason as setNet.
            Objects.requireNonNull(value);

            eventId_ = value.getNumber();
        }

        private void clearEventId() {

            // Back to 0, the number of UNKNOWN_EVENT.
            eventId_ = 0;
        }

        /**
         * @return The enum numeric value on the wire for eventLevel.
         */
        @Override
        public int getEventLevelValue() {
            // Raw number for eventLevel, including unlisted numbers.
            return eventLevel_;
        }

        /**
         * @return The eventLevel.
         */
        @Override
        public EventLevel getEventLevel() {
            // Unlisted numbers map to UNRECOGNIZED.
            EventLevel result = EventLevel.forNumber(eventLevel_);
            return result == null ? EventLevel.UNRECOGNIZED : result;
        }

        /**
         * @param value The enum numeric value on the wire for eventLevel to set.
         */
        private void setEventLevelValue(int value) {
            // Stores the raw number unchecked.
            eventLevel_ = value;
        }

        /**
         * @param value The eventLevel to set.
         */
        private void setEventLevel(EventLevel value) {
            // UNRECOGNIZED stores -1 for the same reason as setNet.
            Objects.requireNonNull(value);

            eventLevel_ = value.getNumber();
        }

        private void clearEventLevel() {

            // Back to 0, the number of UNKNOWN_LEVEL.
            eventLevel_ = 0;
        }

        /**
         * Writes each of the four fields only when it differs from 0; each zero-numbered enum
         * constant stands for unset. Example: eventTime 1000 with net 5 gives tag 8 with 2 varint
         * bytes and tag 16 with 1 byte, 5 bytes in all.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (eventTime_ != 0L) {
                output.writeInt64(1, eventTime_);
            }
            // NETWORK_TYPE_NONE has number 0, so this is the usual non-zero test.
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

        /**
         * Counts what writeTo writes and caches the total; -1 means not yet counted.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (eventTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, eventTime_);
            }
            if (net_ != NetworkStatus.NETWORK_TYPE_NONE.getNumber()) {
                size += CodedOutputStream.computeEnumSize(2, net_);
            }
            if (eventId_ != EventID.UNKNOWN_EVENT.getNumber()) {
                size += CodedOutputStream.computeEnumSize(3, eventId_);
            }
            if (eventLevel_ != EventLevel.UNKNOWN_LEVEL.getNumber()) {
                size += CodedOutputStream.computeEnumSize(4, eventLevel_);
            }
            // Stored so later calls skip the recount.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Calls the inherited static parseFrom with DEFAULT_INSTANCE as prototype.
         */
        public static EventCommParams parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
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
         * Length-prefixed read of one EventCommParams; returns null at the end of the stream.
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
            // toBuilder already returns the Builder type here, so no cast is needed.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(EventCommParams prototype) {
            // Copies every field set in prototype into a fresh builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        /**
         * Declared after the methods that use them; Java resolves fields regardless of position.
         */
        private long eventTime_;
        /**
         * Raw enum numbers are kept as int so unlisted numbers survive parsing and writing.
         */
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
                // Starts from the frozen default; the first mutator copies it.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int64 eventTime = 1;</code>
             *
             * @return The eventTime.
             */
            @Override
            public long getEventTime() {
                // Reads pass through to the builder's current instance.
                return instance.getEventTime();
            }

            /**
             * <code>int64 eventTime = 1;</code>
             *
             * @param value The eventTime to set.
             * @return This builder for chaining.
             */
            public Builder setEventTime(long value) {
                copyOnWrite();
                // Copy first so the shared or built instance is not changed.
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
                // Stores the raw number unchecked.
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
                // Null throws NullPointerException after the copy.
                instance.setNet(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearNet() {
                copyOnWrite();
                // Resets net to 0.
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
                // Stores the raw number unchecked.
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
                // Null throws NullPointerException after the copy.
                instance.setEventId(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearEventId() {
                copyOnWrite();
                // Resets eventId to 0.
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
                // Stores the raw number unchecked.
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
                // Null throws NullPointerException after the copy.
                instance.setEventLevel(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearEventLevel() {
                copyOnWrite();
                // Resets eventLevel to 0.
                instance.clearEventLevel();
                return this;
            }
        }

        /**
         * Dispatch point the protobuf-lite base class calls for EventCommParams; unsupported
         * methods reach the default case and throw.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new EventCommParams();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; no field is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // No list or sub-message fields, so nothing needs freezing.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // For a merge, each number is taken from other when non-zero and kept
                    // otherwise. Example: this eventTime 100 with net 5, merged with eventTime 200
                    // and net 0, gives eventTime 200 and net 5.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    EventCommParams other = (EventCommParams) arg1;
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
                    // Loops until end of input or an end-group tag.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // A tag of 0 skips every test and falls to the done assignment below.
                            if (tag != 0) {
                                // Tag 8 is field 1 with wire type 0; a later occurrence
                                // overwrites.
                                if (tag == 8) {
                                    eventTime_ = input.readInt64();
                                    // continue goes straight to the next tag and skips the done
                                    // assignment.
                                    continue;
                                }
                                if (tag == 16) {
                                    // readEnum keeps the raw number, so unlisted values are stored
                                    // as they are.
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
                                // Unknown fields are skipped and dropped; a false result falls
                                // through to done.
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            // End of input, or a field that cannot be skipped
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped as unchecked with the partly filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    // Leaves the switch and reaches the shared return of DEFAULT_INSTANCE.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Reads the volatile field once into a local so the common path costs one
                    // volatile read.
                    Parser<EventCommParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (EventCommParams.class) {
                            // Read again under the lock in case another thread created the parser
                            // meanwhile.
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
                    // Any method value without a case above is not supported.
                    throw new UnsupportedOperationException();
            }
            // Shared exit for MERGE_FROM_STREAM.
            return DEFAULT_INSTANCE;
        }


        /**
         * Shared empty EventCommParams, frozen in the static block below; other messages return it
         * from getEventParams when their field is absent.
         */
        private static final EventCommParams DEFAULT_INSTANCE = new EventCommParams();
        static {
            // Frozen before it can be handed out.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static EventCommParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile so GET_PARSER publishes a fully built parser.
         */
        private static volatile Parser<EventCommParams> PARSER;

        public static Parser<EventCommParams> parser() {
            // Dispatches GET_PARSER, creating the parser on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only contract shared by EventCommParams and its Builder, with an enum getter and a
     * raw-number getter for each enum field.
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


  /**
   * Wire enum for the platform field of RequestCommParams; the number, not the name, is stored and
   * sent.
   */
  public enum Platform
      implements com.google.protobuf.Internal.EnumLite {
    UNKNOWN(0),
    IOS(1),
    ANDROID(2),
    WINDOWS_PHONE(3),
    /**
     * Returned by getPlatform for numbers forNumber does not know; its own number -1 is never
     * produced by parsing.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * Number constants usable in switch labels, matching the constructor arguments above.
     */
    public static final int UNKNOWN_VALUE = 0;
    public static final int IOS_VALUE = 1;
    public static final int ANDROID_VALUE = 2;
    public static final int WINDOWS_PHONE_VALUE = 3;

        @java.lang.Override
          public final int getNumber() {
            // Returns the stored number as it is, so UNRECOGNIZED gives -1.
            return value;
          }

            @java.lang.Deprecated
              public static Platform valueOf(int value) {
                // Same lookup as forNumber, kept for callers that use the older name.
                return forNumber(value);
              }

                /**
                 * Maps 0 to 3 to their constants and everything else to null; -1 also gives null,
                 * not UNRECOGNIZED.
                 */
                public static Platform forNumber(int value) {
                  switch (value) {
                    case 0: return UNKNOWN;
                    case 1: return IOS;
                    case 2: return ANDROID;
                    case 3: return WINDOWS_PHONE;
                    // null signals an unknown number; getPlatform turns it into UNRECOGNIZED.
                    default: return null;
                  }
                }

 public static com.google.protobuf.Internal.EnumLiteMap<Platform>
                  internalGetValueMap() {
                // Returns the shared lookup object that maps numbers to constants.
                return internalValueMap;
              }
                /**
                 * Anonymous map that delegates to forNumber, so unknown numbers give null here
                 * too.
                 */
                private static final com.google.protobuf.Internal.EnumLiteMap<
                Platform> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<Platform>() {
                      public Platform findValueByNumber(int number) {
                        return Platform.forNumber(number);
                      }
                    };

                      /**
                       * Wire number fixed per constant by its constructor argument.
                       */
                      private final int value;

                        private Platform(int value) {
                          this.value = value;
                        }
     }

  /**
   * Wire enum for the eventId field of EventCommParams, with one constant per event kind and 0 as
   * the unset value.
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
    /**
     * Returned by getEventId for numbers forNumber does not know.
     */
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
      // Returns the stored number, so UNRECOGNIZED gives -1.
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static EventID valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps 0 to 6 to their constants and everything else to null.
     */
    public static EventID forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN_EVENT;
        case 1: return EVENT_COLD_START;
        case 2: return EVENT_PIC_LOAD;
        case 3: return EVENT_NET_WORK;
        case 4: return EVENT_H5_PAGE;
        case 5: return EVENT_NATIVE_PAGE;
        case 6: return EVENT_FPS;
        // null signals an unknown number; getEventId turns it into UNRECOGNIZED.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EventID>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Anonymous map that delegates to forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            EventID> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<EventID>() {
          public EventID findValueByNumber(int number) {
            return EventID.forNumber(number);
          }
        };

    /**
     * Wire number fixed per constant by its constructor argument.
     */
    private final int value;

    private EventID(int value) {
      this.value = value;
    }
  }

  /**
   * Wire enum for the eventLevel field of EventCommParams, with 0 as the unset value.
   */
  public enum EventLevel
      implements com.google.protobuf.Internal.EnumLite {
    UNKNOWN_LEVEL(0),
    INFO(1),
    NORMAL(2),
    EMERGENT(3),
    FATAL(4),
    /**
     * Returned by getEventLevel for numbers forNumber does not know.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int UNKNOWN_LEVEL_VALUE = 0;
    public static final int INFO_VALUE = 1;
    public static final int NORMAL_VALUE = 2;
    public static final int EMERGENT_VALUE = 3;
    public static final int FATAL_VALUE = 4;

    @java.lang.Override
    public final int getNumber() {
      // Returns the stored number, so UNRECOGNIZED gives -1.
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static EventLevel valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps 0 to 4 to their constants and everything else to null.
     */
    public static EventLevel forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN_LEVEL;
        case 1: return INFO;
        case 2: return NORMAL;
        case 3: return EMERGENT;
        case 4: return FATAL;
        // null signals an unknown number; getEventLevel turns it into UNRECOGNIZED.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EventLevel>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Anonymous map that delegates to forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            EventLevel> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<EventLevel>() {
          public EventLevel findValueByNumber(int number) {
            return EventLevel.forNumber(number);
          }
        };

    /**
     * Wire number fixed per constant by its constructor argument.
     */
    private final int value;

    private EventLevel(int value) {
      this.value = value;
    }
  }

     /**
      * Wire enum with 0 as its unset value and -1 for UNRECOGNIZED, built the same way as the
      * other enums here.
      */
     public enum ResultStatus
    implements com.google.protobuf.Internal.EnumLite {
    UNKNOWN_STATUS(0),
    STATUS_OK(1),
    STATUS_INTERNAL_ERROR(2),
    STATUS_REQUEST_ERROR(3),
    /**
     * Stands for numbers forNumber does not know; its own number is -1.
     */
    UNRECOGNIZED(-1),
        ;

    public static final int UNKNOWN_STATUS_VALUE = 0;
    public static final int STATUS_OK_VALUE = 1;
    public static final int STATUS_INTERNAL_ERROR_VALUE = 2;
    public static final int STATUS_REQUEST_ERROR_VALUE = 3;


    @java.lang.Override
    public final int getNumber() {
      // Returns the stored number, so UNRECOGNIZED gives -1.
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ResultStatus valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps 0 to 3 to their constants and everything else to null.
     */
    public static ResultStatus forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN_STATUS;
        case 1: return STATUS_OK;
        case 2: return STATUS_INTERNAL_ERROR;
        case 3: return STATUS_REQUEST_ERROR;
        // null signals an unknown number.
        default: return null;
      }
    }

        public static com.google.protobuf.Internal.EnumLiteMap<ResultStatus>
            internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Anonymous map that delegates to forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            ResultStatus> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ResultStatus>() {
            public ResultStatus findValueByNumber(int number) {
            return ResultStatus.forNumber(number);
        }
    };

        /**
         * Wire number fixed per constant by its constructor argument.
         */
        private final int value;

        private ResultStatus(int value) {
            this.value = value;
        }
    }

  /**
   * Wire enum for the net field of EventCommParams, with 0 as the unset value that writeTo skips.
   */
  public enum NetworkStatus
      implements com.google.protobuf.Internal.EnumLite {
    NETWORK_TYPE_NONE(0),
    NETWORK_TYPE_2G(1),
    NETWORK_TYPE_3G(2),
    NETWORK_TYPE_4G(3),
    NETWORK_TYPE_5G(4),
    NETWORK_TYPE_WIFI(5),
    NETWORK_TYPE_MOBILE(6),
    /**
     * Returned by getNet for numbers forNumber does not know.
     */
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
      // Returns the stored number, so UNRECOGNIZED gives -1.
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static NetworkStatus valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps 0 to 6 to their constants and everything else to null.
     */
    public static NetworkStatus forNumber(int value) {
      switch (value) {
        case 0: return NETWORK_TYPE_NONE;
        case 1: return NETWORK_TYPE_2G;
        case 2: return NETWORK_TYPE_3G;
        case 3: return NETWORK_TYPE_4G;
        case 4: return NETWORK_TYPE_5G;
        case 5: return NETWORK_TYPE_WIFI;
        case 6: return NETWORK_TYPE_MOBILE;
        // null signals an unknown number; getNet turns it into UNRECOGNIZED.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<NetworkStatus>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Anonymous map that delegates to forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            NetworkStatus> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<NetworkStatus>() {
          public NetworkStatus findValueByNumber(int number) {
            return NetworkStatus.forNumber(number);
          }
        };

        /**
         * Wire number fixed per constant by its constructor argument.
         */
        private final int value;

        private NetworkStatus(int value) {
            this.value = value;
        }
    }

}
