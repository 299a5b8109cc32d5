/*
 * Backs a feed of CircleTopicVO posts, drawing each row as a PostListItem inflated from
 * view_dongtai_item. getView reuses a passed-in row when there is one, has it bind itself from
 * postList through setData, and then sets the expandable body text. Rows wire three taps: the
 * avatar opens BBSMeActivity and the row body opens BBSActivity, each with the post as the "data"
 * extra, and each photo opens PictureActivity with the post's whole picture list. The adapter and
 * its rows share postList, which applyData, setList and updateItem change.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.Utils;
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.TopicPic;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.BBSActivity;
import com.garvizo.zyb.activity.BBSMeActivity;
import com.garvizo.zyb.activity.PictureActivity;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DongTaiListAdapter extends BaseAdapter {
    private Context ct;
    /**
     * The constructor replaces this empty list with the caller's list, so applyData and updateItem
     * change the caller's list object in place.
     */
    List<CircleTopicVO> postList = new ArrayList<CircleTopicVO>();;

    public DongTaiListAdapter(Context ct,List<CircleTopicVO> list) {
        this.ct = ct;
        this.postList=list;
    }

    /**
     * msgs must be a different list object from postList, because clear runs before addAll.
     */
    public void applyData(java.util.List<CircleTopicVO> msgs) {
		postList.clear();
		postList.addAll(msgs);
		notifyDataSetChanged();
	}

    

    @Override
    public int getCount() {
        return postList == null ? 0 : postList.size();
    }

    @Override
    public CircleTopicVO getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Caching view for memory efficiency
    	
    	PostListItem view = (PostListItem) convertView;
        if (convertView == null) {
            view = new PostListItem(parent.getContext());
        }
        view.setData(position);
        
        // The body text is set after setData so that a reused row shows this position's content.
        ExpandableTextView expandableTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
        
        
        expandableTextView.setText(postList.get(position).content);
		
        return view;
    }

	/**
	 * An inner class, so it reads the adapter's postList and ct directly.
	 */
	public class PostListItem extends RelativeLayout {
        private LinearLayout photoContainer;
        private TextView tv_post_diliweizhi;
        private TextView tv_post_laizi;
        private TextView textUserName;
        private ImageView imgUserIcon;
        private TextView textTime;
        private TextView textLike;
        private TextView textComment;
        private TextView view_post_liulan_text;
        private RelativeLayout RelativeLayout1;
        private ExpandableTextView expandableTextView;
        
        
        public PostListItem(Context ct) {
            super(ct);
            // Passing this as the root attaches the layout's children straight onto this
            // RelativeLayout.
            inflate(getContext(), R.layout.view_dongtai_item, this);
           
            photoContainer = (LinearLayout) findViewById(R.id.view_post_scrollView);
            RelativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
            
            imgUserIcon = (ImageView) findViewById(R.id.view_post_user_icon);
            textUserName = (TextView) findViewById(R.id.view_post_user_name);
            textTime = (TextView) findViewById(R.id.view_post_timestamp);
            
            //地址来自
            
            tv_post_diliweizhi = (TextView) findViewById(R.id.tv_post_diliweizhi);
            
            
            tv_post_laizi = (TextView) findViewById(R.id.tv_post_laizi);
            
            textComment = (TextView) findViewById(R.id.view_post_comment_text);
            textLike = (TextView) findViewById(R.id.view_post_like_text);
            view_post_liulan_text = (TextView) findViewById(R.id.view_post_liulan_text);
        }
        
       
        /**
         * The click handlers capture index and read postList.get(index) again when tapped. After
         * updateItem replaces that entry, a tap sends the new object.
         */
        public void setData(final int index) {

        	final CircleTopicVO data = postList.get(index);
        	
            // The photo strip is rebuilt first, so a reused row loses the photos of its previous
            // post.
            setPhotos(data);

            textUserName.setText(data.userName);
            
            ImageLoader.getInstance(ct).DisplayImage(data.photoUrl,imgUserIcon,R.drawable.friend_default,true);
            
            
            
            imgUserIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(ct, BBSMeActivity.class);
					i.putExtra("data", postList.get(index));
					ct.startActivity(i);
				}
			});
            
            RelativeLayout1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(ct, BBSActivity.class);
					intent.putExtra("data", postList.get(index));
					ct.startActivity(intent);
					
				}
			});

            textTime.setText(data.ctimeAgo);
            
            //来自
            tv_post_laizi.setText(data.circleName);
            
            //地理位置
            tv_post_diliweizhi.setText(data.address);
            
            // Concatenating with "" makes a String. A numeric count is then shown as text rather
            // than passed to setText(int), which expects a resource id.
            view_post_liulan_text.setText(data.view+"");
            // liked posts get the filled heart icon
            if (data.praise!=0) {
            	Drawable drawableLeft = getResources().getDrawable(R.drawable.love);
                textLike.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                textLike.setCompoundDrawablePadding(6);
			}else {
				Drawable drawableLeft = getResources().getDrawable(R.drawable.love_normal);
				textLike.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
				textLike.setCompoundDrawablePadding(6);
			}
            
            
           
            textLike.setText("" + data.praise);
            textComment.setText("" + data.reply);

        }

        @SuppressWarnings("deprecation")
		private void setPhotos(CircleTopicVO data) {
        	photoContainer.removeAllViews();
        	photoContainer.setVisibility(View.GONE);
        	
        	if(data.pics == null)
        		return;
            final List<TopicPic> photoUrls = data.pics;
            if (photoUrls.size() == 0) {
                return;
            }
            photoContainer.setVisibility(View.VISIBLE);
            
            View leftMargin = new View(ct);
            photoContainer.addView(leftMargin, new LinearLayout.LayoutParams(Utils.dip2px(ct, 12),LayoutParams.MATCH_PARENT));

            for (int i = 0; i < photoUrls.size(); i++) {
                ImageView imgPhoto = new ImageView(ct);
                imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        Utils.dip2px(ct, 156), LayoutParams.MATCH_PARENT);
                llp.leftMargin = Utils.dip2px(ct, 4);
                photoContainer.addView(imgPhoto, llp);
                
                imgPhoto.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), PictureActivity.class);
						Bundle bundle =new Bundle(); 
						// The cast requires the pics list object to be Serializable, or it throws.
						// The whole list is passed, with no index for the tapped picture.
						bundle.putSerializable("img_urls", (Serializable)photoUrls);
						intent.putExtras(bundle); 
			            // The transition call that follows casts the row's context to Activity.
			            // That context comes from parent.getContext() in getView.
			            getContext().startActivity(intent);
			            
			            ((Activity) getContext()).overridePendingTransition(R.anim.push_up_in, android.R.anim.fade_out);
						
					}
				});
                
                // A null placeholder is passed for feed photos, unlike the avatar, which uses
                // friend_default.
                ImageLoader.getInstance(ct).DisplayImage(photoUrls.get(i).getUrl(),imgPhoto,null,false);
            }
            
            View rightMargin = new View(ct);
            photoContainer.addView(rightMargin, new LinearLayout.LayoutParams(Utils.dip2px(ct, 16),LayoutParams.MATCH_PARENT));
        }
    }


    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the rows to change.
     */
    public void setList(List<CircleTopicVO> list){
    	this.postList=list;
    }

	/**
	 * Replacing the entry by removing and re-adding at the same index requires 0 ≤ index < size.
	 */
	public void updateItem(int index, CircleTopicVO post) {
		postList.remove(index);
		postList.add(index, post);
		notifyDataSetChanged();
	}
}
