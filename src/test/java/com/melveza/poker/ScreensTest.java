/*
 * Robolectric tests for the live room, gift, pay, circle and share screens. Before every test a
 * BackendServer is started and user 1001 is logged in, and after every test the server is stopped.
 * Tests build each activity directly from the Intent the previous screen started and read what the
 * backend recorded with lastRequest. waitFor polls wherever a reply arrives off the main thread.
 * Playback is checked through ShadowMediaPlayer and the VideoView shadow; the background music URL
 * is registered in the tests that inspect the player, so the shadow can prepare it.
 */
package com.melveza.poker;

import static com.melveza.poker.AppTestSupport.lastToast;
import static com.melveza.poker.AppTestSupport.login;
import static com.melveza.poker.AppTestSupport.nextStarted;
import static com.melveza.poker.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import com.melveza.poker.activity.FamilyActivity;
import com.melveza.poker.activity.GiftActivity;
import com.melveza.poker.activity.PayActivity;
import com.melveza.poker.activity.ShareActivity;
import com.melveza.poker.activity.VidioActivity;
import com.melveza.poker.activity_webview.PublicWebview_activity;
import com.melveza.poker.api.API;
import com.melveza.poker.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** 直播间、礼物、支付、圈子、分享界面，对着后台替身 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Background music URL the room plays, registered with ShadowMediaPlayer as a 600000 ms track
     * in the tests that inspect playback.
     */
    private static final String MUSIC = "http://media.example/0514.mp3";
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
        // Every screen in these tests therefore sends uid 1001 and token1001.
        login("1001", "token1001");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // setClass retargets an Intent that a previous screen started while keeping its extras; a
        // bare new Intent() also works.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the backend has recorded a request on path, then returns that request's
     * parameters as a map.
     */
    private Map<String, String> waitForRequest(final String path) throws Exception {
        waitFor(() -> backend.lastRequest(path) != null);
        return backend.lastRequest(path);
    }

    private static ActivityController<VidioActivity> buildRoom(String roomID) {
        // roomID and viewID are sent to the backend; for room 7 and view 0 the video path ends in
        // video/7-0.mp4.
        return Robolectric.buildActivity(VidioActivity.class, new Intent(RuntimeEnvironment.getApplication(), VidioActivity.class)
                .putExtra("roomID", roomID).putExtra("viewID", "0")).setup();
    }

    /** 等后台回复后视频开始播放 */
    private static VidioActivity playing(ActivityController<VidioActivity> room) throws Exception {
        final VideoView video = room.get().findViewById(R.id.videoView);
        // The video path is set only once the room reply has been handled, so a non-null path
        // shows the room loaded.
        waitFor(() -> shadowOf(video).getVideoPath() != null);
        return room.get();
    }

    /** 打开 7 号直播间，等视频开始播放 */
    private static VidioActivity room() throws Exception {
        return playing(buildRoom("7"));
    }

    @Test
    public void liveRoomPlaysTheRoomFromBackend() throws Exception {
        // MediaInfo(600000, 1000) is a 600000 ms track that takes 1000 ms to prepare, so the test
        // can look at the player while it is still preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MUSIC), new ShadowMediaPlayer.MediaInfo(600000, 1000));
        ActivityController<VidioActivity> controller = buildRoom("7");
        VidioActivity activity = playing(controller);
        Map<String, String> request = backend.lastRequest(API.VidioUrl);
        // The room request carries room_id from the roomID extra and type from the viewID extra.
        assertEquals("7", request.get("room_id"));
        assertEquals("0", request.get("type"));
        assertEquals(backend.baseUrl() + "video/7-0.mp4", shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vidio_guanzhu_tv).getVisibility());
        // A request for the room's ad image shows the ad from the room reply was loaded as well.
        waitForRequest("img/ad7.png");

        // 背景音乐在网上准备 1 秒：主线程不等它，离开直播间后它也不再响起，回来后重新播放
        ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(activity, "mediaPlayer"));
        // Preparation is asynchronous, so right after setup the player is still preparing and the
        // main thread was not blocked.
        assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState());
        controller.pause();
        // Pausing before the 1000 ms preparation ends means the finished preparation must not
        // start playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // stop then restart runs the activity's return path, and another second lets a fresh
        // preparation finish and start playing.
        controller.stop().restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // 直播间不存在：没有直播间数据时点礼物、离开再回来都不崩溃
        ActivityController<VidioActivity> missing = buildRoom("99");
        // Polled because the not-found toast follows the backend reply for room 99.
        waitFor(() -> "直播间不存在".equals(lastToast()));
        missing.get().findViewById(R.id.vidio_gift_tv).performClick();
        // With no room data the gift button must start nothing, so nextStarted returns null.
        assertNull(nextStarted());
        // Passes simply by not throwing while leaving and returning without room data.
        missing.pause().stop().restart();
    }

    @Test
    public void roomControls() throws Exception {
        // Zero preparation delay here, so the music is ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MUSIC), new ShadowMediaPlayer.MediaInfo(600000, 0));
        VidioActivity activity = room();
        VideoView video = activity.findViewById(R.id.videoView);
        // The voice toggle alternates: the first click shows music_close and sets left volume 0,
        // the second shows music_open and restores volume 1.
        activity.findViewById(R.id.vidio_voice_tv).performClick();
        assertEquals(R.drawable.music_close, shadowOf(activity.findViewById(R.id.vidio_voice_tv).getBackground()).getCreatedFromResId());
        MediaPlayer music = ReflectionHelpers.getField(activity, "mediaPlayer");
        ShadowMediaPlayer player = shadowOf(music);
        assertEquals(0f, player.getLeftVolume(), 0f);
        activity.findViewById(R.id.vidio_voice_tv).performClick();
        assertEquals(R.drawable.music_open, shadowOf(activity.findViewById(R.id.vidio_voice_tv).getBackground()).getCreatedFromResId());
        assertEquals(1f, player.getLeftVolume(), 0f);

        TextView zan = activity.findViewById(R.id.vidio_zan_tv);
        // The like button toggles its text colour between red and brite.
        zan.performClick();
        assertEquals(activity.getResources().getColor(R.color.red), zan.getCurrentTextColor());
        zan.performClick();
        assertEquals(activity.getResources().getColor(R.color.brite), zan.getCurrentTextColor());

        // At 30000 ms the prepared callback makes the diamond image visible; after seeking to
        // 31000 ms and one second of looper time it is gone.
        video.seekTo(30000);
        // Invokes the prepared listener the activity registered on the video, passing a fresh
        // MediaPlayer.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vidio_zuanshi_img).getVisibility());
        video.seekTo(31000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.vidio_zuanshi_img).getVisibility());

        // Switching view keeps the position: the path moves to view 1, the video stays at 31000,
        // and after idle the music is also at 31000.
        activity.findViewById(R.id.vidio_right_img).performClick();
        assertEquals(backend.baseUrl() + "video/7-1.mp4", shadowOf(video).getVideoPath());
        assertEquals(31000, video.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31000, music.getCurrentPosition());
        // The bottom-left view selects view 2 and the top-left returns to view 0.
        activity.findViewById(R.id.vidio_leftBOTTOM_img).performClick();
        assertEquals(backend.baseUrl() + "video/7-2.mp4", shadowOf(video).getVideoPath());
        activity.findViewById(R.id.vidio_leftTOP_img).performClick();
        assertEquals(backend.baseUrl() + "video/7-0.mp4", shadowOf(video).getVideoPath());

        // The ad opens the shared web screen at ad/7 under the backend base URL.
        activity.findViewById(R.id.vidio_guanggao_img).performClick();
        Intent ad = nextStarted();
        assertEquals(PublicWebview_activity.class.getName(), ad.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "ad/7", ad.getStringExtra("guanzhu"));

        // Completion hides the exit and chat buttons and shows the back button.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, activity.findViewById(R.id.vidio_exit_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.chat_message_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vidio_back_tv).getVisibility());

        // performClick calls the listener whatever the visibility, so the exit path runs even
        // though completion hid the button.
        activity.findViewById(R.id.vidio_exit_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("7", waitForRequest(API.ExitVidio).get("room_id"));
        // The first watched entry for room 7 must be the video duration divided by 1000 with
        // integer division; for example, 90500 ms gives 90.
        assertEquals("" + video.getDuration() / 1000, backend.watched("7").get(0));

        VidioActivity other = room();
        // A fresh room also finishes on a back key press.
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }

    @Test
    public void followShowsDialogThatOpensCircle() throws Exception {
        VidioActivity activity = room();
        // Follow hides its button at once and shows a dialog, while the follow request for user 42
        // arrives asynchronously.
        activity.findViewById(R.id.vidio_guanzhu_tv).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.vidio_guanzhu_tv).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("42", waitForRequest(API.GuanZhu).get("collect_userid"));

        // The dialog's enter-circle view opens FamilyActivity with that same id in hid.
        dialog.findViewById(R.id.vidio_enterQuanzi_tv).performClick();
        Intent family = nextStarted();
        assertEquals(FamilyActivity.class.getName(), family.getComponent().getClassName());
        assertEquals("42", family.getStringExtra("hid"));
    }

    @Test
    public void giftScreenSpendsDiamonds() throws Exception {
        room().findViewById(R.id.vidio_gift_tv).performClick();
        Intent intent = nextStarted();
        assertEquals(GiftActivity.class.getName(), intent.getComponent().getClassName());
        final GiftActivity gifts = open(intent, GiftActivity.class);
        // The gift list is filled from a backend reply, so the test polls until it holds three
        // items.
        assertEquals("100", text(gifts, R.id.gift_zuanshi_num_tv));
        final AdapterView<?> list = gifts.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // Selects position 1 with a null view; the send request must carry gift_id 1 and anchor
        // 42.
        list.performItemClick(null, 1, 1);
        gifts.findViewById(R.id.gift_send_tv).performClick();
        Map<String, String> request = waitForRequest(API.SendGift);
        assertEquals("1", request.get("gift_id"));
        assertEquals("42", request.get("anchor_id"));
        // After sending, the backend-held balance for user 1001 must be 70, down from the 100
        // shown.
        assertEquals(70, backend.masonry("1001"));
        gifts.findViewById(R.id.text_close).performClick();
        assertTrue(gifts.isFinishing());
    }

    @Test
    public void shareOpensSystemShareSheet() throws Exception {
        room().findViewById(R.id.vidio_share_img).performClick();
        Intent intent = nextStarted();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // ShareActivity starts a chooser that wraps an ACTION_SEND intent whose text contains the
        // base URL, and then finishes itself.
        ShareActivity share = open(intent, ShareActivity.class);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(API.BaseURL));
        assertTrue(share.isFinishing());
    }

    @Test
    public void payScreenOrdersWithChosenWay() throws Exception {
        // A price of 30 is shown with two decimals as ¥ 30.00 in both the price view and the
        // confirm button.
        PayActivity pay = open(new Intent().putExtra("detail", "钻石 300").putExtra("price", "30").putExtra("tid", "88"),
                PayActivity.class);
        assertEquals("钻石 300", text(pay, R.id.pay_chongzhi_tv));
        assertEquals("¥ 30.00", text(pay, R.id.pay_chongzhi_price));
        assertEquals("确认支付 ¥ 30.00", text(pay, R.id.pay_ok_btn));
        // After one second of looper time the countdown, joined from the hour, minute and second
        // views, must read 00 :29 :59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00 :29 :59", text(pay, R.id.hour) + text(pay, R.id.min) + text(pay, R.id.miao));

        // Choosing Alipay colours its icon red and the WeChat icon gray.
        pay.findViewById(R.id.pay_zhifubao_linelayout).performClick();
        assertEquals(pay.getResources().getColor(R.color.red), ((TextView) pay.findViewById(R.id.zhifubao_img)).getCurrentTextColor());
        assertEquals(pay.getResources().getColor(R.color.gray), ((TextView) pay.findViewById(R.id.weixin_img)).getCurrentTextColor());
        pay.findViewById(R.id.pay_ok_btn).performClick();
        // The Alipay order carries the tid extra; the toast that follows the reply is checked by
        // polling.
        assertEquals("88", waitForRequest(API.Alipay).get("tid"));
        waitFor(() -> "您的应用尚未开通支付宝支付功能".equals(lastToast()));

        pay.findViewById(R.id.pay_weixin_linelayout).performClick();
        pay.findViewById(R.id.pay_ok_btn).performClick();
        // After switching to WeChat, the order sends the detail extra as title.
        assertEquals("钻石 300", waitForRequest(API.WechatPay).get("title"));
        waitFor(() -> "您的应用尚未开通微信支付功能".equals(lastToast()));
        pay.findViewById(R.id.zhuce_back_tv).performClick();
        assertTrue(pay.isFinishing());

        // A screen opened without a tid; the check reads the last recorded WeChat request after a
        // 300 ms wait and a looper drain, and it must still carry tid 88.
        PayActivity noTid = open(new Intent().putExtra("detail", "钻石 300").putExtra("price", "30"), PayActivity.class);
        noTid.findViewById(R.id.pay_ok_btn).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("88", backend.lastRequest(API.WechatPay).get("tid"));
    }

    @Test
    public void familyScreenShowsAnchorAndTabs() throws Exception {
        final FamilyActivity family = open(new Intent().putExtra("hid", "42"), FamilyActivity.class);
        // The anchor name comes from a backend reply, so it is polled; the title is the name
        // followed by 的圈子.
        waitFor(() -> "阿杰".equals(text(family, R.id.family_name_tv)));
        assertEquals("阿杰的圈子", text(family, R.id.title));
        assertEquals("0", text(family, R.id.family_num_tv));
        View web = family.findViewById(R.id.family_webview);
        View chat = family.findViewById(R.id.chat_linearlayout);
        View siliao = family.findViewById(R.id.family_siliao_text);
        // The web view starts on the info page for hid 42.
        assertEquals(API.BaseURL + "Family/Info?hid=42", shadowOf((android.webkit.WebView) web).getLastLoadedUrl());

        // Trends reloads the web view. Chat shows its panel and hides the web view and private
        // messages. Private messages show their panel and hide chat. Info reloads the info page
        // and hides private messages.
        family.findViewById(R.id.family_dongtait_tv).performClick();
        assertEquals(API.BaseURL + "Family/Trends?hid=42", shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        family.findViewById(R.id.family_chat_tv).performClick();
        assertEquals(View.VISIBLE, chat.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.GONE, siliao.getVisibility());
        family.findViewById(R.id.family_siliao_tv).performClick();
        assertEquals(View.VISIBLE, siliao.getVisibility());
        assertEquals(View.GONE, chat.getVisibility());
        family.findViewById(R.id.family_gerenxinxi_tv).performClick();
        assertEquals(API.BaseURL + "Family/Info?hid=42", shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
        assertEquals(View.GONE, siliao.getVisibility());

        family.findViewById(R.id.zhuce_back_tv).performClick();
        assertTrue(family.isFinishing());
    }

    @Test
    public void failedRequestShowsNetworkError() throws Exception {
        // Stopping the backend first makes the gift screen's request fail, which must surface as
        // the network error toast.
        backend.stop();
        open(new Intent(), GiftActivity.class);
        waitFor(() -> "网络错误".equals(lastToast()));
    }
}
