/*
 * List adapter that shows one row per news item, with the item's title and subtitle. getCount and
 * getItem read the list given to the constructor directly, so later changes the caller makes to
 * that list are what the adapter reports. Item ids are simply row positions.
 */
package com.bribedex.ifgfconnect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NewsFeedAdapter extends BaseAdapter {
    private ArrayList<NewsFeedItemClass> mDataSource;
    private Context mContext;
    private LayoutInflater mInflater;


    public NewsFeedAdapter(Context context, ArrayList<NewsFeedItemClass> items) {
        mContext = context;
        mDataSource = items;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because ids equal positions, an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    /**
     * A new row is inflated on every call, and convertView is not reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // --- Get current Alert  item
        NewsFeedItemClass alertItem = (NewsFeedItemClass) getItem(position);

        // --- Set up layout
        View rowView = mInflater.inflate(R.layout.news_feed_item, parent, false);

        // --- Title and Subtitle Text View
        final TextView listTitleTextView =
                rowView.findViewById(R.id.txt_list_title);
        final TextView listSubtitleTextView =
                rowView.findViewById(R.id.txt_list_subtitle);

        // The icon view is looked up but never set, so the row shows the layout's own image and
        // newsIcon is not displayed.
        ImageView alertItemImageView = rowView.findViewById(R.id.img_list_icon);

         // --- Fill the title Text View
        listTitleTextView.setText(alertItem.title);

        // --- Fill the subtitle Text View
        listSubtitleTextView.setText(alertItem.subtTitle);

        return rowView;
    }

}
