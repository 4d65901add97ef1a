/*
 * Runs HTTP GET and POST requests on a background executor and reports the outcome through
 * IServerResponseCallback. getInstance returns one lazily created shared object. init or
 * setThreadExecutor must run first, or doRequest only logs and returns. Each request resolves its
 * path against baseUrl and adds identity headers read from CommonData. GET parameters are appended
 * to the query string, while POST parameters are sent as JSON encrypted by CipherUtils. A 200
 * reply reaches onSuccess only when it parses as a Response with retCode 1; every other outcome
 * goes to onError.
 */
package com.obsavel.enjoystatisticssdk.network;

import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.a.Base64Key;
import com.obsavel.enjoystatisticssdk.a.CipherUtils;
import com.obsavel.enjoystatisticssdk.b.DebugLog;
import com.obsavel.enjoystatisticssdk.b.JsonHelper;
import com.obsavel.enjoystatisticssdk.bean.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 提供http get and post 请求
 */
public class NetExecutor {
    public static final String CURRENT_PUBLIC_KEY = "YOUR_PUBLIC_KEY";
    public static final String DEFAULT_CHARSET = "UTF-8";
    public static final int CURRENT_ENCRYPTION_MODE = 3;

    public static NetExecutor instance = null;

    public String baseUrl;
    /**
     * 允许读取数据的超时时间
     */
    public int readTimeOut = 5000;
    /**
     * 允许连接的超时时间
     */
    public int connectTimeOut = 10 * 1000;
    public Executor threadExecutor=null;


