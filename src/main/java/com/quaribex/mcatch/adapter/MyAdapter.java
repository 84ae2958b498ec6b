/*
 * Shows a RecyclerView of home cards, one item_home_card row per HomeCardModel, binding each row
 * by loading the model's photo into its avatar view. The adapter keeps a reference to the caller's
 * list rather than a copy, so changes to that list show up only once the adapter is notified.
 */
package com.quaribex.mcatch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaribex.mcatch.R;
import com.quaribex.mcatch.data.protocal.entity.HomeCardModel;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter {
    /**
     * Must not be null, because getItemCount and onBindViewHolder use it without a check.
     */
    private List<HomeCardModel> list;

    public MyAdapter(List<HomeCardModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_card, parent, false);
        return new MyAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyAdapter.MyViewHolder viewHolder = (MyAdapter.MyViewHolder) holder;
        // Only the avatar is bound; the like and dislike views found by the holder keep their
        // inflated state.
        viewHolder.avatarImageView.setImageURI(list.get(position).getPhoto());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatarImageView;
        public ImageView likeImageView;
        public ImageView dislikeImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // View IDs come from the R class in the application-ID package, while the layout comes
            // from com.quaribex.mcatch.R.
            avatarImageView = itemView.findViewById(com.mixy.personals.R.id.imageAvatar);
            likeImageView = itemView.findViewById(com.mixy.personals.R.id.mLikeIv);
            dislikeImageView = itemView.findViewById(com.mixy.personals.R.id.mNoLikeIv);
        }
    }

}
