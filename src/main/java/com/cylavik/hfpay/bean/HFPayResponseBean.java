/*
 * Maps a payment result JSON object onto public fields through fastjson's JSONField annotations,
 * so each field is filled from the key named in its annotation rather than from its Java name.
 */
package com.cylavik.hfpay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 支付结果返回的参数
 */
public class HFPayResponseBean {

    @JSONField(name = "responseCode")
    public String responseCode;

    /**
     * The JSON key is message, not messageTips; the field can be renamed freely, but changing the
     * annotation name breaks the mapping.
     */
    @JSONField(name = "message")
    public String messageTips;

    /**
     * The key is Dev_id with exactly this casing, which differs from the field name DevId.
     */
    @JSONField(name = "Dev_id")
    public String DevId;

    @JSONField(name = "outOrdId")
    public String outOrdId;

    @JSONField(name = "ordId")
    public String ordId;

    /**
     * Unlike every other field, ordAmt is a primitive int, so when the key is absent it stays 0
     * instead of null.
     */
    @JSONField(name = "ordAmt")
    public int ordAmt;

    @JSONField(name = "mobilePayType")
    public String mobilePayType;

    @JSONField(name = "payCardId")
    public String payCardId;

    @JSONField(name = "merOrdId")
    public String merOrdId;

    @JSONField(name = "termOrdId")
    public String termOrdId;

    @JSONField(name = "merName")
    public String merName;

    @JSONField(name = "shortName")
    public String shortName;

    @JSONField(name = "posMerId")
    public String posMerId;

    @JSONField(name = "voucherNo")
    public String voucherNo;

    @JSONField(name = "cardType")
    public String cardType;

    @JSONField(name = "empAccount")
    public String empAccount;

    @JSONField(name = "bankName")
    public String bankName;

    @JSONField(name = "memberId")
    public String memberId;

    @JSONField(name = "channelId")
    public String channelId;

    @JSONField(name = "transTime")
    public String transTime;

    @JSONField(name = "transDate")
    public String transDate;

    @JSONField(name = "refNo")
    public String refNo;

    @JSONField(name = "oriOutOrderId")
    public String oriOutOrderId;
}
