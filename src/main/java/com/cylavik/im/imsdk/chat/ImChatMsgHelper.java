package com.cylavik.im.imsdk.chat;

import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.FileMsgEntity;
import com.cylavik.im.model.local.util.EntityHelper;
import com.cylavik.im.model.remote.bean.CardInfo;
import com.cylavik.im.model.utils.GsonUtil;
import com.cylavik.im.wrapper.util.TypeConvert;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds chat message entities: those the server delivered (pushed or pulled) and those this user sends (text
 * 100, image 101, video 111, card 130; a file's or card's content is its JSON), and reads what they carry.
 */
public class ImChatMsgHelper {

    /** Sending states: 0 sent (or from the server), 1 being sent, -1 failed. */
    public static final int SEND_OK = 0;
    public static final int SENDING = 1;
    public static final int SEND_FAIL = -1;

    private final AtomicLong localIds = new AtomicLong(System.currentTimeMillis() * 1000);

    private static final class Holder {
        private static final ImChatMsgHelper INSTANCE = new ImChatMsgHelper();
    }

    public static ImChatMsgHelper getInstance() {
        return Holder.INSTANCE;
    }

    /** A message the server delivered (pushed or pulled): sent, with the server's id and time, and a local id. */
    public ChatMsgEntity createChatMsgFromServer(long convId, int convType, long msgId, int msgType, long time,
                                                 String content) {
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setMsgLocalId(localIds.incrementAndGet());
        entity.setConvId(convId);
        entity.setConvType(convType);
        entity.setMsgSvrId(msgId);
        entity.setMsgType(msgType);
        entity.setCreateTime(time);
        entity.setContent(content);
        entity.setSendState(SEND_OK);
        return entity;
    }

    /** Reads what the content carries: the file of an image, voice, file or video message. */
    public void extractDataFromServer(ChatMsgEntity entity) {
        entity.extractFileMsgEntity();
    }

    /** Reads the content again (a file message whose file could not be read before). */
    public void retryExtractDataFromServer(ChatMsgEntity entity) {
        if (entity != null && isFileMsg(entity.getMsgType())) {
            entity.extractFileMsgEntity();
        }
    }

    public boolean isFileMsg(int msgType) {
        return EntityHelper.getInstance().isFileMsg(msgType);
    }

    /** The text of a text message. */
    public String extractText(ChatMsgEntity entity) {
        return entity == null || entity.getContent() == null ? "" : entity.getContent();
    }

    /** What the conversation list shows of a message: a text's text, else the kind of message. */
    public String getSummary(ChatMsgEntity entity) {
        switch (entity.getMsgType()) {
            case 100:
                return extractText(entity);
            case 101:
                return "[图片]";
            case 102:
                return "[语音]";
            case 111:
                return "[视频]";
            case 130:
                return "[卡片]";
            default:
                return extractText(entity);
        }
    }

    public ChatMsgEntity createTextMsg(String text, String convId, int convType) {
        return createMyMsg(convId, convType, 100, text);
    }

    public ChatMsgEntity createImageMsg(String convId, int convType, String filePath, String url, int width,
                                        int height) {
        FileMsgEntity file = new FileMsgEntity();
        file.setFilePath(filePath);
        file.setUrl(url);
        file.setWidth(width);
        file.setHeight(height);
        return createFileMsg(convId, convType, 101, file);
    }

    public ChatMsgEntity createVideoMsg(String convId, int convType, String url, String filePath, long size,
                                        int duration, String thumbnailUrl, String thumbnailPath, int thumbnailWidth,
                                        int thumbnailHeight) {
        FileMsgEntity file = new FileMsgEntity();
        file.setUrl(url);
        file.setFilePath(filePath);
        file.setSize(size);
        file.setVideoLenght(duration);
        file.setVideoThumbnailUrl(thumbnailUrl);
        file.setVideoThumbnailFilePath(thumbnailPath);
        file.setVideoThumbnailWidth(thumbnailWidth);
        file.setVideoThumbnailHeight(thumbnailHeight);
        return createFileMsg(convId, convType, 111, file);
    }

    public ChatMsgEntity createCardMsg(String convId, int convType, CardInfo cardInfo) {
        return createMyMsg(convId, convType, 130, GsonUtil.getInstance().toJson(cardInfo));
    }

    private ChatMsgEntity createFileMsg(String convId, int convType, int msgType, FileMsgEntity file) {
        ChatMsgEntity entity = createMyMsg(convId, convType, msgType, GsonUtil.getInstance().toJson(file));
        file.setMsgId(entity.getMsgLocalId());
        entity.setFileMsg(file);
        return entity;
    }

    /** A message of this user to the conversation, not yet sent. */
    private ChatMsgEntity createMyMsg(String convId, int convType, int msgType, String content) {
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setMsgLocalId(localIds.incrementAndGet());
        entity.setConvId(TypeConvert.convertUID2Long(convId));
        entity.setConvType(convType);
        entity.setCmdId(convType == 2 ? 1008 : 1006);
        entity.setMsgType(msgType);
        entity.setContent(content);
        entity.setFrom(IMLibManager.getInstance().getUid());
        entity.setTo(convId);
        entity.setCreateTime(System.currentTimeMillis());
        entity.setSendState(SENDING);
        entity.setMsgSource(4);
        entity.setIsShow(0);
        return entity;
    }
}
