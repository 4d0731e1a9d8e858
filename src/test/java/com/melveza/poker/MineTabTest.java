/*
 * Robolectric tests for MainActivity's third tab, logged out and logged in against a local
 * BackendServer. Logged-in tests start the backend, store a login with AppTestSupport.login, open
 * the tab by clicking its layout and poll until the user data views appear. Each test then drives
 * clicks and reads the Intents the activity started through nextStarted. The controller field
 * keeps the ActivityController so a test can pause and resume the same activity. The backend field
 * is stopped after a test only if that test started it.
 */
package com.melveza.poker;

import static com.melveza.poker.AppTestSupport.login;
import static com.melveza.poker.AppTestSupport.nextStarted;
import static com.melveza.poker.AppTestSupport.startBackend;
import static com.melveza.poker.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melveza.poker.activity.MainActivity;
import com.melveza.poker.activity.Setting_activity;
import com.melveza.poker.activity_webview.LoginActivity;
import com.melveza.poker.activity_webview.MyChongZhiActivity;
import com.melveza.poker.activity_webview.PublicWebview_activity;
import com.melveza.poker.api.API;
import com.melveza.poker.backend.BackendServer;
import com.melveza.poker.utils.SharedUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ScheduledExecutorService;

/** 我的标签：未登录、登录后的信息、快捷入口、轮播图、设置 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Stays null in logged-out tests; only loggedInMineTab assigns it.
     */
    private BackendServer backend;
    /**
     * Kept so a test can pause and resume the same MainActivity and run its return-to-page
     * behaviour.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void stopBackend() {
        // Guarded because tests that only call mineTab never start a backend.
        if (backend != null) {
            backend.stop();
        }
    }

    /** 像用户那样打开第三页 */
    private MainActivity mineTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Clicks the tab layout, as a user would, and then drains the looper so the page's posted
        // work has run.
        controller.get().findViewById(R.id.wode_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private MainActivity loggedInMineTab() throws Exception {
        backend = startBackend();
        // The login is stored before the activity is built so the tab sees it when first shown.
        login("1001", "token1001");
        final MainActivity activity = mineTab();
        // The coin count view is looked up repeatedly until the backend reply has been handled,
        // rather than draining the looper once.
        waitFor(() -> activity.findViewById(R.id.wode_meibi_number) != null);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertLoggedOut(MainActivity activity) {
        // Logged out means the enter button is shown, the photo, settings and message entries are
        // gone, and the user name text is blank.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mine_enter_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mine_photo_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wode_setting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wode_message).getVisibility());
        assertEquals("", text(activity, R.id.enter_user_name));
    }

    private static void clickCell(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.mine_grid_item);
        // getChildAt only returns laid-out children, so assertNotNull fails if the grid has fewer
        // cells laid out than position needs.
        View cell = grid.getChildAt(position);
        assertNotNull(cell);
        // Fires the grid's item click listener, with position used as both position and id.
        grid.performItemClick(cell, position, position);
    }

    @Test
    public void loggedOutEverythingOpensLogin() {
        MainActivity activity = mineTab();
        assertLoggedOut(activity);
        activity.findViewById(R.id.mine_enter_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // All six shortcut cells are clicked; while logged out each must start LoginActivity
        // instead of its own page.
        for (int i = 0; i < 6; i++) {
            clickCell(activity, i);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void loggedInShowsUserFromBackend() throws Exception {
        MainActivity activity = loggedInMineTab();
        assertEquals("小王", text(activity, R.id.enter_user_name));
        assertEquals("100", text(activity, R.id.wode_meibi_number));
        assertEquals("0", text(activity, R.id.wode_guanzhu_number));
        assertEquals(View.GONE, activity.findViewById(R.id.mine_enter_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wode_setting).getVisibility());
        // The head image path from the backend is stored under headimg as a full URL joined to the
        // backend base URL.
        assertEquals(backend.baseUrl() + "img/user1001.png",
                SharedUtils.getData(RuntimeEnvironment.getApplication(), "headimg"));
        // The token saved by login must be sent with the user info request.
        assertEquals("token1001", backend.lastRequest(API.UserInfoMation).get("token"));
    }

    @Test
    public void shortcutsAndMessagesOpenTheirPages() throws Exception {
        MainActivity activity = loggedInMineTab();
        // Cell order maps to these URLs: the first five are joined to API.BaseURL and the last is
        // used as it is.
        String[] urls = {API.BaseURL + API.ChongZhi, API.BaseURL + API.QinnDao, API.BaseURL + API.KaQuan,
                API.BaseURL + API.Followers, API.BaseURL + API.TeQuan, API.KeFu};
        for (int i = 0; i < 6; i++) {
            clickCell(activity, i);
            Intent intent = nextStarted();
            // Cell 0 opens the dedicated recharge screen and the other five open the shared web
            // screen, all passing the URL in the guanzhu extra.
            assertEquals((i == 0 ? MyChongZhiActivity.class : PublicWebview_activity.class).getName(),
                    intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("guanzhu"));
        }
        activity.findViewById(R.id.wode_message).performClick();
        assertEquals(API.BaseURL + API.Message, nextStarted().getStringExtra("guanzhu"));
    }

    @Test
    public void bannerAdvancesMarksDotsAndOpensLinks() throws Exception {
        MainActivity activity = mineTab();
        final ViewPager banner = activity.findViewById(R.id.vp);
        View dot0 = activity.findViewById(R.id.v_dot0);
        View dot1 = activity.findViewById(R.id.v_dot1);
        // Two banner pages, starting on page 0 with the first dot focused.
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(R.drawable.dot_focused, shadowOf(dot0.getBackground()).getCreatedFromResId());

        // Moving to page 1 gives dot 1 the focused drawable and dot 0 the normal one.
        banner.setCurrentItem(1);
        assertEquals(R.drawable.dot_focused, shadowOf(dot1.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_normal, shadowOf(dot0.getBackground()).getCreatedFromResId());
        // Each page view opens its own link through the guanzhu extra.
        banner.getChildAt(1).performClick();
        assertEquals("https://brand-b.example/?utm_source=pptf1&utm_medium=app", nextStarted().getStringExtra("guanzhu"));

        // The banner advances by itself; from page 1 of 2 it wraps to 0, so the test polls rather
        // than setting the page.
        waitFor(() -> banner.getCurrentItem() == 0);
        assertEquals(R.drawable.dot_focused, shadowOf(dot0.getBackground()).getCreatedFromResId());
        banner.getChildAt(0).performClick();
        assertEquals("http://brand-a.example", nextStarted().getStringExtra("guanzhu"));

        // 回到这一页会换新的 adapter：旧轮播行的线程停掉
        RecyclerView rows = activity.findViewById(R.id.myrecycleview);
        // scheduExec is the banner row's scheduler, read by reflection from the view holder at
        // adapter position 1.
        ScheduledExecutorService old = ReflectionHelpers.getField(rows.findViewHolderForAdapterPosition(1), "scheduExec");
        // Pause then resume installs the new adapter, after which the scheduler taken from the old
        // row must be shut down.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(old.isShutdown());
    }

    @Test
    public void logoutInSettingsReturnsToLoggedOut() throws Exception {
        MainActivity activity = loggedInMineTab();
        activity.findViewById(R.id.wode_setting).performClick();
        Intent intent = nextStarted();
        assertEquals(Setting_activity.class.getName(), intent.getComponent().getClassName());

        // Setting_activity is built from the exact intent MainActivity started.
        Setting_activity setting = Robolectric.buildActivity(Setting_activity.class, intent).setup().get();
        assertEquals("设置", ((TextView) setting.findViewById(R.id.title)).getText().toString());
        // MainActivity is paused while settings is in front, matching the real lifecycle order, so
        // the later resume runs its return-to-page path.
        controller.pause();
        setting.findViewById(R.id.setting_exit_btn).performClick();
        assertTrue(setting.isFinishing());
        // Logging out must clear the islogin flag and empty the token and headimg entries.
        assertFalse(SharedUtils.getSharedUtils().getBoolean(setting, "islogin"));
        assertEquals("", SharedUtils.getData(setting, "token"));
        assertEquals("", SharedUtils.getData(setting, "headimg"));
        // On resume the tab must notice the cleared login and fall back to the logged-out layout.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoggedOut(activity);
    }
}
