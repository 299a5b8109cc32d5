/*
 * Displays KnowledgeCan items as cells, each with a title and an image that a Fresco
 * SimpleDraweeView loads from the item's pic URI. Tapping a cell opens CanTopicActivity with the
 * item as the "data" extra. There is no per-row holder: the ViewHolder method stores the current
 * cell's child views in adapter fields. getView therefore calls it on every bind before using
 * those fields.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvizo.action.api.ICertAction;
import com.garvizo.vo.KnowledgeCan;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.CanTopicActivity;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeCanListViewAdapter extends BaseAdapter {

    /**
     * These point at the views of whichever cell was bound last and are meaningful only within the
     * getView call that set them.
     */
    public SimpleDraweeView my_info_photo_img;
    public TextView textview;
    public LinearLayout RelativeLayout_Item;
    private LayoutInflater la;
    private boolean isChcek = false;
    private List<KnowledgeCan> categoryParentList=new ArrayList<KnowledgeCan>();
    private int selectedPosition = 0;
    ICertAction action;
    private Activity context;
    public KnowledgeCanListViewAdapter(List<KnowledgeCan> categoryParentList, Activity context, ICertAction action){
        this.categoryParentList=categoryParentList;
        this.action = action;

        this.context = context;
    }
    @Override
    public int getCount() {
  // The list from the constructor is used by reference and must not be null.
  return categoryParentList.size();
 }

    @Override
    public Object getItem(int position) {
        return categoryParentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       if(convertView==null){
            la = LayoutInflater.from(context);
            convertView=la.inflate(R.layout.layout_gridview_item, null);
           ViewHolder(convertView);
           // The tag holds the view itself and is not read back, so a recycled view is searched
           // again with findViewById.
           convertView.setTag(convertView);
      }else{
           // Rebind the view fields to the recycled view
           ViewHolder(convertView);
       }
        final  KnowledgeCan category=  categoryParentList.get(position);

        // A null pic skips setImageURI, leaving the image view as it was.
        if(category.getPic()!=null){
            Uri uri=Uri.parse(category.getPic());
            my_info_photo_img.setImageURI(uri);
        }
           textview.setText(category.getTitile());

       // A new listener replaces the old one on each bind, so a recycled cell opens its current
       // item.
       RelativeLayout_Item.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent it = new Intent(context, CanTopicActivity.class);
               // putExtra stores the item in the Intent, so KnowledgeCan has to be Serializable or
               // Parcelable.
               it.putExtra("data",category);
               context.startActivity(it);
           }
       });

         return convertView;
    }
    /**
     * Named like a class but is a method that reassigns the three shared view fields from
     * rootView.
     */
    public void ViewHolder(View rootView){
        my_info_photo_img = (SimpleDraweeView) rootView.findViewById(R.id.my_info_photo_img);
        textview = (TextView) rootView.findViewById(R.id.textview);
        RelativeLayout_Item = (LinearLayout)rootView.findViewById(R.id.RelativeLayout_Item);
    }


}
