/*
 * Lists candidate apps, each row showing an icon and a name from the whitelist_item layout. The
 * item list is shared by reference with its owner, so getCount and getView read its current
 * contents after each notifyDataSetChanged. A click on any row reaches the ItemAddListener given
 * through setAddListener, by way of an AddClickListener carrying that row's position.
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
 * CandidateAdapter类
 */
public final class CandidateAdapter extends BaseAdapter {

    /**
     * Keeps WhiteList.candidates by reference; the handler adds the loader thread's rows to it
     * and notifies this adapter.
     */
    public CandidateAdapter(final Context context, final List<AppInfo> itemData) {
        inflater = LayoutInflater.from(context);
        items = itemData;
        this.context = context;
    }

    public final void setAddListener(final ItemAddListener listener) {
        addListener = listener;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(final int index) {
        // Returns null for every index, because rows read the list directly; callers get nothing
        // through getItem.
        return null;
    }

    public final long getItemId(final int id) {
        return 0;
    }

    public final View getView(final int position, final View convertView,
            final ViewGroup viewgroup) {
        // 用converView来判断转化是否完成
        View view = convertView;
        CandidateItemHolder holder = null;
        // A recycled row already carries its holder as its tag, so inflating and the findViewById
        // lookups happen only for new rows.
        if (convertView == null) {
            /**
             * 布局解释器，用来将写好的xml布局文件转为View树
             */
            view = inflater.inflate(R.layout.whitelist_item, null);
            holder = new CandidateItemHolder();
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.name = (TextView) view.findViewById(R.id.name);
            // 存入转换对象，如果已经转换过就不用再转换了，直接从converView中取出来用
            view.setTag(holder);
        } else {
            holder = (CandidateItemHolder) view.getTag();
        }

        // 设置数据
        holder.icon.setBackgroundDrawable(items.get(position)
                .getIcon());
        holder.name.setText(items.get(position).getAppName());

        // A new listener is attached on every bind, because a recycled view may now show a
        // different position.
        view.setOnClickListener(new AddClickListener(this, position));
        return view;
    }

    private LayoutInflater inflater;
    private List<AppInfo> items;
    ItemAddListener addListener;
    private Context context;
}
