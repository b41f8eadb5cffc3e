/*
 * Binds a list of Scene rooms to cards showing a cover image, title and user count. Taps are
 * reported to an ItemClickListerner as numeric group and scene ids. The list given to the
 * constructor is kept by reference, a null list shows no rows, and the Context argument is not
 * stored.
 */
package com.cylavik.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.im.imsdk.utils.TestImages;
import com.cylavik.im.model.remote.bean.Scene;
import com.cylavik.live.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Scene> mRooms;

    /**
     * Optional; taps are ignored while it is null.
     */
    private ItemClickListerner listerner;

    public void setListerner(ItemClickListerner listerner) {
        this.listerner = listerner;
    }

    public LiveRoomListAdapter(Context context, List<Scene> rooms) {
        mRooms = rooms;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_live_room,
                parent,
                false
        );
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder liveHolder = (ViewHolder) holder;
        bindViewHolderItem(liveHolder, position);
    }

    @Override
    public int getItemCount() {
        return mRooms == null ? 0 : mRooms.size();
    }

    private void bindViewHolderItem(ViewHolder holder, int position) {
        final Scene room = mRooms.get(position);
        // The cover depends on the row position through TestImages, not on the scene. Picasso
        // scales it to 400×400 with center crop.
        Picasso.get().load(TestImages.getImage(position)).resize(400, 400).centerCrop().into(holder.liveImg);
        holder.groupNameTv.setText(room.getTitle());
        holder.userCountTv.setText(String.valueOf(room.getUserCount()));

        // A fresh listener per bind captures the Scene for this position, so recycled rows report
        // the room they now show.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listerner != null) {
                    // Both ids are strings parsed to long; a non-numeric value makes parseLong
                    // throw NumberFormatException on tap. The group id is passed as roomId.
                    listerner.onItemClick(Long.parseLong(room.getGroupId()), Long.parseLong(room.getSceneId()));
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView liveImg;
        public TextView groupNameTv;
        public TextView userCountTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            liveImg = itemView.findViewById(R.id.live_img);
            groupNameTv = itemView.findViewById(R.id.group_name_tv);
            userCountTv = itemView.findViewById(R.id.user_count_tv);
        }
    }

    public interface ItemClickListerner {
        void onItemClick(long roomId, long sceneId);
    }
}
