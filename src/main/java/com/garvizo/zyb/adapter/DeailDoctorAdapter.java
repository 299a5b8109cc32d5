/*
 * Shows a list of UnitDoctor entries in a RecyclerView, each as a photo, a name and a title from
 * the doctor_item layout. onCreateViewHolder inflates a row and caches its views in an ItemHolder,
 * and onBindViewHolder fills them from the list. It also wires a tap on the photo that logs a
 * count event and opens the doctor detail screen with that doctor and the title given to the
 * constructor.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.vo.UnitDoctor;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;

import java.util.List;

public class DeailDoctorAdapter extends RecyclerView.Adapter<DeailDoctorAdapter.ItemHolder> {
    private Context mContext;
    /**
     * Holds only the most recently inflated row, because every onCreateViewHolder call overwrites
     * it.
     */
    private View mView;
    private List<UnitDoctor> list;
    private String title;
    public DeailDoctorAdapter(Context context,List<UnitDoctor>list,String title){
        mContext=context;
       this.list=list;
        this.title=title;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView=LayoutInflater.from(mContext).inflate(R.layout.doctor_item,parent,false);
        ItemHolder itemHolder=new ItemHolder(mView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        ImageLoader.getInstance(mContext).DisplayImage(list.get(position).getPhoto(),holder.mImageView,R.drawable.friend_default,true);
        holder.mText.setText(list.get(position).getName());
        holder.text_tyep.setText(list.get(position).getTitle());
        holder.mText.setVisibility(View.VISIBLE);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                JAnalyticsUtils.onCountEvent(mContext, "hospital_detal_doctor");
                // The click reads list.get(position) when it fires, using the position captured at
                // bind time.
                ActivityBuilder.startHospitalDoctorDetailActivity(mContext,list.get(position),title);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return list==null?0:list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder created for position 3 can only be
        // rebound at position 3. Every distinct row therefore gets its own holder.
        return position;
    }

    class ItemHolder extends RecyclerView.ViewHolder{
        private ImageView mImageView;
        private TextView mText,text_tyep;


        public ItemHolder(View itemView) {
            super(itemView);

            mImageView =(ImageView)itemView.findViewById(R.id.img);
            mText =(TextView)itemView.findViewById(R.id.text);
            text_tyep=(TextView)itemView.findViewById(R.id.text_tyep);

        }
    }
}
