/*
 * Binds InputItem entries to list rows that show each input's name and its score as stars, reusing
 * a view holder from the row tag when a row is recycled.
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

public class InputAdapter extends BaseAdapter {

    /**
     * This field is public and is the very list passed in, so the score changes InputDialog makes
     * to these same objects are visible here without reloading.
     */
    public ArrayList<InputItem> items;
    private Context context;
    private final LayoutInflater inflater;
    private final int layoutId;

    public InputAdapter(Context context, int layoutId, ArrayList<InputItem> items) {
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
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // The layout must hold views with ids title and ratingBar; the holder caches them so a
        // recycled row skips the lookups.
        if (view == null) {
            view = this.inflater.inflate(this.layoutId, parent, false);
            holder = new ViewHolder();
            holder.titleText = view.findViewById(R.id.title);
            holder.ratingBar = view.findViewById(R.id.ratingBar);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        InputItem item = this.items.get(position);
        // The float score is used directly as the star value, so one tap in InputDialog moves it
        // from 2.0 to 2.1, shown subject to the bar's own step size.
        holder.ratingBar.setRating(item.getScore());
        holder.titleText.setText(item.getName());
        holder.titleText.setTextColor(Color.WHITE);

        return view;
    }

    private static class ViewHolder {
        TextView titleText;
        RatingBar ratingBar;
    }

}
