/*
 * Gives subclasses a shared BaseClient, a request pre-filled with device query parameters, and a
 * response handler that turns loopj callbacks into BaseCallBack results. init must run before the
 * other methods, since it creates the client, and subclasses supply headers through
 * getDefaultHeader. On each successful response the handler first resets cookie storage, then
 * decodes the body as UTF-8 and lets the BaseProtocol parse it.
 */
package com.mobile.base.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.mobile.base.phoneinfo.PhoneInfoHelper;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.protocol.HttpContext;

public abstract class BaseController {
    private BaseClient baseClient;

    private Context context;
    public void init(Context context){
        this.context = context;
        baseClient = new BaseClient(context);
    }

    public BaseClient getBaseClient(){
        return baseClient;
    }

    /**
     * Reapplies the subclass headers on each call; they take effect when the next send builds its
     * client.
     */
    public BaseClient getBaseClientWithHeader(){
        baseClient.setHeader(getDefaultHeader());
        return baseClient;
    }

    private void saveCookies(){
        org.apache.http.protocol.HttpContext httpContext = baseClient.getHttpContext();
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(context);
        baseClient.setCookieStore(persistentCookieStore);
        org.apache.http.client.CookieStore cookies =
                (CookieStore) httpContext.getAttribute(ClientContext.COOKIE_STORE);
    }

    public BaseRequest getDefaultBaseRequest(String url){
        BaseRequest request = new BaseRequest(url);
        // Each value comes from static PhoneInfoHelper fields; a null string there, such as an
        // unset customerId, makes the BaseClient send methods throw IllegalArgumentException while
        // building the URL.
        request.putGetParams("customerId", PhoneInfoHelper.customerId);
        request.putGetParams("deviceId",PhoneInfoHelper.IMEI);
        request.putGetParams("dpi",PhoneInfoHelper.density+"");
        request.putGetParams("screenWH",PhoneInfoHelper.screenWidth + "X" + PhoneInfoHelper.screenHeight);
        request.putGetParams("osv",PhoneInfoHelper.osv+"");
        request.putGetParams("model",PhoneInfoHelper.model);
        request.putGetParams("platform",PhoneInfoHelper.platform);
        request.putGetParams("versionId", PhoneInfoHelper.versionName);
        request.putGetParams("net",PhoneInfoHelper.netType);
        return request;
    }

    protected abstract Map<String,String> getDefaultHeader();

    public interface BaseCallBack<T extends BaseProtocol> {
        public void onSuccess(T protocol);
        public void onFail(T protocol,int status);
    }
    /**
     * Declared as an inner, non-static class, so it is created from a controller instance and
     * calls that controller's saveCookies.
     */
    public class AsyncHttpResponseHandlerWrapper extends AsyncHttpResponseHandler {
        private BaseCallBack  callback;
        private BaseProtocol protocol;
        public AsyncHttpResponseHandlerWrapper(BaseCallBack callback, BaseProtocol protocol) {
            this.protocol = protocol;
            this.callback = callback;
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            saveCookies();
            String content = null ;
            if (responseBody == null) {
                callback.onFail(protocol, BaseProtocol.ERROR_JSON);
                return;
            }
            try {
                content = new String(responseBody, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                callback.onFail(protocol, BaseProtocol.ERROR_OTHER);
                e.printStackTrace();
            }
            // parseFromJSON returns false both for a nonzero server code and for unparsable JSON,
            // so both arrive as ERROR_JSON; the server code can still be read from
            // protocol.status.
            if(protocol.parseFromJSON(content))
                callback.onSuccess(protocol);
            else
                callback.onFail(protocol, BaseProtocol.ERROR_JSON);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Any HTTP or transport failure maps to ERROR_NETWORK, whatever the status code.
            callback.onFail(protocol, BaseProtocol.ERROR_NETWORK);
        }
    }

}
