/*
 * Fragment form of the About page: it inflates the about layout, hides the back button, and shows
 * HTML from a cached copy, a server query by package name, or a built-in string; it also sends a
 * feedback text to the server. onCreateView inflates the layout and passes it to initView, which
 * binds views through the inflated view and the host activity, then calls initData to choose the
 * content source. Server callbacks post what codes to handler, which caches fetched content,
 * closes the dialog and calls showContent. webContent carries the text between these steps.
 */
package com.landalia.pluginmain.about;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.landalia.plugincommonbase.config.Config;
import com.landalia.plugincommonbase.utils.Utils;
import com.landalia.pluginmain.R;
import com.landalia.pluginmain.commonui.dialog.SpotsDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AboutFragment extends Fragment implements View.OnClickListener{
    /**
     * This tag is the same as the one AboutActivity logs under.
     */
    private static final String TAG = "AboutActivity";
    private Activity activity;
    private EditText edtFeedBack;
    private SpotsDialog progressDialog;
    private WebView webView;
    private View btnBack,btnSend,btnSupport;

    private Button btnRecommend;

    /**
     * These are the what codes handled by handler; the feedback outcome uses the literal codes 1
     * and 2 instead.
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
     * Checks run in order. With no network, or when Utils.isOpenAdByCompareDateXiaoMiMarket() is
     * false, it shows the still-empty webContent, which becomes the built-in text. A non-empty
     * cached value is shown at once. Only after both checks is the server queried, and the display
     * is left to the handler.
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
     * Every lookup goes through the inflated view, because onCreateView inflates it without
     * attaching it to the activity's window.
     */
    private void initView(View view) {
        // Captured when the view is created, so the handler's late answers can still use it after
        // the fragment is detached.
        activity = getActivity();
        edtFeedBack = (EditText) view.findViewById(R.id.edt_feedback);
        progressDialog = new SpotsDialog(activity);
        btnBack = view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not only this fragment.
                activity.finish();
            }
        });
        // The back button is hidden as soon as it is bound, so on this screen it is not shown.
        btnBack.setVisibility(View.GONE);
        btnSupport = view.findViewById(R.id.btn_support);
        btnSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the market listing for the host app's own package.
                intent.setData(Uri.parse("market://details?id="+activity.getPackageName()));
                startActivity(intent);
            }
        });
        btnSend = view.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        webView = (WebView) view.findViewById(R.id.web_view_content);
        btnRecommend = (Button)view.findViewById(R.id.btn_isOpenRecommendFuction);
        // The recommend button is shown only when the stored flag is non-empty and Utils.isChina()
        // is true; otherwise it keeps the visibility from the layout.
        if((!TextUtils.isEmpty(Utils.readSharedPreferences(activity, Config.isOpenRecommendFunctionKey)))
                && Utils.isChina()){
            //开启推荐功能
            btnRecommend.setVisibility(View.VISIBLE);
        }
        String recommondButtonString = Utils.readSharedPreferences(activity,Config.recommondButtonStringKey);
        if(!TextUtils.isEmpty(recommondButtonString)){
            //设置按钮的字符串
            btnRecommend.setText(recommondButtonString);
        }
        // Send and recommend clicks both come to this fragment's onClick, which splits them by
        // view id.
        btnRecommend.setOnClickListener(this);
        initData();
    }

    /**
     * Asks the server for AboutContentByPkg rows whose appPkg matches the package name taken from
     * the host activity, and reports to handler.
     */
    private void queryBmobAboutContent(){
        Log.d(TAG, "getBmobAboutContent() ");
        BmobQuery<AboutContentByPkg> bmobQuery = new BmobQuery<AboutContentByPkg>();
        bmobQuery.addWhereEqualTo("appPkg", Utils.getPkgName(activity));
        bmobQuery.findObjects(new FindListener<AboutContentByPkg>() {
            @Override
            public void done(List<AboutContentByPkg> list, BmobException e) {
                if(e ==null){
                    Log.d(TAG, "getBmobAboutContent() done e == null");
                    // Only the first row is used; an empty list and an exception both lead to
                    // MSG_ABOUT_CONTENT_FAIL.
                    if(list.size()>=1){
                        Log.d(TAG, "getBmobAboutContent() done list.size >= 1");
                        webContent = list.get(0).getContent();
                        Message message = new Message();
                        message.what = MSG_ABOUT_CONTENT_SUCCESS;
                        // The handler reads the webContent field, not msg.obj, so the field is
                        // assigned first.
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
     * Cached or fetched text is displayed only when webContent is non-empty and Utils.isChina() is
     * true. Otherwise webContent is replaced by the built-in about_content string, so later calls
     * show that string as well. Example: fetched HTML with isChina() false still loads the
     * built-in text.
     */
    private void showContent() {
        Log.d(TAG, "showContent() webContent = "+ webContent);
        if("".equals(webContent) || !Utils.isChina()){
            webContent = activity.getString(R.string.about_content);//设置默认的关于内容
            Log.d(TAG, "showContent: default is "+webContent);
        }
        Log.d(TAG, "showContent() "+webContent);
        // Loads the text as UTF-8 HTML, with no base URL and no history URL.
        webView.loadDataWithBaseURL(null,webContent, "text/html", "UTF-8", null);
    }

    /**
     * The fragment implements View.OnClickListener itself, so no superclass click handling runs
     * before these cases.
     */
    @Override
    public void onClick(View theView) {
        int viewId = theView.getId();
        if (viewId == R.id.btn_send) {
            String feedBackString = edtFeedBack.getText().toString().trim();
            // Trimmed input means a blank entry gets only a toast and nothing is sent.
            if (TextUtils.isEmpty(feedBackString)){
                Toast.makeText(activity,getString(R.string.please_give_your_views),Toast.LENGTH_LONG).show();
            }else{
                // A failure while showing the dialog is logged, and the feedback is still sent.
                try{
                    progressDialog.show();
                }catch (Exception e){
                    Log.d(TAG, "onClick: e is "+e.toString());
                }
                UsersFeedBack usersFeedBack = new UsersFeedBack();
                sendUserFeedBack(activity,usersFeedBack,handler,feedBackString);
                //五星好评页面，评价数
                MobclickAgent.onEvent(activity, Config.FIVE_STAR);
            }
        } else if (viewId == R.id.btn_isOpenRecommendFuction) {
            // Starts RecommendAppActivity using the host activity as the context.
            startActivity(new Intent(activity,RecommendAppActivity.class));
            MobclickAgent.onEvent(activity, Config.MORE_APP_MINE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_about,container,false);
        initView(view);
        return view;
    }


    /**
     * The no-argument constructor binds this handler to the Looper of the thread that constructs
     * the fragment; callback messages are handled there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_ABOUT_CONTENT_SUCCESS:
                    progressDialog.cancel();
                    Log.d(TAG,"MSG_ABOUT_CONTENT_SUCCESS");
                    // Caching the text lets a later initData take the shared-preferences branch
                    // and skip the server query.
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
                    Toast.makeText(activity,activity.getString(R.string.thanks_your_views),Toast.LENGTH_LONG).show();
                    break;
                // The save failed; the text stays in the input so the user can retry.
                case 2:
                    progressDialog.cancel();
                    Toast.makeText(activity,activity.getString(R.string.send_fail_send_again),Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };

    /**
     * Fills a UsersFeedBack with the text plus app and device details and saves it to the server.
     * The result goes to mHandler as what 1 on success or 2 on failure. A null text sends nothing
     * and posts no message.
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
