/*
 * Renders each shopping-cart entry as a list row and turns taps on it into EventBus messages
 * instead of changing the cart itself. getView binds one GOODS_INFO_FOR_QUERY to a recycled row,
 * then attaches click, long-click and text listeners that capture that row's position and goods.
 * Selection lives in the isSelected map keyed by list position and is announced with what=34.
 * Quantity changes from the buttons or from typing are posted as what=35 with arg1=position and
 * arg2=new count, and a confirmed delete posts what=36 carrying the goods object. The isEdit flag
 * picks between the read-only count and the editable quantity controls.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.ZalteZa.view.ToastView;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;
import com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_QUERY;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartAdapter extends BaseAdapter {

    private Context context;
    private List<GOODS_INFO_FOR_QUERY> list;
    /**
     * Set once in the constructor; every row shows the editable quantity controls and accepts a
     * long-press delete only while it is true.
     */
    private boolean isEdit;
    /**
     * Maps a list position to its checked state, and a position with no entry counts as unchecked.
     * It is public, so code outside the adapter can read or reset the choices directly.
     */
    public Map<Integer, Boolean> isSelected;
    private LayoutInflater inflater;

    public ShoppingCartAdapter(Context context, List<GOODS_INFO_FOR_QUERY> list, boolean isEdit) {

        this.isSelected = new HashMap<Integer, Boolean>();

        this.context = context;
        this.list = list;
        this.isEdit = isEdit;
        isSelected.clear();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reads the map with a default. For example, with {2=true}, position 2 gives true, and
     * position 5, never toggled, gives false.
     */
    public boolean isSelect(int position) {

        if (isSelected.containsKey(position)){
            return isSelected.get(position);
        } else {
            return false;
        }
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
     * All rows share one view type, so a recycled convertView may come back to any position.
     */
    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    /**
     * Gives 1, because all rows share one view type and the count must be at least 1.
     */
    @Override
    public int getViewTypeCount() {

        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        // A new row is inflated and its child views are looked up once, then kept in a ViewHolder
        // tag so that a recycled row skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // With a null parent the row is inflated without taking layout params from the list.
            convertView = inflater.inflate(R.layout.shopping_cart_item, null);
            viewHolder.view = (LinearLayout)convertView.findViewById(R.id.shopping_cart_item_view);
            viewHolder.select = (ImageView)convertView.findViewById(R.id.shopping_cart_item_select);
            viewHolder.img = (ImageView)convertView.findViewById(R.id.shopping_cart_item_img);
            viewHolder.title = (TextView)convertView.findViewById(R.id.shopping_cart_item_title);
            viewHolder.specification = (TextView)convertView.findViewById(R.id.shopping_cart_item_specification);
            viewHolder.numView = (LinearLayout)convertView.findViewById(R.id.shopping_cart_item_num_view);
            viewHolder.num = (TextView)convertView.findViewById(R.id.shopping_cart_item_num);
            viewHolder.price = (TextView)convertView.findViewById(R.id.shopping_cart_item_price);
            viewHolder.editView = (LinearLayout)convertView.findViewById(R.id.shopping_cart_item_edit_view);
            viewHolder.reduce = (Button)convertView.findViewById(R.id.shopping_cart_item_reduce);
            viewHolder.add = (Button)convertView.findViewById(R.id.shopping_cart_item_add);
            viewHolder.editNum = (EditText)convertView.findViewById(R.id.shopping_cart_item_edit_num);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder)convertView.getTag();
        }

        final GOODS_INFO_FOR_QUERY goods = list.get(position);

        ImageLoader.getInstance().displayImage(goods.pic_url, viewHolder.img, LiujialingApp.options);
        viewHolder.title.setText(goods.sku_name);
        // The same quantity goes to both the read-only count and the edit box, because either one
        // may be visible depending on isEdit.
        viewHolder.num.setText(goods.sku_num+"");
        // A recycled row still carries the watcher from its earlier position. Removing it before
        // the setText below stops that old watcher from posting a quantity event for the wrong
        // position; the new watcher is attached only after all listeners are set.
        if (viewHolder.watcher != null) {
            viewHolder.editNum.removeTextChangedListener(viewHolder.watcher);
        }
        viewHolder.editNum.setText(goods.sku_num+"");
        viewHolder.price.setText("￥"+Utils.formatBalance(goods.sku_price+""));
        viewHolder.specification.setText(goods.sku_name);

        // The icon is set from the map every time, because a recycled row may still show another
        // position's check mark.
        if (isSelect(position)) {
            viewHolder.select.setImageResource(R.drawable.ico_right);
        } else {
            viewHolder.select.setImageResource(R.drawable.ico_wxz);
        }

        // A tap toggles the map entry and swaps the icon in place, without notifyDataSetChanged.
        // The posted message carries no position, so receivers have to read isSelected to learn
        // what changed.
        viewHolder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isSelect(position)) {
                    viewHolder.select.setImageResource(R.drawable.ico_wxz);
                    isSelected.put(position,false);
                } else {
                    viewHolder.select.setImageResource(R.drawable.ico_right);
                    isSelected.put(position,true);
                }

                // 34: selection changed
                Message message = new Message();
                message.what = 34;
                EventBus.getDefault().post(message);
            }
        });

        if (isEdit) {

            viewHolder.numView.setVisibility(View.GONE);
            viewHolder.editView.setVisibility(View.VISIBLE);

        } else {

            viewHolder.numView.setVisibility(View.VISIBLE);
            viewHolder.editView.setVisibility(View.GONE);

        }

        // Lowers the count only while the box is non-empty and above 1, so this button never takes
        // it below 1. For example, "3" becomes "2" and posts what=35 with arg2=2, while "1" does
        // nothing. The watcher is attached by the time of the click, so this setText also runs
        // onTextChanged, which posts the same count.
        viewHolder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!viewHolder.editNum.getText().toString().equals("")) {

                    if (Integer.valueOf(viewHolder.editNum.getText().toString()) > 1) {

                        viewHolder.editNum.setText(Integer.valueOf(viewHolder.editNum.getText().toString()) - 1 + "");

                        // 35: quantity changed
                        Message msg = new Message();
                        msg.what = 35;
                        msg.arg1 = position;
                        msg.arg2 = Integer.valueOf(viewHolder.editNum.getText().toString());
                        EventBus.getDefault().post(msg);
                    }
                }
            }
        });

        // An empty box is set to "1". Otherwise the count rises only while it is below sku_stock:
        // with stock 3, "2" becomes "3", and a further tap leaves "3".
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (viewHolder.editNum.getText().toString().equals("")) {

                    viewHolder.editNum.setText("1");

                    Message msg = new Message();
                    msg.what = 35;
                    msg.arg1 = position;
                    msg.arg2 = Integer.valueOf(viewHolder.editNum.getText().toString());
                    EventBus.getDefault().post(msg);

                } else {

                    if (Integer.valueOf(viewHolder.editNum.getText().toString()) < goods.sku_stock) {

                        viewHolder.editNum.setText(Integer.valueOf(viewHolder.editNum.getText().toString()) + 1 + "");

                        Message msg = new Message();
                        msg.what = 35;
                        msg.arg1 = position;
                        msg.arg2 = Integer.valueOf(viewHolder.editNum.getText().toString());
                        EventBus.getDefault().post(msg);
                    }
                }
            }
        });


        // Keeps a typed quantity within sku_stock and reports it. Each branch reads the text back
        // from editNum, not from s.
        viewHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty box reports a count of 0 for this position.
                if (viewHolder.editNum.getText().toString().equals("")) {

                    Message msg = new Message();
                    msg.what = 35;
                    msg.arg1 = position;
                    msg.arg2 = 0;
                    EventBus.getDefault().post(msg);

                } else if (s.toString().substring(0, 1).equals("0")) {

                    // A leading "0", such as "05", is cleared when stock is positive, and that
                    // setText re-enters this watcher with empty text, which posts a count of 0.
                    // With no stock the text stays as typed and nothing is posted.
                    if (goods.sku_stock > 0) {

                        viewHolder.editNum.setText("");

                    }

                } else if (Integer.valueOf(viewHolder.editNum.getText().toString()) > goods.sku_stock) {

                    // Reached when the typed count exceeds stock. With stock 5 and "8" typed,
                    // input is locked, a toast appears, the box is reset to "5" and what=35 is
                    // posted with arg2=5. The setText re-enters this watcher, where 5 is no longer
                    // above stock, so the last branch posts 5 as well.
                    viewHolder.editNum.setEnabled(false);

                    ToastView toast = new ToastView(context, "该商品不能购买更多");
                    toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL,0,0);
                    toast.show();

                    viewHolder.editNum.setText(goods.sku_stock + "");

                    Message msg = new Message();
                    msg.what = 35;
                    msg.arg1 = position;
                    msg.arg2 = Integer.valueOf(viewHolder.editNum.getText().toString());
                    EventBus.getDefault().post(msg);

                    // re-enable input after 2 seconds
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);

                            viewHolder.editNum.setEnabled(true);
                        }
                    };
                    // The message content is unused; only its arrival after 2000 ms matters, and
                    // it makes handleMessage unlock the box.
                    handler.sendEmptyMessageDelayed(0, 2000);


                } else {

                    // Any other value, from 1 up to sku_stock, is posted as typed.
                    Message msg = new Message();
                    msg.what = 35;
                    msg.arg1 = position;
                    msg.arg2 = Integer.valueOf(viewHolder.editNum.getText().toString());
                    EventBus.getDefault().post(msg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        viewHolder.editNum.addTextChangedListener(viewHolder.watcher);

        viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Only edit mode consumes the long press, by showing a confirmation dialog.
                // Returning false otherwise lets the long press pass on to other handlers.
                if (isEdit) {
                    final LiuDialog dialog = new LiuDialog(context, "您确定删除该商品吗？");
                    dialog.show();
                    dialog.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                            // 36: delete item
                            Message msg = new Message();
                            msg.what = 36;
                            // The delete message carries the goods object itself, not its
                            // position.
                            msg.obj = goods;
                            EventBus.getDefault().post(msg);
                        }
                    });

                    dialog.negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    return true;

                } else {

                    return false;
                }
            }
        });


        return convertView;
    }

    /**
     * Caches one row's child views and the TextWatcher currently attached to editNum, so that
     * getView can detach it before rebinding.
     */
    class ViewHolder {

        private LinearLayout view;
        private ImageView select, img;
        private TextView title, specification, num, price;
        private LinearLayout numView;
        private LinearLayout editView;
        private EditText editNum;
        private Button reduce, add;
        private TextWatcher watcher;
    }
}
