/*
 * Base class for response models parsed from a JSON envelope. parseFromJSON reads "code" and
 * "message", and only when the code is 0 passes the "data" object to the subclass's
 * parseFromJSONObject. The public fields then carry the outcome to callers.
 */
package tech.cylavik.component.network.string;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseProtocol {
    /**
     * 状态码
     */
    public int status;
    /**
     * 状态码的错误原因
     */
    public String errMessage;
    /**
     * 原始返回主体
     */
    public JSONObject rawResponse;

    public abstract void parseFromJSONObject(JSONObject data);

    public String getErrorMessage() {
        return errMessage;
    }

    public boolean parseFromJSON(String src) {
        try {
            rawResponse = new JSONObject(src);
            // A missing code reads as 0, so it counts as success.
            status = rawResponse.optInt("code");
            errMessage = rawResponse.optString("message");
            if (status == 0) {
                JSONObject data = rawResponse.optJSONObject("data");
                if (data != null) {
                    parseFromJSONObject(data);
                }
                // This is still a success when there is no data object; the subclass hook is
                // simply skipped.
                return true;
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            // The value -2 marks unparseable JSON, and rawResponse is reset so it is non-null
            // after such an error.
            status = -2;
            errMessage = e.getMessage();
            rawResponse = new JSONObject();
            return false;
        }
    }
}
