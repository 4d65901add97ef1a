/*
 * Fetches native ad materials for one placement in a background task and hands the parsed list to
 * the builder's listener. loadAds posts a JSON request built by buildAdRequest and
 * buildAdRequestJson, decodes the reply, saves the server's nextStartId for the placement, and
 * turns each adList entry into a NativeAd. buildAdRequestJson reads the saved start id back as
 * startId on the next request, so successive loads page through the server's results. Each outcome
 * reaches the listener as onAdLoadSuccess or onAdError, except a reply that decodes to null, which
 * produces no callback.
 */
package com.lornelio.ads.nativeads;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.lornelio.ads.AdError;
import com.lornelio.ads.EAdBuilder;
import com.lornelio.ads.IAdListener;
import com.lornelio.ads.NativeAd;
import com.lornelio.ads.internal.core.ApiUrls;
import com.lornelio.ads.internal.core.AppConfig;
import com.lornelio.ads.internal.core.HttpUtil;
import com.lornelio.ads.internal.util.LocalStorage;
import com.lornelio.ads.internal.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {

    /**
     * Returns at once and does the work inside a Runnable handed to a ThreadPool executor.
     * Listener callbacks therefore come from wherever that Runnable runs, and callers should not
     * assume it is the UI thread.
     */
    public static void loadAds(final String appId,final EAdBuilder builder){
        ThreadPool.getExecutor(1, "load").execute(new Runnable() {
            @Override
            public void run() {
                IAdListener listener = builder.getmAdListener();
                try{
                    String url = ApiUrls.getBaseUrl() + "/clientAd/getAdMaterials.html?osType=1";
                    // The request carries the start id saved for this placement, so the server can
                    // return the page after the last one delivered.
                    String requestData = buildAdRequest(appId,builder);
                    String result = HttpUtil.post(url, requestData);
                    // JSON is parsed only from the decoded text. A null decode skips every branch
                    // below, so neither success nor error is reported.
                    String decodeResult = HttpUtil.decode(result);
                    if(decodeResult != null){
                        JSONObject object = new JSONObject(decodeResult);
                        // A missing retCode counts as 0 and falls into the failure branch.
                        int retCode = 0;
                        if(object.has("retCode")){
                            retCode = object.getInt("retCode");
                        }
                        if(retCode == 1){//获取广告成功
                            // Defaults to 0 when absent, and that 0 is saved below, which resets
                            // paging for this placement.
                            int nextStartId = 0;
                            if(object.has("nextStartId")){
                                nextStartId = object.getInt("nextStartId");
                            }
                            // isAd is read once from the reply and copied onto every ad in the
                            // list.
                            int is_ad = 0;
                            if(object.has("isAd")){
                                is_ad = object.getInt("isAd");
                            }
                            // Saved before the list is parsed, so the next request advances even
                            // if every entry is then filtered out or parsing throws.
                            LocalStorage.saveStartId(AppConfig.context,builder.getmPlacementId(),nextStartId);
                            JSONArray array = new JSONArray();
                            if(object.has("adList")){
                                array = object.getJSONArray("adList");
                            }
                            List<NativeAd> ads = new ArrayList<>();
                            if(array != null){
                                for(int index=0;index<array.length();index++){
                                    JSONObject asset = array.getJSONObject(index);
                                    if(asset != null){
                                        NativeAd ad = new NativeAd();
                                        // Each field falls back to 0 or an empty string when its
                                        // key is missing, so a missing key never puts null into
                                        // the NativeAd.
                                        int aid = 0;
                                        if(asset.has("id")){
                                            aid = asset.getInt("id");
                                        }
                                        ad.setAdId(aid);

                                        String ad_name = "";
                                        if(asset.has("ad_name")){
                                            ad_name = asset.getString("ad_name");
                                        }
                                        ad.setName(ad_name);

                                        String pkg_name = "";
                                        if(asset.has("pkg_name")){
                                            pkg_name = asset.getString("pkg_name");
                                        }
                                        ad.setPackageName(pkg_name);

                                        //跳过已安装的应用 AppConfig.context可能为空
                                        if(AppConfig.context != null){
                                            PackageManager packageManager = AppConfig.context.getPackageManager();
                                            // A non-null launch intent means the package is
                                            // installed on this device. Such ads are dropped after
                                            // only their id, name and package are set, so they
                                            // never reach the listener.
                                            Intent launchIntent = packageManager.getLaunchIntentForPackage(ad.getPackageName());
                                            if(launchIntent != null){
                                                continue;
                                            }
                                        }
                                        String ad_des = "";
                                        if(asset.has("ad_des")){
                                            ad_des = asset.getString("ad_des");
                                        }
                                        ad.setDescription(ad_des);

                                        String icon_url = "";
                                        if(asset.has("icon_url")){
                                            icon_url = asset.getString("icon_url");
                                        }
                                        ad.setIconUrl(icon_url);

                                        String pic_url = "";
                                        if(asset.has("pic_url")){
                                            pic_url = asset.getString("pic_url");
                                        }
                                        ad.setImageUrl(pic_url);
                                        String screen_url = "";
                                        if(asset.has("screen_url")){
                                             screen_url = asset.getString("screen_url");
                                        }
                                        ad.setScreenUrl(screen_url);

                                        String ad_url = "";
                                        if(asset.has("ad_url")){
                                            ad_url = asset.getString("ad_url");
                                        }

                                        // The listener and placement are attached to each ad so
                                        // that NativeAdHandler can later report events and
                                        // callbacks for it.
                                        ad.setAdUrl(ad_url);

                                        ad.setIsAd(is_ad);
                                        ad.setiAdListener(listener);
                                        ad.setPlacementId(builder.getmPlacementId());
                                        ads.add(ad);
                                    }
                                }
                            }
                            // An empty result, whether the server list was empty or every ad was
                            // already installed, is reported as ERROR_NO_OFFERS rather than as a
                            // success with no ads.
                            if(ads.size() > 0){
                                listener.onAdLoadSuccess(ads);
                            }else{
                                listener.onAdError(AdError.ERROR_NO_OFFERS);
                            }
                        }else{//获取广告失败
                            // getInt throws if failStatus is missing, and the catch below then
                            // reports ERROR_SERVER_ERROR. Any code not matched here also maps to
                            // ERROR_SERVER_ERROR.
                            int failStatus = object.getInt("failStatus");
                            AdError error;
                            if(failStatus == 101001){//应用ID错误,非法请求
                                error = AdError.ERROR_APPID_ERROR;
                            }else if(failStatus == 102002){//应用关闭
                                error = AdError.ERROR_APP_CLOSE_ERROR;
                            }else if(failStatus == 101003){//广告位ID错误,非法请求
                                error = AdError.ERROR_PLACEMENTID_ERROR;
                            }else if(failStatus == 102004){//广告位关闭
                                error = AdError.ERROR_PLACEMENTID_CLOSE_ERROR;
                            }else{
                                error = AdError.ERROR_SERVER_ERROR;
                            }
                            listener.onAdError(error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any network, decode or JSON failure inside the task ends here and is
                    // reported as a server error.
                    listener.onAdError(AdError.ERROR_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * 获取广告请求字符串
     */
    public static String buildAdRequest(String appId,EAdBuilder builder) throws JSONException {
        return buildAdRequestJson(appId,builder);
    }


    /**
     * 封装广告请求到json格式
     */
    public static String buildAdRequestJson(String appId,EAdBuilder builder) throws JSONException {
        // Builds a flat object with appId, advertId, startId, item, version and lang. item is the
        // ad count from getmAdsNum, and startId is the value loadAds saved after the previous
        // successful reply for this placement.
        JSONObject object = new JSONObject();

        //获得应用ID
        object.put("appId", appId);
        object.put("advertId", builder.getmPlacementId());
        object.put("startId", LocalStorage.getStartId(AppConfig.context,builder.getmPlacementId()));// 表示起始记录数
        object.put("item", builder.getmAdsNum());
        object.put("version", "1.0.2");
        object.put("lang", AppConfig.language);
        return object.toString();
    }
}
