/*
 * Reports which of the dialog's two buttons was pressed, with the dialog and the clicked view.
 */
package tech.cylavik.component.upgradeview2;

import android.app.Dialog;
import android.view.View;

/**
 * 升级对话框按钮点击回调
 */
public interface OnButtonClickListener {

    void onOkButtonClick(Dialog dialog, View view);

    void onCancelButtonClick(Dialog dialog, View view);
}
