/*
 * Backs a ListView of CanTopic entries. Each row shows a title, a name, a photo and four labelled
 * indicators, taken from getGravida, getConfinement, getNurture and getChild, and each indicator
 * gets a left-hand icon chosen from its string code. For the first three fields, "1", "2" and "3"
 * select neng, shenzhong and buneng. For the child field, "1", "-1" and "-2" select those same
 * icons, and "0" hides the label. Rows are recycled through a ViewHolder stored in each view's
 * tag.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvizo.action.api.ICertAction;
import com.garvizo.vo.CanTopic;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class CanTopicListViewAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list; getCount calls size() on it directly, so that list must
     * not be null.
     */
    private List<CanTopic> categoryParentList = new ArrayList<CanTopic>();
    private Activity context;
    private LayoutInflater la;
    private int selectedPosition = 0;
    private boolean isChcek = false;
    ICertAction action;

    public CanTopicListViewAdapter(List<CanTopic> categoryParentList, Activity context, ICertAction action) {
        this.categoryParentList = categoryParentList;
        this.action = action;
        this.context = context;
    }

    @Override
    public int getCount() {
        return categoryParentList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryParentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CanTopic category = categoryParentList.get(position);
        if (category == null) {
            return null;
        } else {

            // On first use, the row layout is inflated and its ViewHolder is kept as the tag;
            // recycled views get the holder back from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.can_topic_listview_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item_text_name.setText(category.getTitle());
            holder.item_text_name1.setText(category.getName());

            // These start as "1" and become the label text for their indicator. A code that
            // matches no branch leaves the text "1" and makes no setCompoundDrawables call, so the
            // icon from the view's previous binding stays.
            String pd0 = "1";
            String pd1 = "1";
            String pd2 = "1";
            String pd3 = "1";

            // Comparing with "1".equals(...) means a null code matches no branch instead of
            // throwing.
            if ("1".equals(category.getGravida())) {
                pd0 = "奶妈";
                // The same three-way choice is repeated for each indicator: the code picks the
                // drawable, and the label text is fixed per indicator.
                Drawable weather = context.getResources().getDrawable(R.drawable.neng);
                // setCompoundDrawables draws the drawable within its current bounds, so bounds
                // must be set first. Width and height both use getMinimumWidth(), so the icon is
                // square.
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view.setCompoundDrawables(weather, null, null, null);
            } else if ("2".equals(category.getGravida())) {
                pd0 = "奶妈";
                Drawable weather = context.getResources().getDrawable(R.mipmap.shenzhong);
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view.setCompoundDrawables(weather, null, null, null);
            } else if ("3".equals(category.getGravida())) {
                pd0 = "奶妈";
                Drawable weather = context.getResources().getDrawable(R.mipmap.buneng);
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view.setCompoundDrawables(weather, null, null, null);
            }
            holder.item_text_view.setText(pd0);

            // Confinement uses the same mapping of "1", "2" and "3" to neng, shenzhong and buneng
            // as gravida above.
            if ("1".equals(category.getConfinement())) {
                pd1 = "坐月子";
                Drawable weather = context.getResources().getDrawable(R.drawable.neng);
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view1.setCompoundDrawables(weather, null, null, null);
            } else if ("2".equals(category.getConfinement())) {
                pd1 = "坐月子";
                Drawable weather = context.getResources().getDrawable(R.mipmap.shenzhong);
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view1.setCompoundDrawables(weather, null, null, null);
            } else if ("3".equals(category.getConfinement())) {
                pd1 = "坐月子";
                Drawable weather = context.getResources().getDrawable(R.mipmap.buneng);
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view1.setCompoundDrawables(weather, null, null, null);
            }

            holder.item_text_view1.setText(pd1);

            // Nurture follows the same three-code mapping as well.
            if ("1".equals(category.getNurture())) {
                pd2 = "哺育";
                Drawable weather = context.getResources().getDrawable(R.drawable.neng);
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view2.setCompoundDrawables(weather, null, null, null);
            } else if ("2".equals(category.getNurture())) {
                pd2 = "哺育";
                Drawable weather = context.getResources().getDrawable(R.mipmap.shenzhong);
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view2.setCompoundDrawables(weather, null, null, null);
            } else if ("3".equals(category.getNurture())) {
                pd2 = "哺育";
                Drawable weather = context.getResources().getDrawable(R.mipmap.buneng);
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view2.setCompoundDrawables(weather, null, null, null);
            }
            holder.item_text_view2.setText(pd2);

            holder.item_text_view3.setVisibility(View.VISIBLE);
            // The child field has its own codes: "-2" gives buneng, "-1" gives shenzhong and "1"
            // gives neng.
            if ("-2".equals(category.getChild())) {
                pd3 = "婴幼儿";
                Drawable weather = context.getResources().getDrawable(R.mipmap.buneng);
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view3.setCompoundDrawables(weather, null, null, null);
            } else if ("-1".equals(category.getChild())) {
                pd3 = "婴幼儿";
                Drawable weather = context.getResources().getDrawable(R.mipmap.shenzhong);
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view3.setCompoundDrawables(weather, null, null, null);
            } else if ("1".equals(category.getChild())) {
                pd3 = "婴幼儿";
                Drawable weather = context.getResources().getDrawable(R.drawable.neng);
                weather.setBounds(0, 0,
                        weather.getMinimumWidth(), weather.getMinimumWidth());
                holder.item_text_view3.setCompoundDrawables(weather, null, null, null);
            } else if ("0".equals(category.getChild())) {
                // Only this branch hides the label; it is made VISIBLE again before the checks.
                holder.item_text_view3.setVisibility(View.GONE);

            }
            // The text is set even when the label is GONE, so it is already correct once a later
            // binding shows the label again.
            holder.item_text_view3.setText(pd3);

            // The image is set when getPic() is non-null and cleared otherwise. SimpleDraweeView
            // loads it from the parsed URI.
            if (category.getPic() != null) {
                Uri uri = Uri.parse(category.getPic());
                holder.my_info_photo_img.setImageURI(uri);
            } else {
                holder.my_info_photo_img.setImageURI((Uri) null);
            }
            // Setting a listener makes the container clickable, so it takes taps itself, and the
            // handler body does nothing with them.
            holder.RelativeLayout_Item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the eight child views of a row; it is stored in the row's tag.
     */
    class ViewHolder {
        private TextView item_text_name;
        private TextView item_text_name1;
        private TextView item_text_view;
        private TextView item_text_view1;
        private TextView item_text_view2;
        private TextView item_text_view3;
        private SimpleDraweeView my_info_photo_img;
        private RelativeLayout RelativeLayout_Item;

        public ViewHolder(View rootView) {
            this.my_info_photo_img = (SimpleDraweeView) rootView.findViewById(R.id.my_info_photo_img);
            this.item_text_name = (TextView) rootView.findViewById(R.id.item_text_name);
            this.item_text_name1 = (TextView) rootView.findViewById(R.id.item_text_name1);
            this.item_text_view = (TextView) rootView.findViewById(R.id.item_text_view);
            this.item_text_view1 = (TextView) rootView.findViewById(R.id.item_text_view1);
            this.item_text_view2 = (TextView) rootView.findViewById(R.id.item_text_view2);
            this.item_text_view3 = (TextView) rootView.findViewById(R.id.item_text_view3);
            this.RelativeLayout_Item = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout_Item);
        }
    }
}
