/*
 * Shows every VideoItem in the given list as a RecyclerView row with a scrolling title and a
 * Glide-loaded thumbnail, using the same row layout and view ids as the limited list. Taps go to
 * VideoClickListener, which uses this adapter's context to launch the download screen. The list is
 * kept by reference, not copied.
 */
package app.promo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldavo.basuri_mod_slowmo.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.Glide;

public class VideoListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<VideoItem> items;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RoundedImageView thumbnailView;

        public ViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.xTxtNome);
            this.thumbnailView = view.findViewById(R.id.vImageVie);
        }
    }

    public VideoListAdapter(Context context, List<VideoItem> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // No cap: all items are shown, unlike the limited adapter's ten rows.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        VideoItem item = this.items.get(position);
        holder.titleView.setText(item.title);
        holder.titleView.setSelected(true);
        // A recycled row gets a fresh listener for the item it now shows.
        holder.itemView.setOnClickListener(new VideoClickListener(this, item));
        // Glide is tied to the adapter's context, not to the row's view.
        Glide.with(context).load(item.image).into(holder.thumbnailView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.csqreceled, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items are inserted or removed.
        return position;
    }
}
