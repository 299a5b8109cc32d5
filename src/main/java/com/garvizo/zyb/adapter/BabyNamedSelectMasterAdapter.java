/*
 * Lists masters in rows reused through a ViewHolder. getView fills the photo from the first
 * picture or a default icon, the name, the remark and the fee in yuan. The select button returns
 * the master to the calling activity when this page was started for a result; otherwise it opens
 * BabyNamedParamAutoActivity with the master's id, name and fee.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.orm.ZybMaster;
import com.garvizo.vo.ZybMasterVO;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.BabyNamedParamAutoActivity;

import java.util.List;

/**
 * 起名大师列表：每行显示大师的照片、姓名、简介和起名费用。点“选择”时，若页面是为选大师而打开的，
 * 把大师（data1 id、data2 姓名、data3 费用/分）交回并关闭；否则带着大师打开起名参数页。
 */
public class BabyNamedSelectMasterAdapter extends BaseAdapter {

    private final List<ZybMasterVO> list;
    private final Activity act;

    public BabyNamedSelectMasterAdapter(List<ZybMasterVO> list, Activity act) {
        this.list = list;
        this.act = act;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only once; its holder is kept in the tag, and recycled rows read the
        // holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.list_item_select_master, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZybMasterVO vo = list.get(position);
        final ZybMaster master = vo.master;
        // The first picture's URL, or null when there are none; the loader is given user_icon as
        // the placeholder.
        String picUrl = vo.masterPic != null && vo.masterPic.size() > 0 ? vo.masterPic.get(0).getPicUrl() : null;
        ImageLoader.getInstance(act).DisplayImage(picUrl, holder.photo, R.drawable.user_icon, true);
        holder.name.setText(master.getName());
        holder.remark.setText(master.getRemark());
        holder.fee.setText("￥" + feeText(master.getFee()));
        // The listener is set on every bind, so a recycled row acts on the master now shown in it.
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCallingActivity is non-null only when this page was started with
                // startActivityForResult.
                if (act.getCallingActivity() != null) {
                    Intent data = new Intent();
                    data.putExtra("data1", master.getId());
                    data.putExtra("data2", master.getName());
                    // The fee is returned as the raw int in fen, not as the formatted text.
                    data.putExtra("data3", master.getFee());
                    act.setResult(Activity.RESULT_OK, data);
                    act.finish();
                } else {
                    HelperApplication.start(act, BabyNamedParamAutoActivity.class, 0, master.getId(), master.getName(),
                            master.getFee());
                }
            }
        });
        return convertView;
    }

    /**
     * 分转成元，保留两位小数，如 19900 → "199.00"
     */
    public static String feeText(int fee) {
        // The integer quotient is the yuan part and the two-digit remainder the fen, as 19900
        // giving "199.00" and 5 giving "0.05".
        return fee / 100 + "." + String.format("%02d", fee % 100);
    }

    /**
     * Holds the row's views, so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        ImageView photo;
        TextView name;
        TextView remark;
        TextView fee;
        Button select;

        ViewHolder(View view) {
            photo = (ImageView) view.findViewById(R.id.master_photo);
            name = (TextView) view.findViewById(R.id.master_name);
            remark = (TextView) view.findViewById(R.id.master_remark);
            fee = (TextView) view.findViewById(R.id.master_fee);
            select = (Button) view.findViewById(R.id.btn_select);
        }
    }
}