    /**
     * Computed once per instance. Its UTF-8 bytes are the key argument for every POST body
     * encryption.
     */
    public String encodedPublicKey = Base64Key.encodeBase64Padded(CURRENT_PUBLIC_KEY, DEFAULT_CHARSET);

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an object.
     */
    public static NetExecutor getInstance() {
        if (instance == null) {
            synchronized (NetExecutor.class) {
                if (instance == null) {
                    instance = new NetExecutor();
                }
            }
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    public void setConnectTimeOut(int connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public Executor getThreadExecutor() {
        return threadExecutor;
    }

    /**
     * Any non-null executor supplied here passes the check in doRequest, as an alternative to
     * calling init.
     */
    public void setThreadExecutor(Executor threadExecutor) {
        this.threadExecutor = threadExecutor;
    }

    public void init(){
        // A cached pool starts threads on demand and reuses idle ones. Calling init again replaces
        // the executor used for later requests.
        threadExecutor= Executors.newCachedThreadPool();
    }

    public void requestGet(String url, HashMap<String, String> params, IServerResponseCallback callback) {
        doRequest(url, "GET", params, callback);
    }

    public void requestPost(String url, HashMap<String, String> params, IServerResponseCallback callback) {
        doRequest(url, "POST", params, callback);
    }

    /**
     *
     * @param url 拼接baseurl, 完成服务器访问地址
     * @param method GET/POST
     * @param postData 请求参数
     * @param callback 回调接口，用于返回服务器数据到调用者
     */
    private void doRequest(final String url, final String method, final HashMap<String, String> postData, final IServerResponseCallback callback) {
        // Requests made before an executor exists are dropped, and the callback is never invoked.
        if(threadExecutor==null){
            DebugLog.logDebug("please init this sdk before send server request.");
            return;
        }

        // An empty url or method is also dropped without calling the callback.
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(method)){
            DebugLog.logDebug("server request info not correct, please check it.");
            return;
        }

        // All network work runs on a pool thread, and the callback methods are invoked on that
        // same thread, not the caller's.
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // url is already known to be non-empty here, so resolveUrl's
                    // InvalidParameterException cannot arise on this path.
                    String requestUrl=resolveUrl(url);

                    if(method=="GET" && postData!=null){
                        for(Map.Entry<String, String> entry : postData.entrySet()){
                            String mapKey = entry.getKey();
                            String mapValue = entry.getValue();

                            mapKey = URLEncoder.encode(mapKey, DEFAULT_CHARSET);
                            mapValue = URLEncoder.encode(mapValue, DEFAULT_CHARSET);

                            // The first parameter opens the query with '?' and later ones, or any
                            // added to a url that already has a query, use '&'. Example: "/list"
                            // with a=1 and b="x y" becomes baseUrl + "/list?a=1&b=x+y", because
                            // URLEncoder turns a space into '+'. HashMap order decides the
                            // parameter order.
                            if(!requestUrl.contains("?")){
                                requestUrl +="?";
                                requestUrl+=mapKey+"="+mapValue;
                            }else{
                                requestUrl+="&";
                                requestUrl+=mapKey+"="+mapValue;
                            }
                        }
                    }

                    HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    connection.setReadTimeout(readTimeOut);
                    connection.setConnectTimeout(connectTimeOut);
                    connection.setRequestMethod(method);
                    connection.setDoInput(true);

                    connection.setUseCaches(false);

                    // The body is encrypted bytes rather than readable JSON, hence the
                    // octet-stream type.
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setRequestProperty("charset", "utf-8");
                    connection.setRequestProperty("User-Agent", CommonData.getInstance().getHttpUserAgent());

                    //添加http header
                    String currentUuid= CommonData.getInstance().getDeviceUuid();
                    // When CommonData has no device id yet, the caller's deviceUuid parameter is
                    // used for the x-uuid header.
                    if(TextUtils.isEmpty(currentUuid)){
                        if(postData!=null && postData.containsKey("deviceUuid")){
                            currentUuid = postData.get("deviceUuid");
                        }
                    }
                    connection.setRequestProperty("x-uuid",currentUuid);
                    connection.setRequestProperty("x-userid", CommonData.getInstance().getUserId());
                    connection.setRequestProperty("x-openid", CommonData.getInstance().getOpenId());

                    DebugLog.logDebug("request url："+requestUrl+"  header:"+connection.getRequestProperties().toString());

                    //在对各种参数配置完成后，通过调用 connect()方法，建立TCP连接，
                    //但是并未真正获取数据。此时，使用各个获取信息的接口获取的数据为null。但是，当使用getInputStream()等方法获取网络资源的时候，
                    //会自动调用connect(),建立连接
                    if (method.equals("POST")) {
                        // Output must be enabled before getOutputStream is called, otherwise that
                        // call throws.
                        connection.setDoOutput(true);

                        if (postData != null) {
                            String postDataStr = JsonHelper.toJson(postData);
                            byte[] secData = CipherUtils.encrypt(encodedPublicKey.getBytes(DEFAULT_CHARSET), postDataStr.getBytes(DEFAULT_CHARSET));
                            // The length is that of the encrypted bytes, not of the JSON text.
                            connection.setRequestProperty("Content-Length", String.valueOf(secData.length));

                            // try-with-resources closes the stream after the write, including when
                            // the write throws.
                            try (OutputStream out = connection.getOutputStream()) {
                                out.write(secData);
                            }

                            // The plaintext JSON is logged only after it has been sent.
                            DebugLog.logDebug("post data："+postDataStr);
                        }
                    }

                    // getResponseCode performs the connection and the send if they have not
                    // happened yet, so timeouts and network failures surface here as IOException.
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200 && callback!=null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        StringBuilder stringBuilder = new StringBuilder();
                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line);
                        }

                        DebugLog.logDebug("server response code："+responseCode+"  response data:"+stringBuilder.toString());
                        Response response=(Response) JsonHelper.fromJson(stringBuilder.toString(),Response.class);

                        // A 200 reply whose body does not parse, or whose retCode is not 1, is
                        // reported with code 200 and the raw body text.
                        if(response==null || response.getRetCode()!=1){
                            callback.onError(200,stringBuilder.toString());
                        }else {
                            callback.onSuccess(stringBuilder.toString());
                        }

                        reader.close();
                    } else {
                        if(callback!=null){
                            DebugLog.logError("server response code："+responseCode+"  error message:"+connection.getResponseMessage());
                            // Only the HTTP status code and message are passed on; the response
                            // body is not read on this branch.
                            callback.onError(responseCode,connection.getResponseMessage());
                        }else{
                            // Without a callback, the body is read only when debug logging is
                            // enabled, and only to log it.
                            if(DebugLog.isEnabled()){
                                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                                String line;
                                StringBuilder stringBuilder = new StringBuilder();
                                while ((line = reader.readLine()) != null) {
                                    stringBuilder.append(line);
                                }
                                reader.close();
                                DebugLog.logDebug("server response code："+responseCode+"  response data:"+stringBuilder.toString());
                            }else{
                                DebugLog.logError("server response code："+responseCode);
                            }

                        }
                    }

                    connection.disconnect();
                } catch (IOException e) {
                    DebugLog.logError("server request exception："+e.getMessage());

                    if(callback!=null){
                        // Any IOException from connecting, writing or reading is reported as code
                        // 500 with the exception message, whatever the real HTTP status was.
                        callback.onError(500,e.getMessage());
                    }
                }
            }
        });

    }

    private String resolveUrl(String url){
        if(TextUtils.isEmpty(url)){
            throw new InvalidParameterException("request url is empty or not valid.");
        }

        if(url.indexOf("http")==0){
            return url;
        }

        if(url.indexOf('/')<0){
            return baseUrl+"/"+url;
        }else{
            return baseUrl+url;
        }

    }
}
