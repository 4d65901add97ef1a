package app.video.download.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.videodownload.R;

import app.ui.ids.ViewIds;
import app.video.common.db.HiddenFileEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * The files in the safe: a tap opens one, its "more" button offers unlock and delete.
 */
public final class SafeListAdapter extends ItemAdapterBase<SafeListAdapter.Holder> {
    public interface ItemMenuListener {
        void onItemMenu(View view, HiddenFileEntity entity);
    }

    private final ArrayList<HiddenFileEntity> items;
    public ItemMenuListener itemListener;

    public SafeListAdapter(ArrayList<HiddenFileEntity> items) {
        this.items = items;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HiddenFileEntity entity = items.get(position);
        ((TextView) holder.itemView.findViewById(ViewIds.tvItemSafeListName)).setText(new File(entity.filePath).getName());
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        holder.itemView.findViewById(ViewIds.tvItemSafeListMore).setOnClickListener(view -> {
            if (itemListener != null) {
                itemListener.onItemMenu(view, entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
