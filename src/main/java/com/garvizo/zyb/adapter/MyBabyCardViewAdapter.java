/*
 * Binds a list of vaccine records to card rows that show name, dose, free or paid and required or
 * optional labels, a date, and a received checkbox. Ticking the checkbox opens a date picker whose
 * choice, like unticking, is sent through ICertAction.receiveSave. The result either updates the
 * date text and posts a UnitEvent, or rolls the checkbox back. The flags reverting and is_show are
 * shared by the checkbox listener, the picker callbacks and the network callback to tell user
 * changes from programmatic ones. Tapping a row opens VaccineDetailsActivity and finishes the
 * hosting activity.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.garvizo.action.api.ICertAction;
import com.garvizo.api.Result;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.vo.VaccineInfo;
import com.garvizo.vo.VaccineReceive;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.VaccineActivity;
import com.garvizo.zyb.activity.VaccineDetailsActivity;
import com.garvizo.zyb.eventbus.UnitEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//自定义Adapter
public class MyBabyCardViewAdapter extends BaseAdapter {
    private boolean isChcek = false;
    /**
     * The constructor stores the caller's list reference, and notifyData clears and refills that
     * same object, so the caller's list changes too.
     */
    private List<VaccineInfo> categoryParentList = new ArrayList<>();
    private LayoutInflater la;
    private int selectedPosition = 0;

    /**
     * is_bi is fixed per adapter, so every row gets the same required or optional label.
     */
    public MyBabyCardViewAdapter(List<VaccineInfo> categoryParentList, Activity context, ICertAction action,boolean is_bi) {
        this.categoryParentList = categoryParentList;
        this.action = action;
        this.is_bi = is_bi;
        this.context = context;
        hashMap= new HashMap<Integer, View>();
    }

    /**
     * The list is cleared before addAll, so passing the adapter's own list leaves it empty.
     */
    public void notifyData(List<VaccineInfo> til) {
        this.categoryParentList.clear();
        this.categoryParentList.addAll(til);
        super.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.categoryParentList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.categoryParentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获得位置(position) 指定的项
        View view ;
        ViewHolder holder ;
        // Rows are cached per position in hashMap instead of being recycled through convertView.
        // Each position keeps its own view and holder for the adapter's lifetime, and convertView
        // is never read.
        if (hashMap.get(position) == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.my_baby_card_view_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            hashMap.put(position, view);
        } else {
            view = hashMap.get(position);
            holder = (ViewHolder) view.getTag();
        }
        final VaccineInfo category = this.categoryParentList.get(position);
        String str;
        String str_bi;
        // Only the string "1" counts as free; any other value, including null, shows 收费.
        if("1".equals(category.getFree())){
            str ="免费";
        }else{
            str= "收费";
        }
        if(is_bi){
            str_bi ="必打";
        }else{
            str_bi= "可选";
        }
        holder.item_text_name.setText(category.getName());
        holder.tv_1.setText(str);
        holder.tv_2.setText(str_bi);
        holder.tv_3.setText(getTime(category.vaccineTime));
        holder.item_text_number.setText(category.getDose());
        holder.my_info_photo_img.setText(category.getCh());
        // The listener is removed before setChecked, so binding the stored state neither opens the
        // picker nor sends a save.
        holder.cb_1.setOnCheckedChangeListener(null);
        holder.cb_1.setChecked("1".equals(category.getIfreceive()) ? true : false);
        if(holder.cb_1.isChecked()){
            holder.tv_4.setText("已接种");
        }else{
            holder.tv_4.setText("未接种");
        }

        holder.cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // During revertCheck only the status text follows the rolled-back state; no
                // request or picker is started.
                if (reverting) {
                    holder.tv_4.setText(b ? "已接种" : "未接种");
                    return;
                }
                // Ticking waits for a date from the picker before saving. Unticking saves at once
                // with no date, and tv_4 changes before the server answers.
                if (b) {
                    initTimePicker(holder.tv_3, holder.tv_4, category.getId(), holder.cb_1);
                } else {
                    receiveSave(null, category.getId(), holder.tv_3, holder.cb_1);
                    holder.tv_4.setText("未接种");
                }
            }
        });

        holder.RelativeLayout_Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the date text and checkbox state shown on screen back into the item,
                // though only its code and id are passed on.
                category.setVaccineTimeStr(holder.tv_3.getText().toString());
                category.setIfreceive(holder.cb_1.isChecked() ? "1" : "0");
                getData(category.getCode(),category);
            }
        });
        return view;
    }

    /**
     * Passes the vaccine code, the item id and true as the extras "data", "data1" and "data2".
     * Finishing context removes the list screen from the back stack.
     */
    private void getData(String code, VaccineInfo vaccineInfo) {
        Intent it = new Intent(this.context, VaccineDetailsActivity.class);
        it.putExtra("data", code);
        it.putExtra("data1", vaccineInfo.getId());
        it.putExtra("data2", true);
        context.startActivity(it);
        context.finish();
    }



    class ViewHolder  {
        public TextView  item_text_name;
        public TextView my_info_photo_img;
        public TextView item_text_number;
        public TextView tv_1;
        public TextView tv_2;
        public TextView tv_3;
        public TextView tv_4;
        private CheckBox cb_1;
        public   RelativeLayout RelativeLayout_Item ;
        private ViewHolder(View view) {
             my_info_photo_img = view.findViewById(R.id.my_info_photo_img);
             item_text_name = view.findViewById(R.id.item_text_name);
             item_text_number = view.findViewById(R.id.item_text_number);
             tv_1 = view.findViewById(R.id.tv_1);
             tv_2 = view.findViewById(R.id.tv_2);
             tv_3 = view.findViewById(R.id.tv_3);
             tv_4 = view.findViewById(R.id.tv_4);
             cb_1 = view.findViewById(R.id.cb_1);
             RelativeLayout_Item = view.findViewById(R.id.RelativeLayout_Item);
        }
    }

    /**
     * Each call to initTimePicker replaces this picker with a new one.
     */
    private TimePickerView pvTime;
    boolean is_bi = false;
    /**
     * Set when a date is chosen, then read and cleared by the dismiss listener to tell a selection
     * from a cancel.
     */
    private boolean is_show = false;

    private void initTimePicker( final TextView tv, final TextView tv4, final String vaccineid, final CheckBox cb_1) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1900, 12, 30);
        endDate.set(2030, 12, 1);
        String strName;
        Calendar calendar = Calendar.getInstance();

        // If tv4 shows anything other than 未接种, the picker sets a reminder date from today onward.
        // Otherwise it records a vaccination date up to today.
        if(!tv4.getText().toString().equals("未接种")){
            strName = "设置本次疫苗提醒时间";
            startDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            endDate.set(2030, 12, 1);
        }else {
            strName = "记录本次疫苗接种时间";
            startDate.set(1900, 12, 30);
            endDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        }

        pvTime = new TimePickerView.Builder(this.context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Marks this close as a selection, so the dismiss listener keeps the box ticked.
                is_show = true;
                if (cb_1.isChecked()) {
                    tv4.setText("已接种");
                } else {
                    tv4.setText("未接种");
                }
                // Saves with the chosen date; tv shows it only after the server accepts.
                receiveSave(date, vaccineid, tv, cb_1);
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setTitleText(strName)
                .setTitleSize(17)
                .setTitleColor(this.context.getResources().getColor(R.color.colorPrimary))
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Closing without a selection unticks the box, which through the checkbox listener
                // sends a save with ifreceive "0" and no date.
                if (is_show) {
                     is_show = false;
                } else{
                    cb_1.setChecked(false);
                }
            }
        });

        pvTime.show();
    }

    /**
     * Formats as yyyy-MM-dd; a null date gives an empty string, so rows without vaccineTime show a
     * blank date.
     */
    private String getTime(Date time) {
        String strTime = "";
        if (time != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            strTime = formatter.format(time);
        }
        return strTime;
    }

    private ICertAction action;
    private Activity context;

    /**
     * Sends the received state of vaccineid for the child id held in VaccineActivity.babyId,
     * omitting the time when it is null, as on untick. The progress dialog is dismissed in both
     * callbacks.
     */
    private void receiveSave(final Date time, String vaccineid, final TextView tv, final CheckBox cb_1) {
        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(this.context, "正在修改..");
        loadDataAsyncTaskDialog.show();
        VaccineReceive info = new VaccineReceive();
        info.setChildren(VaccineActivity.babyId);
        if (time != null) {
            info.setTime(time);
        }
        info.setVaccine(vaccineid);
        // Captured before the request so that any rollback sets the box to the opposite of what
        // was sent.
        final boolean received = cb_1.isChecked();
        info.setIfreceive(received ? "1" : "0");
        this.action.receiveSave(info).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                loadDataAsyncTaskDialog.dismiss();
                if (response.isSuccessful()) {
                    Result result = response.body();
                    // Code 1 means accepted. tv is updated only when a date was sent, and
                    // UnitEvent("1") is posted on the default EventBus.
                    if (result.code == 1) {
                        if (time != null) {
                            tv.setText("" + getTime(time));
                        }
                        EventBus.getDefault().post(new UnitEvent("1"));
                        Toast.makeText(context, "设置成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, result.msg, Toast.LENGTH_LONG).show();
                        revertCheck(cb_1, received);
                    }
                } else {
                    revertCheck(cb_1, received);
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
                loadDataAsyncTaskDialog.dismiss();
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
                revertCheck(cb_1, received);
            }
        });
    }

    private boolean reverting = false;

    /**
     * Sets the box opposite to the sent state while reverting is raised, so the listener fires but
     * only updates tv_4. The flag is cleared right after, since setChecked calls the listener
     * synchronously.
     */
    private void revertCheck(CheckBox cb_1, boolean received) {
        reverting = true;
        cb_1.setChecked(!received);
        reverting = false;
    }

    private HashMap<Integer, View> hashMap;
    String id;
}
