/*
 * Lists the goods of one order as rows, each showing an image, name, quantity and price. getView
 * inflates a row only when no recycled view is given, caches its child views in a ViewHolder
 * stored as the tag, and then rebinds every field from the list entry on each call. The appraise
 * flag is set once in the constructor and decides for all rows whether the review button shows.
 * Tapping that button posts the goods through EventBus, while tapping the row opens the product
 * detail screen.
 */
package com.braneza.liujialing.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Activity.LingOnSaleGoodDetailActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.R;
import com.braneza.liujialing.shopping.Protocol.API_ORDER_SELLER_DETAILS_RESULT;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderDetailGoodsAdapter extends BaseAdapter {

    /**
     * Read live by getCount, getItem and getView, so it must not be null, and any change to it
     * shows only after notifyDataSetChanged.
     */
    private List<API_ORDER_SELLER_DETAILS_RESULT> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Applies to every row alike: true shows the review button on each row, false hides it on each
     * row.
     */
    private boolean appraise;
    private String orderCode;

    public OrderDetailGoodsAdapter(Context context, List<API_ORDER_SELLER_DETAILS_RESULT> list, boolean appraise, String orderCode){
        this.context = context;
        this.list = list;
        this.appraise = appraise;
        this.orderCode = orderCode;
        inflater = LayoutInflater.from(context);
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
        // The position serves as the id, so ids follow list order rather than the goods
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only fresh rows are inflated and searched for child views; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.order_confirm_goods_item, null);
            holder.view = (LinearLayout)convertView.findViewById(R.id.order_confirm_goods_item);
            holder.img = (ImageView)convertView.findViewById(R.id.order_confirm_goods_item_img);
            holder.title = (TextView)convertView.findViewById(R.id.order_confirm_goods_item_title);
            holder.specification = (TextView)convertView.findViewById(R.id.order_confirm_goods_item_specification);
            holder.num = (TextView)convertView.findViewById(R.id.order_confirm_goods_item_num);
            holder.price = (TextView)convertView.findViewById(R.id.order_confirm_goods_item_price);
            holder.appraise = (Button)convertView.findViewById(R.id.order_confirm_goods_item_appraise);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so both click listeners below capture this position's goods; a recycled row gets
        // new listeners bound to its new goods.
        final API_ORDER_SELLER_DETAILS_RESULT goods = list.get(position);

        ImageLoader.getInstance().displayImage(goods.mainpicUrl, holder.img, LiujialingApp.options);
        holder.title.setText(goods.productName);
        // Converted to a String because setText with an int would be read as a string resource id.
        holder.num.setText(goods.number+"");
        // The price is turned into a String, passed through Utils.formatBalance and prefixed with
        // the yuan sign.
        holder.price.setText("￥"+Utils.formatBalance(goods.price + ""));

        // Both branches set the visibility because a recycled row keeps whatever visibility it had
        // for its previous goods.
        if (appraise) {
            holder.appraise.setVisibility(View.VISIBLE);
        } else {
            holder.appraise.setVisibility(View.GONE);
        }
        holder.specification.setText(goods.productName);

        holder.appraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                // Subscribers tell this event apart only by the code 40, so any receiver must
                // check the same value and read the goods from obj.
                msg.what = 40;
                msg.obj = goods;
                EventBus.getDefault().post(msg);
            }
        });

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen as an on-sale good, identified by productCode under the
                // product_id extra.
                Intent it = new Intent(context, LingOnSaleGoodDetailActivity.class);
                it.putExtra("good_type", LingOnSaleGoodDetailActivity.GOODTYPE_ONSALE);
                it.putExtra("product_id",goods.productCode);
                context.startActivity(it);
                ((Activity)context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView num;
        private TextView price;
        private TextView specification;
        private Button appraise;
        private LinearLayout view;
    }
}
