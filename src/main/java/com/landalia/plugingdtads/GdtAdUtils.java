/*
 * Creates a banner ad view for the given app ID and placement ID, adds it to the container with id
 * containerId in the activity, then starts loading it. The listener only logs a failure's error
 * code and message, or the receipt of an ad.
 */
package com.landalia.plugingdtads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

/**
 * 广点通广告的工具类。
 */

public class GdtAdUtils {

    public static void showGdtBannerAd(Activity activity,int containerId,String APPID,String PosID){
        // 1.广告容器
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);

        // 2.创建BannerView, 添加到容器后调用loadAD接口加载广告
        BannerView bv = new BannerView(activity, ADSize.BANNER, APPID, PosID);

        // Sets the banner's automatic refresh interval to 30.
        bv.setRefresh(30);
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i("AD_DEMO",
                        String.format("Banner onNoAD，eCode = %d, eMsg = %s", adError.getErrorCode(),
                                adError.getErrorMsg()));
            }
            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });


        container.addView(bv);
        bv.loadAD();
    }

}
