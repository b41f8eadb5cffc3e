/*
 * A check outcome, held as a flag and a message, with a toString that shows both.
 */
package tech.cylavik.component.upgrade2.model;

/**
 * 校验结果
 */
public class ResultModel {
    public boolean mFlag;
    public String mMessage;

    @Override
    public String toString() {
        return "ResultModel{flag=" + mFlag + ", message=" + mMessage + "}";
    }
}
