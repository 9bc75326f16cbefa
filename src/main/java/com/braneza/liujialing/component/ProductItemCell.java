/*
 * Row cell showing up to two products side by side, each with a thumbnail, intro text and original
 * price. Both slots are views with the same child ids, so init finds each slot first and then
 * searches inside it. bindData fills the first slot from item 0 and the second from item 1. It
 * hides the second slot when the list has fewer than two items.
 */
package com.braneza.liujialing.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.SALE_PRODUCT;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ProductItemCell extends LinearLayout{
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
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public ProductItemCell(Context context) {
        super(context);
        mContext = context;
    }
    public ProductItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    public ProductItemCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    public void init()
    {
        productOneView = findViewById(R.id.product_one);
        // Scoped to the slot, so the shared ids resolve to this slot's children and not to the
        // first match in the row.
        productOneImage = (ImageView)productOneView.findViewById(R.id.product_image);
        productOneDesc = (TextView)productOneView.findViewById(R.id.product_desc);
        productOnePrice = (TextView)productOneView.findViewById(R.id.product_price);
        productTwoView = findViewById(R.id.product_two);
        productTwoImage = (ImageView)productTwoView.findViewById(R.id.product_image);
        productTwoDesc = (TextView)productTwoView.findViewById(R.id.product_desc);
        productTwoPrice = (TextView)productTwoView.findViewById(R.id.product_price);

    }
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public void bindData(ArrayList<SALE_PRODUCT> list)
    {
        productArrayList = list;
        // An empty list leaves the first slot showing whatever it held before, since that slot is
        // never hidden.
        if(productArrayList.size() > 0){
            SALE_PRODUCT product = productArrayList.get(0);
            if(product.photos != null && product.photos.size() > 0){
                PHOTO productPhoto = product.photos.get(0);
                imageLoader.displayImage(productPhoto.thumb,productOneImage,LiujialingApp.options);
            }
            if(product.intro != null)
            {
                productOneDesc.setText(product.intro);
            }
            // The price is shown as the raw value of orig_price, with no currency sign or
            // formatting.
            productOnePrice.setText(new StringBuilder().append(product.orig_price).toString());
        }
        if(productArrayList.size() > 1){
            SALE_PRODUCT product = productArrayList.get(1);
            // Made visible again, because an earlier bind with one item may have hidden it.
            productTwoView.setVisibility(VISIBLE);
            if(product.photos != null && product.photos.size() > 0){
                PHOTO productPhoto = product.photos.get(0);
                imageLoader.displayImage(productPhoto.thumb,productTwoImage, LiujialingApp.options);
            }
            if(product.intro != null)
            {
                productTwoDesc.setText(product.intro);
            }
            productTwoPrice.setText(new StringBuilder().append(product.orig_price).toString());

        }else{
            // INVISIBLE, not GONE, keeps the slot's space, so the row keeps its layout when only
            // the first product is shown.
            productTwoView.setVisibility(INVISIBLE);
        }
    }
}
