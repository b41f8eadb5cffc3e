package com.cylavik.im.login.util;

import tech.cylavik.component.network.EnvironmentConfig;

/**
 * The SSO service's base URL (LoginRemoteManager): the staging host in debug, else the release host, through
 * the network component's host code.
 */
public class SsoUrlProvider {

    private static final String RELEASE_SSO_HOST = "https://sso.example/";
    private static final String STAGING_SSO_HOST = "https://sso-staging.example/";

    private SsoUrlProvider() {
    }

    public static String getSsoBaseUrl(boolean debug) {
        return EnvironmentConfig.resolve(debug ? STAGING_SSO_HOST : RELEASE_SSO_HOST);
    }
}
