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

public final class BaseParams
{
	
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
	
	public static final class PicLoadEvent extends
			GeneratedMessageLite<PicLoadEvent, PicLoadEvent.Builder>
			implements PicLoadEventOrBuilder
	{
		/**
		 * Starts url_ as empty, never null, because writeTo, getSerializedSize and VISIT call
		 * isEmpty on it.
		 */
		private PicLoadEvent()
		{
			url_ = "";
		}
		
		public static final int EVENT_PARAMS_FIELD_NUMBER = 1;
		private EventCommParams eventParams_;
		
		/**
		 * <code>optional .EventCommParams event_params = 1;</code>
		 */
		@Override
		public boolean hasEventParams()
		{
			return eventParams_ != null;
		}
		
		/**
		 * <code>optional .EventCommParams event_params = 1;</code>
		 */
		@Override
		public EventCommParams getEventParams()
		{
			return eventParams_ == null ? EventCommParams.getDefaultInstance() : eventParams_;
		}
		
		/**
		 * <code>optional .EventCommParams event_params = 1;</code>
		 */
		private void setEventParams(EventCommParams value)
		{
			// Rejects null because getEventParams would then fall back to the default instance and
			// drop the field silently.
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
			eventParams_ = builder.build();
			
		}
		
		/**
		 * <code>optional .EventCommParams event_params = 1;</code>
		 */
		private void mergeEventParams(EventCommParams value)
		{
			// A null or default current value is simply replaced. Otherwise field-by-field merge
			// applies, and buildPartial skips the initialization check.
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
			eventParams_ = null;
		}
		
		public static final int COST_TIME_FIELD_NUMBER = 2;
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
			
			costTime_ = value;
		}
		
		/**
		 * <code>optional int64 cost_time = 2;</code>
		 */
		private void clearCostTime()
		{
			
			costTime_ = 0L;
		}
		
		public static final int URL_FIELD_NUMBER = 3;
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
			// Encodes a new ByteString on every call; callers that need it repeatedly should keep
			// the result.
			return ByteString.copyFromUtf8(url_);
		}
		
		/**
		 * <code>optional string url = 3;</code>
		 */
		private void setUrl(
				String value)
		{
			// url_ must never be null; writeTo calls isEmpty on it.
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
			
			// Resets to the empty string held by the default instance, not to null.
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
			// Throws on invalid UTF-8, so a value set here always survives a round trip through
			// writeString.
			checkByteStringIsUtf8(value);
			
			url_ = value.toStringUtf8();
		}
		
		public static final int PIC_SIZE_FIELD_NUMBER = 4;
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
			
			picSize_ = value;
		}
		
		/**
		 * <code>optional int64 pic_size = 4;</code>
		 */
		private void clearPicSize()
		{
			
			picSize_ = 0L;
		}
		
		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException
		{
			// Fields holding zero or an empty string are left off the wire. Only a null
			// eventParams_ skips field 1; a set but default EventCommParams is still written.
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
		
		@Override
		public int getSerializedSize()
		{
			// -1 means not yet computed. The skip conditions below must match writeTo exactly, or
			// a length prefix sized from this value would not match the bytes written.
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
				size += CodedOutputStream
						.computeInt64Size(4, picSize_);
			}
			memoizedSerializedSize = size;
			return size;
		}
		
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
			// The cast holds because NEW_BUILDER in dynamicMethod returns this Builder type.
			return (Builder) DEFAULT_INSTANCE.toBuilder();
		}
		
		public static Builder newBuilder(PicLoadEvent prototype)
		{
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
				super(DEFAULT_INSTANCE);
			}
			
			/**
			 * <code>optional .EventCommParams event_params = 1;</code>
			 */
			@Override
			public boolean hasEventParams()
			{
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
				// Copies the instance before the first change, so a message already returned by
				// build is not altered.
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
				instance.mergeEventParams(value);
				return this;
			}
			
			/**
			 * <code>optional .EventCommParams event_params = 1;</code>
			 */
			public Builder clearEventParams()
			{
				copyOnWrite();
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
				instance.setUrl(value);
				return this;
			}
			
			/**
			 * <code>optional string url = 3;</code>
			 */
			public Builder clearUrl()
			{
				copyOnWrite();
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
					// A non-null result reports the message as initialized. No field here is
					// required.
					return DEFAULT_INSTANCE;
				}
				case MAKE_IMMUTABLE:
				{
					return null;
				}
				case NEW_BUILDER:
				{
					return new Builder();
				}
				case VISIT:
				{
					Visitor visitor = (Visitor) arg0;
					PicLoadEvent other = (PicLoadEvent) arg1;
					eventParams_ = visitor.visitMessage(eventParams_, other.eventParams_);
					// A scalar counts as set only when non-zero and a string only when non-empty.
					// A merge therefore keeps this side's value where the other side holds the
					// default.
					costTime_ = visitor.visitLong(costTime_ != 0, costTime_, other.costTime_ != 0, other.costTime_);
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
					try
					{
						boolean done = false;
						while (!done)
						{
							// A tag is (field number << 3) | wire type. Field 1 length-delimited
							// gives 10, field 2 varint 16, field 3 length-delimited 26, field 4
							// varint 32. A tag of 0 means end of input.
							int tag = input.readTag();
							switch (tag)
							{
								case 0:
									done = true;
									break;
								default:
								{
									// Unknown fields are skipped, not kept. skipField returns
									// false on an end-group tag, which also ends this message.
									if (!input.skipField(tag))
									{
										done = true;
									}
									break;
								}
								case 10:
								{
									EventCommParams.Builder subBuilder = null;
									// A repeated field 1 in the stream is merged into the value
									// read earlier rather than replacing it.
									if (eventParams_ != null)
									{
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
								case 16:
								{
									
									costTime_ = input.readInt64();
									break;
								}
								case 26:
								{
									// Rejects bytes that are not valid UTF-8, so url_ always holds
									// decodable text.
									String s = input.readStringRequireUtf8();
									
									url_ = s;
									break;
								}
								case 32:
								{
									
									picSize_ = input.readInt64();
									break;
								}
							}
						}
					} catch (InvalidProtocolBufferException e)
					{
						// dynamicMethod cannot throw checked exceptions, so parse errors are
						// wrapped. The partly filled message goes with them.
						throw new RuntimeException(e.setUnfinishedMessage(this));
					} catch (IOException e)
					{
						throw new RuntimeException(
								new InvalidProtocolBufferException(
										e.getMessage()).setUnfinishedMessage(this));
					}
				}
				// MERGE_FROM_STREAM falls through to here after a clean read and returns the
				// default instance.
				case GET_DEFAULT_INSTANCE:
				{
					return DEFAULT_INSTANCE;
				}
				case GET_PARSER:
				{
					// Double-checked lazy creation. PARSER is volatile, so a second thread sees a
					// fully built parser or null.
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
			throw new UnsupportedOperationException();
		}

		// @@protoc_insertion_point(class_scope:PicLoadEvent)
		private static final PicLoadEvent DEFAULT_INSTANCE;
		
		static
		{
			// The shared default is made immutable once here. Every newBuilder and parseFrom
			// starts from it.
			DEFAULT_INSTANCE = new PicLoadEvent();
			DEFAULT_INSTANCE.makeImmutable();
		}
		
		public static PicLoadEvent getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}
		
		private static volatile Parser<PicLoadEvent> PARSER;
		
		public static Parser<PicLoadEvent> parser()
		{
			return DEFAULT_INSTANCE.getParserForType();
		}
	}
}
