package com.landalia.pluginmain.adpter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalia.pluginbasedb.bmobdb.bean.RecommendApp;
import com.landalia.pluginmain.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of the recommended apps; a tap opens the market page of the recommended package.
 */
public class RecommendAdpter extends RecyclerView.Adapter<RecommendAdpter.ViewHolder> {
    private Context context;
    private List<RecommendApp> recommendAppList;

    public RecommendAdpter(Context context, List<RecommendApp> recommendAppList) {
        this.context = context;
        this.recommendAppList = recommendAppList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecommendApp app = recommendAppList.get(position);
        // TextUtils.isEmpty is true for both null and "", so either one skips the Picasso load.
        if (!TextUtils.isEmpty(app.getIconUrl())) {
            Picasso.with(context).load(app.getIconUrl()).into(holder.imgIcon);
        }
        holder.txtName.setText(app.getRecommendAppName());
        holder.txtDescription.setText(app.getDescription());
        // The listener is reset on every bind and captures the bound app, so a recycled row opens
        // the package it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + app.getRecommendPkgName()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendAppList.size();
    }

    /**
     * Finds the three views once per inflated row, so each bind only sets them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView txtName;
        TextView txtDescription;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_recommend_icon);
            txtName = (TextView) itemView.findViewById(R.id.txt_recommend_name);
            txtDescription = (TextView) itemView.findViewById(R.id.txt_recommend_description);
        }
    }
}
