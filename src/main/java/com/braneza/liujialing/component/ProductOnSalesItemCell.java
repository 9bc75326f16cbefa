/*
 * Row cell for products on sale, showing up to two items side by side, each with a square
 * thumbnail, a title and a sale price; tapping a slot opens the product detail screen. init runs
 * after inflation, wires both click handlers and sizes both thumbnails to half the display width.
 * bindData then fills slot one from item 0 and slot two from item 1. The click handlers read
 * productArrayList when tapped, so they use the list from the latest bind. Each tap also logs
 * analytics event 1118 through Umeng before starting the detail activity.
 */
package com.braneza.liujialing.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.braneza.liujialing.Activity.LingOnSaleGoodDetailActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.SALE_PRODUCT;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductOnSalesItemCell extends LinearLayout{
    private Context mContext;
    private View productOneView;
    private ImageView productOneImage;
    private TextView productOneDesc;
    private TextView productOnePrice;
    private View productTwoView;
    private ImageView productTwoImage;
    private TextView productTwoDesc;
    private TextView productTwoPrice;
    ArrayList<SALE_PRODUCT> productArrayList;
    /**
     * Analytics attributes, replaced with a fresh map on each tap.
     */
    Map<String,String> map;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public ProductOnSalesItemCell(Context context) {
        super(context);
        mContext = context;
    }
    public ProductOnSalesItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    public ProductOnSalesItemCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    public void init()
    {
        productOneView = findViewById(R.id.product_one);
        // Tags the intent with GOODTYPE_ONSALE and adds item 0 only when the list is non-empty. It
        // expects bindData to have run before the first tap.
        productOneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map = new HashMap<String, String>();
                map.put("模块", "玲品牌-购买产品");
                map.put("操作名称", "玲品牌-购买产品-商品详情点击");
                MobclickAgent.onEvent(mContext, "1118", map);//玲品牌-购买产品-商品详情点击
                Intent it = new Intent(mContext, LingOnSaleGoodDetailActivity.class);
                it.putExtra("good_type", LingOnSaleGoodDetailActivity.GOODTYPE_ONSALE);
                if (productArrayList.size() > 0) {
                    SALE_PRODUCT product = productArrayList.get(0);
                    it.putExtra("SALE_PRODUCT", product);
                }
                mContext.startActivity(it);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        productOneImage = (ImageView)productOneView.findViewById(R.id.product_image);
        ViewGroup.LayoutParams params = productOneImage.getLayoutParams();
        // mContext must be an Activity for this cast. A display 1080 pixels wide gives thumbnails
        // of 540 by 540.
        Display defaultDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth() / 2;
        params.width = width;
        params.height = width;
        productOneImage.setLayoutParams(params);
        productOneDesc = (TextView)productOneView.findViewById(R.id.product_desc);
        productOnePrice = (TextView)productOneView.findViewById(R.id.product_price);
        productTwoView = findViewById(R.id.product_two);
        // Sends item 1 only. bindData shows slot two only when there are at least two items, and
        // an invisible slot takes no taps.
        productTwoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map = new HashMap<String, String>();
                map.put("模块", "玲品牌-购买产品");
                map.put("操作名称", "玲品牌-购买产品-商品详情点击");
                MobclickAgent.onEvent(mContext, "1118", map);//玲品牌-购买产品-商品详情点击
                Intent it = new Intent(mContext, LingOnSaleGoodDetailActivity.class);
                SALE_PRODUCT product = productArrayList.get(1);
                it.putExtra("SALE_PRODUCT", product);
                mContext.startActivity(it);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        // Slot two's children use their own ids with a _two suffix. Its thumbnail takes the same
        // LayoutParams object as slot one's, so both get the same size.
        productTwoImage = (ImageView)productTwoView.findViewById(R.id.product_image_two);
        productTwoImage.setLayoutParams(params);
        productTwoDesc = (TextView)productTwoView.findViewById(R.id.product_desc_two);
        productTwoPrice = (TextView)productTwoView.findViewById(R.id.product_price_two);

    }
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public void bindData(ArrayList<SALE_PRODUCT> list)
    {
        productArrayList = list;
        if(productArrayList.size() > 0){
            SALE_PRODUCT product = productArrayList.get(0);
            if(product.photos != null && product.photos.size() > 0){
                PHOTO productPhoto = product.photos.get(0);
                imageLoader.displayImage(productPhoto.thumb,productOneImage,LiujialingApp.options);
            }
            if(product.title != null)
            {
                productOneDesc.setText(product.title);
            }
            // sale_price is turned into a string, passed through Utils.formatBalance, and prefixed
            // with the full-width currency sign U+FFE5.
            productOnePrice.setText("\uffe5"+ Utils.formatBalance(String.valueOf(product.sale_price)));
        }
        if(productArrayList.size() > 1){
            // Shown again in case an earlier bind with one item hid it.
            productTwoView.setVisibility(VISIBLE);
            SALE_PRODUCT product = productArrayList.get(1);
            if(product.photos != null && product.photos.size() > 0){
                PHOTO productPhoto = product.photos.get(0);
                imageLoader.displayImage(productPhoto.thumb,productTwoImage,LiujialingApp.options);
            }
            if(product.title != null)
            {
                productTwoDesc.setText(product.title);
            }
            productTwoPrice.setText("\uffe5"+Utils.formatBalance(String.valueOf(product.sale_price)));

        }else{
            // With a single item, slot two is hidden with INVISIBLE, so it keeps its space and
            // takes no taps.
            productTwoView.setVisibility(INVISIBLE);
        }
    }
}
