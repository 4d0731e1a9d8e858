/*
 * Hosts a three-page ViewPager under a bottom bar of three tabs, and keeps the highlighted tab and
 * the shown page in step. onCreate loads the two tab colors and the icon font. It then calls init
 * to bind views and listeners, initPager to fill the adapter with the fragments in tab order, and
 * firstInto to paint the first tab as selected. Taps on a tab layout and page swipes both go
 * through ChangeIcon. A back press exits only when it follows another within 2300 ms, finishing
 * the registered activities and then the process.
 */
package com.melveza.poker.activity;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.melveza.poker.R;
import com.melveza.poker.adapter.MyPagerAdapter;
import com.melveza.poker.fragment.FaXianFragment;
import com.melveza.poker.fragment.WoDeFragment;
import com.melveza.poker.fragment.ZhuYeFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/** 主页、发现、我的 总布局 */
	private LinearLayout shouye_layout, faxian_layout, wode_layout;

	/** 图片切换 */
	private TextView zhuye_tv, faxian_tv, wode_tv;
	/**
	 * Glyph holders for each tab, drawn with the icon font loaded in onCreate.
	 */
	private TextView bottom_zhuye_img, bottom_faxian_img, bottom_wode_img;

	/** 首页、发现、我的 三个主界面 */
	private ZhuYeFragment zhuYeFragment;
	private FaXianFragment faXianFragment;
	private WoDeFragment woDeFragment;

	/** 存放主布局的list */
	private List<Fragment> list;

	/** 替换Fragment */
	private MyPagerAdapter myPagerAdapter;
	private ViewPager view_pager;
	private FragmentManager fragmentManager;

	// 界面初次加载设置颜色
	int brite, chengse;
	Resources resources;

	Typeface iconfont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		resources = this.getResources();
		// brite marks the selected tab and chengse every other one, in both firstInto and
		// ChangeIcon.
		chengse = resources.getColor(R.color.chengse);
		brite = resources.getColor(R.color.brite);
		fragmentManager = getSupportFragmentManager();
		iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
		// Order matters: init binds the pager that initPager gives an adapter, and firstInto needs
		// the tab views and font already set.
		init();
		initPager();
		firstInto();
	}

	private void init() {
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		shouye_layout = (LinearLayout) findViewById(R.id.shouye_layout);
		faxian_layout = (LinearLayout) findViewById(R.id.faxian_layout);
		wode_layout = (LinearLayout) findViewById(R.id.wode_layout);
		bottom_zhuye_img = (TextView) findViewById(R.id.bottom_zhuye_img);
		bottom_faxian_img = (TextView) findViewById(R.id.bottom_faxian_img);
		bottom_wode_img = (TextView) findViewById(R.id.bottom_wode_img);
		zhuye_tv = (TextView) findViewById(R.id.zhuye_tv);
		faxian_tv = (TextView) findViewById(R.id.faxian_tv);
		wode_tv = (TextView) findViewById(R.id.wode_tv);
		shouye_layout.setOnClickListener(this);
		faxian_layout.setOnClickListener(this);
		wode_layout.setOnClickListener(this);
		view_pager.setOnPageChangeListener(new MyPageChangeListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/** 初始化设置显示主页 */
	private void initPager() {
		// The list order fixes pager positions 0, 1 and 2, which ChangeIcon pairs with the three
		// tab layouts.
		list = new ArrayList<Fragment>();
		zhuYeFragment = new ZhuYeFragment();
		faXianFragment = new FaXianFragment();
		woDeFragment = new WoDeFragment();
		list.add(zhuYeFragment);
		list.add(faXianFragment);
		list.add(woDeFragment);
		myPagerAdapter = new MyPagerAdapter(fragmentManager, list);
		view_pager.setAdapter(myPagerAdapter);
	}

	private void firstInto() {
		bottom_zhuye_img.setTypeface(iconfont);
		bottom_zhuye_img.setText("\ue61a");
		bottom_zhuye_img.setTextColor(brite);
		zhuye_tv.setTextColor(brite);

		bottom_faxian_img.setTypeface(iconfont);
		bottom_faxian_img.setText("\ue781");
		bottom_faxian_img.setTextColor(chengse);
		faxian_tv.setTextColor(chengse);

		bottom_wode_img.setTypeface(iconfont);
		bottom_wode_img.setText("\ue631");
		bottom_wode_img.setTextColor(chengse);
		wode_tv.setTextColor(chengse);

	}

	// 设置ViewPager切换监听器
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// A swipe arrives here with the new position, so the tab bar follows the page the same
			// way a tap does.
			ChangeIcon(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 根据界面改变最底部菜单icon颜色
	 */
	@Override
	public void onClick(View v) {
		// The clicked view's id is passed on and matched against the three tab layout ids.
		ChangeIcon(v.getId());
	}

	/**
	 * 根据页码或控件id改变icon
	 * 
	 * @param id
	 */
	private void ChangeIcon(int id) {
		// Clearing first leaves only the matched case in the selected color; a value matching no
		// case leaves all tabs unselected and the page unchanged.
		clearIcon();
		switch (id) {
		case R.id.shouye_layout:
		case 0:
			// When the page actually changes, setCurrentItem also fires onPageSelected, which
			// re-enters this method with the position and repaints the same highlight.
			view_pager.setCurrentItem(0);
			bottom_zhuye_img.setText("\ue61a");
			bottom_zhuye_img.setTextColor(brite);
			zhuye_tv.setTextColor(brite);
			break;
		case R.id.faxian_layout:
		case 1:
			view_pager.setCurrentItem(1);
			bottom_faxian_img.setText("\ue781");
			bottom_faxian_img.setTextColor(brite);
			faxian_tv.setTextColor(brite);
			break;
		case R.id.wode_layout:
		case 2:
			view_pager.setCurrentItem(2);
			bottom_wode_img.setText("\ue631");
			bottom_wode_img.setTextColor(brite);
			wode_tv.setTextColor(brite);
			break;
		default:
			break;
		}
	}

	private void clearIcon() {

		bottom_zhuye_img.setText("\ue61a");
		bottom_faxian_img.setText("\ue781");
		bottom_wode_img.setText("\ue631");
		bottom_zhuye_img.setTextColor(chengse);
		bottom_faxian_img.setTextColor(chengse);
		bottom_wode_img.setTextColor(chengse);

		zhuye_tv.setTextColor(chengse);
		faxian_tv.setTextColor(chengse);
		wode_tv.setTextColor(chengse);

	}

	private long exitTime; // 点击返回键两次退出应用程序

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void exit() {
		// exitTime starts at 0, so the first press always takes the else branch; a second press
		// 2000 ms later exits, while one 2500 ms later only shows the toast again and restarts the
		// window.
		if ((System.currentTimeMillis() - exitTime) <= 2300) {

			// Registered activities are finished here, and the application's exit then finishes
			// the list again and ends the process.
			for (int i = 0; i < MyApplycation.list_activity.size(); i++) {
				MyApplycation.list_activity.get(i).finish();
			}
			MyApplycation.getInstance().exit();
		} else {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		}
	}

	private MyApplycation myApplycation;
}
