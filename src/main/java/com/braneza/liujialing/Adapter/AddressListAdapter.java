/*
 * Shows the saved ADDRESS entries, one address_item row each, with a default marker, recipient
 * name, phone and full address. getView reuses rows through a ViewHolder and wires four tap
 * targets per row. Setting a default updates the item, calls the shared data model on
 * ShoppingAddressActivity and posts an EventBus message. Edit opens PreserveAddressActivity with
 * the address, delete asks the data model to remove it, and tapping the details posts the same
 * message as choosing a default.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.eventbus.EventBus;
import com.braneza.liujialing.Activity.PreserveAddressActivity;
import com.braneza.liujialing.Activity.ShoppingAddressActivity;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.R;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Public and held by reference, so changes made by the owner or by the default click below
	 * show up on the next getView.
	 */
	public ArrayList<ADDRESS> dataList;

	public AddressListAdapter(Context c, ArrayList<ADDRESS> list) {
		context = c;
		dataList = list;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.address_item, null);// 此处引用的是自定义的布局
			viewHolder.address_detail = convertView.findViewById(R.id.address_detail);
			viewHolder.defaultAddr = (LinearLayout) convertView.findViewById(R.id.default_addr);
			viewHolder.editorAddr = (LinearLayout) convertView.findViewById(R.id.editor_addr);
			viewHolder.deleteAddr = (LinearLayout) convertView.findViewById(R.id.delete_addr);
			
			viewHolder.defaultImage = (ImageView) convertView.findViewById(R.id.default_addr_img);
			viewHolder.editImage = (ImageView) convertView.findViewById(R.id.editor_addr_img);
			viewHolder.deleteImage = (ImageView) convertView.findViewById(R.id.delete_addr_img);
			
			viewHolder.name = (TextView) convertView.findViewById(R.id.consignee_name);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.consignee_phone);
			viewHolder.addr = (TextView) convertView.findViewById(R.id.consignee_addr);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Guards the binding against a position past the list, though the listeners below are
		// still attached.
		if (position < dataList.size()) {
			ADDRESS addr = dataList.get(position);
			
			// is_default is compared with 1; any other value, including 0, shows the unselected
			// icon.
			if(addr.is_default == 1 )
			{
				viewHolder.defaultImage.setBackgroundResource(R.drawable.ico_xz);
			}
			else
			{
				viewHolder.defaultImage.setBackgroundResource(R.drawable.ico_wxz);
			}
			
			viewHolder.name.setText(addr.name);
			viewHolder.phone.setText(addr.mobile);
			// Joins province, city, county and street with single spaces in that order.
			viewHolder.addr.setText(addr.province + " " + addr.city + " " + addr.county + " " + addr.street);
			
		}
		// Listeners are reattached on every bind and capture this call's final position, so a
		// recycled row always acts on the item it currently shows.
		viewHolder.defaultAddr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only a non-default address acts: it is flagged 1 locally, the model is told its
				// id, and message what=25 carries the ADDRESS to EventBus subscribers. Tapping an
				// address that is already default does nothing.
				if(dataList.get(position).is_default != 1)
				{
					dataList.get(position).is_default = 1;
					ShoppingAddressActivity.dataModel.isDefault(dataList.get(position).id);
					
					Message msg = new Message();
					msg.what = 25;
					msg.obj = dataList.get(position);
					EventBus.getDefault().post(msg);
				}
			}
		});
		viewHolder.editorAddr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ADDRESS addr = dataList.get(position);
				Intent intent = new Intent(context, PreserveAddressActivity.class);
				// The whole ADDRESS object travels as the "addr" extra, so putExtra requires it to
				// be Serializable or Parcelable.
				intent.putExtra("addr", addr);
				context.startActivity(intent);
			}
		});
		
		viewHolder.deleteAddr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the data model is asked to delete by id; dataList itself is not changed
				// here.
				ShoppingAddressActivity.dataModel.deleteAddress(dataList.get(position).id);
			}
		});
		
		viewHolder.address_detail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Posts the same what=25 message as choosing a default, so subscribers get the
				// tapped ADDRESS either way and cannot tell the two taps apart by code.
				Message msg = new Message();
				msg.what = 25;
				msg.obj = dataList.get(position);
				EventBus.getDefault().post(msg);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views, found once when the row is inflated and stored as its tag.
	 */
	public class ViewHolder {
		View address_detail;
		LinearLayout defaultAddr;
		LinearLayout editorAddr;
		LinearLayout deleteAddr;
		
		ImageView defaultImage;
		ImageView editImage;
		ImageView deleteImage;
		
		TextView name;
		TextView phone;
		TextView addr;
	}
}
