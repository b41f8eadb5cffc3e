package com.cylavik.im.model.remote.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The labels the chat screen shows (RemoteDataSource.getLabels): the actions of the "+" panel (PLUS) and the chips
 * of the shortcut bar (SHORTCUT_BAR). Serializable, as the dealer SDK keeps them in its preferences.
 */
public class LabelsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Label> PLUS;
    private List<Label> SHORTCUT_BAR;

    public List<Label> getPLUS() {
        return PLUS;
    }

    public void setPLUS(List<Label> PLUS) {
        this.PLUS = PLUS;
    }

    public List<Label> getSHORTCUT_BAR() {
        return SHORTCUT_BAR;
    }

    public void setSHORTCUT_BAR(List<Label> SHORTCUT_BAR) {
        this.SHORTCUT_BAR = SHORTCUT_BAR;
    }

    /**
     * One label: the key the action is known by, the text shown and its icon.
     */
    public static class Label implements Serializable {
        private static final long serialVersionUID = 1L;

        private String labelKey;
        private String labelName;
        private String imgUrl;

        public String getLabelKey() {
            return labelKey;
        }

        public void setLabelKey(String labelKey) {
            this.labelKey = labelKey;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
