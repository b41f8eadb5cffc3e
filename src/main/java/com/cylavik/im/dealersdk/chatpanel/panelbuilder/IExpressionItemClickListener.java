package com.cylavik.im.dealersdk.chatpanel.panelbuilder;

/**
 * A tap on an expression: its text ("[name]"), or "delete" for the delete key.
 */
public interface IExpressionItemClickListener {

    void onItemClick(String text);
}
