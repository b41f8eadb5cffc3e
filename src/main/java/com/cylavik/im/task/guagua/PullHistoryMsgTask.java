package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.PullHistory;

/**
 * cmd=1011: a page of a conversation's history, the newest pullNum messages older than offset (a msgid), listed oldest first.
 */
@TaskProperty(cmdID = 1011,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class PullHistoryMsgTask extends NanoMarsTaskWrapper<PullHistoryMsgTask, PullHistory.PullHistoryRequest, PullHistory.PullHistoryResponse> {

    private final int convType;
    private int pullMsgsCount;
    private long lastOffset;

    public PullHistoryMsgTask(String uid, long convId, int convType, long offset, int pullNum) {
        super(PullHistory.PullHistoryRequest.newBuilder().setUid(nonNull(uid)).setChatId(convId).setChatType(convType)
                        .setOffset(offset).setCount(pullNum).build(),
                PullHistory.PullHistoryResponse.getDefaultInstance());
        this.convType = convType;
        // Until a page is read, the next page starts where this one did.
        this.lastOffset = offset;
    }

    public int getConvType() {
        return convType;
    }

    public int getPullMsgsCount() {
        return pullMsgsCount;
    }

    public void setPullMsgsCount(int pullMsgsCount) {
        this.pullMsgsCount = pullMsgsCount;
    }

    /** The msgid to pull the next (older) page from. */
    public long getLastOffset() {
        return lastOffset;
    }

    public void setLastOffset(long lastOffset) {
        this.lastOffset = lastOffset;
    }

    /** Drops the page once it has been read. */
    public void clearResp() {
        response = PullHistory.PullHistoryResponse.getDefaultInstance();
    }
}
