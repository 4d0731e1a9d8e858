/*
 * Shows an anchor's circle screen for the anchor id passed in the "hid" intent extra. The screen
 * has a header filled from an anchor-info request and a tab row that switches between a web view
 * (profile or trends page), a group chat list and a private-chat text. onCreate builds both page
 * URLs, init wires the views and builds the group id, the profile page opens, and then the IM
 * login helper is asked to join that group. logInCallBack stores the conversation that sendMsg
 * needs, and onNewMessages appends incoming text to the same list_msg the adapter shows. Each web
 * page gets UID and TOKEN cookies before it loads, and the web client shows a loading dialog while
 * a page loads.
 */
package com.melveza.poker.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvilio.jsbridge.WVJBWebView;
import com.elvilio.jsbridge.WVJBWebViewClient;
import com.tencent.imcore.FriendProfile;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.umeng.analytics.MobclickAgent;
import com.melveza.poker.R;
import com.melveza.poker.adapter.Chat_ListView_Adapter;
import com.melveza.poker.api.API;
import com.melveza.poker.bean.RecMsgBean;
import com.melveza.poker.bean.ZhuBoInforMation;
import com.melveza.poker.httputil.BaseActivity;
import com.melveza.poker.httputil.ResultCallBack;
import com.melveza.poker.tecentcloud.LogInImSdkCallBack;
import com.melveza.poker.tecentcloud.Send_RecMsg_Utils;
import com.melveza.poker.tecentcloud.Tecent_LogIn_Utils;
import com.melveza.poker.utils.MyDialog;
import com.melveza.poker.utils.SharedUtils;
import com.melveza.poker.view.RoundImagViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 圈子界面：主播信息、网页(个人信息/动态)和ListView(聊天,并用消息发送)
 */
public class FamilyActivity extends BaseActivity implements View.OnClickListener, ResultCallBack, LogInImSdkCallBack {

    /*主播信息*/
    private ZhuBoInforMation zhuBoInforMation;
    /*个人信息*/
    private TextView family_gerenxinxi_tv;
    private TextView family_dongtait_tv;
    private TextView family_chat_tv;
    private TextView family_siliao_tv;
    private LinearLayout chat_linearlayout;
    private TextView family_siliao_text;        //私聊界面
    private Button button_send;
    private TextView family_dashang_tv;         //打赏
    private EditText editText_input;            //输入框
    private RoundImagViewUtil family_head_img; //头像
    private TextView family_num_tv,family_ShengChangNum_tv,family_name_tv,family_content_tv,family_yue_tv; //余额 等
    private SharedUtils sharedUtils= SharedUtils.getSharedUtils();
    private String uid;
    private String token;
    private ImageView zhuce_back_tv;
    private WVJBWebView family_webview;
    private String Url;
    private String DongTaiUrl;
    private Typeface typeface;
    private Dialog dialog;
    private TextView title;


    //ListView数据
    private List<RecMsgBean> list_msg;
    private Chat_ListView_Adapter adapter;
    private ListView listView_msg;

