package com.cylavik.im.dealersdk.listener;

import com.cylavik.im.model.remote.bean.CardInfo;

/**
 * The answer of the card API (DealerManager.getCardInfo): the card, which is then sent, or the reason it failed.
 */
public interface ICardListener {

    void onGetCardSuccess(CardInfo info);

    void onGetCardFail(String errorMsg);
}
