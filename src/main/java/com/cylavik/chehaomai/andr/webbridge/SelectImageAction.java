/*
 * Variant of the gallery upload action under the name "selectImage". It reads the maximum count
 * from the string field "count" and starts the picker with request code 1300.
 */
package com.cylavik.chehaomai.andr.webbridge;

import com.cylavik.chehaomai.andr.base.fragment.BaseFragment;

import javax.validation.constraints.NotNull;

import org.json.JSONObject;

public class SelectImageAction extends JianUploadImageAction {
    public SelectImageAction(@NotNull BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public boolean checkParams(Object params) {
        number = 1;
        try {
            JSONObject jsonObject = new JSONObject(params.toString());
            String currentLen = jsonObject.optString("count", "1");  //点击上传得到的数字是string
            // "3" gives 3; a non-numeric string throws NumberFormatException, which the catch
            // swallows, leaving number at 1.
            number = Integer.parseInt(currentLen);
        } catch (Exception e) {
        }
        return true;
    }

   @Override
    public String getActionName() {
        return "selectImage";
    }

    @Override
    protected int getRequestCode() {
        return 1300;
    }

}
