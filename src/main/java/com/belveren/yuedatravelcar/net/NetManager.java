/*
 * Sends the app's HTTP requests through the OkGo client and loads images into views. Callers pass
 * an endpoint and a payload. The manager builds the URL or body, then hands the JSON callback to
 * OkGo. A payload can go into a signed query string, a JSON POST body or a multipart file upload.
 * Each request is tagged with the Context or Fragment given to the constructor, so cancel(tag) can
 * later stop just that owner's calls, while cancelAll stops everything on the shared client.
 */
package com.belveren.yuedatravelcar.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.dashen.dependencieslib.net.GETParams;
import com.dashen.utils.JsonUtil;
import com.dashen.utils.LogUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.BaseRequest;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.utils.SignUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class NetManager {

    /** 服务器地址，系统属性 carservice.base.url 可替换 */
    public static final String BASE_URL = System.getProperty("carservice.base.url", "https://api.carservice.example");

    /**
     * Each constructor sets only one of these two fields and leaves the other null. The send
     * methods test mContext first, then fragment, and send an untagged request when both are null.
     */
    private Context mContext;
    private Fragment fragment;
    public NetManager(Context context) {
        this.mContext = context;
    }

    public NetManager(Fragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The tag chooses which calls cancel(tag) will match. Untagged requests from the last branch
     * can only be stopped with cancelAll.
     */
    public void sendGetRequest(String url, JsonCallback callback) {
        if (mContext != null)
        {
            OkGo.get(url)
                    .tag(mContext)
                    .execute(callback);
        }
        else if(fragment!=null)
        {
            OkGo.get(url)
                    .tag(fragment)
                    .execute(callback);
        }
        else
        {
            OkGo.get(url)
                    .execute(callback);
        }
    }

    /**
     * The data string is sent unchanged as a JSON body through upJson, so the caller must pass
     * text that is already JSON.
     */
    public void sendPostRequest(String url, String data, JsonCallback callback) {
        if (mContext != null)
        {
            OkGo.post(url)
                    .tag(mContext)
                    .upJson(data)
                    .execute(callback);
        }
        else if (fragment != null)
        {
            OkGo.post(url)
                    .tag(fragment)
                    .upJson(data)
                    .execute(callback);
        }
        else
        {
            OkGo.post(url)
                    .upJson(data)
                    .execute(callback);
        }
    }

    /**
     * This stops every queued and running call on OkGo's shared OkHttp client, including calls
     * started by other managers. The null checks turn an uninitialised client into a silent no-op.
     */
    public void cancelAll() {
        if (OkGo.getInstance() == null) return;
        if (OkGo.getInstance().getOkHttpClient() == null) return;
        if (OkGo.getInstance().getOkHttpClient().dispatcher() == null) return;
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }

    /**
     * A call is cancelled when the tag equals its request tag. Passing the Context or Fragment
     * this manager was built with, or the manager itself for images, stops only those calls. A
     * null tag does nothing.
     */
    public void cancel(Object tag) {
        if (OkGo.getInstance() == null) return;
        if (OkGo.getInstance().getOkHttpClient() == null) return;
        if (OkGo.getInstance().getOkHttpClient().dispatcher() == null) return;
        if (tag == null) return;
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Queued calls are checked as well as running ones, so a request still waiting for a slot
        // cannot start after the cancel.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls())
            if (tag.equals(call.request().tag()))
                call.cancel();

    }

    /**
     * 上传文件
     */
    private void postRequest(String tab,String url, File mFiles, JsonCallback callback)
    {
        // This sends one multipart POST with the file under the form field named by tab, and it
        // uses the same tag choice as the other send methods.
        if (mContext != null)
        {
            OkGo.post(url)
                    .tag(mContext)
                    .isMultipart(true)
                    .params(tab, mFiles)
                    .execute(callback);
        }
        else if (fragment != null)
        {
            OkGo.post(url)
                    .tag(fragment)
                    .isMultipart(true)
                    .params(tab, mFiles)
                    .execute(callback);
        }
        else
        {
            OkGo.post(url)
                    .isMultipart(true)
                    .params(tab, mFiles)
                    .execute(callback);
        }
    }
    /**
     * data goes into the query string the way getRequestUrl signs it.
     */
    public  <T> void getData(ServerApi.Api api, Object data, JsonCallback<T> callback) {
        // The URL comes from getRequestUrl, so the payload travels signed in the query string
        // rather than in a body.
        sendGetRequest(getRequestUrl(api, data), callback);
    }

    public  <T> void getData(String api,  JsonCallback<T> callback) {
        // The path is joined straight onto BASE_URL with no signing or parameters, so it must
        // begin with any separator it needs.
        sendGetRequest(BASE_URL + api,  callback);
    }

    public <T>void getPostData(String api, Object data, JsonCallback<T> jsonCallback) {
        // The payload is serialised with JsonUtil and posted as the body. The URL and body are
        // logged at error level, so they show in release logcat too.
        String requestData = JsonUtil.toJson(data);
        String requestUrl = BASE_URL + api;
        Log.e("OkGo-----url", requestUrl);
        Log.e("OkGo=====data", requestData);
        sendPostRequest(requestUrl, requestData, jsonCallback);
    }

    /**
     * 分装的请求接口
     * @param <T>
     */
    public  <T>void getPostData(ServerApi.Api api, Object data, JsonCallback<T> jsonCallback) {
        String requestData = JsonUtil.toJson(data);
        // The endpoint is turned into a path by the enum's toString() and joined onto BASE_URL.
        String requestUrl = BASE_URL + api.toString();
        Log.e("OkGo-----url", requestUrl);
        Log.e("OkGo=====data", requestData);
        sendPostRequest(requestUrl, requestData, jsonCallback);
    }

    /**
     * 多参数请求
     * @param <T>
     */
    public  <T>void getPostData(ServerApi.Api  mServerApi, HashMap map, JsonCallback<T> jsonCallback) {

        // The map goes through a new Gson instance instead of JsonUtil, and it is serialised
        // twice: once for the log and once for the body.
        String requestUrl = BASE_URL+mServerApi.toString();
        Log.e("OkGo-----url", requestUrl);
        Log.e("OkGo=====map", new Gson().toJson(map));
        sendPostRequest(requestUrl, new Gson().toJson(map), jsonCallback);
    }

    /**
     * 文件上传
     */
    public  <T>void getPostFile(ServerApi.Api mServerApi, File mFiles,  JsonCallback<T> jsonCallback) {
        // The upload always carries two form fields: "file" holding the file and "type" fixed to
        // "vehicle".
        String requestUrl = BASE_URL+mServerApi.toString();
        Log.e("OkGo-----url", requestUrl);
        if (mContext != null) {
            OkGo.post(requestUrl).tag(mContext).isMultipart(true)
                    .params("file", mFiles)
                    .params("type", "vehicle")
                    .execute(jsonCallback);
        } else if(fragment != null){
            OkGo.post(requestUrl).tag(fragment)
                    .params("file", mFiles)
                    .params("type", "vehicle")
                    .isMultipart(true).execute(jsonCallback);
            }else{
            OkGo.post(requestUrl).isMultipart(true)
                    .params("file", mFiles)
                    .params("type", "vehicle")
                    .isMultipart(true).execute(jsonCallback);
        }
    }



    /**
     * The test covers the basic CJK Unified Ideographs range U+4E00 to U+9FA5. For example, '中'
     * (U+4E2D) returns true, while 'A' and full-width punctuation return false.
     */
    public boolean isChinese(char c) {
        if (c >= 0x4E00 && c <= 0x9FA5)
            return true;
        return false;
    }

    /**
     * The method returns true as soon as any one character is in range, so "abc中" is true. Null,
     * empty or all-Latin strings return false.
     */
    public boolean isChinese(String str) {
        if (str == null)
            return false;
        char[] chars = str.toCharArray();
        for (char aChar : chars) {
            if (isChinese(aChar))
                return true;
        }
        return false;
    }

    /**
     * Signing runs on the same JSON text that is sent as data, so the two stay consistent. The
     * partner, sign and data values are handed to ServerApi.returnUrl to build the final URL.
     */
    public String getRequestUrl(ServerApi.Api api, Object data) {

        String requestData = JsonUtil.toJson(data);
        String sign = SignUtil.dataDealWith(requestData);
        GETParams params = new GETParams().put("partner", "YOUR_PARTNER_ID").put("sign", sign).put("data", requestData);
        return ServerApi.returnUrl(api, params);
    }

    /**
     * This signs the payload the same way as getRequestUrl, but it posts the file as multipart
     * under the field "avatar" to that signed URL.
     */
    public <T>void upload(ServerApi.Api api, Object data, File file, JsonCallback<T> callback) {
        String requestData = JsonUtil.toJson(data);
        String sign = SignUtil.dataDealWith(requestData);
        GETParams params = new GETParams().put("data", requestData).put("partner", "YOUR_PARTNER_ID").put("sign", sign);
        String  requestUrl = ServerApi.returnUrl(api, params);

        LogUtils.debug("--url--:"+requestUrl+"=======data======:"+requestData);

        postRequest("avatar",requestUrl,   file,  callback);
    }
    /**
     * 获取图片网络资源
     * @param imageView ImageView
     * @param url 链接地址
     * @param cacheKey 缓存ID
     */
    public void setImageURI(final ImageView imageView, String url, String cacheKey)
    {

        // Tagging with this lets cancel(this) stop image loads separately from the owner's API
        // calls. The cacheKey names the disk entry.
        OkGo.get(url)
                .tag(this)
                .cacheKey(cacheKey)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//设置缓存模式，请求时缓存到本地，下次优先获取缓存
                .cacheTime(-1)
                .execute(new BitmapCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        LogUtils.debug( "BitmapCallback--------> onBefore");
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        LogUtils.debug( "BitmapCallback--------> onSuccess");
                        // A null bitmap leaves whatever image the view already shows.
                        if(null != bitmap)
                        {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onCacheSuccess(final Bitmap bitmap, Call call) {
                        super.onCacheSuccess(bitmap, call);
                        LogUtils.debug( "BitmapCallback--------> onCacheSuccess");
                        if(null != bitmap)
                        {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures are only logged, so the view keeps its previous or cached image
                        // and no error reaches the caller.
                        super.onError(call, response, e);
                        LogUtils.debug( "BitmapCallback--------> onError");
                    }

                    /**
                     * 缓存失败回调
                     * @param call
                     * @param e
                     */
                    @Override
                    public void onCacheError(Call call, Exception e) {
                        super.onCacheError(call, e);
                        LogUtils.debug( "BitmapCallback--------> onCacheError"+"//Message"+e.getMessage()+"LocalizedMessage"+e.getLocalizedMessage());
                    }

                    @Override
                    public void parseError(Call call, Exception e) {
                        super.parseError(call, e);
                        LogUtils.debug( "BitmapCallback--------> parseError");
                    }

                    @Override
                    public void onAfter(Bitmap bitmap, Exception e) {
                        super.onAfter(bitmap, e);
                        LogUtils.debug( "BitmapCallback--------> onAfter");
                    }
                });
    }
}
