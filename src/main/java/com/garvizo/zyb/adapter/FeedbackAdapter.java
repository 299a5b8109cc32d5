/*
 * Shows the user's feedback entries (ZybFeedback) with subject, body, submit time and an optional
 * picture decoded from a Base64 string. Entries with status "2" also show a reply block with its
 * text and time. Refresh swaps in a new list and redraws, and the constructor likewise keeps the
 * caller's list by reference. One formatter serves both the question and the answer times. Each
 * bind sets every view, visibility included, so recycled rows carry nothing over.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.orm.ZybFeedback;
import com.garvizo.zyb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈列表：主题、内容、图片（Base64，与提交时相同）、提交时间；已回复（status "2"）的显示回复和回复时间。
 */
public class FeedbackAdapter extends BaseAdapter {
	private Context context;
	private List<ZybFeedback> list = new ArrayList<ZybFeedback>();
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public FeedbackAdapter(List<ZybFeedback> list, Context mContext) {
		context = mContext;
		this.list = list;
	}

	/**
	 * Replaces the list reference and redraws. A null list is allowed and gives zero rows.
	 */
	public void Refresh(List<ZybFeedback> feedbacks) {
		list = feedbacks;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZybFeedback item = list.get(position);
		holder.title.setText(item.getTitle());
		holder.content.setText(item.getContent());
		// A missing time writes an empty string rather than leaving a recycled row's old text.
		holder.qtime.setText(item.getQtime() == null ? "" : sdf.format(item.getQtime()));
		// bitmap stays null in three cases: pic is empty, pic is not valid Base64 (decode throws
		// IllegalArgumentException, caught below), or the bytes are not a decodable image
		// (decodeByteArray returns null). In each case the ImageView is hidden.
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(item.getPic())) {
			try {
				byte[] bytes = Base64.decode(item.getPic(), Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// Setting null also clears a picture left over from a recycled row.
		holder.pic.setImageBitmap(bitmap);
		holder.pic.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
		// Only the exact string "2" counts as answered. Any other status, null included, shows 待回复
		// and hides the reply block, so a recycled row never keeps an old answer.
		if ("2".equals(item.getStatus())) {
			holder.status.setText("已回复");
			holder.answer.setVisibility(View.VISIBLE);
			holder.acontent.setText(item.getAcontent());
			holder.atime.setText(item.getAtime() == null ? "" : sdf.format(item.getAtime()));
		} else {
			holder.status.setText("待回复");
			holder.answer.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView status;
		TextView content;
		ImageView pic;
		TextView qtime;
		LinearLayout answer;
		TextView acontent;
		TextView atime;

		ViewHolder(View rootView) {
			title = (TextView) rootView.findViewById(R.id.feedback_item_title);
			status = (TextView) rootView.findViewById(R.id.feedback_item_status);
			content = (TextView) rootView.findViewById(R.id.feedback_item_content);
			pic = (ImageView) rootView.findViewById(R.id.feedback_item_pic);
			qtime = (TextView) rootView.findViewById(R.id.feedback_item_qtime);
			answer = (LinearLayout) rootView.findViewById(R.id.feedback_item_answer);
			acontent = (TextView) rootView.findViewById(R.id.feedback_item_acontent);
			atime = (TextView) rootView.findViewById(R.id.feedback_item_atime);
		}
	}
}
