/*
 * Holds process-wide state: the application context captured in onCreate, and a static list of
 * activities that addActivity appends to and exit finishes before calling System.exit(0).
 */
package com.melveza.poker.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MyApplycation extends Application {

	private static MyApplycation instance;// 单例
	private static Context context;// 当前上下文

	public static List<Activity> list_activity;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// The list exists only after onCreate has run, so addActivity and exit depend on the
		// application having started.
		list_activity = new ArrayList<Activity>();
	}

	/**
	 * 获取当前应用上下文
	 * 
	 * @return
	 */
	public static Context getContext() {
		return context;
	}

	public static MyApplycation getInstance() {
		if (instance == null) {
			instance = new MyApplycation();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		list_activity.add(activity);
	}

	public void exit() {
		for (Activity activity : list_activity) {
			activity.finish();
		}
		System.exit(0);
	}

}
