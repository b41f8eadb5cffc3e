/*
 * Process-wide Retrofit client for OpHttpApi, built on BaseRequest: it supplies the base URLs,
 * DNS, converter, call adapter and interceptors, and exposes one method per endpoint. getInstance
 * lazily builds the single instance. Its constructor creates the service and registers
 * GlobalResponseMonitorImpl, so session-expired codes caught by LoginCheckInterceptor log the user
 * out. Most methods only forward their arguments: the dealer calls put the token into a Cookie
 * header, postSetting unpacks a SettingModel and postContractUrl builds a JSON body. Each returned
 * Observable is cold, so nothing is sent until it is subscribed.
 */
package com.cylavik.chehaomai.andr.net;

import com.alibaba.fastjson.JSONObject;
import com.cylavik.chehaomai.andr.base.net.KongNetKeeperInterceptor;
import com.cylavik.chehaomai.andr.model.AudioStatusModel;
import com.cylavik.chehaomai.andr.model.BuyerInfo;
import com.cylavik.chehaomai.andr.model.ChatPageConfigModel;
import com.cylavik.chehaomai.andr.model.FictitiousPhoneModel;
import com.cylavik.chehaomai.andr.model.ImGrayInfo;
import com.cylavik.chehaomai.andr.model.IntentionParamsModel;
import com.cylavik.chehaomai.andr.model.NewChatInfoModel;
import com.cylavik.chehaomai.andr.model.RtcCarInfo;
import com.cylavik.chehaomai.andr.model.SettingModel;
import com.cylavik.chehaomai.andr.model.UserModel;
import com.cylavik.chehaomai.andr.protocol.CarInfoProtocol;
import com.cylavik.chehaomai.andr.protocol.DealerListProtocol;
import com.cylavik.chehaomai.andr.protocol.SettingProtocol;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import tech.cylavik.component.network.BaseRequest;
import tech.cylavik.component.network.EnvironmentConfig;
import tech.cylavik.component.network.LogInterceptor;
import tech.cylavik.component.network.TecentHttpDNS;
import tech.cylavik.component.network.fastjson.BaseResponse;
import tech.cylavik.component.network.string.StringOrFastjsonConverterFactory;

public class OpHttpRequest extends BaseRequest {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile OpHttpRequest mInstance;

    private final OpHttpApi mService;

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static OpHttpRequest getInstance() {
        if (mInstance == null) {
            synchronized (OpHttpRequest.class) {
                if (mInstance == null) {
                    mInstance = new OpHttpRequest();
                }
            }
        }
        return mInstance;
    }

    private OpHttpRequest() {
        // The factory and interceptor overrides below read no instance fields, so they give the
        // same result even if called during construction.
        mService = createService(OpHttpApi.class);
        // LoginCheckInterceptor hands every failed code to this monitor: -911111 ends the session.
        new GlobalResponseMonitorImpl().register();
    }

    @Override
    protected List<Converter.Factory> getConverterFactory() {
        // The only converter, so it must handle both the String body of postContractUrl and the
        // BaseResponse models.
        List<Converter.Factory> factoryList = new ArrayList<>();
        factoryList.add(StringOrFastjsonConverterFactory.create());
        return factoryList;
    }

    @Override
    public List<CallAdapter.Factory> getCallAdapterFactory() {
        List<CallAdapter.Factory> factoryList = new ArrayList<>();
        // Lets OpHttpApi methods return RxJava 2 Observables.
        factoryList.add(RxJava2CallAdapterFactory.create());
        return factoryList;
    }

    @Override
    protected String getOnlineBaseUrl() {
        return "https://native.app.example";
    }

    @Override
    protected String getTestBaseUrl() {
        return "http://gateway-native.app.example";
    }

    /**
     * 线上环境使用 HttpDNS
     *
     * @return dns
     */
    @Override
    protected Dns getDns() {
        // Any other environment falls back to the DNS from BaseRequest.
        if (EnvironmentConfig.Environment.ONLINE == EnvironmentConfig.environment) {
            return new TecentHttpDNS();
        }
        return super.getDns();
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        List<Interceptor> interceptorList = new ArrayList<>();
        interceptorList.add(new LogInterceptor());
        interceptorList.add(new KongNetKeeperInterceptor());
        // LoginCheckInterceptor only peeks at the body and returns the response unchanged, so
        // later interceptors and the converter still see the full body.
        interceptorList.add(new LoginCheckInterceptor());
        return interceptorList;
    }

    public Observable<BaseResponse<UserModel>> login(long mobile, String code, int source) {
        return mService.login(mobile, code, source);
    }

    public Observable<BaseResponse<Object>> getVerificationCode(long mobile, int source) {
        return mService.getVerificationCode(mobile, source);
    }

    public Observable<BaseResponse<RtcCarInfo>> getCarInfo(String clueId) {
        return mService.getCarInfo(clueId);
    }

    public Observable<BaseResponse<BuyerInfo>> getBuyerName(String buyerId) {
        return mService.getBuyerName(buyerId);
    }

    public Observable<BaseResponse<AudioStatusModel>> getCallStatus() {
        return mService.getCallStatus();
    }

    public Observable<BaseResponse<DealerListProtocol>> getDealerList(String token) {
        // Builds the Cookie header value, for example token abc becomes CHDSSO=abc; a null token
        // becomes CHDSSO=null.
        return mService.getDealerList("CHDSSO" + "=" + token);
    }

    public Observable<BaseResponse<Object>> postDealerInfo(String token, int dealerId) {
        // Uses the same Cookie format as getDealerList.
        return mService.postDealerInfo("CHDSSO" + "=" + token, dealerId);
    }

    public Observable<BaseResponse<SettingProtocol>> requestSetting() {
        return mService.requestSetting();
    }

    public Observable<BaseResponse<Object>> postSetting(SettingModel settingModel, String type) {
        // A null settingModel throws NullPointerException here, before any request is built.
        return mService.postSetting(settingModel.startTime, settingModel.endTime, settingModel.switchStatus, type);
    }

    public Observable<BaseResponse<CarInfoProtocol>> getCarInfoList(int pageSize, int pageNumber, int status) {
        return mService.getCarInfoList(pageSize, pageNumber, status);
    }

    public Observable<BaseResponse<ImGrayInfo>> getImGrayInfo(int ruleId, String businessId) {
        return mService.getImGrayInfo(ruleId, businessId);
    }

    public Observable<BaseResponse<ChatPageConfigModel>> getChatPageConfig(String clientUserId) {
        return mService.getChatConfig(clientUserId);
    }

    public Observable<BaseResponse<FictitiousPhoneModel>> getFictitiousPhone(String clientPhone, String callerPhone) {
        return mService.getFictitiousPhone(clientPhone, callerPhone);
    }

    public Observable<BaseResponse<NewChatInfoModel>> getNewChatInfo(String clientUserId) {
        return mService.getNewChatInfo(clientUserId);
    }

    public Observable<BaseResponse<IntentionParamsModel>> getIntentionParams(String clientUserId, String clueId) {
        return mService.getIntentionParams(clientUserId, clueId);
    }

    public Observable<BaseResponse<Object>> postContractUrl(String contractName, String contractUrl, String to) {
        // Packs the arguments into one JSON object keyed contractUrl, contractName and to, then
        // sends its text as the body; the first parameter is the name, not the URL.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contractUrl", contractUrl);
        jsonObject.put("contractName", contractName);
        jsonObject.put("to", to);
        return mService.postContractUrl(jsonObject.toString());
    }
}
