/*
 * Robolectric tests for the main screen. It must start with three tabs and the first highlighted.
 * Tapping a tab layout or moving the pager must switch the highlight. Two back presses must finish
 * other activities and exit the process. start() is also used by WebBridgeTest, and
 * assertHighlighted checks the icon colour, label colour and pager position together, so a
 * highlight and page that drift apart fail.
 */
package com.melveza.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melveza.poker.activity.MainActivity;
import com.melveza.poker.activity.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** 主界面：启动、切换标签、两次返回退出 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds and sets up MainActivity, then drains the main looper so posted UI work has run
     * before any assertion.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** 只有 selected 这个标签(0 首页，1 发现，2 我的)的图标和文字是 brite */
    static void assertHighlighted(MainActivity activity, int selected) {
        // Each row pairs a tab's icon view with its label view; both are read as TextViews because
        // their colour is checked the same way.
        int[][] tabs = {{R.id.bottom_zhuye_img, R.id.zhuye_tv}, {R.id.bottom_faxian_img, R.id.faxian_tv},
                {R.id.bottom_wode_img, R.id.wode_tv}};
        int brite = activity.getResources().getColor(R.color.brite);
        int chengse = activity.getResources().getColor(R.color.chengse);
        for (int i = 0; i < tabs.length; i++) {
            for (int id : tabs[i]) {
                // Example: with selected 1, both views in row 1 must be brite and the four views
                // in rows 0 and 2 must be chengse.
                assertEquals(i == selected ? brite : chengse, ((TextView) activity.findViewById(id)).getCurrentTextColor());
            }
        }
        // The pager's current page must match the highlighted tab.
        assertEquals(selected, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void startShowsThreeTabsWithHomeSelected() {
        MainActivity activity = start();
        assertEquals("首页", ((TextView) activity.findViewById(R.id.zhuye_tv)).getText().toString());
        assertEquals("发现", ((TextView) activity.findViewById(R.id.faxian_tv)).getText().toString());
        assertEquals("我的", ((TextView) activity.findViewById(R.id.wode_tv)).getText().toString());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        // Expects the icon view to carry a typeface, as icons are drawn as text.
        assertNotNull(((TextView) activity.findViewById(R.id.bottom_wode_img)).getTypeface());
        assertHighlighted(activity, 0);
    }

    @Test
    public void tapAndSwipeSwitchTabs() {
        MainActivity activity = start();
        activity.findViewById(R.id.faxian_layout).performClick();
        assertHighlighted(activity, 1);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertHighlighted(activity, 2);
        activity.findViewById(R.id.shouye_layout).performClick();
        assertHighlighted(activity, 0);
    }

    @Test
    public void secondBackFinishesRegisteredActivitiesAndEndsProcess() {
        MainActivity activity = start();
        // A second activity is created so the test can show that it is finished only on the second
        // back press.
        PayActivity registered = Robolectric.buildActivity(PayActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press only shows the exit hint toast and leaves the other activity open.
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", AppTestSupport.lastToast());
        assertFalse(registered.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // Allows every permission but turns System.exit into a SecurityException, so the exit call
        // can be observed without stopping the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The second press must call System.exit(0); reaching fail means no exit was
            // attempted.
            activity.dispatchKeyEvent(back);
            fail("没有结束进程");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run with the original security manager even when
            // an assertion fails.
            System.setSecurityManager(previous);
        }
        // Checked after the exit attempt, showing the registered activity was finished as part of
        // the second press.
        assertTrue(registered.isFinishing());
    }
}
