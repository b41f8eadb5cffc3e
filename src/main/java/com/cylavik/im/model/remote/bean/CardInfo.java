package com.cylavik.im.model.remote.bean;

/**
 * A card to send into a chat (RemoteDataSource.getCardInfo): its code and business id, title, content (HTML) or the URL
 * the Android client opens, and the business's extra config; the card message's content is this bean as JSON
 * (ImChatMsgHelper.createCardMsg).
 */
public class CardInfo {
    private String cardId;
    private String cardCode;
    private String businessId;
    private String title;
    private String contentType;
    private String cardContent;
    private String openUrlAndroid;
    private String bs_ext_config;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public String getOpenUrlAndroid() {
        return openUrlAndroid;
    }

    public void setOpenUrlAndroid(String openUrlAndroid) {
        this.openUrlAndroid = openUrlAndroid;
    }

    public String getBs_ext_config() {
        return bs_ext_config;
    }

    public void setBs_ext_config(String bs_ext_config) {
        this.bs_ext_config = bs_ext_config;
    }
}
