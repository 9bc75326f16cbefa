/*
 * Category tile that shows a category's icon and name. The child views are looked up in init after
 * inflation, and bindData fills them.
 */
package com.braneza.liujialing.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.PRODUCT_CATEGORY;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductCategoryCell extends LinearLayout {
    Context mContext;
    ImageView categoryIcon;
    TextView categoryName;
    /**
     * Shared singleton loader, so image requests from every cell go through one instance.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    PRODUCT_CATEGORY category;
    public ProductCategoryCell(Context context) {
        super(context);
        mContext = context;
    }
    public ProductCategoryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    public ProductCategoryCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }
    public void init()
    {
        categoryIcon = (ImageView)findViewById(R.id.category_icon);
        categoryName = (TextView)findViewById(R.id.category_name);
    }
    public void bindData(PRODUCT_CATEGORY category)
    {
        this.category = category;
        // category and category.icon must be non-null. The image is requested on every bind. A
        // null name leaves the previous text in place, which matters when the cell is reused.
        imageLoader.displayImage(category.icon.large, categoryIcon, LiujialingApp.options);
        if(category.name != null) {
            categoryName.setText(category.name);
        }
    }
}
