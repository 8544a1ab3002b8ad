/*
 * Feeds an endlessly scrolling barrage strip in which every row shows two entries drawn at random
 * from the barrages list, each with an avatar image and content text. Rows are never tied to their
 * position, so a recycled or rebound row shows a new pair.
 */
package com.dorvelix.mysterybox.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils;
import com.dorvelix.mysterybox.R;
import com.dorvelix.mysterybox.data.BoxDetailsData;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Random;

public class BarrageAdapter extends RecyclerView.Adapter<BarrageAdapter.BarrageViewHolder> {

    public Context context;
    /**
     * Public and read on every bind; replacing or emptying it needs a notify call before
     * getItemCount reflects the change.
     */
    public List<BoxDetailsData.Barrage> barrages;

    public BarrageAdapter(Context context, List<BoxDetailsData.Barrage> barrages) {
        this.context = context;
        this.barrages = barrages;
    }

    @Override
    public void onBindViewHolder(@NonNull BarrageViewHolder holder, int position) {

        // Each bind draws two entries at random; each avatar shows the head image of its own entry.
        Random random = new Random();
        // nextInt(size) returns 0 to size-1, e.g. 0 to 2 for three entries; the position argument
        // is ignored, and the two draws are independent, so both halves can show the same entry.
        BoxDetailsData.Barrage first = barrages.get(random.nextInt(barrages.size()));
        BoxDetailsData.Barrage second = barrages.get(random.nextInt(barrages.size()));

        GlideImgLoaderUtils.show(context, holder.avatar1, first.getHeadimg());
        GlideImgLoaderUtils.show(context, holder.avatar2, second.getHeadimg());

        // The name views receive each entry's content text.
        holder.name1.setText(first.getContent());
        holder.name2.setText(second.getContent());
    }

    @NonNull
    @Override
    public BarrageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_barrage, parent, false);
        return new BarrageViewHolder(view);
    }

    /**
     * The zero case also keeps onBindViewHolder from running on an empty list, where nextInt(0)
     * would throw IllegalArgumentException.
     */
    @Override
    public int getItemCount() {
        // endless list; nothing to bind when there are no barrages
        return barrages == null || barrages.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public class BarrageViewHolder extends RecyclerView.ViewHolder{

        public ImageView avatar1;
        public TextView name1;
        public ImageView avatar2;
        public TextView name2;

        public BarrageViewHolder(View itemView) {
            super(itemView);
            avatar1 = itemView.findViewById(R.id.item_img_1);
            name1 = itemView.findViewById(R.id.item_name_1);
            avatar2 = itemView.findViewById(R.id.item_img_2);
            name2 = itemView.findViewById(R.id.item_name2);
        }
    }
}
