/*
 * Feeds a looping strip of wish goods: each row shows the user's name and avatar with the goods
 * name, image and price. Tapping a row opens the box details screen for that item's box.
 * onBindViewHolder folds the huge count from getItemCount back onto the list with a modulo, so the
 * rows repeat the list in order.
 */
package com.dorvelix.mysterybox.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvelix.mysterybox.R;
import com.dorvelix.mysterybox.data.HomeData;
import com.dorvelix.mysterybox.ui.home.MysteryBoxDetailsMainActivity;

import lib.frame.base.common.nav.ActivityNavigator;

import lib.frame.base.core.image.ImageLoader;

import androidx.annotation.NonNull;

import java.util.List;

public class HomeVowGoods1Adapter extends RecyclerView.Adapter<HomeVowGoods1Adapter.HomeVowGoodsViewHolder> {

    public Context context;
    /**
     * Public and read on every bind; changing it needs a notify call before getItemCount and the
     * modulo below see the new size.
     */
    public List<HomeData.VowGoods> goods;

    public HomeVowGoods1Adapter(Context context, List<HomeData.VowGoods> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeVowGoodsViewHolder holder, int position) {

        // Wraps the endless position onto the list, e.g. with 4 goods position 9 maps to index 1;
        // the zero count for an empty list keeps this from dividing by zero.
        int index = position % goods.size();

        holder.titleView.setText(goods.get(index).getUser_name());
        holder.contentView.setText(goods.get(index).getGoods_name());
        // The price is shown as returned with a 元 suffix appended.
        holder.priceView.setText(goods.get(index).getGoods_price()+"元");

        ImageLoader.getInstance().loadImage(context, goods.get(index).getGoods_image(),holder.productImage);
        ImageLoader.getInstance().loadImage(context, goods.get(index).getUser_headimg(),holder.headImage);

        // The lambda captures the index from this bind, so a tap opens the item this row currently
        // shows, even after recycling.
        holder.itemView.setOnClickListener((v) -> {
            openBoxDetails(index,v);
        });

    }

    @NonNull
    @Override
    public HomeVowGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vow_goods, parent, false);
        return new HomeVowGoodsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // endless list; nothing to bind when there are no goods
        return goods == null || goods.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public class HomeVowGoodsViewHolder extends RecyclerView.ViewHolder{

        public ImageView productImage;
        public ImageView headImage;
        public TextView titleView;
        public TextView contentView;
        public TextView priceView;

        public HomeVowGoodsViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.item_product);
            headImage = itemView.findViewById(R.id.item_head);
            titleView = itemView.findViewById(R.id.item_title);
            contentView = itemView.findViewById(R.id.item_content);
            priceView = itemView.findViewById(R.id.item_tag_price);
        }
    }

    private void openBoxDetails(int index,View v) {
        // Only the box id of the tapped goods is passed as the extra for
        // MysteryBoxDetailsMainActivity.
        ActivityNavigator.openActivityWithExtra(context, MysteryBoxDetailsMainActivity.class, goods.get(index).getBox_id());
    }
}
