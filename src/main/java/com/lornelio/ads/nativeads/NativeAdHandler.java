/*
 * Handles the life of a native ad after it is loaded: recording show, click and install events,
 * queuing and uploading them, opening the ad's app or store page on click, and fetching, showing
 * and freeing its images through AppConfig.bitmapCache. Events are appended to a JSON array kept
 * as a string in LocalStorage. recordAdsEvent uploads the queue once it holds ten entries,
 * recordAdsInstallEvent uploads at once, and initReportAdsData flushes whatever is left. onAdClick
 * puts the ad into AppConfig.clickedAds, where recordAdsInstallEvent later finds it by package
 * name. Background work runs through ThreadPool executors, while showImages returns to the
 * caller's thread through mHandler.
 */
package com.lornelio.ads.nativeads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lornelio.ads.IAdListener;
import com.lornelio.ads.INativeAdListener;
import com.lornelio.ads.NativeAd;
import com.lornelio.ads.R;
import com.lornelio.ads.internal.core.ApiUrls;
import com.lornelio.ads.internal.core.AppConfig;
import com.lornelio.ads.internal.core.HttpUtil;
import com.lornelio.ads.internal.util.LocalStorage;
import com.lornelio.ads.internal.util.Logger;
import com.lornelio.ads.internal.util.ThreadPool;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdHandler implements INativeAdListener{

    /**
     * Set by showImages on the thread that calls it and read back through getHandler from the
     * worker task. Each showImages call replaces it.
     */
    public Handler mHandler = null;

    /**
     * Appends one event of the given type to the stored queue: registerView passes 2 and onAdClick
     * passes 3. The whole queue is uploaded once it reaches ten entries.
     */
    @Override
    public void recordAdsEvent(final NativeAd ad,final int type) {
        ThreadPool.getExecutor(1,"native").execute(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONArray dataList = new JSONArray();
                    //1、获得已存放在本地的json数组
                    String report_data_json = LocalStorage.getReportData(AppConfig.context);
                    // The stored last-report time is turned into the event's time field below.
                    long old_time = LocalStorage.getLastReportTime(AppConfig.context);
                    if(report_data_json != null && !"".equals(report_data_json)){
                        dataList = new JSONArray(report_data_json);
                    }
                    JSONObject object = new JSONObject();
                    object.put("advertId",ad.getPlacementId());
                    object.put("adId",ad.getAdId());
                    long cur_time = System.currentTimeMillis();
                    // time is the gap since the last report. For example, a last report at 1,000
                    // ms and a current time of 5,000 ms gives 4,000. A stored value of 0 yields
                    // the current epoch time, and any gap of zero or less also falls back to the
                    // current time.
                    long result_time = cur_time - old_time;
                    if(result_time <= 0){
                        result_time = cur_time;
                    }
                    object.put("time",result_time);

                    object.put("type",type);
                    //2、将最新记录放进文件里
                    Logger.log("记录事件=" + object.toString());
                    dataList.put(dataList.length(),object);
                    String dataList_json = dataList.toString();
                    // The length is tested after the append. Nine stored events plus the new one
                    // gives 10, which is above 9, so the batch is sent. Nine or fewer entries are
                    // only written back.
                    if(dataList.length() > 9){ //达到10条记录,再次请求
                        Logger.log("大于等于10个数据上报=" + dataList_json);
                        // Storage is emptied before the upload. If the upload fails,
                        // uploadReportData writes this batch back.
                        LocalStorage.setReportData(AppConfig.context,"");
                        submitReportData(NativeAdHandler.this,dataList_json);
                        //触发上报机制
                    }else{
                        LocalStorage.setReportData(AppConfig.context,dataList_json);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads a package name from the intent's data string: for package:com.example.app,
     * getSchemeSpecificPart yields com.example.app. Only ads clicked through onAdClick are
     * reported, with type 4. The queue plus this event is uploaded at once, whatever its size.
     */
    @Override
    public void recordAdsInstallEvent(Context context, final Intent intent) {
        ThreadPool.getExecutor(1,"native").execute(new Runnable() {
            @Override
            public void run() {
                try{
                    if(intent == null || intent.getDataString() == null) return;
                    String pkgName = URI.create(intent.getDataString()).getSchemeSpecificPart();
                    // Packages that onAdClick never put into clickedAds are ignored.
                    if(!AppConfig.clickedAds.containsKey(pkgName)){
                        return;
                    }



                    final NativeAd ad = AppConfig.clickedAds.get(pkgName);
                    // Only ads still flagged as clicked go on. Any other ad returns without
                    // recording anything.
                    if(ad.isClick()){

                    }else{
                        return;
                    }
                    JSONArray dataList = new JSONArray();
                    //1、获得已存放在本地的json数组
                    String report_data_json = LocalStorage.getReportData(AppConfig.context);
                    long old_time = LocalStorage.getLastReportTime(AppConfig.context);

                    if(report_data_json != null && !"".equals(report_data_json)){
                        dataList = new JSONArray(report_data_json);
                    }

                    JSONObject object = new JSONObject();
                    object.put("advertId",ad.getPlacementId());
                    object.put("adId",ad.getAdId());
                    long cur_time = System.currentTimeMillis();
                    // Uses the same time-gap rule as recordAdsEvent.
                    long result_time = cur_time - old_time;
                    if(result_time <= 0){
                        result_time = cur_time;
                    }
                    object.put("time",result_time);
                    object.put("type",4);
                    //2、将最新记录放进文件里

                    dataList.put(dataList.length(),object);
                    String dataList_json = dataList.toString();

                    //立即触发上报
                    Logger.log("安装成功，直接上报数据=" + dataList_json);
                    // Storage is emptied first, and a failed upload restores this batch through
                    // uploadReportData.
                    LocalStorage.setReportData(AppConfig.context,"");
                    submitReportData(NativeAdHandler.this,dataList_json);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Counts a show only once per NativeAd: the isShowAd flag blocks repeats, so registering the
     * same ad on another view records no second type 2 event. The click listener is set even on
     * repeats, so a re-registered view still opens the ad.
     */
    @Override
    public void registerView(final NativeAd ad,final View view) {
        final IAdListener listener = ad.getiAdListener();
        if(ad.isShowAd()){

        }else{
            ad.setShowAd(true);
            recordAdsEvent(ad,2);
            if(listener != null)listener.onAdShowed();
        }
        if(view != null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The app's listener hears the click before onAdClick records it and starts
                    // the activity.
                    if(listener != null) listener.onAdClicked();
                    onAdClick(ad, v);
                }
            });
        }
    }

    /**
     * Sends whatever events remain in storage, such as a batch written back after a failed upload.
     * A missing or empty stored list sends nothing.
     */
    @Override
    public void initReportAdsData() {
        ThreadPool.getExecutor(1,"native").execute(new Runnable() {
            @Override
            public void run() {
                JSONArray dataList = new JSONArray();
                try{
                    //1、获得已存放在本地的json数组
                    String report_data_json = LocalStorage.getReportData(AppConfig.context);
                    if(report_data_json != null && !"".equals(report_data_json)){
                        dataList = new JSONArray(report_data_json);
                    }
                    String dataList_json = dataList.toString();

                    if(dataList.length() > 0){
                        Logger.log("初始化上报数据=" + dataList_json);
                        LocalStorage.setReportData(AppConfig.context,"");
                        submitReportData(NativeAdHandler.this,dataList_json);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private String buildReportJson(String appId,String dataList) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appId",appId);
        // dataList is stored as a string holding the array's JSON text. The server therefore
        // receives an escaped string, not a nested array.
        json.put("dataList",dataList);
        json.put("version", "1.0.2");
        json.put("lang",AppConfig.language);
        return json.toString();
    }

    /**
     * 提交上报dataList
     */
    public static void submitReportData(NativeAdHandler adHandler,String dataList){
        // Runs the upload on the calling thread. Every caller in this class calls it from inside
        // an executor task.
        adHandler.uploadReportData(dataList);
    }

    /**
     * Blocking upload of one batch. Any result other than a decoded retCode of 1, including a null
     * decode or an exception, writes dataList back to LocalStorage. A later threshold upload or
     * initReportAdsData can then send it again.
     */
    private void uploadReportData(String dataList){
        try{
            String url = ApiUrls.getBaseUrl() + "/clientAd/reportAdData.html?osType=1";
            String requestData = buildReportJson(AppConfig.appId,dataList);
            String result = HttpUtil.post(url, requestData);
            String decodeResult = HttpUtil.decode(result);
            if(decodeResult != null){
                JSONObject object = new JSONObject(decodeResult);
                int retCode = 0;
                if(object.has("retCode")){
                    retCode = object.getInt("retCode");
                }
                if(retCode == 1){ //请求成功
                    // On success, storage is only logged and left unchanged, because the caller
                    // emptied it before submitting.
                    Logger.log("上报成功，此时数据=" + LocalStorage.getReportData(AppConfig.context));
                }else{
                    Logger.log("上报失败=" + dataList);
                    LocalStorage.setReportData(AppConfig.context,dataList);
                }
            }else{
                LocalStorage.setReportData(AppConfig.context,dataList);
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger.log("上报失败Exception=" + e + "--数据=" + dataList);
            LocalStorage.setReportData(AppConfig.context,dataList);
        }
    }

    /**
     * Prefetches into AppConfig.bitmapCache: type 0 loads the icon, 1 the image, 2 the screen, and
     * any other value all three. Empty URLs and URLs already in the cache are skipped.
     */
    @Override
    public void loadImages(final int type, final NativeAd ad) {
        ThreadPool.getExecutor(1,"native").execute(new Runnable() {
            @Override
            public void run() {
                try{
                    Bitmap icon = null;
                    Bitmap image = null;
                    Bitmap screen = null;

                    if(type == 0){
                        if (ad.getIconUrl() != null && !"".equals(ad.getIconUrl())){
                            if(AppConfig.bitmapCache.containsKey(ad.getIconUrl())){

                            }else{
                                icon = HttpUtil.getBitmap(ad.getIconUrl());
                            }
                        }
                    }else if(type == 1){
                        if (ad.getImageUrl() != null && !"".equals(ad.getImageUrl())){
                            if(AppConfig.bitmapCache.containsKey(ad.getImageUrl())){

                            }else{
                                image = HttpUtil.getBitmap(ad.getImageUrl());
                            }
                        }

                    }else if(type == 2){
                        if (ad.getScreenUrl() != null && !"".equals(ad.getScreenUrl())){
                            if(AppConfig.bitmapCache.containsKey(ad.getScreenUrl())){

                            }else{
                                screen = HttpUtil.getBitmap(ad.getScreenUrl());
                            }
                        }
                    }else{
                        if (ad.getIconUrl() != null && !"".equals(ad.getIconUrl())){
                            if(AppConfig.bitmapCache.containsKey(ad.getIconUrl())){

                            }else{
                                icon = HttpUtil.getBitmap(ad.getIconUrl());
                            }
                        }
                        if (ad.getImageUrl() != null && !"".equals(ad.getImageUrl())){
                            if(AppConfig.bitmapCache.containsKey(ad.getImageUrl())){

                            }else{
                                image = HttpUtil.getBitmap(ad.getImageUrl());
                            }
                        }
                        if (ad.getScreenUrl() != null && !"".equals(ad.getScreenUrl())){
                            if(AppConfig.bitmapCache.containsKey(ad.getScreenUrl())){

                            }else{
                                screen = HttpUtil.getBitmap(ad.getScreenUrl());
                            }
                        }
                    }

                    // Only successful downloads are cached. A null bitmap leaves the key absent,
                    // so a later call tries again.
                    if(icon != null){
                        AppConfig.bitmapCache.put(ad.getIconUrl(),icon);
                    }

                    if(image != null){
                        AppConfig.bitmapCache.put(ad.getImageUrl(),image);
                    }
                    if(screen != null){
                        AppConfig.bitmapCache.put(ad.getScreenUrl(),screen);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, normally the UI thread. The bitmap is fetched in the background and posted
     * back to that thread to set on imageView. Types other than 0, 1 and 2 post nothing.
     */
    @Override
    public void showImages(final int type, final ImageView imageView, final NativeAd ad) {
        mHandler = new Handler();
        ThreadPool.getExecutor(1, "native").execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if(type == 0){
                        final Bitmap icon = getCachedBitmap(ad.getIconUrl());
                        Handler handler = getHandler(NativeAdHandler.this);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(icon != null){
                                    // A bitmap taken from the cache is put back under the same
                                    // key, and a fresh download is cached here.
                                    AppConfig.bitmapCache.put(ad.getIconUrl(),icon);
                                    imageView.setImageBitmap(icon);
                                }else{
                                    // A null or empty URL, or a failed download, shows
                                    // default_bg_icon instead.
                                    imageView.setImageResource(R.drawable.default_bg_icon);
                                }
                            }
                        });
                    }else if(type == 1){
                        final Bitmap image = getCachedBitmap(ad.getImageUrl());
                        Handler handler = getHandler(NativeAdHandler.this);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(image != null){
                                    AppConfig.bitmapCache.put(ad.getImageUrl(),image);
                                    imageView.setImageBitmap(image);
                                }else{
                                    imageView.setImageResource(R.drawable.default_bg_icon);
                                }
                            }
                        });
                    }else if(type == 2){
                        final Bitmap screen = getCachedBitmap(ad.getScreenUrl());
                        Handler handler = getHandler(NativeAdHandler.this);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(screen != null){
                                    AppConfig.bitmapCache.put(ad.getScreenUrl(),screen);
                                    imageView.setImageBitmap(screen);
                                }else{
                                    imageView.setImageResource(R.drawable.default_bg_icon);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //有缓存取缓存,否则下载;地址为空时返回null
    private Bitmap getCachedBitmap(String url) throws Exception {
        Bitmap bitmap = null;
        if (url != null && !"".equals(url)){
            if(AppConfig.bitmapCache.containsKey(url)){
                bitmap = AppConfig.bitmapCache.get(url);
            }else{
                // The download runs on the calling thread, which is why showImages calls this only
                // from its worker task.
                bitmap = HttpUtil.getBitmap(url);
            }
        }
        return bitmap;
    }

    public static Handler getHandler(NativeAdHandler nativeAdHandler){
        return nativeAdHandler.mHandler;
    }

    @Override
    public void onAdClick(final NativeAd ad, final View view){
        if (view.getContext() == null) {
            return;
        }
        try{
            if(!ad.isClick()){
                ad.setClick(true);
                recordAdsEvent(ad,3);
                AppConfig.clickedAds.put(ad.getPackageName(),ad);
            }
            // The installed-app lookup goes through AppConfig.context, but the activity is started
            // from the view's context.
            Intent intent = AppConfig.context.getPackageManager().getLaunchIntentForPackage(ad.getPackageName());
            if (intent == null) {
                intent = new Intent();
                Intent appMarketIntent = AppConfig.context.getPackageManager().getLaunchIntentForPackage("com.huawei.appmarket");
                // The intent is pinned to the store package named above only when the manufacturer
                // matches and that store app is installed. Otherwise the system picks any app that
                // handles the market link.
                if("HUAWEI".equals(AppConfig.manufacturer) && appMarketIntent != null){
                    intent.setPackage("com.huawei.appmarket");
                }
                intent.setData(Uri.parse("market://details?id=" + ad.getPackageName()));
                // NEW_TASK is added only to the store intent. A launch intent from PackageManager
                // keeps its own flags and only has its action changed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Both intents end up with ACTION_VIEW. startActivity throws if nothing handles the
            // intent, and the catch absorbs that.
            intent.setAction(Intent.ACTION_VIEW);
            view.getContext().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Frees the ad's three bitmaps. Each one is removed from the cache first and then recycled if
     * it is not already recycled. Call this only after views stop drawing them, because recycle()
     * frees their pixel data.
     */
    @Override
    public void onDestroy(final NativeAd ad) {
        ThreadPool.getExecutor(1,"native").execute(new Runnable() {
            @Override
            public void run() {
                try{
                    if (ad.getIconUrl() != null && !"".equals(ad.getIconUrl())){
                        if(AppConfig.bitmapCache.containsKey(ad.getIconUrl())){
                            Bitmap recycledIcon = AppConfig.bitmapCache.get(ad.getIconUrl());
                            AppConfig.bitmapCache.remove(ad.getIconUrl());
                            if(recycledIcon != null && !recycledIcon.isRecycled()){
                                recycledIcon.recycle();
                            }
                        }
                    }
                    if (ad.getImageUrl() != null && !"".equals(ad.getImageUrl())){
                        if(AppConfig.bitmapCache.containsKey(ad.getImageUrl())){
                            Bitmap recycledBitmap = AppConfig.bitmapCache.get(ad.getImageUrl());
                            AppConfig.bitmapCache.remove(ad.getImageUrl());
                            if(recycledBitmap != null && !recycledBitmap.isRecycled()){
                                recycledBitmap.recycle();
                            }
                        }
                    }
                    if (ad.getScreenUrl() != null && !"".equals(ad.getScreenUrl())){
                        if(AppConfig.bitmapCache.containsKey(ad.getScreenUrl())){
                            Bitmap recycledBitmap = AppConfig.bitmapCache.get(ad.getScreenUrl());
                            AppConfig.bitmapCache.remove(ad.getScreenUrl());
                            if(recycledBitmap != null && !recycledBitmap.isRecycled()){
                                recycledBitmap.recycle();
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
