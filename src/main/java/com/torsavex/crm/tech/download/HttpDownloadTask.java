/*
 * Runs a GET download on the download thread. It reports onStart, connects with a 30-second
 * connect timeout, and on status 200 streams the body into mOutUri through readByteFromStream
 * before reporting onFinish. Any other status is reported as onFailure with that code and the
 * server's message.
 */
package com.torsavex.crm.tech.download;

import android.content.Context;

import com.torsavex.crm.tech.utils.network.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

class HttpDownloadTask extends BaseDownloadTask {
    private static final int CONNECT_TIMEOUT = 30 * 1000;
 

	public HttpDownloadTask(Context context, String uri, String outUri, DownloadStateListener listener) {
        super(context, uri, outUri, listener);
    }

    @Override
    public void run() {
        if (mListener != null) {
            mListener.onStart();
        }

        HttpURLConnection urlConnection = null;
        int resCode = -1;
        InputStream in = null;
        try {
            // 建立连接,并获得输入流
            urlConnection = createHttpConnection(mContext, mUri);
            // getResponseCode sends the request and waits for the status; an exception before it
            // returns leaves resCode at -1.
            resCode = urlConnection.getResponseCode();
            // Only exactly 200 counts as success; any other code, such as 204, goes to the failure
            // branch with its own value.
            if (resCode == 200) {
                in = urlConnection.getInputStream();

                readByteFromStream(in, mOutUri);

                if (mListener != null) {
                    mListener.onFinish(mOutUri);
                }
            } else {
                if (mListener != null) {
                    mListener.onFailure(resCode, urlConnection.getResponseMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (mListener != null) {
                try {
                    // getResponseCode() is only read again once a status has arrived; when no
                    // response arrived, -1 is reported with the original error message.
                    int responseCode = (urlConnection == null || resCode == -1 ? -1 : urlConnection.getResponseCode());
                    mListener.onFailure(responseCode, e.getMessage());
                } catch (IOException e1) {
                    e1.printStackTrace();
                    mListener.onFailure(DownloadState.LOCAL_FILE_WRITE_ERROR, "<" + mOutUri + ">" + e.getMessage());
                }
            }
        }
    }

    
    /**
     * 建立GET方式的URL连接
     * 
     * @param url cannot be null
     */
    private static HttpURLConnection createHttpConnection(Context context, String url) throws IOException {
        // Nothing is sent yet; method and timeout must be set before the connection is used.
        HttpURLConnection urlConnection = NetworkUtil.setupNetwork(context, url);
        urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
        urlConnection.setRequestMethod("GET");
        return urlConnection;
    }
}
