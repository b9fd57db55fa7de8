/*
 * Lists recommended apps in a RecyclerView. onCreate sets the layout and calls init, which first
 * starts an asynchronous query through BmobUtils.queryRecommendApps and then wires an adapter to
 * the still-empty recommendAppList. The query callback posts the returned list to mHandler, which
 * refills that same list in place and notifies the adapter. The list object given to the adapter
 * is therefore never replaced.
 */
package com.landalia.pluginmain.about;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.pluginbasedb.bmobdb.bean.RecommendApp;
import com.landalia.pluginbasedb.bmobdb.utils.BmobUtils;
import com.landalia.plugincommonbase.BaseActivity;
import com.landalia.plugincommonbase.baseinterface.BaseCallBack;
import com.landalia.plugincommonbase.config.Config;
import com.landalia.plugincommonbase.utils.Utils;
import com.landalia.pluginmain.R;
import com.landalia.pluginmain.adpter.RecommendAdpter;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppActivity extends BaseActivity{
    private static final String TAG = "RecommendAppActivity";
    private Activity activity;
    private RecyclerView recyclerView;
    private List<RecommendApp> recommendAppList;
    private RecommendAdpter recommendAdpter;
    private LinearLayout btnBack;
    private TextView txtTitle;

    /**
     * This is the only what code mHandler acts on; any other code is ignored.
     */
    private static final int MSG_NOTIFY_DATA_CHANGE = 0X1000;

    /**
     * Messages are handled only after onCreate returns, so recommendAdpter is already assigned
     * even if the query answers at once.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NOTIFY_DATA_CHANGE:
                    try {
                        // A null obj, or an obj that is not a List, throws here and is caught
                        // before the list is cleared, so the rows already shown stay.
                        List<RecommendApp> datas = (List<RecommendApp>) msg.obj;
                        Log.d(TAG, "handleMessage MSG_NOTIFY_DATA_CHANGE : datas size is " + datas.size());
                        recommendAppList.clear();
                        recommendAppList.addAll(datas);
                        recommendAdpter.notifyDataSetChanged();
                    }catch (Exception e){
                        Log.d(TAG, "handleMessage: MSG_NOTIFY_DATA_CHANGE error " + e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        activity = this;
        init();
    }

    private void init(){
        Log.d(TAG, "init: enter");
        // Must run before the adapter is built, because it creates the list the adapter receives.
        initDatas();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recommendAdpter = new RecommendAdpter(this,recommendAppList);
        recyclerView.setAdapter(recommendAdpter);

        txtTitle = (TextView)findViewById(R.id.txtTitle);
        String recommendTitle = Utils.readSharedPreferences(this,Config.recommendTitleStringKey);
        // An empty stored title leaves the title text from the layout.
        if(!TextUtils.isEmpty(recommendTitle)){
            txtTitle.setText(recommendTitle);
        }

        btnBack = (LinearLayout)findViewById(R.id.btn_back);
        // Clicks go to this activity's onClick override below.
        btnBack.setOnClickListener(this);
    }

    private void initDatas(){
        Log.d(TAG, "initDatas: enter");
        recommendAppList = new ArrayList<RecommendApp>();
        BmobUtils.queryRecommendApps(activity, new BaseCallBack() {
            @Override
            public void onFailuer(Object result) {
                Log.d(TAG, "queryRecommendApps onFailuer: ");
            }

            @Override
            public void onSuccess(Object result) {
                // A null result is ignored, and nothing is posted.
                if(result !=null){
                    try{
                        List<RecommendApp> tmpList = (List<RecommendApp>) result;
                        // obtainMessage takes a pooled message with the what code set and the list
                        // as obj.
                        Message message = mHandler.obtainMessage(MSG_NOTIFY_DATA_CHANGE,tmpList);
                        mHandler.sendMessage(message);
                        Log.d(TAG, "queryRecommendApps onSuccess: tmpList size is " + tmpList.size());
                    }catch (Exception e){
                        Log.d(TAG, "queryRecommendApps onSuccess but Exception e : " + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first; only the back button then finishes this activity.
        super.onClick(v);
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
