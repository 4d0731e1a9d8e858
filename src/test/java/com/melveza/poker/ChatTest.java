/*
 * Robolectric tests for group chat in the circle screen and the live room. Each test starts a
 * fresh BackendServer, logs a user in or leaves them logged out, opens the screen with an intent
 * extra, then checks both the chat list rows and the group history that TIMManager.Server keeps.
 */
package com.melveza.poker;

import static com.melveza.poker.AppTestSupport.lastToast;
import static com.melveza.poker.AppTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melveza.poker.activity.FamilyActivity;
import com.melveza.poker.activity.VidioActivity;
import com.melveza.poker.backend.BackendServer;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 圈子与直播间的群聊 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * setup drives the activity through its lifecycle to resumed; idling afterwards runs work
     * posted to the main thread during startup.
     */
    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.chat_message_edit)).setText(text);
        activity.findViewById(R.id.chat_message_btn).performClick();
    }

    /** 列表最后一行的文字，并检查它用的是哪一侧的布局 */
    private static String lastRow(Activity activity, int textId) {
        ListView list = activity.findViewById(R.id.chat_message_listview);
        // Renders the last row fresh with no convertView; if that row's layout lacks textId,
        // findViewById returns null and getText throws, which is how the side is checked.
        int last = list.getAdapter().getCount() - 1;
        TextView text = list.getAdapter().getView(last, null, list).findViewById(textId);
        return text.getText().toString();
    }

    private static String lastText(String groupId) {
        List<TIMMessage> history = TIMManager.Server.history(groupId);
        // Casts the first element of the newest message in the history, so a non-text message
        // fails the test.
        return ((TIMTextElem) history.get(history.size() - 1).getElement(0)).getText();
    }

    /** 发出的消息进群并显示在右侧，别人发的显示在左侧 */
    private void assertChats(Activity activity, String groupId) {
        send(activity, "你好");
        // Sending must clear the input box.
        assertEquals("", ((EditText) activity.findViewById(R.id.chat_message_edit)).getText().toString());
        assertEquals("你好", lastRow(activity, R.id.chat_item_text_me));
        assertEquals("你好", lastText(groupId));
        // The sender identifier must be the logged-in uid 1001.
        assertEquals("1001", TIMManager.Server.history(groupId).get(TIMManager.Server.history(groupId).size() - 1)
                .getMsg().getSenderProfile().getSIdentifier());

        ListView list = activity.findViewById(R.id.chat_message_listview);
        int rows = list.getAdapter().getCount();
        // A message from another member, sent on the server side, must add exactly one row.
        TIMManager.Server.sendText(groupId, "2002", "小张", backend.baseUrl() + "img/face2002.png", "大家好");
        // Idles so anything posted for the incoming message runs before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows + 1, list.getAdapter().getCount());
        assertEquals("大家好", lastRow(activity, R.id.chat_item_text_other));

        // An empty message is refused with a toast and nothing is sent.
        send(activity, "");
        assertEquals("不能发送空消息！", lastToast());
    }

    @Test
    public void circleChatSendsAndReceives() {
        login("1001", "token1001");
        open(VidioActivity.class, "roomID", "7");// 先进直播间，再进圈子：别人的消息只显示一次
        // hid 42 maps to group qun#42, as roomID 7 maps to room#7 below.
        assertChats(open(FamilyActivity.class, "hid", "42"), "qun#42");
    }

    @Test
    public void roomChatSendsAndReceives() {
        login("1001", "token1001");
        assertChats(open(VidioActivity.class, "roomID", "7"), "room#7");
    }

    @Test
    public void withoutUserImLoginFails() {
        // No login precedes this, so no uid or token is saved.
        FamilyActivity activity = open(FamilyActivity.class, "hid", "42");
        int before = TIMManager.Server.history("qun#42").size();
        send(activity, "你好");
        assertEquals("登录Imsdk失败！", lastToast());
        // A failed IM login must leave the group history unchanged.
        assertEquals(before, TIMManager.Server.history("qun#42").size());
    }
}
