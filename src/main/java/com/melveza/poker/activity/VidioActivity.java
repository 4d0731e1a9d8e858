/*
 * Plays a live room's video alongside a separate background-audio player, with a chat list and
 * interaction buttons on top. On creation it sizes the overlay icons from the screen, binds the
 * views, requests the room data with the intent's room and view ids, and logs into the IM SDK for
 * the room's group. The code-1 reply in callBack fills vidioUrlBean and starts the main view from
 * second 0. SeekbarUpdater samples the playback second into time1 once a second, and the three
 * view-switch buttons reuse it so the new view starts where the old one was. Chat goes out through
 * sendMsg and comes in through onNewMessages into one shared list, while room, exit and follow
 * requests all answer through callBack, told apart by the code sent with each request.
 */
package com.melveza.poker.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.tencent.imcore.FriendProfile;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.umeng.analytics.MobclickAgent;
import com.melveza.poker.R;
import com.melveza.poker.activity_webview.PublicWebview_activity;
import com.melveza.poker.adapter.Chat_ListView_Adapter;
import com.melveza.poker.api.API;
import com.melveza.poker.bean.RecMsgBean;
import com.melveza.poker.bean.VidioUrlBean;
import com.melveza.poker.httputil.BaseActivity;
import com.melveza.poker.httputil.ResultCallBack;
import com.melveza.poker.tecentcloud.LogInImSdkCallBack;
import com.melveza.poker.tecentcloud.Send_RecMsg_Utils;
import com.melveza.poker.tecentcloud.Tecent_LogIn_Utils;
import com.melveza.poker.utils.MyDialog;
import com.melveza.poker.utils.SharedUtils;
import com.melveza.poker.view.RoundImagViewUtil;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click listener, HTTP result callback and IM login callback, so every button
 * press, request reply and chat event lands in this one instance and works on its shared fields.
 */
public class VidioActivity extends BaseActivity implements ResultCallBack, View.OnClickListener, LogInImSdkCallBack {
    private VideoView videoView;
    private ImageView vidio_voice_tv, vidio_share_img, vidio_back_img, vidio_guanggao_img, vidio_zuanshi_img;
    private TextView vidio_exit_tv, vidio_back_tv, vidio_leftTOP_img, vidio_leftBOTTOM_img, vidio_right_img, vidio_guanzhu_tv, vidio_zan_tv, vidio_gift_tv;



    /**
     * Screen size in pixels, read once in onCreate and used only to derive WITH and HEIGHT.
     */
    private int SCREEN_WITH, SCREEN_HEIGHT;
    private Chat_ListView_Adapter adapter;
    /**
     * Backing list for the chat adapter; both sent and received entries are appended here, and
     * this same list is handed to adapter.setList before each refresh.
     */
    private List<RecMsgBean> list_msg;
    /**
     * Built in findView as "room#" plus the roomID extra and read by the IM login, so findView
     * must run before the login in onCreate.
     */
    private String groupId;
    /**
     * Stays null until logInCallBack delivers it; sendMsg refuses to send while it is null.
     */
    private TIMConversation conversation;
    private EditText editText_input;
    private Button button_send;
    private ListView listView_msg;
    /**
     * Loading dialog shown while the video buffers; the follow dialog in guanZhu uses a local
     * variable of the same name, not this field.
     */
    private Dialog dialog;

    /**
     * Created with the activity, so its messages are handled on the thread that built the
     * activity, which lets handleMessage touch views directly.
     */
    private final SeekbarUpdater updater = new SeekbarUpdater();
    /**
     * Plays the background audio apart from the VideoView; reset at each startVideo and in
     * onPause, released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Buffer that mFormatter writes into; stringForTime clears it before each format.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    /**
     * Holds the three view URLs and the anchor, ad and user data that the click handlers and
     * onRestart read.
     */
    private VidioUrlBean vidioUrlBean;
    /**
     * Video length in whole seconds, set when a video is prepared and sent as total_time by
     * exitRoom; it is 0 if no video has been prepared yet.
     */
    private int NUM;
    private int VOICE = 1;//音量状态,1为开,0为关
    private Boolean FOLLOW = false;
    private Boolean isParse = true;
    private Boolean ZAN = false;
    private Typeface typeface;
    /**
     * Scaled sizes from onCreate that the overlay layout methods multiply by fixed factors.
     */
    private double WITH, HEIGHT;
    /**
     * Diamond count from the room reply, forwarded to GiftActivity; null until that reply arrives.
     */
    private String zuanshi_num;
    /**
     * Current playback second, written by SeekbarUpdater on each tick and used as the start second
     * when switching views.
     */
    private int time1;