    //tecentcloud
    private TIMConversation conversation ;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity);
        typeface = Typeface.createFromAsset(FamilyActivity.this.getAssets(), "iconfont/iconfont.ttf");
        // Both page URLs carry the anchor id as the hid query parameter; if the extra is absent,
        // string concatenation writes the literal text "null" into the URL.
        Url=API.BaseURL+API.GeRenXinXi+"?hid="+getIntent().getStringExtra("hid");
        DongTaiUrl=API.BaseURL+API.Family_Trends+"?hid="+getIntent().getStringExtra("hid");
        // init must run before firstInto, because firstInto uses family_webview and
        // family_gerenxinxi_tv, which are only looked up in init.
        init();
        firstInto();
        //登录IMsdk
        Tecent_LogIn_Utils loginIMsdk = Tecent_LogIn_Utils.getInstance();
        // groupId is assigned in init, so login has to come after it; this activity is passed as
        // the callback, so the result arrives later in logInCallBack and not here.
        loginIMsdk.logInImSdk(this,groupId,this,1);
    }

    private void init(){
        // This single list is shared by the adapter, sendMsg (outgoing bubbles) and onNewMessages
        // (incoming bubbles).
        list_msg = new ArrayList<RecMsgBean>();
        dialog=new MyDialog().getInstance(this);
        adapter = new Chat_ListView_Adapter(FamilyActivity.this,list_msg);
        uid=sharedUtils.getData(this,"uid");
        token=sharedUtils.getData(this,"token");
        // Group id used for the IM login, for example hid "42" gives "qun#42".
        groupId="qun#"+getIntent().getStringExtra("hid");
        chat_linearlayout= (LinearLayout) findViewById(R.id.chat_linearlayout);
        title=(TextView)findViewById(R.id.title);
        button_send= (Button) findViewById(R.id.chat_message_btn);
        zhuce_back_tv=(ImageView)findViewById(R.id.zhuce_back_tv);
        editText_input= (EditText) findViewById(R.id.chat_message_edit);
         family_webview=(WVJBWebView)findViewById(R.id.family_webview);
        listView_msg= (ListView) findViewById(R.id.chat_message_listview);
        family_head_img=(RoundImagViewUtil)findViewById(R.id.family_head_img);
        family_yue_tv=(TextView)findViewById(R.id.family_yue_tv);
        family_num_tv=(TextView)findViewById(R.id.family_num_tv);
        family_name_tv=(TextView)findViewById(R.id.family_name_tv);
        family_content_tv=(TextView)findViewById(R.id.family_content_tv);
        family_ShengChangNum_tv=(TextView)findViewById(R.id.family_ShengChangNum_tv);
        family_dashang_tv=(TextView)findViewById(R.id.family_dashang_tv);
        family_dongtait_tv=(TextView)findViewById(R.id.family_dongtait_tv);
        family_gerenxinxi_tv=(TextView)findViewById(R.id.family_gerenxinxi_tv);
        family_siliao_tv=(TextView)findViewById(R.id.family_siliao_tv);
        family_chat_tv=(TextView)findViewById(R.id.family_chat_tv);
        family_siliao_text=(TextView)findViewById(R.id.family_siliao_text);
        zhuce_back_tv.setOnClickListener(this);
        family_dashang_tv.setOnClickListener(this);
        family_dongtait_tv.setOnClickListener(this);
        family_gerenxinxi_tv.setOnClickListener(this);
        family_siliao_tv.setOnClickListener(this);
        family_chat_tv.setOnClickListener(this);
        button_send.setOnClickListener(this);
        // The adapter is attached once here; later changes call setList and notifyDataSetChanged
        // instead of attaching it again.
        listView_msg.setAdapter(adapter);
    }


    /**
     * Cookies are set before loadUrl so the first request already carries them; a fresh client is
     * installed on every call.
     */
    private void openWebView(String URL){
        WebSettings settings = family_webview.getSettings();
        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setDomStorageEnabled(true);
        family_webview.getSettings().setJavaScriptEnabled(true);
        // UID and TOKEN go in as two separate name=value cookies for the page URL.
        synCookies(this, URL,"UID="+uid);
        synCookies(this, URL,"TOKEN="+token);
        family_webview.setWebViewClient(new CustomWebViewClient(family_webview));
        family_webview.loadUrl(URL);

    }
    /**
     * 首次进入家族
     */
    private void firstInto() {
        // Mirrors selecting the profile tab, but cleanColor is not called, so the other tabs keep
        // the look their layout gives them.
        family_webview.setVisibility(View.VISIBLE);
        family_gerenxinxi_tv.setBackgroundResource(R.drawable.danliao_shape);
        openWebView(Url);
    }

    /*
  * 清除选中颜色
  * */
    private void cleanColor() {
        // Dims all four tabs to alpha 0.3; changeColor then brings the selected tab back to alpha
        // 1.
        family_gerenxinxi_tv.setBackgroundResource(R.color.quanzi);
        family_gerenxinxi_tv.setAlpha(0.3f);
        family_dongtait_tv.setBackgroundResource(R.color.quanzi);
        family_dongtait_tv.setAlpha(0.3f);
        family_chat_tv.setBackgroundResource(R.color.quanzi);
        family_chat_tv.setAlpha(0.3f);
        family_siliao_tv.setBackgroundResource(R.color.quanzi);
        family_siliao_tv.setAlpha(0.3f);
        family_webview.loadUrl("");
    }

    /**
     * Each tab shows exactly one of the three panes: the web view for profile or trends (which
     * reloads its URL), the chat layout, or the private-chat text. Any id not listed, such as the
     * send button, only gets the cleanColor reset.
     */
    private void changeColor(int id) {
        cleanColor();
        switch (id) {
            case R.id.family_gerenxinxi_tv:
                family_gerenxinxi_tv.setBackgroundResource(R.drawable.danliao_shape);
                family_gerenxinxi_tv.setAlpha(1);
                family_siliao_text.setVisibility(View.GONE);
                chat_linearlayout.setVisibility(View.GONE);
                family_webview.setVisibility(View.VISIBLE);
                openWebView(Url);
                break;
            case R.id.family_dongtait_tv:
                family_dongtait_tv.setBackgroundResource(R.drawable.danliao_shape);
                family_dongtait_tv.setAlpha(1);
                family_siliao_text.setVisibility(View.GONE);
                chat_linearlayout.setVisibility(View.GONE);
                family_webview.setVisibility(View.VISIBLE);
                openWebView(DongTaiUrl);
                break;
            case R.id.family_chat_tv:

                family_chat_tv.setBackgroundResource(R.drawable.danliao_shape);
                family_chat_tv.setAlpha(1);
                family_siliao_text.setVisibility(View.GONE);
                family_webview.setVisibility(View.GONE);
                chat_linearlayout.setVisibility(View.VISIBLE);
                break;
            case R.id.family_siliao_tv:
                family_siliao_tv.setBackgroundResource(R.drawable.danliao_shape);
                family_siliao_tv.setAlpha(1);
                family_webview.setVisibility(View.GONE);
                chat_linearlayout.setVisibility(View.GONE);
                family_siliao_text.setVisibility(View.VISIBLE);
                break;
            case R.id.zhuce_back_tv:
             finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        changeColor(v.getId());

        // The send button falls into the default case of changeColor, which leaves every tab
        // dimmed, so the send branch re-highlights the chat tab.
        boolean isSend=(v.getId() == R.id.chat_message_btn);

        if(!isSend){
            changeColor(v.getId());
        }
        if(isSend){
            family_chat_tv.setBackgroundResource(R.drawable.danliao_shape);
            family_chat_tv.setAlpha(1);
            String msg=editText_input.getText().toString();
            sendMsg(msg);
        }

    }
    /**
     * Returns what Send_RecMsg_Utils.sendMsg reports. It only tries to send when a conversation
     * exists and the text is non-empty; otherwise it returns false after showing a toast.
     */
    public boolean sendMsg(String msg){
        boolean isSend=false;

        if (conversation!=null){
            if(msg!=null&&!"".equals(msg)) {
                isSend=Send_RecMsg_Utils.sendMsg(conversation,editText_input.getText().toString());
                    // The right-side bubble is added to the list whatever the send call returned.
                    editText_input.setText("");
                    RecMsgBean bean = new RecMsgBean();
                    bean.setMsg(msg);
                    bean.setType(Chat_ListView_Adapter.MESSAGE_RIGHT);
                    list_msg.add(bean);
                    adapter.setList(list_msg);
                    adapter.notifyDataSetChanged();
                    // Scrolls to the end so the newest bubble is visible.
                    listView_msg.setSelection(list_msg.size());
            }else {
                Toast.makeText(FamilyActivity.this,"不能发送空消息！",Toast.LENGTH_SHORT).show();
            }
        }else {
            // conversation stays null until logInCallBack runs, so sending before the login
            // finishes ends here.
            Toast.makeText(FamilyActivity.this,"登录Imsdk失败！",Toast.LENGTH_SHORT).show();
        }
        return isSend;
    }


    /*获取到主播信息*/
    private void getZhuBo(){
        // Flag 1 routes the reply to the anchor-info branch in callBack.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("anchor_id",getIntent().getStringExtra("hid"));
        getAsyn(FamilyActivity.this, API.BaseApi + API.ZhuBoInforMation,
                map, FamilyActivity.this, 1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header refreshes when the user comes back from another
        // screen.
        getZhuBo();
        initState();
        MobclickAgent.onResume(this); // 统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void callBack(String string, int flag) {
        try {
            Gson gson = new Gson();
            // Only flag 1 with status "1" is handled; any parse or null-field exception lands in
            // the empty catch, which leaves the header unchanged.
            if (flag == 1 && new JSONObject(string).getString("status").equals("1")) {
                Log.e("--主播信息==", string);
                zhuBoInforMation = gson.fromJson(string, ZhuBoInforMation.class);
                loadingImageLoader(FamilyActivity.this
                        , zhuBoInforMation.getResults().getAnchor().getAnchor_image()
                        , family_head_img);
                family_name_tv.setText(zhuBoInforMation.getResults().getAnchor().getAnchor_name());
                title.setText(zhuBoInforMation.getResults().getAnchor().getAnchor_name()+"的圈子");
                family_content_tv.setText("竖着看打牌特约...");
                family_num_tv.setText(zhuBoInforMation.getResults().getAnchor().getAnchor_count());
                zhuBoInforMation.getResults().getAnchor().getAnchor_id();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void logInCallBack(Object object, int type) {
        // The object is cast directly, so a callback with any other type would throw
        // ClassCastException.
        conversation = (TIMConversation) object ;
    }

    @Override
    public void onNewMessages(List<TIMMessage> timMessages, int groupId) {

        RecMsgBean bean ;

        // Walks every element of every message, and only Text elements become left-side beans. For
        // example, two messages that each hold a text and an image element add two beans.
        for (int i = 0; i < timMessages.size(); i++) {
            for (int j = 0; j < timMessages.get(i).getElementCount(); j++) {

                TIMElem elem = timMessages.get(i).getElement(j);
                //获取当前元素的类型
                TIMElemType elemType = elem.getType();

                if (elemType==TIMElemType.Text){
                    //处理文本消息
                    TIMTextElem textElem = (TIMTextElem)elem;

                    //发送消息者的资料
                    FriendProfile  profile  = timMessages.get(i).getMsg().getSenderProfile();
                    String msg = textElem.getText();
                    String name = new String(profile.getSNickname());
                    String uid = new String(profile.getSIdentifier());
                    String headurl = new String(profile.getSFaceURL());

                    bean = new RecMsgBean();
                    bean.setType(Chat_ListView_Adapter.MESSAGE_LEFT);
                    bean.setMsg(msg);
                    bean.setUid(uid);
                    bean.setNickname(name);
                    bean.setHeadurl(headurl);
                    list_msg.add(bean);
                }
            }
        }

        // The adapter is notified once after the whole batch instead of once per message.
        adapter.setList(list_msg);
        adapter.notifyDataSetChanged();
        listView_msg.setSelection(list_msg.size());
    }

    /**
     * The isShowing guards keep repeated page starts or finishes from showing or dismissing the
     * dialog twice; CustomWebViewClient calls this pair.
     */
    public void openShowLoading() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeShowLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initState() {
        // The translucent status and navigation bar flags only exist from KITKAT (API 19) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    /*
* 把cookie同步到WebView
* */
    public void synCookies(Context context, String url, String value) {
        try {
            // CookieSyncManager.getInstance fails unless createInstance has run first; any
            // exception is swallowed, and the page then loads without that cookie.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, value);
            CookieSyncManager.getInstance().sync();

        } catch (Exception e) {
        }
    }
    /**
     * webView代理
     *
     */
    public class CustomWebViewClient extends WVJBWebViewClient {
            public CustomWebViewClient(WVJBWebView webView) {
                super(webView);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                family_webview.setBackgroundColor(0);
                family_webview.setBackgroundColor(getResources().getColor(R.color.black));
                openShowLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                family_webview.setBackgroundColor(0);
                family_webview.setBackgroundColor(getResources().getColor(R.color.black));
                // The base class handles the finish before the loading dialog is dismissed.
                super.onPageFinished(view, url);
                closeShowLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {

                family_webview.setBackgroundColor(0);
                family_webview.setBackgroundColor(getResources().getColor(R.color.black));
                // The base WVJBWebViewClient decides whether the URL is intercepted.
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

}
