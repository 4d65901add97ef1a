/*
 * Lists downloaded files as rows with a checkbox, and tracks which rows are chosen by their
 * adapter positions. Each tap toggles that position in the public set, redraws the row, and posts
 * event 10017 so the screen can react to the new selection.
 */
package app.video.download.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.utils.MyViewHolder;

import app.ui.ids.ViewIds;
import app.video.common.db.SafeAddItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Downloaded files to choose for the safe; each tap toggles a row and posts tag 10017.
 */
public final class SafeAddAdapter extends RecyclerView.Adapter<MyViewHolder> {
    private final ArrayList<SafeAddItem> items;
    /**
     * Holds positions, not items, so the set matches the rows only while the item list keeps the
     * same order.
     */
    public HashSet<Integer> selectedPositions = new HashSet<>();

    public SafeAddAdapter(ArrayList<SafeAddItem> items) {
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_add, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(ViewIds.tvItemSafeAddName)).setText(items.get(position).file.getName());
        ((CheckBox) holder.itemView.findViewById(ViewIds.cbItemSafeAddChoose)).setChecked(selectedPositions.contains(position));
        // The handler reads the holder's position at tap time rather than capturing the bound
        // position, because a holder can be rebound to another row.
        holder.itemView.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            // remove returns false when the position was absent, so a second tap undoes the first.
            // For example, tapping row 3 adds 3, and tapping it again removes it.
            if (!selectedPositions.remove(pos)) {
                selectedPositions.add(pos);
            }
            notifyItemChanged(pos);
            // Posted after every toggle with a null payload, so a listener must read
            // selectedPositions itself.
            EventBus.getDefault().post(new MyEvent(10017, null));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