    /**
     * Order matters here: the window flags are set before setContentView, the typeface must exist
     * before findView applies it, and findView must set groupId before the IM login reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vidio_activity);
        /**
         * 获取手机屏幕宽高
         * **/
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Gives the default display size in pixels, for example 1080 and 1920 on a 1080x1920
        // portrait screen.
        SCREEN_WITH = wm.getDefaultDisplay().getWidth();
        SCREEN_HEIGHT = wm.getDefaultDisplay().getHeight();
        /**
         * 计算适配后的视频3个view的宽高
         * **/
        WITH = SCREEN_HEIGHT * (0.5625);
        HEIGHT = SCREEN_WITH / (0.5625);

        // Icon font whose glyphs are set as text on several buttons below and in the follow
        // dialog.
        typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        findView();
        /**请求后台播放地址**/
        getVidioUrl();



        // The formatter must exist before the video's prepared callback calls stringForTime.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        //登录imsdk
        Tecent_LogIn_Utils logUtils = Tecent_LogIn_Utils.getInstance();
        // The login result arrives later in logInCallBack, which stores the conversation; until
        // then chat sends are refused.
        logUtils.logInImSdk(this, groupId, this, 1);
    }

    /**
     * 初始化控件
     * **/
    private void findView() {
        //列表数据
        list_msg = new ArrayList<>();
        // The adapter wraps list_msg itself, so later appends appear after notifyDataSetChanged.
        adapter = new Chat_ListView_Adapter(this, list_msg);
        // If the roomID extra is missing, string concatenation turns the null into the text "null"
        // in the group id.
        groupId = "room#" + getIntent().getStringExtra("roomID");
        editText_input = (EditText) findViewById(R.id.chat_message_edit);
        button_send = (Button) findViewById(R.id.chat_message_btn);
        listView_msg = (ListView) findViewById(R.id.chat_message_listview);
        // The send button shares onClick with every other button and is told apart by its view id.
        button_send.setOnClickListener(this);
        listView_msg.setAdapter(adapter);

        // One MediaPlayer serves the activity's whole life; startVideo resets it instead of
        // creating a new one.
        mediaPlayer = new MediaPlayer();
        videoView = (VideoView) findViewById(R.id.videoView);
        dialog = new MyDialog().getInstance(this);

        /**退出直播间按钮**/
        vidio_exit_tv = (TextView) findViewById(R.id.vidio_exit_tv);
        vidio_exit_tv.setTypeface(typeface);
        // The glyph renders as an icon only because the icon font was set on the line above.
        vidio_exit_tv.setText("\ue646");

        /**声音开关按钮**/
        vidio_voice_tv = (ImageView) findViewById(R.id.vidio_voice_tv);
        // Starts with the sound-on image, matching VOICE = 1.
        vidio_voice_tv.setBackgroundResource(R.drawable.music_open);

        /**广告点击id跳转**/
        vidio_guanggao_img = (ImageView) findViewById(R.id.vidio_guanggao_img);
        /**钻石赠送图标**/
        vidio_zuanshi_img = (ImageView) findViewById(R.id.vidio_zuanshi_img);
        /**播放完成界面返回键**/
        vidio_back_tv = (TextView) findViewById(R.id.vidio_back_tv);
        // Hidden until playback completes; the completion listener then shows it in place of the
        // other controls.
        vidio_back_tv.setVisibility(View.GONE);
        /**视频切换图标**/
        vidio_leftTOP_img = (TextView) findViewById(R.id.vidio_leftTOP_img);
        vidio_leftBOTTOM_img = (TextView) findViewById(R.id.vidio_leftBOTTOM_img);
        vidio_right_img = (TextView) findViewById(R.id.vidio_right_img);

        /**关注按钮**/
        vidio_guanzhu_tv = (TextView) findViewById(R.id.vidio_guanzhu_tv);
        vidio_guanzhu_tv.setTypeface(typeface);
        vidio_guanzhu_tv.setText("\ue6c1");

        /**点赞按钮**/
        vidio_zan_tv = (TextView) findViewById(R.id.vidio_zan_tv);
        vidio_zan_tv.setTypeface(typeface);
        vidio_zan_tv.setText("\ue624");


        /**礼物按钮**/
        vidio_gift_tv = (TextView) findViewById(R.id.vidio_gift_tv);
        vidio_gift_tv.setTypeface(typeface);
        vidio_gift_tv.setText("\ue60d");


        /**分享按钮**/
        vidio_share_img = (ImageView) findViewById(R.id.vidio_share_img);
        /**返回按钮**/
        vidio_back_img = (ImageView) findViewById(R.id.vidio_back_img);


        vidio_guanzhu_tv.setOnClickListener(this);
        vidio_zan_tv.setOnClickListener(this);
        vidio_gift_tv.setOnClickListener(this);
        vidio_share_img.setOnClickListener(this);
        vidio_back_img.setOnClickListener(this);
        vidio_exit_tv.setOnClickListener(this);
        vidio_voice_tv.setOnClickListener(this);
        vidio_guanggao_img.setOnClickListener(this);

        vidio_back_tv.setOnClickListener(this);
        vidio_leftTOP_img.setOnClickListener(this);
        vidio_leftBOTTOM_img.setOnClickListener(this);
        vidio_right_img.setOnClickListener(this);


        /**动态设置三个小view的边界**/
        // 3个边界X坐标
        setLayoutX();
        // 3个边界Y坐标
        setLayoutY();
        // 3个边界XY坐标
        setLayout();

    }

    /**
     * 开始播放视频,并从指定位置播放背景音乐
     * **/
    private void startVideo(String vidioPath, int num) {
        // Setting a new path replaces what the VideoView played before, which is how the
        // view-switch buttons change views after stopPlayback.
        videoView.setVideoPath(vidioPath);
        // The same offset num, in seconds, is passed to the VideoView and to the MediaPlayer, so video and
        // background audio start from the same point.
        videoView.seekTo(num * 1000);
        videoView.start();
        try {
            // reset returns the player to the idle state, which setDataSource needs. This matters
            // on every call from a view switch, and it cancels a prepare still in progress.
            mediaPlayer.reset();
            mediaPlayer.setDataSource("http://media.example/0514.mp3");
            // prepareAsync 不让主线程等网络：音频准备好后再从 num 秒开始播放。准备失败时视频照常播放，
            // 只是没有背景音乐。
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e("--音频时长-", "" + mp.getDuration());
                    mp.seekTo(num * 1000);
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the video is ready, its length becomes NUM and the once-a-second progress sampling
        // begins.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = videoView.getDuration();
                String time = stringForTime(duration);
                // Integer division drops the remainder: a 125,900 ms video gives NUM = 125.
                NUM = duration / 1000;
                Log.e("---视频时长", time);
                Log.e("---视频时长时间戳", duration + "");
                // Sends the first tick at once; the handler then renews itself every second only
                // while the video plays.
                updater.start();
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        // isParse starts true and nothing in this class sets it back, so only the
                        // first seek completion in the activity's life restarts the video.
                        if (isParse) {
                            videoView.start();
                            isParse = false;
                        }
                    }
                });
            }
        });

        // Buffering start shows the loading dialog over a background image and buffering end
        // dismisses it; both helpers check isShowing, so repeated events do not stack dialogs.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START://播放器开始缓存
                        videoView.setBackgroundResource(R.drawable.a1000);
                        openShowLoading();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END: //播放器缓存完成
                        closeShowLoading();
                        break;
                }
                // Returning false leaves these info events to VideoView's default handling as
                // well.
                return false;
            }
        });

        // At the end of the video the listed controls and the chat views are hidden and the return
        // text is shown, so the user can leave but not switch views.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vidio_exit_tv.setVisibility(View.GONE);
                vidio_voice_tv.setVisibility(View.GONE);
                vidio_guanzhu_tv.setVisibility(View.GONE);
                vidio_zan_tv.setVisibility(View.GONE);
                vidio_gift_tv.setVisibility(View.GONE);
                vidio_share_img.setVisibility(View.GONE);
                vidio_back_img.setVisibility(View.GONE);
                vidio_back_tv.setVisibility(View.VISIBLE);
                vidio_leftTOP_img.setVisibility(View.GONE);
                vidio_right_img.setVisibility(View.GONE);
                vidio_leftBOTTOM_img.setVisibility(View.GONE);
                editText_input.setVisibility(View.GONE);
                listView_msg.setVisibility(View.GONE);
                button_send.setVisibility(View.GONE);

            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VidioActivity.this, "播放出错", Toast.LENGTH_SHORT).show();

                // Returning true marks the error handled, so VideoView shows no dialog of its own
                // and the completion listener is not called.
                return true;
            }
        });
    }


    /**
     * 计算时长的代码// 将毫秒时长转化为00:00:00样式
     * **/
    private String stringForTime(int timeMs) {
        // Example: 3,725,000 ms gives 3725 s, so hours 1, minutes 2, seconds 5 and the text
        // "1:02:05"; 65,000 ms gives "01:05" because hours is 0.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Clears the shared buffer; without this each call would append to the previous result,
        // since the formatter writes into mFormatBuilder.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }


    /**
     * One handler for every button, split by view id; ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.chat_message_btn:
                String msg = editText_input.getText().toString();
                sendMsg(msg);
                break;
            case R.id.vidio_exit_tv://退出直播间
                // The exit request reports NUM, then both players stop and finish closes the room
                // screen.
                exitRoom();
                mediaPlayer.stop();
                videoView.stopPlayback();

                finish();//关闭后结束直播
                break;
            case R.id.vidio_guanggao_img://广告图片点击
                if (vidioUrlBean == null) break;//直播间数据没到或请求失败
                Intent guanzhu = new Intent(this, PublicWebview_activity.class);
                // The ad URL is handed to the web view screen under the key "guanzhu".
                guanzhu.putExtra("guanzhu", vidioUrlBean.getResults().getAd().getAd_url());
                startActivity(guanzhu);
                break;
            case R.id.vidio_back_tv://播放完成界面返回键
                finish();
                break;
            case R.id.vidio_voice_tv://声音开关
                // The toggle changes only the background MediaPlayer's volume; the VideoView's own
                // sound is untouched.
                if (VOICE == 1) {
                    vidio_voice_tv.setBackgroundResource(R.drawable.music_close);
                    VOICE = 0;
                    mediaPlayer.setVolume(0, 0);
                } else {
                    vidio_voice_tv.setBackgroundResource(R.drawable.music_open);
                    VOICE = 1;
                    mediaPlayer.setVolume(1, 1);
                }
                break;
            case R.id.vidio_guanzhu_tv://关注
                // Sends the follow request, hides the button at once and shows the success dialog
                // without waiting for the code-3 reply.
                follows();
                vidio_guanzhu_tv.setVisibility(View.GONE);
                guanZhu();

                break;
            case R.id.vidio_zan_tv://点赞
                // The like state lives only in ZAN and the text color; no request is sent.
                if (ZAN == false) {
                    ZAN = true;
                    vidio_zan_tv.setTextColor(getResources().getColor(R.color.red));
                } else {
                    ZAN = false;
                    vidio_zan_tv.setTextColor(getResources().getColor(R.color.brite));
                }

                break;
            case R.id.vidio_gift_tv://礼物
                if (vidioUrlBean == null) break;//直播间数据没到或请求失败
                Intent gift = new Intent(VidioActivity.this, GiftActivity.class);
                // The diamond count and anchor id from the room reply are handed to the gift
                // screen.
                gift.putExtra("zuanshi_num", zuanshi_num);
                gift.putExtra("hid", vidioUrlBean.getResults().getNow().getAnchor_id());
                startActivity(gift);
                break;
            case R.id.vidio_share_img://分享
                Intent share = new Intent(VidioActivity.this, ShareActivity.class);
                startActivity(share);
                break;
            case R.id.vidio_back_img://返回
                finish();
                break;
            // Each switch button maps to one entry of the view list: left-top to index 0, right to
            // 1, left-bottom to 2. The old video is stopped and the chosen view starts at time1,
            // the last second SeekbarUpdater sampled.
            case R.id.vidio_leftTOP_img://切换视角
                if (vidioUrlBean == null) break;//直播间数据没到或请求失败
                videoView.stopPlayback();
                Toast.makeText(this, "即将切换视角", Toast.LENGTH_SHORT).show();
                Log.e("---暂停时间--", time1 + "");
                startVideo(vidioUrlBean.getResults().getView().get(0).getAnchor_room_url(), time1);
                break;
            case R.id.vidio_leftBOTTOM_img:
                if (vidioUrlBean == null) break;//直播间数据没到或请求失败
                videoView.stopPlayback();
                Toast.makeText(this, "即将切换视角", Toast.LENGTH_SHORT).show();
                startVideo(vidioUrlBean.getResults().getView().get(2).getAnchor_room_url(), time1);
                break;
            case R.id.vidio_right_img:
                if (vidioUrlBean == null) break;//直播间数据没到或请求失败
                videoView.stopPlayback();
                Toast.makeText(this, "即将切换视角", Toast.LENGTH_SHORT).show();
                startVideo(vidioUrlBean.getResults().getView().get(1).getAnchor_room_url(), time1);
                break;
        }

    }

    /**
     * 在聊天室发送信息 发送消息
     */
    public boolean sendMsg(String message) {

        // flag carries the util's send result and stays false when nothing is sent.
        boolean flag = false;

        if (conversation != null) {

            // Null or empty text is refused with a toast; text of only spaces passes this check.
            if (message != null && !"".equals(message)) {
                // The text is read again from the edit box, which matches message when called from
                // onClick, and the box is cleared right after.
                flag = Send_RecMsg_Utils.sendMsg(conversation, editText_input.getText().toString());

                editText_input.setText("");

                // The sent text is shown locally as a right-side entry whether or not the send
                // reported success.
                RecMsgBean recMsgBean_send = new RecMsgBean();
                recMsgBean_send.setMsg(message);
                recMsgBean_send.setType(Chat_ListView_Adapter.MESSAGE_RIGHT);
                list_msg.add(recMsgBean_send);
                adapter.setList(list_msg);
                adapter.notifyDataSetChanged();
                // Selecting at the list size moves the view to the newest entry.
                listView_msg.setSelection(list_msg.size());
            } else {
                Toast.makeText(this, "不能发送空消息！", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "登录Imsdk失败！", Toast.LENGTH_SHORT).show();
        }


        return flag;


    }


    /**
     * Stores the conversation from the IM login; the type argument is not examined.
     */
    @Override
    public void logInCallBack(Object result, int type) {
        // The cast expects the login utility to pass a TIMConversation; any other type would throw
        // ClassCastException here.
        conversation = (TIMConversation) result;
    }


    /**
     * Turns each text element of each incoming message into a left-side chat entry with the
     * sender's nickname, id and face URL; elements of other types are skipped. A batch can hold
     * several messages with several elements each, so one message may add more than one entry.
     */
    @Override
    public void onNewMessages(List<TIMMessage> list, int flag) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getElementCount(); j++) {
                TIMElem elem = list.get(i).getElement(j);
                TIMElemType elemType = elem.getType();
                if (elemType == TIMElemType.Text) {
                    TIMTextElem textElem = (TIMTextElem) elem;
                    FriendProfile friendProfile_per_recv = list.get(i).getMsg().getSenderProfile();


                    String send_txt = textElem.getText();
                    String send_nick = new String(friendProfile_per_recv.getSNickname());
                    String send_uid = new String(friendProfile_per_recv.getSIdentifier());
                    String send_headUrl = new String(friendProfile_per_recv.getSFaceURL());

                    RecMsgBean recMsgBean_recv = new RecMsgBean();
                    recMsgBean_recv.setType(Chat_ListView_Adapter.MESSAGE_LEFT);

                    recMsgBean_recv.setMsg(send_txt);
                    recMsgBean_recv.setUid(send_uid);
                    recMsgBean_recv.setNickname(send_nick);
                    recMsgBean_recv.setHeadurl(send_headUrl);

                    list_msg.add(recMsgBean_recv);

                }
            }
        }

        // The adapter is refreshed once per batch, after all entries are appended, even when none
        // were added.
        adapter.setList(list_msg);
        adapter.notifyDataSetChanged();
        listView_msg.setSelection(list_msg.size());

    }


    /**
     * 获取3个视角视频的播放地址和关注状态
     */

    private void getVidioUrl() {
        // Room id and view type come from the intent; the reply is routed to callBack with code 1.
        Map<String, Object> params = new HashMap<>();
        Log.e("--播放地址111--", getIntent().getStringExtra("roomID"));
        params.put("room_id", getIntent().getStringExtra("roomID"));
        params.put("type", getIntent().getStringExtra("viewID"));
        getAsyn(this, API.BaseApi + API.VidioUrl, params, this, 1);

    }

    /**
     * 退出直播间
     */

    private void exitRoom() {
        // Reports the video length NUM and the room; the reply comes back with code 2 and is only
        // logged.
        Map<String, Object> params = new HashMap<>();
        params.put("total_time", NUM);
        params.put("room_id", getIntent().getStringExtra("roomID"));
        getAsyn(this, API.BaseApi + API.ExitVidio, params, this, 2);

    }

    /**
     * 关注主播接口请求
     */
    private void follows() {
        // collect_type 1 and the anchor id from the room reply form the follow request; its reply
        // comes back as code 3.
        Map<String, Object> params = new HashMap<>();
        params.put("collect_type", 1);
        Log.e("888888主播ID", vidioUrlBean.getResults().getNow().getAnchor_id());
        params.put("collect_userid", vidioUrlBean.getResults().getNow().getAnchor_id());
        getAsyn(this, API.BaseApi + API.GuanZhu, params, this, 3);

    }


    /**
     * 请求后台返回
     */

    @Override
    public void callBack(String string, int what) {
        // Requests are told apart by what: 1 room data, 2 exit, 3 follow. A code-1 reply whose
        // status is not "1" falls through to the last branch and shows the server's msg, while
        // codes 2 and 3 are only logged whatever their status.
        try {
            if (what == 1 && new JSONObject(string).getString("status").equals("1")) {
                Log.e("--播放地址--", string);

                Gson gson = new Gson();
                // vidioUrlBean is assigned only here, on a successful code-1 reply. Until then the
                // ad, gift and view-switch clicks and onRestart do nothing; the follow button only
                // shows after this reply.
                vidioUrlBean = gson.fromJson(string, VidioUrlBean.class);
                zuanshi_num = vidioUrlBean.getResults().getUser().getMasonry();
                // The anchor id is also saved in shared storage under "hid", where the follow
                // dialog reads it back.
                SharedUtils.getSharedUtils().setData(this, "hid", vidioUrlBean.getResults().getNow().getAnchor_id());
                // A concern value of "0" shows the follow button; any other value hides it.
                if (vidioUrlBean.getResults().getNow().getConcern().equals("0")) {
                    vidio_guanzhu_tv.setVisibility(View.VISIBLE);
                } else {
                    vidio_guanzhu_tv.setVisibility(View.GONE);
                }
                loadingImageLoader(this, vidioUrlBean.getResults().getAd().getAd_img(), vidio_guanggao_img);
                // Starts the main view at second 0.
                startVideo(vidioUrlBean.getResults().getNow().getAnchor_room_url(), 0);
            } else if (what == 2) {
                Log.e("--退出房间-", string);
            } else if (what == 3) {
                Log.e("--关注主播-", string);
            } else {
                Toast.makeText(this, new JSONObject(string).getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any failure, such as a reply that is not JSON or lacks a field, is only printed, and
            // no video is started.
            e.printStackTrace();
        }
    }

    /**
     * 友盟时长统计
     **/
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Only the audio is reset here, which also cancels a prepare still in progress, so it
        // does not start in the background. onRestart reloads the current view from position 0.
        mediaPlayer.reset();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (vidioUrlBean == null) return;//直播间数据没到或请求失败
        startVideo(vidioUrlBean.getResults().getNow().getAnchor_room_url(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();//离开直播间时释放背景音乐的播放器
    }

    /**
     * 关注成功提示框
     */
    private void guanZhu() {
        // Builds a new follow-success dialog from call_layout on each call.
        View view = LayoutInflater.from(VidioActivity.this).inflate(R.layout.call_layout, null);
        // This local dialog hides the loading-dialog field inside this method.
        final Dialog dialog = new AlertDialog.Builder(VidioActivity.this).setView(view).create();

        TextView guanzhu_success_img = (TextView) view.findViewById(R.id.guanzhu_success_img);
        guanzhu_success_img.setTypeface(typeface);
        guanzhu_success_img.setText("\ue648");

        RoundImagViewUtil guanzhu_dialog_headIMG = (RoundImagViewUtil) view.findViewById(R.id.guanzhu_dialog_headIMG);
        // Loads the anchor image from the room reply into the round head view.
        loadingImageLoader(this, vidioUrlBean.getResults().getNow().getAnchor_image(), guanzhu_dialog_headIMG);
        TextView vidio_enterQuanzi_tv = (TextView) view.findViewById(R.id.vidio_enterQuanzi_tv);
        // Entering the family page closes the dialog, sets FOLLOW and passes the hid saved in
        // callBack.
        vidio_enterQuanzi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                vidio_guanzhu_tv.setVisibility(View.GONE);
                FOLLOW = true;
                Intent intent = new Intent(VidioActivity.this, FamilyActivity.class);
                intent.putExtra("hid", SharedUtils.getSharedUtils().getData(VidioActivity.this, "hid"));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * X坐标的计算
     * **/
    private void setLayoutX() {
        //设置浮动元素x轴位置
        int WITH1 = (int) (WITH * 0.01388888889);

        // Worked example with WITH = 1080: WITH1 = (int)(1080 * 0.01388888889) = 15, and WITH2
        // below = (int)(1080 * 0.8379629629) = 904 after truncation, so the two left icons sit 15
        // px in and the right one 904 px in.
        LinearLayout.MarginLayoutParams marginParams = new LinearLayout.MarginLayoutParams(vidio_leftTOP_img.getLayoutParams());
        // Only the left and right margins change here; top and bottom are copied from the current
        // params, so earlier vertical placement is kept.
        marginParams.setMargins(WITH1, marginParams.topMargin, WITH1 + marginParams.width, marginParams.bottomMargin);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(marginParams);
        vidio_leftTOP_img.setLayoutParams(layoutParams);

        int WITH2 = (int) (WITH * 0.8379629629);

        LinearLayout.MarginLayoutParams marginParams1 = new LinearLayout.MarginLayoutParams(vidio_right_img.getLayoutParams());
        marginParams1.setMargins(WITH2, marginParams1.topMargin, WITH2 + marginParams1.width, marginParams1.bottomMargin);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(marginParams1);
        vidio_right_img.setLayoutParams(layoutParams1);



        LinearLayout.MarginLayoutParams marginParams2 = new LinearLayout.MarginLayoutParams(vidio_leftBOTTOM_img.getLayoutParams());
        marginParams2.setMargins(WITH1, marginParams2.topMargin, WITH1 + marginParams2.width, marginParams2.bottomMargin);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(marginParams2);
        vidio_leftBOTTOM_img.setLayoutParams(layoutParams2);
    }

    /**
     * Y坐标的计算
     * **/

    public void setLayoutY() {
        // With HEIGHT = 1920: HEIGHT1 = (int)(1920 * 0.11145833333) = 213 and HEIGHT2 below =
        // (int)(1920 * 0.248958333333) = 477, both truncated.
        int HEIGHT1 = (int) (HEIGHT * 0.11145833333);
        LinearLayout.MarginLayoutParams marginParams0 = new LinearLayout.MarginLayoutParams(vidio_leftTOP_img.getLayoutParams());
        // Here only top and bottom change and the horizontal margins are copied; left-top and
        // right share the same top offset.
        marginParams0.setMargins(marginParams0.leftMargin, HEIGHT1, marginParams0.rightMargin, HEIGHT1 + marginParams0.height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(marginParams0);
        vidio_leftTOP_img.setLayoutParams(layoutParams);

        LinearLayout.MarginLayoutParams marginParams = new LinearLayout.MarginLayoutParams(vidio_right_img.getLayoutParams());
        marginParams.setMargins(marginParams.leftMargin, HEIGHT1, marginParams.rightMargin, HEIGHT1 + marginParams.height);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(marginParams);
        vidio_right_img.setLayoutParams(layoutParams2);

        int HEIGHT2 = (int) (HEIGHT * 0.248958333333);
        LinearLayout.MarginLayoutParams marginParams1 = new LinearLayout.MarginLayoutParams(vidio_leftBOTTOM_img.getLayoutParams());
        marginParams1.setMargins(marginParams1.leftMargin, HEIGHT2, marginParams1.rightMargin, HEIGHT2 + marginParams1.height);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(marginParams1);
        vidio_leftBOTTOM_img.setLayoutParams(layoutParams1);
    }

    /**
     * Applies both axes in one pass with the same factors as setLayoutX and setLayoutY, so after
     * findView calls all three the icons end up at these margins.
     */
    public void setLayout() {
        //设置浮动元素三轴位置
        int WITH1 = (int) (WITH * 0.01388888889);
        int HEIGHT1 = (int) (HEIGHT * 0.11145833333);
        LinearLayout.MarginLayoutParams marginParams0 = new LinearLayout.MarginLayoutParams(vidio_leftTOP_img.getLayoutParams());
        marginParams0.setMargins(WITH1, HEIGHT1, WITH1 + marginParams0.width, HEIGHT1 + marginParams0.height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(marginParams0);
        vidio_leftTOP_img.setLayoutParams(layoutParams);

        int WITH2 = (int) (WITH * 0.8379629629);
        int HEIGHT2 = (int) (HEIGHT * 0.248958333333);
        LinearLayout.MarginLayoutParams marginParams1 = new LinearLayout.MarginLayoutParams(vidio_right_img.getLayoutParams());
        // The right icon takes HEIGHT1, the same top offset as left-top; HEIGHT2 is used only by
        // left-bottom.
        marginParams1.setMargins(WITH2, HEIGHT1, WITH2 + marginParams1.width, HEIGHT1 + marginParams1.height);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(marginParams1);
        vidio_right_img.setLayoutParams(layoutParams1);


        LinearLayout.MarginLayoutParams marginParams2 = new LinearLayout.MarginLayoutParams(vidio_leftBOTTOM_img.getLayoutParams());
        marginParams2.setMargins(WITH1, HEIGHT2, WITH1 + marginParams2.width, HEIGHT2 + marginParams2.height);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(marginParams2);
        vidio_leftBOTTOM_img.setLayoutParams(layoutParams2);


    }

    /**
     * Shows the loading dialog only when it is not already up, so back-to-back buffering-start
     * events do not show it twice.
     */
    public void openShowLoading() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses only when showing, so a buffering end with no matching start does nothing.
     */
    public void closeShowLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 监听物理返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and stops the background audio, and returning true keeps the
        // default back handling from running too. Unlike the exit button, no exit request is sent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            mediaPlayer.stop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 每秒读取播放进度,整30秒时显示钻石图标
     */
    private final class SeekbarUpdater extends Handler {

        /**
         * start and stop both work on message 0, the only message this handler sends.
         */
        public void start() {
            sendEmptyMessage(0);
        }

        public void stop() {
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            // Example: position 60,400 ms gives time1 = 60, a multiple of 30, so the diamond icon
            // shows; at 61 s it hides again. Second 0 is excluded so the icon does not show at the
            // very start.
            int seekPosition = videoView.getCurrentPosition();
            time1 = seekPosition / 1000;
            Log.e("---当前播放时间--", time1 + "");
            if (time1 == 0 || time1 % 30 != 0) {
                vidio_zuanshi_img.setVisibility(View.GONE);
            } else {
                vidio_zuanshi_img.setVisibility(View.VISIBLE);
            }
            // The next tick is scheduled only while the video plays; once it pauses or ends, the
            // chain stops until the next prepared callback calls start.
            if (videoView.isPlaying()) {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

}
