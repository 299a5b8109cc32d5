/*
 * Feeds a RecyclerView that appears endless, showing birth-certificate application notices in a
 * repeating cycle. getItemCount reports Integer.MAX_VALUE whenever the list is non-null, and
 * onBindViewHolder wraps each position back into the list with a modulo. Each notice combines the
 * applicant's name, a time and a unit name, with the name and the unit coloured in color_fa6578.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvizo.orm.CertInfo;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class BanzhengdongtaiAdapter extends RecyclerView.Adapter<BanzhengdongtaiAdapter.ItemHolder> {
    private List<CertInfo> mList = new ArrayList<CertInfo>();
    private Context mContext;
    /**
     * Holds only the last inflated row view; each call to onCreateViewHolder replaces it.
     */
    private View mView;

    public BanzhengdongtaiAdapter(Context context, List<CertInfo> list) {
        mContext = context;
        this.mList = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.item_recycler, parent, false);
        ItemHolder itemHolder = new ItemHolder(mView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // An empty but non-null list still reports Integer.MAX_VALUE rows, and those rows are left
        // exactly as inflated, because binding returns here.
        if (mList == null || mList.size() == 0) {
            return;
        } else {
            // Wraps the position into the list: with 3 items, position 7 shows index 7 % 3 = 1.
            CertInfo certInfo = mList.get(position % (mList.size()));
            if (certInfo != null) {
                // Rows with any blank field are not bound, so a recycled holder's text is cleared
                // instead.
                if (!TextUtils.isEmpty(certInfo.getApplyUserName()) && !TextUtils.isEmpty(certInfo.getUnitName()) && !TextUtils.isEmpty(certInfo.getLaterTime())) {
                    String name = certInfo.getApplyUserName();
                    String time = certInfo.getLaterTime();
                    String unit = certInfo.getUnitName();
                    SpannableStringBuilder builder = new SpannableStringBuilder(name + " " + " " + time + "在" + " " + unit + " " + "申请了办理出生证");
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fa6578));
                    // Each span needs its own object, because attaching one span instance a second
                    // time to the same Spannable moves it rather than copying it.
                    ForegroundColorSpan redSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fa6578));
                    builder.setSpan(redSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // This is the start of the unit: the name, two spaces, the time, "在", then one
                    // space, which makes name + time + 1 + 3. With a 2-character name and a
                    // 5-character time, the unit starts at 2 + 5 + 1 + 3 = 11: indexes 0–1 hold
                    // the name, 2–3 the spaces, 4–8 the time, 9 "在" and 10 the space.
                    int time_length = (name.length() + time.length() + "在".length() + 3);
                    // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                    // either edge of the span.
                    builder.setSpan(redSpan1, time_length, (time_length + unit.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.text.setText(builder);
                } else {
                    holder.text.setText("");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports Integer.MAX_VALUE rather than the list size, so the list can be scrolled without
        // end; the modulo in onBindViewHolder maps every position back to a real item.
        return mList == null ? 0 : Integer.MAX_VALUE;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public ItemHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
