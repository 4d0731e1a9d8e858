/*
 * Shows an order's description and price taken from the intent, lets the user pick one of two
 * payment methods, and requests an order for that method from the server. A tap on a method layout
 * first resets both icons through cleanImg, then highlights the picked one and records it in
 * style. The confirm button sends tid and detail to the matching endpoint through getAsyn, passing
 * style on as the request type. The reply reaches callBack, where type 1 is parsed and handed to
 * WechatPayUtils. A Handler meanwhile ticks a 30-minute countdown into three text views.
 */
package com.melveza.poker.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.melveza.poker.R;
import com.melveza.poker.alipay.PayResult;
import com.melveza.poker.api.API;
import com.melveza.poker.bean.WeiXinPayBean;
import com.melveza.poker.httputil.BaseActivity;
import com.melveza.poker.httputil.ResultCallBack;
import com.melveza.poker.wxapi.WechatPayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付详情
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, ResultCallBack {

	private Typeface typeface;
	private LinearLayout pay_weixin_linelayout, pay_zhifubao_linelayout;
	private TextView weixin_img, zhifubao_img, title;
	private TextView pay_chongzhi_tv, pay_chongzhi_price;
	private Button pay_ok_btn;
	private ImageView zhuce_back_tv;

	/**
	 * Starts at 1 to match the red highlight init gives the first method icon; 2 selects the other
	 * method.
	 */
	private int style = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
		init();
	}

	private void init() {
		pay_weixin_linelayout = (LinearLayout) findViewById(R.id.pay_weixin_linelayout);
		pay_zhifubao_linelayout = (LinearLayout) findViewById(R.id.pay_zhifubao_linelayout);
		pay_chongzhi_tv = (TextView) findViewById(R.id.pay_chongzhi_tv);
		pay_chongzhi_tv.setText(getIntent().getStringExtra("detail"));
		pay_chongzhi_price = (TextView) findViewById(R.id.pay_chongzhi_price);
		// The price extra is shown with .00 appended, so a value of 30 reads as ¥ 30.00.
		pay_chongzhi_price.setText("¥ " + getIntent().getStringExtra("price") + ".00");
		pay_ok_btn = (Button) findViewById(R.id.pay_ok_btn);
		pay_ok_btn.setText("确认支付 ¥ " + getIntent().getStringExtra("price") + ".00");
		weixin_img = (TextView) findViewById(R.id.weixin_img);
		weixin_img.setTypeface(typeface);
		weixin_img.setText("\ue660");
		weixin_img.setTextColor(getResources().getColor(R.color.red));
		zhifubao_img = (TextView) findViewById(R.id.zhifubao_img);
		zhifubao_img.setTypeface(typeface);
		zhifubao_img.setText("\ue6d7");
		zhuce_back_tv = (ImageView) findViewById(R.id.zhuce_back_tv);
		title = (TextView) findViewById(R.id.title);
		title.setText("支付订单");
		pay_weixin_linelayout.setOnClickListener(this);
		pay_zhifubao_linelayout.setOnClickListener(this);
		pay_ok_btn.setOnClickListener(this);
		zhuce_back_tv.setOnClickListener(this);
		hour = (TextView) findViewById(R.id.hour);
		min = (TextView) findViewById(R.id.min);
		miao = (TextView) findViewById(R.id.miao);
		handler = new Handler();
		// Starts the countdown; the first tick runs one second later and each later tick reposts
		// itself.
		handler.postDelayed(runnable, 1000);
	}

	private TextView hour, min, miao;

	private Handler handler;
	/**
	 * Seconds left in the countdown, starting at 1800 (30 minutes).
	 */
	private long time = 1800;

	// 每秒刷新一次支付倒计时
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Decrementing before formatting makes the first tick show 1799 seconds:
			// formatLongToTimeStr gives 0：29：59, which is shown as 00 :, 29 : and 59.
			time--;
			// The split uses the same full-width colon that formatLongToTimeStr puts between
			// fields; a plain colon would leave one unsplit string.
			String[] timeStr = formatLongToTimeStr(time).split("：");
			for (int i = 0; i < timeStr.length; i++) {

				if (i == 0) {
					if (timeStr[0].length() < 2) {
						hour.setText("0" + timeStr[0] + " :");
					} else {
						hour.setText(timeStr[0] + " :");
					}
				}
				if (i == 1) {
					if (timeStr[1].length() < 2) {
						min.setText("0" + timeStr[1] + " :");
					} else {
						min.setText(timeStr[1] + " :");
					}
				}
				if (i == 2) {
					if (timeStr[2].length() < 2) {
						miao.setText("0" + timeStr[2]);
					} else {
						miao.setText(timeStr[2]);
					}
				}
			}
			// Reposting only while time is still positive ends the loop after the tick that shows
			// 00 : 00 : 00.
			if (time > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public String formatLongToTimeStr(Long l) {
		int hour = 0;
		int minute = 0;
		// Minutes are split off only at 60 seconds or more, and hours only at 60 minutes or more;
		// 3725 becomes 62 minutes and 5 seconds, then 1 hour and 2 minutes.
		int second = l.intValue();
		if (second >= 60) {
			minute = second / 60; // 取整
			second = second % 60; // 取余
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		String strtime = hour + "：" + minute + "：" + second;
		return strtime;
	}

	@Override
	public void onClick(View v) {
		// cleanImg runs before the switch so both method icons are grayed before one is repainted
		// red; for the confirm and back buttons it changes nothing, so the selection stays.
		cleanImg(v.getId());
		switch (v.getId()) {
		case R.id.pay_weixin_linelayout:
			style = 1;
			weixin_img.setText("\ue660");
			weixin_img.setTextColor(getResources().getColor(R.color.red));
			break;
		case R.id.pay_zhifubao_linelayout:
			style = 2;
			zhifubao_img.setText("\ue660");
			zhifubao_img.setTextColor(getResources().getColor(R.color.red));
			break;
		case R.id.pay_ok_btn:

			String tid = getIntent().getStringExtra("tid");
			String detail = getIntent().getStringExtra("detail");
			// When the intent has no tid, neither method sends a request.
			if (style == 1) {
				if (tid != null) {
					Log.e("5555", "WWWWWWWWW" + style);
					getOrder(API.WechatPay, tid, detail, style);
				}
			} else if (style == 2) {
				Log.e("5555", "ZZZZZZZZZZ" + style);
				if (tid != null) {
					getOrder(API.Alipay, tid, detail, style);
				}
			}
			break;
		case R.id.zhuce_back_tv:
			finish();
			break;
		default:
			break;
		}
	}

	private void getOrder(String Method, String tid, String detail, int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tid", tid);
		map.put("title", detail);
		// type travels with the request and comes back to callBack, which tells the replies of the
		// two methods apart by it.
		getAsyn(this, API.BaseApi + Method, map, this, type);
	}

	@Override
	public void callBack(String string, int type) {
		// Type 1 replies are parsed as JSON into WeiXinPayBean before being handed to the pay
		// helper.
		if (type == 1) {
			Log.e("----pay---->", string);
			Gson gson = new Gson();
			WeiXinPayBean weiXinPayBean = gson.fromJson(string, WeiXinPayBean.class);
			WechatPayUtils wechatPayUtils = new WechatPayUtils(this);
			wechatPayUtils.pay(weiXinPayBean);

			Toast.makeText(this, "您的应用尚未开通微信支付功能", Toast.LENGTH_SHORT).show();
		} else if (type == 2) {
			Log.e("----Alipay---->", string);
			Toast.makeText(this, "您的应用尚未开通支付宝支付功能", Toast.LENGTH_SHORT).show();
		}
	}

	private void cleanImg(int id) {
		switch (id) {
		case R.id.pay_weixin_linelayout:
			zhifubao_img.setText("\ue6d7");
			zhifubao_img.setTextColor(getResources().getColor(R.color.gray));
			weixin_img.setText("\ue6d7");
			weixin_img.setTextColor(getResources().getColor(R.color.gray));
			break;
		case R.id.pay_zhifubao_linelayout:
			weixin_img.setText("\ue6d7");
			zhifubao_img.setText("\ue6d7");

			weixin_img.setTextColor(getResources().getColor(R.color.gray));
			zhifubao_img.setTextColor(getResources().getColor(R.color.gray));
			break;
		default:
			break;
		}
	}

	private static final int SDK_PAY_FLAG = 1;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj must be the raw result string, which PayResult parses into the status
				// checked below.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就判断为支付失败
						Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			// A what of 2 carries a check result, and its object is shown as text.
			case 2: {
				Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume; adding the same window flags again has no further effect.
		initState();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 设置透明状态栏和导航栏
	 */
	private void initState() {
		// The translucent bar flags exist from API 19 (KitKat) on, so older versions keep the
		// default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
}
