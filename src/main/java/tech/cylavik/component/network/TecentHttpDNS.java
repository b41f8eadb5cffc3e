/*
 * Resolves hostnames for OkHttp through the Tencent MSDK HTTPDNS resolver. It falls back to the
 * system resolver when a JVM HTTP proxy is configured, the hostname is empty, the resolver throws,
 * or it returns an empty result. A semicolon-separated result is split, and each entry is resolved
 * into one combined address list.
 */
package tech.cylavik.component.network;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.msdk.dns.MSDKDnsResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 自定义接入腾讯云HTTPDNS
 */

public class TecentHttpDNS implements Dns {

    private static final String TAG = "TecentHttpDNS";

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {

        String ips = null;

        //1. 判断是否开启代理，如果开启或者host无效，不使用HTTPDNS
        if(!isOpenProxy() && !TextUtils.isEmpty(hostname)){
            try {
                Log.e(TAG, "before http dns get ips");
                // The result may hold several addresses joined by semicolons.
                ips = MSDKDnsResolver.getInstance().getAddrByName(hostname);
                Log.e(TAG, "after http dns get ips: " + ips);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        //2. 如果上述步骤获取不到IP，使用OkHttp默认的方式解析域名
        if (TextUtils.isEmpty(ips)) {
            // An empty hostname also lands here, so the system resolver decides how that case
            // fails.
            return Dns.SYSTEM.lookup(hostname);
        }

        //3. 使用HTTPDNS返回的IP进行解析，多个IP以分号分隔
        if(ips.contains(";")){
            List<InetAddress> inetAddressList = new ArrayList<>();
            String[] ipArray = ips.split(";");
            for(String ip: ipArray){
                inetAddressList.addAll(Arrays.asList(InetAddress.getAllByName(ip)));
            }
            return inetAddressList;
        }

        return Arrays.asList(InetAddress.getAllByName(ips));
    }

    //判断是否开启代理
    private boolean isOpenProxy()
    {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // Both properties must be set; a host without a port counts as no proxy.
        return proxyHost != null && proxyPort != null;
    }
}
