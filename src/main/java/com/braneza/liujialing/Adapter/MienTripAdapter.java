/*
 * Feeds a list view one row per SCHEDULE from the list given at construction, keeping that same
 * list object, so later changes to it show once the list view refreshes. getView reuses a recycled
 * row or inflates one, then fills in the title, the time span and the place.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneza.liujialing.Protocol.SCHEDULE;
import com.braneza.liujialing.R;

import java.util.List;

/**
 * The schedule list: each row shows a schedule's title, its time and its place.
 */
public class MienTripAdapter extends BaseAdapter
{
	public List<SCHEDULE> schedules;
	private LayoutInflater mInflater;

	public MienTripAdapter(Context context, List<SCHEDULE> schedules)
	{
		mInflater = LayoutInflater.from(context);
		this.schedules = schedules;
	}

	@Override
	public int getCount()
	{
		return schedules.size();
	}

	@Override
	public Object getItem(int position)
	{
		return schedules.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row's position serves as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Inflated without a parent. A recycled convertView skips this step and only has its
			// three texts replaced below.
			convertView = mInflater.inflate(R.layout.mien_trip_item, null);
		}
		SCHEDULE schedule = schedules.get(position);
		((TextView) convertView.findViewById(R.id.trip_title)).setText(schedule.title);
		((TextView) convertView.findViewById(R.id.trip_time)).setText(schedule.begin_at + " - " + schedule.end_at);
		((TextView) convertView.findViewById(R.id.trip_place)).setText(schedule.location == null ? "" : schedule.location.name);
		return convertView;
	}
}
