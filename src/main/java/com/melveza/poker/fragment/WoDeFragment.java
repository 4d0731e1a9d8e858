/*
 * Profile screen that shows either a login button or the signed-in user's avatar, name and
 * settings and message icons, above a three-row list. Every onResume reads the "islogin" flag from
 * SharedUtils and sets the view visibility from it. When the user is logged in, it starts an
 * asynchronous user-info request with this fragment as the ResultCallBack and type 1. callBack
 * parses the JSON into UserInforMationBean, fills the name and avatar, stores the image URL under
 * "headimg" and rebuilds the list adapter with the results. init must run in onCreateView before
 * onResume, because onResume uses the views init looks up.
 */
package com.melveza.poker.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melveza.poker.R;
import com.melveza.poker.activity.DividerItemDecoration;
import com.melveza.poker.activity.Setting_activity;
import com.melveza.poker.activity_webview.LoginActivity;
import com.melveza.poker.activity_webview.PublicWebview_activity;
import com.melveza.poker.adapter.RecycleView_Adapter;
import com.melveza.poker.api.API;
import com.melveza.poker.bean.UserInforMationBean;
import com.melveza.poker.httputil.BaseActivity;
import com.melveza.poker.httputil.ResultCallBack;
import com.melveza.poker.utils.SharedUtils;
import com.melveza.poker.view.RoundImagViewUtil;

public class WoDeFragment extends Fragment implements View.OnClickListener,ResultCallBack {
    private View view;
    private Typeface typeface;
    private TextView wode_setting, wode_message,enter_user_name;
    private RecyclerView myrecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private RecycleView_Adapter recycleView_adapter;
    private Button mine_enter_btn;
    private RoundImagViewUtil mine_photo_img;
    private SharedUtils sharedUtils;
    private UserInforMationBean userInforMationBean;

    /**
     * Three empty titles passed to RecycleView_Adapter both in onResume and after the user info
     * arrives.
     */
    String[] title = new String[]{ "", "", ""};
    private String  Token,id;

    public WoDeFragment() {
        // Obtained in the constructor, so it is available before any view exists.
        sharedUtils = SharedUtils.getSharedUtils();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wode_fragment, container, false);
        // Loaded before init because init applies it to the two icon views; createFromAsset throws
        // if the asset is missing.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        // Created here and attached to the RecyclerView in init.
        linearLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);

        init();
        return view;
    }
    private void getUserInfo(String Token, String uid) {
        BaseActivity baseActivity = new BaseActivity();
        // The response comes back through callBack with type 1, which selects the user-info case
        // there.
        baseActivity.getAsyn(getActivity(), API.BaseApi + API.UserInfoMation, null, this, 1);
    }
    /**
     * 设置状态栏透明
     */
    private void initState() {
        // The translucent status and navigation flags exist from KITKAT (API 19) on; addFlags ORs
        // bits, so repeating it each resume has no further effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        initState();
        // Reset with null user data on each resume, so the list shows only titles until callBack
        // supplies the results.
        recycleView_adapter = new RecycleView_Adapter(getContext(), title, null);
        myrecyclerView.setAdapter(recycleView_adapter);
        boolean islogin = sharedUtils.getBoolean(getActivity(), "islogin");
        if (islogin) {
            mine_enter_btn.setVisibility(View.GONE);
            mine_photo_img.setVisibility(View.VISIBLE);
            wode_setting.setVisibility(View.VISIBLE);
            wode_message.setVisibility(View.VISIBLE);
            Token = sharedUtils.getData(getActivity(), "token");
            id = sharedUtils.getData(getActivity(), "uid");
            getUserInfo(Token, id);

        } else {
            // The logged-out branch clears the name so a previous user's name does not stay on
            // screen.
            mine_photo_img.setVisibility(View.GONE);
            mine_enter_btn.setVisibility(View.VISIBLE);
            wode_setting.setVisibility(View.GONE);
            wode_message.setVisibility(View.GONE);
            enter_user_name.setText(null);

        }
    }

    private void init() {
        enter_user_name = (TextView) view.findViewById(R.id.enter_user_name);
        mine_photo_img = (RoundImagViewUtil) view.findViewById(R.id.mine_photo_img);
        mine_enter_btn = (Button) view.findViewById(R.id.mine_enter_btn);
        wode_setting = (TextView) view.findViewById(R.id.wode_setting);
        wode_setting.setTypeface(typeface);
        wode_setting.setText("\ue608");

        wode_message = (TextView) view.findViewById(R.id.wode_message);
        wode_message.setTypeface(typeface);
        wode_message.setText("\ue670");
        // Opens PublicWebview_activity with the message page URL under the extra key "guanzhu".
        wode_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//消息
                Intent intent = new Intent(getActivity(),PublicWebview_activity.class);
                intent.putExtra("guanzhu",API.BaseURL+API.Message);
                startActivity(intent);
            }
        });

        myrecyclerView = (RecyclerView) view.findViewById(R.id.myrecycleview);
        myrecyclerView.setLayoutManager(linearLayoutManager);
        myrecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // Both listeners route to onClick, which chooses the target activity by view id.
        mine_enter_btn.setOnClickListener(this);
        wode_setting.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // Ids other than the two cases do nothing.
        switch (v.getId()) {
            case R.id.wode_setting:
                Intent setting_intent = new Intent(getActivity(), Setting_activity.class);
                startActivity(setting_intent);
                break;

            case R.id.mine_enter_btn:
                Intent log_intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(log_intent);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void callBack(String string, int type) {
        // Any exception, such as malformed JSON or missing results, is swallowed, and the views
        // keep the state onResume gave them.
        try {
            Gson gson = new Gson();
            switch (type) {
                case 1://个人信息
                    Log.e("---个人信息------", string);
                    userInforMationBean = gson.fromJson(string, UserInforMationBean.class);
                    enter_user_name.setText(userInforMationBean.getResults().getName());
                    BaseActivity.loadingImageLoader(getActivity(), userInforMationBean.getResults().getImg(), mine_photo_img);
                    UserInforMationBean.ResultsEntity resultsEntity = userInforMationBean.getResults();
                    // The avatar URL is stored under "headimg" so it is kept in shared preferences
                    // after this response.
                    sharedUtils.setData(getActivity(), "headimg", userInforMationBean.getResults().getImg());//设置头像
                    // Replaces the adapter built in onResume with one that carries the fetched
                    // results.
                    recycleView_adapter = new RecycleView_Adapter(getContext(), title, resultsEntity);
                    myrecyclerView.setAdapter(recycleView_adapter);
                    break;
            }
        }catch (Exception e){

        }
    }
}
