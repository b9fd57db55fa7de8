/*
 * Shows an About page whose HTML comes from a local cache, from a server query by package name, or
 * from a built-in string, and lets the user send a feedback text to the server. onCreate sets the
 * layout and calls initView, which binds views and listeners and then calls initData to pick the
 * content source. Server callbacks never touch views: they post what codes to handler, which
 * caches fetched content, closes the progress dialog and calls showContent. The webContent field
 * carries the text from the query callback to the handler and to showContent.
 */
package com.landalia.pluginmain.about;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.landalia.pluginbasedb.bmobdb.bean.AboutContentByPkg;
import com.landalia.pluginbasedb.bmobdb.bean.PublicData;
import com.landalia.pluginbasedb.bmobdb.bean.UsersFeedBack;
import com.landalia.plugincommonbase.BaseActivity;
import com.landalia.plugincommonbase.config.Config;
import com.landalia.plugincommonbase.utils.Utils;
import com.landalia.pluginmain.R;
import com.landalia.pluginmain.commonui.dialog.SpotsDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AboutActivity extends BaseActivity{
    private static final String TAG = "AboutActivity";
    private Activity activity;
    private EditText edtFeedBack;
    private SpotsDialog progressDialog;
    private WebView webView;
    private View btnBack,btnSend,btnSupport;

    private Button btnRecommend;

    /**
     * These are the what codes that handler switches on; the feedback result uses the literal
     * codes 1 and 2, which stay distinct from these values.
     */
    private static final int MSG_MAX_VERSION_SUCCESS = 3;
    private static final int MSG_MAX_VERSION_FAIL = 5;
    private static final int MSG_ABOUT_CONTENT_SUCCESS = 6;
    private static final int MSG_ABOUT_CONTENT_FAIL = 7;
    private static final int MSG_SHOW_DIALOG = 8;
    private static final int MSG_CANCEL_DIALOG = 9;
    private String webContent = "";
    private int maxVersion = -1;
    /**
     * Picks the content source by checking in order. With no network, or when
     * Utils.isOpenAdByCompareDateXiaoMiMarket() returns false, it shows the still-empty
     * webContent, which becomes the built-in text. A non-empty cached value is shown without a
     * query. Only otherwise is the server queried, and the display is left to handler.
     */
    private void initData() {
        boolean isNetWork = Utils.isNetworkAvailable(activity);
        Log.d(TAG, "isNetWork = "+isNetWork);
        if(!isNetWork){
            showContent();
            return;
        }
        if(!Utils.isOpenAdByCompareDateXiaoMiMarket()){
            showContent();
            return;
        }
        String sharedContent = Utils.readSharedPreferences(activity, Config.Shared_About_Content);
        Log.d(TAG, "sharedContent = " + sharedContent);
        if(!"".equals(sharedContent)){
            webContent = sharedContent;
            showContent();
            return;
        }

        queryBmobAboutContent();

    }

    /**
     * Must run after setContentView, since every lookup here uses the activity's layout; it calls
     * initData last, so webView is bound before any content is shown.
     */
    private void initView() {
        activity = this;
        edtFeedBack = (EditText) findViewById(R.id.edt_feedback);
        progressDialog = new SpotsDialog(this);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSupport = findViewById(R.id.btn_support);
        btnSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        btnSend = findViewById(R.id.btn_send);
        // The send and recommend buttons share this activity's onClick, which tells them apart by
        // view id.
        btnSend.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view_content);
        btnRecommend = (Button)findViewById(R.id.btn_isOpenRecommendFuction);
        // The recommend button becomes visible only when the stored flag is non-empty and
        // Utils.isChina() is true; otherwise it keeps the visibility from the layout.
        if(!TextUtils.isEmpty(Utils.readSharedPreferences(this, Config.isOpenRecommendFunctionKey))
                && Utils.isChina()){
            //开启推荐功能
            btnRecommend.setVisibility(View.VISIBLE);
        }
        String recommondButtonString = Utils.readSharedPreferences(this,Config.recommondButtonStringKey);
        if(!TextUtils.isEmpty(recommondButtonString)){
            //设置按钮的字符串
            btnRecommend.setText(recommondButtonString);
        }
        btnRecommend.setOnClickListener(this);
        initData();
    }

    /**
     * Asks the server for AboutContentByPkg rows whose appPkg equals this app's package name, and
     * reports the outcome to handler as MSG_ABOUT_CONTENT_SUCCESS or MSG_ABOUT_CONTENT_FAIL.
     */
    private void queryBmobAboutContent(){
        Log.d(TAG, "getBmobAboutContent() ");
        BmobQuery<AboutContentByPkg> bmobQuery = new BmobQuery<AboutContentByPkg>();
        bmobQuery.addWhereEqualTo("appPkg", Utils.getPkgName(this));
        bmobQuery.findObjects(new FindListener<AboutContentByPkg>() {
            @Override
            public void done(List<AboutContentByPkg> list, BmobException e) {
                if(e ==null){
                    Log.d(TAG, "getBmobAboutContent() done e == null");
                    // Only the first matching row is used; an empty list is treated the same as an
                    // exception.
                    if(list.size()>=1){
                        Log.d(TAG, "getBmobAboutContent() done list.size >= 1");
                        webContent = list.get(0).getContent();
                        Message message = new Message();
                        message.what = MSG_ABOUT_CONTENT_SUCCESS;
                        // The handler reads the webContent field rather than msg.obj, so the field
                        // has to be set before the message is sent.
                        message.obj =webContent;
                        handler.sendMessage(message);
                    }else{
                        Log.d(TAG, "getBmobAboutContent() done list.size < 1");
                        handler.sendEmptyMessage(MSG_ABOUT_CONTENT_FAIL);
                    }
                }else{
                    Log.d(TAG, "getBmobAboutContent() done e != null BmobException = " + e.getMessage());
                    handler.sendEmptyMessage(MSG_ABOUT_CONTENT_FAIL);
                }
            }
        });
    }

    /**
     * Cached or fetched text is displayed only when Utils.isChina() is true. Otherwise, or when
     * webContent is empty, the field is overwritten with the built-in about_content string, so
     * later calls show that string too. Example: cached HTML with isChina() false loads the
     * built-in text.
     */
    private void showContent() {
        Log.d(TAG, "showContent() webContent = "+ webContent);
        if("".equals(webContent) || !Utils.isChina()){
            webContent = getString(R.string.about_content);//设置默认的关于内容
            Log.d(TAG, "showContent: default is "+webContent);
        }
        Log.d(TAG, "showContent() "+webContent);
        // Loads webContent into the WebView as UTF-8 HTML, with no base URL and no history URL.
        webView.loadDataWithBaseURL(null,webContent, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View theView) {
        // BaseActivity's click handling runs first for every view; this override adds the send and
        // recommend cases.
        super.onClick(theView);
        int viewId = theView.getId();
        if (viewId == R.id.btn_send) {
            String feedBackString = edtFeedBack.getText().toString().trim();
            // Because of the trim, whitespace-only input counts as empty, and only a toast is
            // shown.
            if (TextUtils.isEmpty(feedBackString)){
                Toast.makeText(activity,getString(R.string.please_give_your_views),Toast.LENGTH_LONG).show();
            }else{
                // A failure while showing the progress dialog is logged and does not stop the
                // send.
                try{
                    progressDialog.show();
                }catch (Exception e){
                    Log.d(TAG, "onClick: e is "+e.toString());
                }
                UsersFeedBack usersFeedBack = new UsersFeedBack();
                // The save answers asynchronously through handler with what 1 or 2, and both cases
                // close the dialog.
                sendUserFeedBack(activity,usersFeedBack,handler,feedBackString);
                //五星好评页面，评价数
                MobclickAgent.onEvent(this, Config.FIVE_STAR);
            }
        } else if (viewId == R.id.btn_isOpenRecommendFuction) {
            startActivity(new Intent(AboutActivity.this,RecommendAppActivity.class));
            MobclickAgent.onEvent(this, Config.MORE_APP_MINE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    /**
     * The handler is created by the no-argument constructor during field initialization, so it is
     * bound to the Looper of the thread that constructs the activity. Messages from the server
     * callbacks are handled on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_ABOUT_CONTENT_SUCCESS:
                    progressDialog.cancel();
                    Log.d(TAG,"MSG_ABOUT_CONTENT_SUCCESS");
                    // Caching the text makes the next opening take the shared-preferences branch
                    // in initData and skip the query.
                    Utils.writeSharedPreferences(activity,Config.Shared_About_Content,webContent);
                    showContent();
                    break;
                case MSG_ABOUT_CONTENT_FAIL:
                    progressDialog.cancel();
                    Log.d(TAG,"MSG_ABOUT_CONTENT_FAIL");
                    showContent();
                    break;
                case MSG_MAX_VERSION_FAIL:
                    progressDialog.cancel();
                    Log.d(TAG,"MSG_MAX_VERSION_FAIL");
                    showContent();
                    break;
                // Feedback was saved, so the input is cleared and the user is thanked.
                case 1:
                    progressDialog.cancel();
                    edtFeedBack.setText("");
                    Toast.makeText(activity,getString(R.string.thanks_your_views),Toast.LENGTH_LONG).show();
                    break;
                // The save failed; the input text is kept so the user can send it again.
                case 2:
                    progressDialog.cancel();
                    Toast.makeText(activity,getString(R.string.send_fail_send_again),Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };

    /**
     * Fills a UsersFeedBack with the text plus app and device details and saves it to the server.
     * The outcome is posted to mHandler as what 1 on success or 2 on failure. A null text sends
     * nothing and posts no message.
     */
    public void sendUserFeedBack(Activity activity,UsersFeedBack usersFeedBack,final Handler mHandler,String string){
        if(string !=null ) {
            usersFeedBack.setFeedBackContent(string);//反馈内容
            usersFeedBack.setNetIpAddress(PublicData.netIpAddress);//ip地址
            usersFeedBack.setUserName(PublicData.userName);//姓名
            usersFeedBack.setData(Utils.getCurrentDate());//反馈的日期
            usersFeedBack.setAppName(activity.getString(R.string.app_name));
            usersFeedBack.setPkgName(activity.getPackageName());
            usersFeedBack.setModel(Build.MODEL);//手机型号
            usersFeedBack.setCarrier(Build.MANUFACTURER);//手机厂商
            usersFeedBack.setVersion(Utils.getAppVersion(activity));//应用版本号
            usersFeedBack.setUmeng_channel(Utils.getMetaData(activity,"UMENG_CHANNEL"));
            usersFeedBack.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if(e ==null){
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }else{
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }
                }
            });
        }
    }
}
