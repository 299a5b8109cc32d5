package com.garvizo.zyb.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.orm.CertBaby;
import com.garvizo.util.AndroidUtils;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.MyAlertDialog;
import com.garvizo.zyb.fragment.CertBabyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a list of CertBaby entries, one row per baby with a name field and an icon. The first
 * row's icon adds an empty entry and every later row's icon removes that row, and both actions
 * then call the registered OnListRemovedListener. Typed text is written into the entry at the
 * row's current position, which is kept in the EditText's tag and refreshed whenever a row is
 * reused. A tip dialog appears when a second row is first drawn, and the outside mark view is
 * shown or hidden by whichever row was drawn last.
 */
public class CertBabyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Label outside the list: drawing the first row shows it and drawing any later row hides it.
     */
    private TextView mark;
    public List<CertBaby> list = new ArrayList<CertBaby>();

    /**
     * If this is null, a tap on either icon does nothing at all, neither add nor remove.
     */
    public  OnListRemovedListener mListener;
    private CertBabyFragment fragment;

    /**
     * Entry count as tracked by the add and delete taps, starting at 1 and capped at 3. It is not
     * read from list, so it matches list.size() only if the list starts with one entry.
     */
    private int count=1;
    /**
     * True once the tip dialog has been shown. It is reset when count drops back to 1, so the tip
     * appears again the next time a second row is drawn.
     */
    public Boolean flag = false;

    /**
     * Position of the row whose text changed last, or -1 before any edit.
     */
    public int index = -1;
    /**
     * While this is empty, each row shows the name stored in list. Once it is set, only the last
     * row's text is set, to this value, and the other rows keep what their reused EditText already
     * holds.
     */
    public String indexName = "";

    /**
     * onRemoved is called after both an add and a remove.
     */
    public  interface  OnListRemovedListener    {
        public  void onRemoved();

    }

    public   void setOnListRemovedListener( OnListRemovedListener      listener )        {
        mListener =  listener;
    }

    public CertBabyAdapter(List<CertBaby> list, Context mContext, TextView mark) {
        context=mContext;
        this.list = list;
        this.mark = mark;
    }

    private class ViewHolder {
        TextView titleName;
        ImageView btnDelete;
        EditText babyName;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_baby, null);
            holder = new ViewHolder();
            holder.titleName = (TextView) convertView.findViewById(R.id.title_name);
            holder.btnDelete = (ImageView) convertView.findViewById(R.id.btn_delete);
            holder.babyName = (EditText) convertView.findViewById(R.id.baby_name);
            // The listeners below read this tag when an event fires, not when they are built,
            // because a reused row can stand for a different position.
            holder.babyName.setTag(position);
            // Every edit writes the full text into the entry at the tagged position. setText
            // further down also fires this, so rebinding a row writes its shown name back into
            // list and moves index.
            holder.babyName.addTextChangedListener(new MyTextWatcher(holder) {
                @Override
                public void afterTextChanged(Editable s, CertBabyAdapter.ViewHolder holder) {
                    final int position = (int) holder.babyName.getTag();
                    CertBaby n = list.get(position);
                    n.setName(s.toString());
                    list.set(position, n);
                    index = position;
                }
            });
            AndroidUtils.setEditTextInhibitInputSpace(holder.babyName);

            holder.titleName.setText("宝宝姓名：");

            holder.btnDelete.setOnClickListener(new MyOnClickListener(holder) {
                @Override
                public void onClick(View v, CertBabyAdapter.ViewHolder holder) {
                    if(mListener != null) {
                        int position = (int) holder.babyName.getTag();
                        // Position 0 holds the add icon, so a tap there adds an entry instead of
                        // deleting one.
                        if (position == 0) {
                                if (count >=3) {
                                    Toast.makeText(context, "亲，最多只能添加3个宝宝哦", Toast.LENGTH_LONG).show();
                                } else {
                                    // Only the last entry's name is checked. With entries named A
                                    // and an empty one, tapping add shows the fill-in prompt. A
                                    // null name would throw NullPointerException.
                                    CertBaby n = list.get(list.size()-1);
                                    String babyName = n.getName();

                                    if(babyName.equals("")) {
                                        Toast.makeText(context, "请填写宝宝姓名", Toast.LENGTH_LONG).show();
                                    }else {
                                        // count is raised first, so the new entry's sequence
                                        // number equals the new count, for example 2 for the
                                        // second baby.
                                        count++;
                                        n = new CertBaby();
                                        n.setName("");
                                        n.setSqe(count);
                                        list.add(n);
                                        mListener.onRemoved();
                                    }
                                }
                        } else {
                            // count never goes below 1, but the row is still removed even when
                            // count is already 1.
                            if (count > 1) {
                                count--;
                            }
                            final int num = count;
                            if (count == 1) {
                                flag = false;
                            }
                            // Removes the entry at the position this row had when it was last
                            // bound.
                            list.remove(position);
                            mListener.onRemoved();
                        }

                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused row must take the new position, or its listeners would edit and remove the
            // entry it showed before.
            holder.babyName.setTag(position);
        }

       if(position > 0) {
           holder.btnDelete.setImageResource(R.drawable.baby_delete);
           SpannableString ss = new SpannableString("未想好姓名可直接点击跳过");
           holder.babyName.setHint(ss);
           mark.setVisibility(View.GONE);
           if(!flag) {
               flag = true;
               // The tip is raised from inside getView, once for each time flag goes from false to
               // true.
               final MyAlertDialog dialog = new MyAlertDialog(context, false, null, null, "温馨提示",
                       "该页面填写出生宝宝取的姓名。如果是多胞胎则点击+号进行添加多胞胎宝宝名字；按出生时间顺序进行填写，出生早的在前面。");
               dialog.setOnPositiveListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View arg0) {
                       dialog.dismiss();
                   }
               });
               // The back key cannot close the dialog, so the positive button is the way out.
               dialog.setCancelable(false);
               dialog.show();
           }
       }else{
           holder.btnDelete.setImageResource(R.drawable.baby_add);
           SpannableString ss = new SpannableString("未想好姓名可直接点击跳过");
           mark.setVisibility(View.VISIBLE);
           holder.babyName.setHint(ss);
       }
        CertBaby n = list.get(position);
        // Rows are drawn from list only while no name has been pushed in through setName.
        if(indexName.equals("")) {
            holder.babyName.setText(n.getName());
        }else{
            // Only the last row receives indexName. For a list of three, that is position 2.
            if(list.size() == position+1) {
                holder.babyName.setText(indexName);
            }
        }
        return convertView;
    }

    /**
     * Stores the name and redraws, so the last row shows it through getView.
     */
    public void setName(String name) {
        indexName = name;
        notifyDataSetChanged();
    }

    /**
     * Ties the click to the holder it was created with, so the handler reaches that row's EditText
     * and its current tag.
     */
    private abstract class MyOnClickListener implements View.OnClickListener {
        private ViewHolder mHolder;
        public MyOnClickListener(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            onClick(v, mHolder);
        }

        public abstract void onClick(View v, ViewHolder holder);
    }
    /**
     * Passes the holder captured at creation to afterTextChanged; the other two callbacks do
     * nothing.
     */
    private abstract class MyTextWatcher implements TextWatcher{

        private ViewHolder mHolder;
        public MyTextWatcher(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            afterTextChanged(s, mHolder);
        }
        public abstract void afterTextChanged(Editable s, ViewHolder holder);

    }

}
