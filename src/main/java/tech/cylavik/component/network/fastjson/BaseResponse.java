package tech.cylavik.component.network.fastjson;

import com.alibaba.fastjson.JSON;

/**
 * The servers' envelope {code, message, data}, read by fastjson; code 0 is success.
 */
public class BaseResponse<T> {

    public int code;
    public String message;
    public T data;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
