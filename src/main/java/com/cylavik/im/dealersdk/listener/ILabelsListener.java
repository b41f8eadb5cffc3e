package com.cylavik.im.dealersdk.listener;

import com.cylavik.im.model.remote.bean.LabelsEntity;

/**
 * The answer of the label API (DealerManager.getLabels): the plus-panel and shortcut-bar labels, or a failure.
 */
public interface ILabelsListener {

    void onLabelsBack(LabelsEntity labels);

    void onLabelsFail();
}
