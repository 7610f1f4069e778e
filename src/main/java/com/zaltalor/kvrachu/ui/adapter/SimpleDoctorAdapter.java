/*
 * Doctor list adapter in which every row shares header id 0 and the header is a blank View,
 * created once and then reused from the recycled view.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalor.kvrachu.model.Region;

public class SimpleDoctorAdapter extends DoctorAdapter {

	public SimpleDoctorAdapter(Context context, Region region, String adsId) {
		super(context, region, adsId);
	}

	@Override
	public long getHeaderId(int position) {
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			return new View(parent.getContext());
		return convertView;
	}
}
