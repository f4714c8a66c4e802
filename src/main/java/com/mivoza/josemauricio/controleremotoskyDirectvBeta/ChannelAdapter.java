/*
 * Binds a list of Channel objects to ListView rows that show each channel's number, title and
 * rating. A view holder is cached in each row's tag, so a recycled row skips the findViewById
 * lookups.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {

    /**
     * This field is public and is the same list object the caller passed in, so later changes to
     * it appear only after the list view re-reads the adapter, for example after
     * notifyDataSetChanged.
     */
    public ArrayList<Channel> items;
    private Context context;
    private final LayoutInflater inflater;
    private final int layoutId;

    public ChannelAdapter(Context context, int layoutId, ArrayList<Channel> items) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
        this.context = context;

    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A null view means there is no row to recycle. The layout given as layoutId must contain
        // views with ids channel, title and ratingBar, or the holder fields are null and binding
        // throws.
        if (view == null) {
            view = this.inflater.inflate(this.layoutId, parent, false);
            holder = new ViewHolder();
            holder.channelText = view.findViewById(R.id.channel);
            holder.titleText = view.findViewById(R.id.title);
            holder.ratingBar = view.findViewById(R.id.ratingBar);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        Channel item = this.items.get(position);

        // The int rating widens to the float that RatingBar takes, so a rating of 3 is set as 3.0.
        holder.ratingBar.setRating(item.getRating());
        holder.channelText.setText(item.getChannel());
        holder.channelText.setTextColor(Color.WHITE);

        holder.titleText.setText(item.getTitle());
        holder.titleText.setTextColor(Color.WHITE);

        return view;
    }

    private static class ViewHolder {
        TextView channelText;
        TextView titleText;
        RatingBar ratingBar;

    }
}
