/*
 * Retrofit endpoint declarations for upgrade checks. One call fetches the gray-release config, and
 * two fetch upgrade info, either from a full URL the caller supplies or from the default path.
 * Every call sends the given map as query parameters and wraps the result in BaseResponse.
 */
package tech.cylavik.component.upgrade2.network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import tech.cylavik.component.network.fastjson.BaseResponse;
import tech.cylavik.component.upgrade2.model.ConfigModel;
import tech.cylavik.component.upgrade2.model.UpgradeInfoModel;

public interface UpgradeApi {

    /**
     * 灰度升级接口
     */
    @GET("/v2/cylavik/app_configs/get_config")
    Call<BaseResponse<ConfigModel>> getGreyUpgradeInfo(@QueryMap Map<String, String> map);

    /**
     * 自定义Url
     */
    @GET
    Call<BaseResponse<UpgradeInfoModel>> getUpgradeInfo(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 默认Url
     */
    @GET("/cylavik/version/check_upgrade")
    Call<BaseResponse<UpgradeInfoModel>> getUpgradeInfo(@QueryMap Map<String, String> params);

}
