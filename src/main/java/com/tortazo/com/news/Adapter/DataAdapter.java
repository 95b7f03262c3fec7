/*
 * Binds a list of DataModel items, or items of any subclass, to rows of a RecyclerView. Each row
 * shows the item's name, its thumbnail loaded by Picasso and its background colour, and a tap
 * passes the item's mobile URL to MainActivity.open_url. The constructor keeps the caller's list
 * object itself, not a copy. MainActivity swaps lists by building a new adapter. The static row
 * painter is also used by NotificationAdapter.
 */
package com.tortazo.com.news.Adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tortazo.com.news.MainActivity;
import com.tortazo.com.news.Model.DataModel;
import com.tortazo.com.news.R;

import java.util.List;

// Rows of the main screen, for any of Splash's four site lists
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MyViewHolder> {
    /**
     * Receives every row tap; open_url launches the site in a Custom Tab.
     */
    private MainActivity activity;
    private List<? extends DataModel> dataModels;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public DataAdapter(MainActivity activity, List<? extends DataModel> dataModels) {
        this.activity = activity;
        this.dataModels = dataModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row gets layout params from it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_site, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The item is final so that the click listener captures this position's item. A recycled
        // holder gets a new listener on each bind, so a tap opens the item now shown.
        final DataModel item = dataModels.get(position);
        holder.tv_name.setText(item.getName());
        show_thumbnail_and_background(holder.itemView, holder.iv_icon, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.open_url(item.getMobile_url());
            }
        });
    }

    // A row shows the item's thumbnail, if it has one, on the item's background colour, if it has one
    public static void show_thumbnail_and_background(View row, ImageView thumbnail, DataModel item) {
        // TextUtils.isEmpty covers both null and "", so neither one reaches Picasso.
        if (!TextUtils.isEmpty(item.getThumbnail())) {
            Picasso.with(row.getContext()).load(item.getThumbnail()).into(thumbnail);
        }
        // parseColor takes forms such as "#FFF3E0", the form the test backend sends, and throws
        // IllegalArgumentException for a string it cannot read. A null or empty colour gives a
        // transparent row.
        row.setBackgroundColor(TextUtils.isEmpty(item.category_background_color)
                ? Color.TRANSPARENT : Color.parseColor(item.category_background_color));
    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }
}
