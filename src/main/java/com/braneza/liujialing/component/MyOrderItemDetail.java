/*
 * Shows one line of a shop order: product image, name, quantity, formatted price and its
 * specification values. The views are found once inflation finishes. bindData then fills them from
 * an API_SELLER_LIST_RESULT and leaves the image and name unchanged when their fields are null.
 */
package com.braneza.liujialing.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.R;
import com.braneza.liujialing.shopping.Protocol.API_SELLER_LIST_RESULT;
import com.braneza.liujialing.shopping.Protocol.API_SELLER_STANDARD_AND_STYLE_RESULT;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyOrderItemDetail extends LinearLayout {

    Context mContext;

    private ImageView photo;
    private TextView intro;
    private TextView amount;
    private TextView price;
    private TextView specifications;

    API_SELLER_STANDARD_AND_STYLE_RESULT standardStyle;

    public MyOrderItemDetail(Context context) {
        super(context);
        mContext = context;
    }

    public MyOrderItemDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyOrderItemDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * The layout must contain the five order_pro_* ids; findViewById returns null for any that are
     * missing.
     */
    private void init() {
        photo = (ImageView) findViewById(R.id.order_pro_photo);
        intro = (TextView) findViewById(R.id.order_pro_intro);
        amount = (TextView) findViewById(R.id.order_pro_amount);
        price = (TextView) findViewById(R.id.order_pro_price);
        specifications = (TextView) findViewById(R.id.order_pro_specifications);
    }

    public void bindData(API_SELLER_LIST_RESULT sale_product) {

        if (sale_product.mainpic_url != null) {
            ImageLoader.getInstance().displayImage(sale_product.mainpic_url, photo, LiujialingApp.options);
        }
        if (sale_product.product_name != null) {
            intro.setText(sale_product.product_name);
        }

        // Quantity shows as X followed by the number, e.g. X2.
        amount.setText("X" + sale_product.product_number);

        // sell_price is turned into a string and formatted by Utils.formatBalance before the
        // currency sign is put in front.
        price.setText("￥" + Utils.formatBalance(String.valueOf(sale_product.sell_price)));
        
        // Joins each standardAndStyleValue with a trailing space and trims the end, so the values
        // Red and L show as 规格:Red L; an empty list leaves only the label.
        String specification = "";
        for (API_SELLER_STANDARD_AND_STYLE_RESULT style : sale_product.standardAndStyleList) {
            specification += style.standardAndStyleValue + " ";
        }
        specifications.setText("规格:" + specification.trim());

       
    }
    
}
