/*
 * Base activity that records each created screen in MyApplycation and offers two helpers. getAsyn
 * appends params plus the saved uid and token to a URL, fetches it on a new thread and hands the
 * body back on the main thread tagged with flag. loadingImageLoader initializes Universal Image
 * Loader on first use before showing an image.
 */
package com.melveza.poker.httputil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import com.melveza.poker.activity.MyApplycation;
import com.melveza.poker.utils.SharedUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 界面基类：创建时登记到 MyApplycation，提供异步网络请求和图片加载
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done here after super.onCreate, so each subclass is recorded without registering itself.
        MyApplycation.getInstance().addActivity(this);
    }

    /**
     * 异步 GET：params 与已保存的 uid、token 一起作为查询参数，返回内容在主线程交给 callBack；
     * 请求失败时提示网络错误
     */
    public void getAsyn(final Context context, String url, Map<String, ?> params, final ResultCallBack callBack, final int flag) {
        // LinkedHashMap keeps the caller's order; uid and token are put last, so a caller's own
        // uid or token entry keeps its place but takes the saved value.
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        if (params != null) {
            query.putAll(params);
        }
        query.put("uid", SharedUtils.getData(context, "uid"));
        query.put("token", SharedUtils.getData(context, "token"));
        final StringBuilder builder = new StringBuilder(url);
        try {
            for (Map.Entry<String, Object> entry : query.entrySet()) {
                builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            // An encoding failure is only printed, and the request still goes out with the query
            // built so far.
            e.printStackTrace();
        }
        // Bound to the main looper, so the callback and the toast run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(builder.toString()).openConnection();
                    // Ten-second connect and read limits make a stalled server end in the error
                    // branch instead of holding the thread.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    body = out.toString("UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result means the fetch threw, for example on timeout or on an
                        // HTTP error status where getInputStream throws; the callback is then
                        // skipped and only a toast appears.
                        if (result == null) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        } else {
                            callBack.callBack(result, flag);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 用 Universal Image Loader 显示网络图片，还没初始化时先用默认配置初始化
     */
    public static void loadingImageLoader(Context context, String url, ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initializing on first use lets any caller show images without a setup step; later calls
        // reuse the existing configuration.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        imageLoader.displayImage(url, imageView);
    }
}
