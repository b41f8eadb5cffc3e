package com.cylavik.im.dealersdk.listener;

import com.cylavik.im.dealersdk.chatpanel.data.ActionItemData;

/**
 * A tap on an item of the chat panel's action ("plus") pages.
 */
public interface IActionItemClickListener {

    void onActionClicked(ActionItemData actionItem);
}
