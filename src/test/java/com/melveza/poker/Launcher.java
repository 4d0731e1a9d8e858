/*
 * Runs the app's launch screen under Robolectric against a local BackendServer and prints what the
 * first screen shows: the backend base URL, the launch activity class, each bottom tab's label
 * with the highlighted one marked, and the URL the home WebView last loaded. The activity class is
 * taken from the package manager's launch intent, so it follows whatever the manifest declares as
 * the launcher.
 */
package com.melveza.poker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melveza.poker.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动器(宿主的一部分)：在 Robolectric 里开后台替身，启动清单里的启动界面，打印第一屏。
 * 运行：mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() throws Exception {
        // The backend is started before the activity is built, so requests sent during setup have
        // a server to reach.
        BackendServer backend = AppTestSupport.startBackend();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next statement would then throw a NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, post-create, resume and visible so the views exist;
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Drains work the activity posted to the main looper during setup before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("后台替身: " + backend.baseUrl());
        System.out.println("启动界面: " + activity.getClass().getName());
        // A tab counts as selected when its current text colour equals R.color.brite.
        int brite = activity.getResources().getColor(R.color.brite);
        for (int id : new int[]{R.id.zhuye_tv, R.id.faxian_tv, R.id.wode_tv}) {
            TextView tab = activity.findViewById(id);
            System.out.println("标签: " + tab.getText() + (tab.getCurrentTextColor() == brite ? " (选中)" : ""));
        }
        System.out.println("首页加载: " + shadowOf((android.webkit.WebView) activity.findViewById(R.id.shouye_webview)).getLastLoadedUrl());
        backend.stop();
    }
}
