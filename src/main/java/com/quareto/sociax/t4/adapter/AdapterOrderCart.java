/*
 * Shows one row per cart entry of an order, each entry a map read by the keys image, title, price
 * and name, with an editable message box for each seller. Typed messages are stored in the public
 * edit array by row position, so they survive rows scrolling away and can be read back by the
 * caller.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class AdapterOrderCart extends BaseAdapter {
    private List<HashMap<String, String>> list;
    private Context context;
    /**
     * Holds the message typed for each row, indexed by position; entries stay null until the user
     * types.
     */
    public String[] edit;

    public AdapterOrderCart(List<HashMap<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
        // The array is sized once from the list, so the list must not grow later or higher
        // positions would index past its end.
        edit = new String[list.size()];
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
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // Every call inflates a new row and holder without reusing convertView, so each EditText
      // gets exactly one TextWatcher.
      ViewHoder hoder = new ViewHoder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_cart,null);
        hoder.img_submit_works = view.findViewById(R.id.img_submit_works);
        hoder.tv_submit_works = view.findViewById(R.id.tv_submit_works);
        hoder.tv_submit_price = view.findViewById(R.id.tv_submit_price);
        hoder.ed_shop_message = view.findViewById(R.id.ed_shop_message);
        hoder.tv_name = view.findViewById(R.id.tv_name);

        Picasso.with(context).load(list.get(position).get("image"))
                .placeholder(R.drawable.image327x327)
                .error(R.drawable.image327x327)
                .into(hoder.img_submit_works);
        hoder.tv_submit_works.setText(list.get(position).get("title"));
        hoder.tv_submit_price.setText(list.get(position).get("price"));
        hoder.tv_name.setText("来自卖家： " + list.get(position).get("name"));
        // Puts back any text typed earlier for this position when the row is rebuilt after
        // scrolling.
        hoder.ed_shop_message.setText(edit[position]);
        hoder.ed_shop_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites the stored message for this row with the full current text.
                edit[position] = s.toString();
            }
        });
      return view;
    }
   public class ViewHoder{
       private ImageView img_submit_works;
       private TextView tv_submit_works,tv_submit_price,tv_name;
       private EditText ed_shop_message;
   }
}
