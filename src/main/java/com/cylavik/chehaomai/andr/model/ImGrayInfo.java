/*
 * Holds the result of the gray-rule check from getImGrayInfo; callers compare grayResult with
 * JUMP_NATIVE_CHAT.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ImGrayInfo {
    public final static int JUMP_NATIVE_CHAT = 100; //跳转oc的IM

    //0不跳转oc的IM  100跳转
    @JSONField(name = "gray_result")
    public int grayResult;
}
