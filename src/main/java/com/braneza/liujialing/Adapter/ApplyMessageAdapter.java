/*
 * Lists APPLY_MESSAGE comments and sign-ups for one activity, drawing the current user's own
 * messages with one layout and everyone else's with another. The constructor reads the signed-in
 * USER from the "user" JSON string in the "user_info" preferences. getView compares each message
 * author's member_code with that user to pick the layout, then lets the row bind itself.
 * getItemViewType separates sign-up messages from normal ones, but getView chooses its layout by
 * author and never reuses convertView.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.APPLY_MESSAGE;
import com.braneza.liujialing.Protocol.ENUM_ACTIVITY_MESSAGE_TYPE;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.ApplyMsgCell;
import com.braneza.liujialing.component.ApplyMsgNormalCell;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动细节中的留言列表view
 * */
public class ApplyMessageAdapter extends BeeBaseAdapter {
	
	// 普通消息
	protected final static int TYPE_NORMAL = 0;
	// 报名信息
	protected final static int TYPE_APPLY = 1;
	/**
	 * Stays null when no user is stored. If JSON parsing fails it is still non-null, only partly
	 * filled, because it is created before fromJson runs.
	 */
	private USER user;
	/**
	 * Initialized after the superclass constructor returns, so it reads whatever mContext that
	 * constructor set.
	 */
	private SharedPreferences shared = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	
	public ApplyMessageAdapter(Context c, ArrayList dataList)
	{
		super(c, dataList);
		String userStr = shared.getString("user", "");
		// An empty string, the default for a missing key, means no stored user, so nothing is
		// parsed.
		if (!"".equals(userStr)){
			try {
				user = new USER();
				user.fromJson(new JSONObject(userStr));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected BeeCellHolder createCellHolder(View cell) {
		return null;
	}

	@Override
	protected View bindData(int index, View cell, ViewGroup parent,
			BeeCellHolder holder) {
		return null;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position < dataList.size()){
			APPLY_MESSAGE apply_message = (APPLY_MESSAGE) dataList.get(position);
			// A message is TYPE_APPLY only when its type equals the ACTIVITY_APPLY_MESSAGE value;
			// a position past the list end also falls to TYPE_NORMAL.
			if ( apply_message.activity_message_type == ENUM_ACTIVITY_MESSAGE_TYPE.ACTIVITY_APPLY_MESSAGE.value() ){
				return TYPE_APPLY;
			}
		}
		return TYPE_NORMAL;
	}
	
	@Override
	public View createCellView() {
		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so rows are never
		// recycled.
		APPLY_MESSAGE apply_message = (APPLY_MESSAGE) dataList.get(position);
		View v;
		if (apply_message.user != null){
			// Messages by the stored user use apply_msg_normal. Messages by others, with no stored
			// user, or with no author all use apply_msg_item.
			if (user != null && apply_message.user.member_code.equals(user.member_code)){
				v = mInflater.inflate(R.layout.apply_msg_normal, null);
			}else{
				v = mInflater.inflate(R.layout.apply_msg_item, null);
			}
		}else {
			v = mInflater.inflate(R.layout.apply_msg_item, null);
		}
		
		BeeCellHolder holder = this.createCellHolder(v);
		if (holder != null)
		{
			holder.position = position;
		}
		
		// The same test as the layout choice above is repeated, so each cast matches the layout
		// just inflated: ApplyMsgNormalCell for apply_msg_normal and ApplyMsgCell for
		// apply_msg_item.
		if (apply_message.user != null){
			if (user != null && apply_message.user.member_code.equals(user.member_code)){
				ApplyMsgNormalCell itemCell = (ApplyMsgNormalCell) v;
				itemCell.bindData(apply_message, position);
			}else{
				ApplyMsgCell itemCell = (ApplyMsgCell) v;
				itemCell.bindData(apply_message, position);
			}
		}else {
			ApplyMsgCell itemCell = (ApplyMsgCell) v;
			itemCell.bindData(apply_message, position);
		}
		
		return v;
	}
}
