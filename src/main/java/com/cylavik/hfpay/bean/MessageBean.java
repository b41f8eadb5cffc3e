package com.cylavik.hfpay.bean;

/**
 * One message BlueManager writes to the connected device. Only text messages are written (TYPE.STRING).
 */
public class MessageBean {

    public enum TYPE {
        STRING
    }

    public String text;
    public TYPE mTYPE;

    public MessageBean(String text) {
        this.text = text;
        this.mTYPE = TYPE.STRING;
    }
}
