/*
 * Shows an array of strings as a grid of text cells and tracks which cells are selected. Each
 * cell's background comes from makeBmp according to its flag in boo. changeState flips one flag,
 * rebuilds the comma-joined string need from all flags and triggers a redraw, and getNeed hands
 * that string out.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.zyb.R;

/**
 * 准备数据
 */
public class GridViewAdapter extends BaseAdapter {

    String need="";
    private Context context;
    private String[] listitem;
    boolean isCheck;
    /**
     * Holds one selection flag per position; getView reads boo[position], so listitem must hold no
     * more than eight entries.
     */
    Boolean[] boo={false,false,false,false,false,false,false
            ,false};


    public GridViewAdapter(Context context, String[] listitem) {
        super();
        this.context = context;
        this.listitem = listitem;

    }

    @Override
    public int getCount() {
        return listitem.length;
    }


    @Override
    public Object getItem(int position) {

        return listitem[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gridview_item, null);
        }

        TextView tv=(TextView)convertView.findViewById(R.id.textView);
        tv.setText(listitem[position]);
        // Selected and unselected cells get different drawables, so rebinding after
        // notifyDataSetChanged repaints the selection.
        tv.setBackground(makeBmp(boo[position]));

        return convertView;
    }
    public String getNeed(){
        return need;
    }

    private Drawable makeBmp(boolean isChosen){
        Drawable drawable;
        if(isChosen){
            drawable=context.getResources().getDrawable(R.drawable.bg_unbtned);
        }else{
            drawable=context.getResources().getDrawable(R.drawable.aboutwith3);
        }
        return drawable;
    }

    /**
     * A position at or past boo.length changes no flag, but need is still rebuilt and the grid
     * redrawn.
     */
    public void changeState(int pos) {
        if (!isCheck) {//单选
            if (pos < boo.length) {
                boo[pos] = !boo[pos]; //改变当前点击item的选中状态
                isCheck = !isCheck ? true : true;
            }
        } else {//多选
            if (pos < boo.length) {
                boo[pos] = !boo[pos];
                isCheck = isCheck ? false : true;

            }

        }
        // Rebuilds need: every selected item not yet in the string is appended after a full-width
        // comma, and every unselected one is removed together with its neighbouring comma. With
        // items A and B, selecting A gives "A", selecting B gives "A，B", and deselecting A matches
        // "A，" and leaves "B".
        for(int i=0;i<boo.length;i++){
            if(boo[i]){

                if(need.isEmpty()){
                    need=need+listitem[i];
                }
                else{
                    if(!need.contains(listitem[i])){
                        need = need + "，" + listitem[i];
                    }
                }
            }else {
                if(need.contains(listitem[i])){
                    if(need.contains(listitem[i]+"，"))
                    need=need.replace(listitem[i]+"，","");//替换掉取消选择的选线;
                    else if(need.contains("，"))
                        need=need.replace("，"+listitem[i],"");//替换掉取消选择的选线;
                    else
                        need=need.replace(listitem[i],"");//替换掉取消选择的选线;
                }
            }
        }


        notifyDataSetChanged();
    }



}
