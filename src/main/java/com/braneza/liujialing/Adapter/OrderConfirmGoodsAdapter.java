/*
 * Lists the goods of an order being confirmed. Each row shows an image loaded by Universal Image
 * Loader with the app's shared display options, plus the sku name, the quantity and the formatted
 * price. Rows are reused with a ViewHolder stored in the view's tag. Tapping a row opens
 * LingOnSaleGoodDetailActivity for that sku as an on-sale good.
 */
package com.braneza.liujialing.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.braneza.liujialing.Activity.LingOnSaleGoodDetailActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.R;
import com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_QUERY;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderConfirmGoodsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes to it appear after notifyDataSetChanged.
     */
    private List<GOODS_INFO_FOR_QUERY> list;

    public OrderConfirmGoodsAdapter(Context context, List<GOODS_INFO_FOR_QUERY> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's views so that a reused row needs no findViewById calls.
     */
    class ViewHolder {
        private LinearLayout view;
        private ImageView img;
        private TextView title;
        private TextView specification;
        private TextView num;
        private TextView price;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_confirm_goods_item, null);

            holder.view = (LinearLayout) convertView.findViewById(R.id.order_confirm_goods_item);
            holder.img = (ImageView) convertView.findViewById(R.id.order_confirm_goods_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.order_confirm_goods_item_title);
            holder.specification = (TextView) convertView.findViewById(R.id.order_confirm_goods_item_specification);
            holder.num = (TextView) convertView.findViewById(R.id.order_confirm_goods_item_num);
            holder.price = (TextView) convertView.findViewById(R.id.order_confirm_goods_item_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GOODS_INFO_FOR_QUERY goods = list.get(position);
        // Runs on every bind, reused row or not, so the ImageView is always given this row's
        // pic_url.
        ImageLoader.getInstance().displayImage(goods.pic_url, holder.img, LiujialingApp.options);
        holder.title.setText(goods.sku_name);
        // Appending an empty string makes this call setText(CharSequence); a bare int would be
        // looked up as a string resource id.
        holder.num.setText(goods.sku_num + "");
        // sku_price is turned into a string with String.valueOf for Utils.formatBalance, and the
        // currency sign is prefixed here.
        holder.price.setText("￥" + Utils.formatBalance(String.valueOf(goods.sku_price)));
        holder.specification.setText(goods.sku_name);
        // A new listener is set on each bind and captures this position's goods, replacing the
        // listener from the row's earlier use.
        holder.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // good_type marks the good as on-sale, and sku_code is sent as product_id. context
                // must be an Activity, because the next step casts it to set the slide transition.
                Intent it = new Intent(context, LingOnSaleGoodDetailActivity.class);
                it.putExtra("good_type", LingOnSaleGoodDetailActivity.GOODTYPE_ONSALE);
                it.putExtra("product_id", goods.sku_code);
                context.startActivity(it);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
        });
        return convertView;
    }

}
