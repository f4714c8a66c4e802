/*
 * Binds ModelSelectionDialog.ListItem entries to list rows, each showing the item's text with its
 * image resource as the row background. A view holder kept in the row's tag lets a recycled row
 * skip findViewById.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    public ArrayList<ModelSelectionDialog.ListItem> items;
    private Context context;
    private final LayoutInflater inflater;
    private final int layoutId;

    public ImageAdapter(Context context, int layoutId, ArrayList<ModelSelectionDialog.ListItem> items) {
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
        // The position is used as the id, so ids are not stable across list changes.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // The layout given as layoutId must contain views with ids imgcontrole and name, or the
        // holder fields are null and binding throws.
        if (view == null) {
            view = this.inflater.inflate(this.layoutId, parent, false);
            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.imgcontrole);
            holder.nameText = view.findViewById(R.id.name);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        ModelSelectionDialog.ListItem item = this.items.get(position);

        holder.nameText.setText(item.getText());
        // getImageId must return a drawable resource id, since it goes straight to
        // setBackgroundResource; a value of 0 removes the background.
        holder.image.setBackgroundResource(item.getImageId());

        return view;
    }

    private static class ViewHolder {
        ImageView image;
        TextView nameText;
    }
}
