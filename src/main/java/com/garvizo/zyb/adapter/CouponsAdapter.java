/*
 * Lists ProductCard coupons, showing price, redemption code, type name and validity period. Every
 * getView call inflates a fresh row and ViewHolder, ignoring the recycled view. An exception while
 * filling a row is logged, and the fields set before it stay on screen. refresh swaps the list
 * reference and redraws, and getDate returns that same list.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.vo.ProductCard;
import com.garvizo.zyb.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

public class CouponsAdapter extends BaseAdapter {

    List<ProductCard> list;
    private Context context;

    public CouponsAdapter(List<ProductCard> list, Context context) {
        this.context = context;
        this.list = list;
    }

    public void refresh(List<ProductCard> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ProductCard> getDate(){
        return list;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; the data is read through getDate instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Divides through BigDecimal, rounding half-up to three decimals: 1999 / 100 gives 19.99 and 1
     * / 3 gives 0.333. A num2 of zero throws ArithmeticException.
     */
    public double getDivide(double num1, double num2){
        BigDecimal b1 = new BigDecimal(Double.valueOf(num1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(num2));
        return b1.divide(b2,3,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        // Inflated with no parent on every call, so each row gets a new view and holder.
        View rootView = LayoutInflater.from(context).inflate(R.layout.my_coupons_item, null);
        ViewHolder viewHolder = new ViewHolder(rootView);
        try {
            // intValue drops any fraction before dividing by 100: a new price of 1999.7 becomes
            // 1999 and is shown as 19.99. A null price shows empty text.
            Double newPrice = list.get(i).getNewPrice() == null ? null : (double) list.get(i).getNewPrice().intValue();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            viewHolder.price_tv.setText(newPrice == null ? "" : ""+getDivide(newPrice,100));
            viewHolder.tv_money_limit.setText("兑换码："+ list.get(i).getId() + "");
            viewHolder.description_tv.setText(list.get(i).typeName);
            // The period is shown only when both dates are present, as start and end in yyyy-MM-dd
            // joined by a dash. Otherwise the text is empty.
            viewHolder.use_time.setText(list.get(i).getStartTime() == null || list.get(i).getEndTime() == null ? "" : "有效时间：" + (format.format(list.get(i).getStartTime())) + "——" + (format.format(list.get(i).getEndTime())));
        }catch (Exception e){
            // The failing row's index is logged; the row is still returned with whatever was
            // filled in before the exception.
            Log.e("CouponsAdapter", "Failed to bind coupon row " + i, e);
        }
        rootView.setTag(viewHolder);
        return rootView;
    }

    public static class ViewHolder {

        public View rootView;
        public TextView tv_price_flag;
        public TextView price_tv;
        public TextView description_tv;
        public TextView tv_money_limit;
        public RelativeLayout layout_top;
        public TextView use_time;
        public TextView tv_explain;
        public TextView tv_content;
        public RelativeLayout rel_explain;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_price_flag = rootView.findViewById(R.id.tv_price_flag);
            this.price_tv = rootView.findViewById(R.id.price_tv);
            this.description_tv = rootView.findViewById(R.id.description_tv);
            this.tv_money_limit = rootView.findViewById(R.id.tv_money_limit);
            this.layout_top = rootView.findViewById(R.id.layout_top);
            this.use_time = rootView.findViewById(R.id.use_time);
            this.tv_explain = rootView.findViewById(R.id.tv_explain);
            this.tv_content = rootView.findViewById(R.id.tv_content);
            this.rel_explain=rootView.findViewById(R.id.rel_explain);

        }


    }
}
