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

/**
 * Feeds an endless barrage list. getItemCount reports Integer.MAX_VALUE whenever data exists.
 */
public class BarrageAdapter extends RecyclerView.Adapter<BarrageAdapter.BarrageViewHolder> {

    public Context context;
    public List<BoxDetailsData.Barrage> barrages;

    public BarrageAdapter(Context context, List<BoxDetailsData.Barrage> barrages) {
        this.context = context;
        this.barrages = barrages;
    }

    @Override
    public void onBindViewHolder(@NonNull BarrageViewHolder holder, int position) {

        // A fixed seed gives the same two draws on every bind, so each row shows the same pair of
        // contents whatever its position.
        Random random = new Random(1);

        // position % size maps the unbounded position into the list. Both avatars show the same
        // entry's head image.
        GlideImgLoaderUtils.show(context, holder.avatar1, barrages.get(position % barrages.size()).getHeadimg());
        GlideImgLoaderUtils.show(context, holder.avatar2, barrages.get(position % barrages.size()).getHeadimg());

        holder.name1.setText(barrages.get(random.nextInt(barrages.size()) % barrages.size()).getContent());
        holder.name2.setText(barrages.get(random.nextInt(barrages.size()) % barrages.size()).getContent());
    }

    @NonNull
    @Override
    public BarrageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_barrage, parent, false);
        return new BarrageViewHolder(view);
    }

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
