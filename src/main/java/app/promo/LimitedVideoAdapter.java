/*
 * Binds at most the first ten VideoItem entries into a RecyclerView, each row showing a scrolling
 * title and a thumbnail loaded by Glide. A tap on a row goes to LimitedVideoClickListener, which
 * reads this adapter's context to start the download screen. The list is kept by reference, not
 * copied, so changes to it appear only after the adapter is notified.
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

public class LimitedVideoAdapter extends RecyclerView.Adapter {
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

    public LimitedVideoAdapter(Context context, List<VideoItem> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // Caps the count: a list of 25 items reports 10 and a list of 3 reports 3, so positions
        // given to onBindViewHolder stay below 10.
        return Math.min(this.items.size(), 10);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        VideoItem item = this.items.get(position);
        holder.titleView.setText(item.title);
        // The selected state lets the title scroll when the row layout sets marquee ellipsizing.
        holder.titleView.setSelected(true);
        // A new listener is made on each bind, so a recycled row opens the item now bound to it.
        holder.itemView.setOnClickListener(new LimitedVideoClickListener(this, item));
        Glide.with(context).load(item.image).into(holder.thumbnailView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.csqreceled, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are unique but change if the list is reordered.
        return position;
    }
}
