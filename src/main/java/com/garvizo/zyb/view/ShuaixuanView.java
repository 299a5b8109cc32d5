/*
 * Builds one filter group from a CodeListVO: it inflates a layout with a title and a grid of
 * options, fills the grid through ShaixuanAdapter, and keeps the chosen option values in the
 * static list HospitalFragment.shaixuaiList. Each option's selected flag lives on its entry in
 * codeUnitVO.vts, which the click handler updates before refreshing the adapter. The inflated
 * layout is returned by getView rather than added to this LinearLayout, so callers must place it
 * themselves.
 */
package com.garvizo.zyb.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.vo.CodeListVO;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.ShaixuanAdapter;
import com.garvizo.zyb.fragment.HospitalFragment;

public class ShuaixuanView extends LinearLayout{

        private Activity activity;
        private Dialog dialog;
        private View mMainView;
        public GridView gv_shaixuan;
        public TextView tv_zhonghe_view;
        int mpost;
        String text;
        private CodeListVO codeUnitVO;
        private ShaixuanAdapter shaixuanAdapter;
        public ShuaixuanView(Activity localActivity, CodeListVO codeUnitVO) {
            super(localActivity, null);

            this.activity = localActivity;
            this.codeUnitVO=codeUnitVO;
            this.mpost = mpost;
            this.text = text;
            initView(localActivity);
        }

        public int getMpost(){
            return mpost;
        }
        public View getView(){
            return mMainView;
        }

        protected void initView(Activity localActivity) {
            // Inflated with no parent, so its root layout params are not applied until a caller
            // attaches it.
            mMainView = LayoutInflater.from(localActivity).inflate(R.layout.shaixuan_view, null);
            // Must run before the next line, since it assigns tv_zhonghe_view and gv_shaixuan.
            ViewHolder(mMainView);
            tv_zhonghe_view.setText(codeUnitVO.title);

            shaixuanAdapter = new ShaixuanAdapter(codeUnitVO.vts, localActivity);
            gv_shaixuan.setAdapter(shaixuanAdapter);

            // A tap toggles the cell and its item flag. Only a tap that selects applies the rules
            // below; every tap syncs shaixuaiList.
            gv_shaixuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView tv_birth_name =(TextView) view.findViewById(R.id.tv_birth_name);
                    tv_birth_name.setSelected(!tv_birth_name.isSelected());
                    codeUnitVO.vts.get(position).setIs_s(tv_birth_name.isSelected());
                    if(tv_birth_name.isSelected()){
                        // Picking "无条件" makes it the only selected option in the group.
                        if(tv_birth_name.getText().equals("无条件")){
                            for (int i = 0; i < codeUnitVO.vts.size(); i++) {
                                codeUnitVO.vts.get(i).setIs_s(false);
                            }
                            codeUnitVO.vts.get(position).setIs_s(true);
                            shaixuanAdapter.notifyData(codeUnitVO.vts);
                        }else{
                            // If the group's first entry is "无条件", picking any other option clears
                            // it; other picks stay selected, so such a group allows several
                            // choices.
                            if(codeUnitVO.vts.get(0).getText().equals("无条件")){
                                codeUnitVO.vts.get(0).setIs_s(false);
                                shaixuanAdapter.notifyData(codeUnitVO.vts);
                            }else{
                                // In a group of type "0" with no leading "无条件" entry, selection is
                                // single: all flags are cleared and only the tapped one is set.
                                if(codeUnitVO.type.equals("0")){
                                    for (int i = 0; i < codeUnitVO.vts.size(); i++) {
                                        codeUnitVO.vts.get(i).setIs_s(false);
                                    }
                                    codeUnitVO.vts.get(position).setIs_s(true);
                                    shaixuanAdapter.notifyData(codeUnitVO.vts);
                                }
                            }
                        }
                    }
                        // Syncs the whole group: selected values are added once, unselected ones
                        // are removed, and values from other groups in the shared list are left
                        // alone.
                        for (int i = 0; i < codeUnitVO.vts.size(); i++) {
                            if(codeUnitVO.vts.get(i).isIs_s()){
                                if(!HospitalFragment.shaixuaiList.contains(codeUnitVO.vts.get(i).getValue())) HospitalFragment.shaixuaiList.add(codeUnitVO.vts.get(i).getValue());
                            }else {
                                HospitalFragment.shaixuaiList.remove(codeUnitVO.vts.get(i).getValue());
                            }
                        }

                }
            });
        }
        public void ViewHolder(View localView){
            tv_zhonghe_view= (TextView) localView.findViewById(R.id.tv_zhonghe_view);
            gv_shaixuan= (GridView) localView.findViewById(R.id.gv_shaixuan);

        }
    }
