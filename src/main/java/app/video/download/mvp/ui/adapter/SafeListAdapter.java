/*
 * Shows the safe's hidden files. The row's tap and its "more" button go to two separately set
 * listeners. A row tap reports the adapter position through the base class's clickListener, while
 * "more" reports the bound entity through itemListener. Either listener may be unset, in which
 * case that tap does nothing.
 */
package app.video.download.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.utils.MyViewHolder;

import app.ui.ids.ViewIds;
import app.video.common.db.HiddenFileEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * The files in the safe: a tap opens one, its "more" button offers unlock and delete.
 */
public final class SafeListAdapter extends ItemAdapterBase<MyViewHolder> {
    /**
     * Callback for a row's "more" button. It receives the tapped view, which can anchor a popup,
     * and the row's entity.
     */
    public interface ItemMenuListener {
        void onItemMenu(View view, HiddenFileEntity entity);
    }

    private final ArrayList<HiddenFileEntity> items;
    public ItemMenuListener itemListener;

    public SafeListAdapter(ArrayList<HiddenFileEntity> items) {
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HiddenFileEntity entity = items.get(position);
        ((TextView) holder.itemView.findViewById(ViewIds.tvItemSafeListName)).setText(new File(entity.filePath).getName());
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                // The position is read at tap time, so it matches the row's current place in the
                // list.
                clickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        holder.itemView.findViewById(ViewIds.tvItemSafeListMore).setOnClickListener(view -> {
            if (itemListener != null) {
                // The entity is captured at bind time. Because rebinding a holder sets a new
                // listener, the captured entity stays current.
                itemListener.onItemMenu(view, entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
