/*
 * Feeds the gift bar: each row reuses the recycled view or inflates gift_item, then shows one
 * gift's image, name and price from the list given at construction.
 */
package com.melveza.poker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melveza.poker.R;
import com.melveza.poker.bean.GiftBean;
import com.melveza.poker.httputil.BaseActivity;

import java.util.List;

/**
 * 礼物栏适配器：每项显示礼物图片、名称和价格
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context context;
    private List<GiftBean.ResultsEntity> list;

    public HorizontalListViewAdapter(Context context, List<GiftBean.ResultsEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the bar shows nothing instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only keeps pointing at the same gift while the
        // list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null
                ? LayoutInflater.from(context).inflate(R.layout.gift_item, parent, false) : convertView;
        GiftBean.ResultsEntity gift = list.get(position);
        BaseActivity.loadingImageLoader(context, gift.getGift_img(), (ImageView) view.findViewById(R.id.gift_item_img));
        ((TextView) view.findViewById(R.id.gift_item_name)).setText(gift.getGift_name());
        ((TextView) view.findViewById(R.id.gift_item_price)).setText(gift.getGift_pay());
        return view;
    }
}
