/*
 * Sends one blocking HTTP request with Apache HttpClient and returns the response body as text.
 * getRequestInfo picks GET, POST or DELETE from the int type and encodes the name-value pairs into
 * the query string or a UTF-8 form body. It executes the request with a new client and then shuts
 * that client's connection manager down. The URL constants are file names with no host.
 */
package com.valnorix.sdk.util;

import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpTool {

	public static final String WEBURL_URL ="sdk.weburl.php";
	public static final String REG_URL = "sdk.reg.php";
	public static final String LOGIN_URL = "sdk.login.php";
	public static final String ADDROLE_URL = "sdk.addrole.php";
	public static final String STARTS_URL = "sdk.starts.php";
	public static final String USERVERIFY_URL = "sdk.userverify.php";
	public static final String CHECKSESSION_URL = "sdk.checksession.php";
	public static final String LOGOUT_URL = "sdk.logout.php";
	public static final String QUICKREG_URL = "sdk.quickreg.php";
	public static final String GETORDERID_URL = "sdk.getorderid.php";
	public static final String PAYOK_URL = "sdk.payok.php";
	public static final String IOSPAY_URL = "sdk.iospay.php";
	
	
	/**
	 * Values accepted by the type argument of getRequestInfo.
	 */
	public static final int GET = 1;
	public static final int POST = 2;
	public static final int DELETE = 3;
	
	/**
	 * Blocking network call, so Android does not allow it on the main thread. It returns the body
	 * text for status 200 and the literal "error" for any other status; I/O failures propagate as
	 * IOException.
	 */
	public static String getRequestInfo(String url, List<BasicNameValuePair> params, int type) throws IOException {
        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpRequestBase requestBase = null;
        switch (type) {
            case GET:
                StringBuilder builder = new StringBuilder(url);
                if (params != null && !params.isEmpty()) {
                    builder.append('?');
                    for (BasicNameValuePair pair : params) {
                        // Names are appended as given, and each value is URL-encoded; the trailing
                        // '&' is removed after the loop. For example, a="x y", b="1" yields
                        // url?a=x+y&b=1.
                        builder.append(pair.getName()).append('=').append(URLEncoder.encode(pair.getValue())).append('&');
                    }
                    //去掉最后一个&
                    builder.deleteCharAt(builder.length() - 1);
                }
                Log.i("info","request url:  "+ builder.toString());
                requestBase = new HttpGet(builder.toString());
                break;
            case POST:
            	requestBase = new HttpPost(url);
                if (params != null && !params.isEmpty()) {
                    // Sends the pairs as a UTF-8 form body, so a="x y" becomes a=x+y in the body.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(params, "utf-8");
                    ((HttpPost) requestBase).setEntity(urlEncodedFormEntity);
                }
                break;
            case DELETE:
                requestBase = new HttpDelete(url);
                if (params != null && !params.isEmpty()) {
                    // A DELETE request carries no body, so its parameters go in the query string.
                    requestBase.setURI(URI.create(url + '?' + URLEncodedUtils.format(params, "utf-8")));
                }
                break;
            default:
                break;
        }
        HttpResponse response = httpClient.execute(requestBase);
        String rspStr = "error";
        // Only exactly 200 yields the body, so a 201 or 204 also returns "error".
        if (response.getStatusLine().getStatusCode() == 200) {
        	rspStr = EntityUtils.toString(response.getEntity());
        }
        // The client is created per call, so its connection manager is shut down before returning.
        httpClient.getConnectionManager().shutdown();
        Log.i("info", rspStr);
        return rspStr;
    }
}
