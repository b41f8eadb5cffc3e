/*
 * Receives the new checked state of the "don't remind again" option.
 */
package tech.cylavik.component.upgradeview2;

/**
 * 升级对话框"不再提醒"勾选回调
 */
public interface OnCheckChangedListener {

    void onCheckedChanged(boolean isChecked);
}
