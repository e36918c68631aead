/*
 * Supplies a list widget with format names, one row per string. Each row is a TextView inflated
 * from item_compress_format, and the view is reused when the widget passes back a convertView.
 */
package com.garreza.editing.puzzles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.avatar.wallpaper.elf.R;

import java.util.List;

/**
 * 输出格式弹窗的列表
 */
public class CompressFormatAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> formats;

    public CompressFormatAdapter(Context context, List<String> formats) {
        this.context = context;
        this.formats = formats;
    }

    @Override
    public int getCount() {
        return formats.size();
    }

    @Override
    public String getItem(int position) {
        return formats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the layout's root view to be a TextView. Inflating with attachToRoot
        // set to false leaves it to the list to attach the row.
        TextView view = convertView == null
                ? (TextView) LayoutInflater.from(context).inflate(R.layout.item_compress_format, parent, false)
                : (TextView) convertView;
        view.setText(getItem(position));
        return view;
    }
}
