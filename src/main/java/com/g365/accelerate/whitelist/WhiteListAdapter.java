/*
 * Lists the white-listed apps with the same whitelist_item layout and view holder pattern as the
 * candidate list. In WhiteList the list passed in is allowedApps, read live, so a
 * notifyDataSetChanged after a move redraws the rows. A click on any row reaches the
 * ItemRemoveListener given by setRemoveListener, through a RemoveClickListener carrying the row's
 * position.
 */
package com.g365.accelerate.whitelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.g365.accelerate.AppInfo;
import com.g365.accelerateoxu.R;

import java.util.List;

/**
 * WhiteListAdapter类
 */
public final class WhiteListAdapter extends BaseAdapter {

    public WhiteListAdapter(final Context context, final List<AppInfo> itemData) {
    	
        inflater = LayoutInflater.from(context);
        items = itemData;
        this.context = context;
    }

    public final void setRemoveListener(final ItemRemoveListener listener) {
        removeListener = listener;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(final int index) {
        // Gives back the position itself as an Integer, not the AppInfo.
        return Integer.valueOf(index);
    }

    public final long getItemId(final int id) {
        return 0;
    }

    public final View getView(final int position, final View convertView,
            final ViewGroup viewgroup) {
        // 用converView来判断转化是否完成
        View view = convertView;
        WhiteItemHolder holder = null;
        // Only new rows are inflated and searched, because a recycled row brings its
        // WhiteItemHolder in its tag.
        if (convertView == null) {
            /**
             * 布局解释器，用来将写好的xml布局文件转为View树
             */
            view = inflater.inflate(R.layout.whitelist_item, null);
            holder = new WhiteItemHolder();
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.name = (TextView) view.findViewById(R.id.name);
            // 存入转换对象，如果已经转换过就不用再转换了，直接从converView中取出来用
            view.setTag(holder);
        } else {
            holder = (WhiteItemHolder) view.getTag();
        }
        
        // 设置数据
        holder.icon.setBackgroundDrawable(items.get(position)
                .getIcon());
        holder.name.setText(items.get(position)
                .getAppName());

        // Rebound every time, because a recycled view can now stand for another position.
        view.setOnClickListener(new RemoveClickListener(this, position));
        return view;
    }

    private LayoutInflater inflater;
    private List<AppInfo> items;
    ItemRemoveListener removeListener;
    private Context context;
}
