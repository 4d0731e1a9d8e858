/*
 * Lets the user pick a gift from a horizontal list and send it to the anchor named in the "hid"
 * extra. onCreate makes the window full size, shows the diamond count from the "zuanshi_num"
 * extra, and requests the gift list with flag 1; that reply fills the adapter. Tapping a row
 * stores its position in CHECK, and the send button posts that position as gift_id with flag 2.
 * Both replies come back through callBack.
 */
package com.melveza.poker.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.melveza.poker.R;
import com.melveza.poker.adapter.HorizontalListViewAdapter;
import com.melveza.poker.api.API;
import com.melveza.poker.bean.GiftBean;
import com.melveza.poker.httputil.BaseActivity;
import com.melveza.poker.httputil.ResultCallBack;
import com.melveza.poker.utils.HorizontalListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *礼物界面
 */
public class GiftActivity extends BaseActivity implements View.OnClickListener, ResultCallBack {
    private TextView gift_send_tv;
    /**
     * An int field starts at 0, so sending without tapping a row uses position 0.
     */
    private int CHECK;
    private GiftBean giftBean;
    private List<GiftBean.ResultsEntity> mData;
    private HorizontalListViewAdapter mAdapter;
    private HorizontalListView mHorizontalListView;
    private TextView zuanshi_num_tv;
    private TextView text_close;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_activity);
        // Set after setContentView so the window fills the screen in both directions.
        getWindow().setLayout(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        initView();
        getGifts();
    }

    private void initView() {
        gift_send_tv = (TextView) findViewById(R.id.gift_send_tv);
        zuanshi_num_tv = (TextView) findViewById(R.id.gift_zuanshi_num_tv);
        zuanshi_num_tv.setText(getIntent().getStringExtra("zuanshi_num"));
        text_close = (TextView) findViewById(R.id.text_close);
        text_close.setOnClickListener(this);
        gift_send_tv.setOnClickListener(this);
        mHorizontalListView = (HorizontalListView) findViewById(R.id.list);
        mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stores the list position; sendGift sends this index as gift_id, for example
                // tapping the third row sends 2.
                CHECK=position;

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_close:
                finish();
                break;
            case R.id.gift_send_tv:
                sendGift();
                break;


        }
    }

/*获取全部礼物*/
private void getGifts(){
        // No parameters are sent; flag 1 marks the reply as the gift list.
        getAsyn(GiftActivity.this, API.BaseApi + API.Gift,
        null, GiftActivity.this, 1);
        }
    private void sendGift(){
        Map<String, Object> map = new HashMap<String, Object>();
        Log.e("--送出礼物下标--",CHECK+"");
        map.put("gift_id",CHECK);
        map.put("anchor_id",getIntent().getStringExtra("hid"));
        getAsyn(GiftActivity.this, API.BaseApi + API.SendGift,
                map, GiftActivity.this, 2);
    }



    @Override
    public void callBack(String response, int flag) {
        try {

            // Flag 1 with status "1" builds the adapter, and flag 2 is only logged whatever its
            // status. Anything else, including flag 1 with a status other than "1", shows the
            // server's "msg" text in a toast.
            if (flag == 1 && new JSONObject(response).getString("status").equals("1")) {
                Log.e("--获取礼物--",response);
                Gson gson = new Gson();
                giftBean=gson.fromJson(response,GiftBean.class);
                mData=giftBean.getResults();
                mAdapter = new HorizontalListViewAdapter(this, mData);
                mHorizontalListView.setAdapter(mAdapter);

            }else if(flag == 2){
                Log.e("--送出礼物--",response);

            }
            else {
                Toast.makeText(GiftActivity.this,new JSONObject(response).getString("msg"),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     选中颜色
     */
    private void changeColor(View view,int i) {
        view.setBackgroundResource(R.drawable.danliao_shape);
    }
    /**
     清除颜色
     */
    private void cleanColor(View view,int CHECK) {
        view.setBackgroundResource(R.drawable.clean_gift_shape);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls bracket the time spent on this screen.
        MobclickAgent.onResume(this); // 统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
