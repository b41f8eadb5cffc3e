/*
 * Stand-in for Tencent Cloud HTTPDNS (com.tencent.msdk.dns, the MSDK DNS SDK), which Maven Central does not
 * serve. Only the members the project calls (tech.cylavik.component.network.TecentHttpDNS). It asks no HTTPDNS
 * server: it resolves through the system resolver and answers in the SDK's form, the addresses joined
 * by ';'.
 */
package com.tencent.msdk.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    /** The host's addresses joined by ';' (e.g. "10.0.0.1;10.0.0.2"), or "" when it can't be resolved. */
    public String getAddrByName(String domain) {
        try {
            StringBuilder ips = new StringBuilder();
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (ips.length() > 0) {
                    ips.append(';');
                }
                ips.append(address.getHostAddress());
            }
            return ips.toString();
        } catch (UnknownHostException e) {
            return "";
        }
    }
}
