/*
 * Shows a row of circular child avatars in a RecyclerView, where any entry may instead be an "add"
 * tile (isAddIcon). One index, mPo, is the highlighted entry: unless it is the add tile, it is
 * drawn at 62 dp with a stroke and padding, and every other entry is drawn at 54 dp without them.
 * A tap on the add tile calls AddCallBack.add, and a tap on any other entry calls
 * ClickCallBack.click with its position and item. Calling notify(po) moves the highlight and
 * rebinds every row. The list passed to the constructor is the one read and indexed later.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.Utils;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.RCRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BabyIconAdapter extends RecyclerView.Adapter<BabyIconAdapter.ItemHolder> {
    /**
     * The initializer is replaced by the constructor's list, so a null list reaches getItemCount,
     * which then reports 0 rows.
     */
    private List<ZybUserChildrenVO> mList = new ArrayList<ZybUserChildrenVO>();
    private ClickCallBack mClickCallBack;
    private AddCallBack mAddCallBack;
    private Context mContext;
    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    private View mView;
    /**
     * Highlighted index. It starts at 0, so the first entry is highlighted until notify(po) is
     * called.
     */
    private int mPo;

    public BabyIconAdapter(Context context, List<ZybUserChildrenVO> list) {
        mContext = context;
        this.mList = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's root get LayoutParams from
        // the RecyclerView, while RecyclerView attaches the view itself.
        mView = LayoutInflater.from(mContext).inflate(R.layout.baby_icon_item_layout, parent, false);
        ItemHolder itemHolder = new ItemHolder(mView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // A null entry skips all binding, so a recycled holder keeps the size, image and click
        // listener from its previous item.
        final ZybUserChildrenVO zybUserChildrenVO = mList.get(position);
        if (zybUserChildrenVO != null) {
            RelativeLayout.LayoutParams layoutParams = null;
            // The highlight applies only when the position matches and the entry is not the add
            // tile. For example, with mPo = 2, a normal child at index 2 gets the 62 dp box,
            // stroke 5 and padding 10, while an add tile at index 2 falls to the else branch.
            if (position == mPo && !((zybUserChildrenVO.isAddIcon()))) {
                holder.mLayout.setStrokeWidth(5);
                holder.pic.setPadding(10, 10, 10, 10);
                layoutParams = new RelativeLayout.LayoutParams(Utils.dip2px(mContext, 62), Utils.dip2px(mContext, 62));
                holder.pic.setLayoutParams(layoutParams);
            } else {
                // Stroke and padding are reset explicitly because a recycled holder may have been
                // the highlighted one the last time it was bound.
                layoutParams = new RelativeLayout.LayoutParams(Utils.dip2px(mContext, 54), Utils.dip2px(mContext, 54));
                // Only normal children get the 10-unit top margin; the add tile sits at the top of
                // its cell.
                if (!(zybUserChildrenVO.isAddIcon())) {
                    layoutParams.topMargin = 10;
                }
                holder.pic.setLayoutParams(layoutParams);
                holder.mLayout.setStrokeWidth(0);
                holder.pic.setPadding(0, 0, 0, 0);
            }
            holder.mLayout.setRoundAsCircle(true);
            if (!(zybUserChildrenVO.isAddIcon())) {
                // Both branches load getPhotoUrl() and differ only in the placeholder resource:
                // friend_default for a child, tianjia for the add tile.
                ImageLoader.getInstance(mContext).DisplayImage(zybUserChildrenVO.getPhotoUrl(), holder.pic, R.drawable.friend_default, true);
            } else {
                ImageLoader.getInstance(mContext).DisplayImage(zybUserChildrenVO.getPhotoUrl(), holder.pic, R.drawable.tianjia, true);
            }
            // A new listener is set on every bind so that it captures the current item and the
            // position it was bound at; that bound position is what click receives.
            holder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((zybUserChildrenVO.isAddIcon())) {
                        if (mAddCallBack != null) {
                            mAddCallBack.add();
                        }
                    } else {
                        if (mClickCallBack != null) {
                            mClickCallBack.click(position, zybUserChildrenVO);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count; onBindViewHolder does no such check, because it runs only for positions
        // below this count.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the avatar image and the round-clip container once per inflated row, so binds do
     * not search the view tree again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private RCRelativeLayout mLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.baby_icon);
            mLayout = (RCRelativeLayout) itemView.findViewById(R.id.rc_layout);
        }
    }

    public void setClickCallBack(ClickCallBack callBack) {
        this.mClickCallBack = callBack;
    }

    public interface ClickCallBack {
        void click(int po,ZybUserChildrenVO vo);
    }
    public void setAddCallBack(AddCallBack addCallBack) {
        this.mAddCallBack = addCallBack;
    }
    /**
     * Both the old and the new highlighted rows need to be redrawn, so this rebinds the whole list
     * rather than a single item.
     */
    public void notify(int po){
        this.mPo=po;
        super.notifyDataSetChanged();
    }
    public interface AddCallBack {
        void add();
    }
}
