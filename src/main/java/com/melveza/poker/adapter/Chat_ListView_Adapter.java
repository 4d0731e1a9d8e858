/*
 * Renders chat messages in a ListView, picking one of two row layouts from each message's type.
 * Received rows show the message text on the other-side bubble and the sender's avatar URL carried
 * by the message. Own rows show the text on the own-side bubble and the avatar URL read from
 * shared storage under "headimg". Row views are recycled, and each one keeps its looked-up child
 * views in a holder stored as the view's tag.
 */
package com.melveza.poker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melveza.poker.R;
import com.melveza.poker.bean.RecMsgBean;
import com.melveza.poker.httputil.BaseActivity;
import com.melveza.poker.utils.SharedUtils;
import com.melveza.poker.view.RoundImagViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天列表适配器：类型0为收到的消息，类型1为自己发送的消息
 */

public class Chat_ListView_Adapter extends BaseAdapter{
	public final static int MESSAGE_LEFT = 0;
	public final static int MESSAGE_RIGHT = 1 ;
	private static final int RETURN_TYPE_COUNT = 2;
	private List<RecMsgBean> list_rec;
	private LayoutInflater mInflater;
	private Map<Integer, TextView> map_text_me;
	private Map<Integer, TextView> map_text_other;
	private Activity context ;
	private String url_me ;
		
	/**
	 * The own avatar URL is read once here and again only in setList, so later changes to
	 * "headimg" show up only after setList.
	 */
	public Chat_ListView_Adapter(Activity context, List<RecMsgBean> list) {
		this.context = context ;
		this.list_rec = list;
		map_text_me = new HashMap<Integer, TextView>();
		map_text_other = new HashMap<Integer, TextView>();
		mInflater = LayoutInflater.from(context);
		url_me = SharedUtils.getSharedUtils().getData(context, "headimg");
	}

	/**
	 * Swaps the backing list and rereads the own avatar URL; it does not call notifyDataSetChanged
	 * itself.
	 */
	public void setList(List<RecMsgBean> list){
		list_rec = list ;
		url_me = SharedUtils.getSharedUtils().getData(context, "headimg");
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return list_rec != null ? list_rec.size() : 0;
	}
	/**
	 * 返回条目类型的数量
	 */
	@Override
	public int getViewTypeCount() {
		// Two types match MESSAGE_LEFT (0) and MESSAGE_RIGHT (1); the ListView hands back a
		// convertView only of the same type, which is what lets getView cast the tag directly.
		return RETURN_TYPE_COUNT;
	}
	@Override
	public int getItemViewType(int position) {
		// The bean's type must be 0 or 1 so it matches the constants and stays below the type
		// count of 2.
		return list_rec.get(position).getType();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderLeft holderLeft = null;
		ViewHolderRight holderRight = null ;
		// New row: inflate the layout for its type and cache the text and image lookups in a
		// holder set as the view's tag.
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case MESSAGE_LEFT:
				holderLeft = new ViewHolderLeft();
				convertView = mInflater.inflate(R.layout.family_chat_list_item_rec, null);
				holderLeft.textView_other = (TextView) convertView.findViewById(R.id.chat_item_text_other);
				holderLeft.imageView_other = (RoundImagViewUtil) convertView.findViewById(R.id.chat_item_img_other);
				convertView.setTag(holderLeft);
				break;
			case MESSAGE_RIGHT:
				holderRight = new ViewHolderRight();
				convertView = mInflater.inflate(R.layout.family_chat_list_item_me, null);
				holderRight.textView_me = (TextView) convertView.findViewById(R.id.chat_item_text_me);
				holderRight.imageView_me = (RoundImagViewUtil) convertView.findViewById(R.id.chat_item_img_me);
				convertView.setTag(holderRight);
				break;
			}
		}else {
			// Recycled row: reuse the holder from the tag; the cast holds because convertView is
			// of the same view type as this position.
			switch (getItemViewType(position)) {
			case MESSAGE_LEFT:
				holderLeft = (ViewHolderLeft) convertView.getTag() ;
				break;
			case MESSAGE_RIGHT:
				holderRight = (ViewHolderRight) convertView.getTag() ;
				break;
			}
		}
		// Bind step: received rows load the avatar URL from the message itself, own rows always
		// load url_me.
		switch (getItemViewType(position)) {
		case MESSAGE_LEFT:
			holderLeft.textView_other.setText(list_rec.get(position).getMsg());
			holderLeft.textView_other.setBackgroundResource(R.drawable.other_qipao);
			BaseActivity.loadingImageLoader(context, list_rec.get(position).getHeadurl(), holderLeft.imageView_other);
			break;
		case MESSAGE_RIGHT:
			holderRight.textView_me.setText(list_rec.get(position).getMsg());
			holderRight.textView_me.setBackgroundResource(R.drawable.wo_qipao);
			BaseActivity.loadingImageLoader(context, url_me , holderRight.imageView_me);
			break;
		}
		return convertView;
	}
	private class ViewHolderLeft{
		RoundImagViewUtil imageView_other;
		TextView textView_other;
	}
	private class ViewHolderRight{
		TextView textView_me;
		RoundImagViewUtil imageView_me;
	}

}
