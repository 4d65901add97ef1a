/*
 * Shows one item_setting_max_task row per MaxDownloadTaskBean, with its task number, a VIP mark
 * and a check box. Every bind reads all three from the bean at that position. A tap on the row or
 * on its check box passes that position and the tapped view to the item click listener from
 * BaseAdapter. The adapter never changes a bean itself. The listener has to update isChecked and
 * refresh the rows for the check marks to follow the list. Only the last row shows the bottom
 * divider.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.model.bean.MaxDownloadTaskBean;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.util.ArrayList;

public final class MaxDownloadTaskAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference. Changes the caller makes appear after a notify call.
     */
    public final ArrayList<MaxDownloadTaskBean> taskList;

    public MaxDownloadTaskAdapter(ArrayList<MaxDownloadTaskBean> arrayList) {
        super();
        this.taskList = arrayList;
    }

    public MyViewHolder createViewHolder(ViewGroup viewGroup) {
        // The parent is passed so that its layout params apply. attachToRoot is false because
        // RecyclerView adds the view to the parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_setting_max_task, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.taskList.size();
    }

    @Override
    public void onBindViewHolder(com.obsavel.videodownload.utils.MyViewHolder myViewHolder, final int i) {
        View view = myViewHolder.itemView;
        RobotoRegularTextView taskNumberView = view.findViewById(com.obsavel.videodownload.R.id.tvMaxDownloadTask);
        // The number is turned into text with String.valueOf. Passing an int straight to setText
        // would be read as a string resource id.
        taskNumberView.setText(String.valueOf(this.taskList.get(i).getTaskNumber()));
        ImageView vipView = view.findViewById(com.obsavel.videodownload.R.id.ivMaxChooseVip);
        // INVISIBLE rather than GONE keeps the icon's space, so rows without the VIP mark stay
        // aligned with rows that have it.
        vipView.setVisibility(this.taskList.get(i).isVip() ? View.VISIBLE : View.INVISIBLE);
        AppCompatCheckBox checkBox = view.findViewById(com.obsavel.videodownload.R.id.cbChooseMaxTask);
        checkBox.setChecked(this.taskList.get(i).isChecked());
        View divider = view.findViewById(com.obsavel.videodownload.R.id.viewBottomDivider);
        // The divider is only shown below the last item
        divider.setVisibility(i != this.taskList.size() - 1 ? View.GONE : View.VISIBLE);
        ((ConstraintLayout) view.findViewById(com.obsavel.videodownload.R.id.clItemSettingMaxTask)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseAdapter.OnItemClickListener listener = MaxDownloadTaskAdapter.this.getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(i, view);
                }
            }
        });
        ((AppCompatCheckBox) myViewHolder.itemView.findViewById(com.obsavel.videodownload.R.id.cbChooseMaxTask)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseAdapter.OnItemClickListener listener = MaxDownloadTaskAdapter.this.getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(i, view);
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup);
    }
}
