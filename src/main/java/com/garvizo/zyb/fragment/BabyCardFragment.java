/*
 * Shows one baby's vaccination card: a list of vaccine entries, an expandable list of conflicting
 * vaccines and a list of available ones, each backed by its own MyBabyCardViewAdapter. getInstance
 * stores the VaccineInfoVO and page position, and onCreateView looks up the views in initView and
 * only then fills them in getDate. Later, onEventMainThread pushes new lists from a BabyCardEvent
 * into whichever adapters exist. Tapping its header opens and closes the conflicts section.
 */
package com.garvizo.zyb.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.action.api.ICertAction;
import com.garvizo.util.Utility;
import com.garvizo.vo.VaccineInfoVO;
import com.garvizo.zyb.BaseFragment;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.MyBabyCardViewAdapter;
import com.garvizo.zyb.eventbus.BabyCardEvent;

public class BabyCardFragment extends BaseFragment {

    private TextView textView12;
    private TextView et_phoneCodes;
    private TextView tView;
    private TextView tv_card_text;
    private ListView listview_page_view;
    private LinearLayout ly_1;
    private TextView cb_1;
    private ImageView img_1;
    private ListView listview_page_view1;
    private ListView listview_page_view2;
    private LinearLayout cardview;
    /**
     * Starts as an empty VaccineInfoVO and is replaced by getInstance with the caller's object.
     */
    private VaccineInfoVO accineInfoVO = new VaccineInfoVO();
    private TextView tView1;
    private TextView mNextPlanTv;

    /**
     * Page index from getInstance; onResume shows et_phoneCodes only on page 0 and hides it on
     * every other page.
     */
    private int position;
    MyBabyCardViewAdapter myBabyCardViewAdapter;
    MyBabyCardViewAdapter myBabyCardViewAdapter1;
    MyBabyCardViewAdapter myBabyCardViewAdapter2;
    ICertAction action;

    @Override
    public void onResume() {
        super.onResume();
        if (position == 0) {
            et_phoneCodes.setVisibility(View.VISIBLE);
        } else {
            et_phoneCodes.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the fields directly rather than through a Bundle, so the values live only on this
     * instance.
     */
    public static BabyCardFragment getInstance(VaccineInfoVO accineInfoVO, int position) {
        BabyCardFragment sf = new BabyCardFragment();
        sf.accineInfoVO = accineInfoVO;
        sf.position = position;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        action = HelperApplication.createApp(ICertAction.class);
        // initView must run before getDate, because getDate writes to the views that initView
        // looks up.
        initView(view);
        getDate();
        return view;
    }

    /**
     * Takes any posted object and acts only on BabyCardEvent. getDate always creates the main
     * adapter. The conflict adapter exists only when VaccineConflicts was non-empty, and the
     * available adapter only when VaccineAvaulables was non-null, hence the two null checks.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof BabyCardEvent) {
            BabyCardEvent babyCardEvent = (BabyCardEvent) object;
            if (babyCardEvent != null) {
                myBabyCardViewAdapter.notifyData(babyCardEvent.accineInfoVO.VaccineInfos);
                if (myBabyCardViewAdapter1 != null) {
                    myBabyCardViewAdapter1.notifyData(babyCardEvent.accineInfoVO.VaccineConflicts);
                }
                if (myBabyCardViewAdapter2 != null) {
                    myBabyCardViewAdapter2.notifyData(babyCardEvent.accineInfoVO.VaccineAvaulables);
                }
            }
        }
    }

    private void getDate() {
        // With no current vaccine the next-plan line is hidden. With a current vaccine but no
        // later one, the view keeps its layout text.
        if (TextUtils.isEmpty(accineInfoVO.getNowVaccine())) {
            mNextPlanTv.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(accineInfoVO.getLaterVaccine())) {
                mNextPlanTv.setText("下次接种计划 ：" + accineInfoVO.getLaterVaccine());
            }
        }
        // The main list passes true as the last adapter flag; the two secondary lists pass false.
        myBabyCardViewAdapter = new MyBabyCardViewAdapter(accineInfoVO.VaccineInfos, getActivity(), action, true);
        // VaccineConflicts must be non-null here. An empty list hides both the toggle header and
        // the list, and myBabyCardViewAdapter1 stays null.
        if (accineInfoVO.VaccineConflicts.size() == 0) {
            ly_1.setVisibility(View.GONE);
            listview_page_view1.setVisibility(View.GONE);
        } else {
            myBabyCardViewAdapter1 = new MyBabyCardViewAdapter(accineInfoVO.VaccineConflicts, getActivity(), action, false);
            listview_page_view1.setAdapter(myBabyCardViewAdapter1);
            Utility.setListViewHeightBasedOnChildren(listview_page_view1);
        }

        listview_page_view.setAdapter(myBabyCardViewAdapter);
        Utility.setListViewHeightBasedOnChildren(listview_page_view);
        // A null available list leaves listview_page_view2 without an adapter. An empty one still
        // gets an adapter, but tv_card_text is hidden.
        if (accineInfoVO.VaccineAvaulables != null) {
            myBabyCardViewAdapter2 = new MyBabyCardViewAdapter(accineInfoVO.VaccineAvaulables, getActivity(), action, false);
            listview_page_view2.setAdapter(myBabyCardViewAdapter2);
            Utility.setListViewHeightBasedOnChildren(listview_page_view2);
            if (accineInfoVO.VaccineAvaulables.size() == 0) {
                tv_card_text.setVisibility(View.GONE);
            }
        }
    }

    private void initView(View view) {
        textView12 = (TextView) view.findViewById(R.id.textView12);
        et_phoneCodes = (TextView) view.findViewById(R.id.et_phoneCodes);
        tView = (TextView) view.findViewById(R.id.tView);
        tv_card_text = (TextView) view.findViewById(R.id.tv_card_text);
        listview_page_view = (ListView) view.findViewById(R.id.listview_page_view);
        cb_1 = (TextView) view.findViewById(R.id.cb_1);
        listview_page_view1 = (ListView) view.findViewById(R.id.listview_page_view1);
        listview_page_view2 = (ListView) view.findViewById(R.id.listview_page_view2);
        cardview = (LinearLayout) view.findViewById(R.id.cardview);
        ly_1 = (LinearLayout) view.findViewById(R.id.ly_1);
        // Tapping the header flips the conflicts list. When hidden, it is shown with the label 收起
        // and the v_shou icon; otherwise it is hidden again with 查看相关疫苗 and v_more.
        ly_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listview_page_view1.getVisibility() == View.GONE) {
                    cb_1.setText("收起");
                    img_1.setBackground(getResources().getDrawable(R.mipmap.v_shou));
                    listview_page_view1.setVisibility(View.VISIBLE);
                } else {
                    cb_1.setText("查看相关疫苗");
                    img_1.setBackground(getResources().getDrawable(R.mipmap.v_more));
                    listview_page_view1.setVisibility(View.GONE);
                }
            }
        });
        // This is assigned after the listener is set, which works because the listener reads img_1
        // only when clicked, after initView has returned.
        img_1 = (ImageView) view.findViewById(R.id.img_1);
        mNextPlanTv = (TextView) view.findViewById(R.id.next_plan_yimiao);
    }

}
