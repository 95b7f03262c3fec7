/*
 * Binds NotificationModel items to the notification screen's rows. Title, details and valid date
 * are set as text, and the thumbnail and background go through DataAdapter's shared painter. A tap
 * opens the item's store page with an ACTION_VIEW intent. The adapter needs only a Context, not
 * MainActivity, so the page opens in the browser directly rather than in a Custom Tab.
 */
package com.tortazo.com.news.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortazo.com.news.Model.NotificationModel;
import com.tortazo.com.news.R;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    /**
     * Used only to start the page intent in onClick.
     */
    private Context context;
    /**
     * The caller's list object is kept, not a copy.
     */
    private ArrayList<NotificationModel> notificationModels;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public TextView tv_title, tv_details, tv_validdate;

        public MyViewHolder(View view) {
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_details = (TextView) view.findViewById(R.id.tv_details);
            tv_validdate = (TextView) view.findViewById(R.id.tv_validdate);
        }
    }

    public NotificationAdapter(Context context, ArrayList<NotificationModel> notificationModels) {
        this.context = context;
        this.notificationModels = notificationModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, as in DataAdapter, so RecyclerView attaches the row
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // final, so each row's listener opens the item bound at this position.
        final NotificationModel item = notificationModels.get(position);
        holder.tv_title.setText(item.getName());
        holder.tv_details.setText(item.getDetails());
        holder.tv_validdate.setText(item.getValiddate());
        // NotificationModel extends DataModel, so the same thumbnail and colour rules apply; the
        // image goes into iv_image rather than iv_icon.
        DataAdapter.show_thumbnail_and_background(holder.itemView, holder.iv_image, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is the application's: the page opens in a new task
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getStore_mobile_url()));
                // Android requires this flag when an activity is started from a Context that is
                // not an Activity; NotificationFirebaseTest checks that it is set.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationModels.size();
    }
}
