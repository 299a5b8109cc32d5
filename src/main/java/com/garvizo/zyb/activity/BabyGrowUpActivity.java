/*
 * Shows a child growth screen: a horizontal strip of child icons sits above a two-page pager with
 * a growth page and a knowledge page. Each onResume asks the presenter to list the children, once
 * createPresenter has set it. The presenter answers through fillMyBabyData, which caches the
 * response, refills the icon strip and shows the child at the selected index mPo. Tapping a child
 * icon moves mPo and refreshes the name, birthday and growth fragment. The radio buttons and the
 * pager keep each other in step, and selecting the knowledge page makes it load its data.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.Utils;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.BabyIconAdapter;
import com.garvizo.zyb.contract.BabyGrowUpContract;
import com.garvizo.zyb.contract.BabyGrowUpPresenterImpl;
import com.garvizo.zyb.fragment.GrowUpFragment;
import com.garvizo.zyb.fragment.KnowledgeFragment;

import java.util.ArrayList;
import java.util.List;

public class BabyGrowUpActivity extends SimpleBaseActivity implements BabyGrowUpContract.BabyGrowUpView, View.OnClickListener, ViewPager.OnPageChangeListener {


    @BindView(R.id.zyb_radio_group)
    RadioGroup mZybRadioGroup;
    @BindView(R.id.grow_btn)
    RadioButton mGrowUpRadioBtn;
    @BindView(R.id.zhishi_btn)
    RadioButton mZhishiRadiuBtn;
    @BindView(R.id.tab_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_pre)
    ImageView btn_pre;
    @BindView(R.id.btn_phone)
    ImageView btn_phone;
    @BindView(R.id.btn_home)
    ImageView btn_home;
    /**
     * Pager pages in fixed order: index 0 is the growth fragment and index 1 the knowledge
     * fragment. onClick and onPageSelected rely on these indices.
     */
    private List<Fragment> mFragments;
    private GrowUpFragment mGrowUpFragment;
    private KnowledgeFragment mKnowledgeFragment;

    private BabyGrowUpPresenterImpl mPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private BabyIconAdapter mBabyAdapter;
    private TextView mBabyName;
    private TextView mBabyBorn;
    /**
     * Latest presenter response, kept so that a later icon tap can hand it to the growth fragment
     * together with the chosen child.
     */
    private BabyVaccineGrowthVO mBabyVaccineGrowthVO;
    private LinearLayout mBabyLayout;

    /**
     * Index of the selected child in the response's child list. Starting at 0 means the first
     * child is shown after the first load.
     */
    private int mPo = 0;
    /**
     * The icon adapter is given this same list object, and fillBaby changes it in place before
     * notifying. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<ZybUserChildrenVO> mZybUserChildrenVOList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.baby_grow_up_layout;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPresenter is only assigned in createPresenter, so before that no list request is made.
        if (mPresenter != null) {
            mPresenter.listBaby();
        }

    }

    @Override
    protected void createPresenter() {
        mPresenter = new BabyGrowUpPresenterImpl(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        tv_title.setText("成长发育");
        btn_pre.setOnClickListener(this);
        btn_home.setVisibility(View.GONE);
        btn_phone.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.baby_recycler);
        mLinearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mBabyAdapter = new BabyIconAdapter(BabyGrowUpActivity.this,mZybUserChildrenVOList);
        // The add tile opens AddBabyActivity. On return, onResume asks for the list again, so a
        // newly added child appears.
        mBabyAdapter.setAddCallBack(new BabyIconAdapter.AddCallBack() {
            @Override
            public void add() {
                Intent intent = new Intent(BabyGrowUpActivity.this, AddBabyActivity.class);
                startActivity(intent);
            }
        });
        mBabyAdapter.setClickCallBack(new BabyIconAdapter.ClickCallBack() {
            @Override
            public void click(int position,ZybUserChildrenVO zybUserChildrenVO) {
                // The position is recorded before the null check, so a null entry still changes
                // mPo.
                mPo = position;
                if (zybUserChildrenVO != null) {
                    mBabyAdapter.notify(position);
                    mBabyName.setText(zybUserChildrenVO.getName());
                    mBabyBorn.setText(zybUserChildrenVO.getBirthdayLater());
                    // Passes the cached response from the last load together with the tapped
                    // child.
                    mGrowUpFragment.fillBabyView(zybUserChildrenVO,mBabyVaccineGrowthVO,mPo);
                }

            }
        });
        mRecyclerView.setAdapter(mBabyAdapter);

        // These views are looked up after the adapter callbacks are registered. That is fine
        // because the callbacks only run on a tap, and by then both fields are set.
        mBabyName = (TextView) findViewById(R.id.tv_region);
        mBabyBorn = (TextView) findViewById(R.id.tv_born);
        mFragments = new ArrayList<>();
        mGrowUpFragment = new GrowUpFragment();
        mKnowledgeFragment = new KnowledgeFragment();
        mFragments.add(mGrowUpFragment);
        mFragments.add(mKnowledgeFragment);
        // The adapter returns the same two fragment instances every time instead of creating new
        // ones, so the fields above refer to the pages actually shown.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        });
        mGrowUpRadioBtn.setOnClickListener(this);
        mZhishiRadiuBtn.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre :
                finish();
                break;
            case R.id.grow_btn:
                // Changing the page also fires onPageSelected, which checks the matching radio
                // button.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.zhishi_btn:
                mViewPager.setCurrentItem(1, true);
                break;
            default:
                break;
        }

    }

    @Override
    public void showNoNetWorkView() {

    }

    @Override
    public void fillMyBabyData(BabyVaccineGrowthVO babyVaccineGrowthVO) {
        // A null response is ignored and the previously shown data stays.
        if (babyVaccineGrowthVO != null) {
            mBabyVaccineGrowthVO = babyVaccineGrowthVO;
            fillBaby();
            setBabyData();
        }
    }
    /**
     * Replaces the icon list with the response's children and appends an empty entry flagged as
     * the add icon, so the strip ends with an add tile. For example, 2 children give a list of 3.
     * A null or empty child list leaves the current list untouched.
     */
    private void fillBaby() {
        if(mBabyVaccineGrowthVO != null ){
            List<ZybUserChildrenVO> zybUserChildrenVOS = mBabyVaccineGrowthVO.zybUserChildrenVOs;
            if(zybUserChildrenVOS != null && zybUserChildrenVOS.size() != 0) {
                mZybUserChildrenVOList.clear();
                mZybUserChildrenVOList.addAll(zybUserChildrenVOS);
                ZybUserChildrenVO zybUserChildrenVO = new ZybUserChildrenVO();
                zybUserChildrenVO.setAddIcon(true);
                mZybUserChildrenVOList.add(zybUserChildrenVO);
                mBabyAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Rebuilds the photo row in mBabyLayout. It adds a 12dp spacer, then one cropped photo per
     * child with a 4dp left margin, then another 12dp spacer, and finally a 55dp add tile that
     * opens AddBabyActivity with a slide-up animation.
     */
    private void setBabyPhotos() {
        mBabyLayout.removeAllViews();
        mBabyLayout.setVisibility(View.VISIBLE);
        if(mBabyVaccineGrowthVO != null ) {
            List<ZybUserChildrenVO> zybUserChildrenVOS = mBabyVaccineGrowthVO.zybUserChildrenVOs;
            if(zybUserChildrenVOS.size() != 0) {
                mBabyLayout.setVisibility(View.VISIBLE);
                View view1 = new View(this);
                mBabyLayout.addView(view1,new LinearLayout.LayoutParams(Utils.dip2px(this, 12),LinearLayout.LayoutParams.MATCH_PARENT));
                for (int i = 0; i < zybUserChildrenVOS.size(); i++) {
                    ImageView imgPhoto = new ImageView(this);
                    imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams llp;
                    // The selected child is drawn larger. With mPo 1 and three children, the
                    // second photo is 62dp square and the others are 40dp.
                    if (mPo == i) {
                        llp = new LinearLayout.LayoutParams(Utils.dip2px(this, 62), Utils.dip2px(this, 62));
                        imgPhoto.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this, 62), Utils.dip2px(this, 62)));
                    } else {
                        mBabyLayout.setBackground(null);
                        llp = new LinearLayout.LayoutParams(Utils.dip2px(this, 40), Utils.dip2px(this, 40));
                        imgPhoto.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this, 40), Utils.dip2px(this, 40)));
                    }
                    llp.leftMargin = Utils.dip2px(this, 4);
                    mBabyLayout.addView(imgPhoto, llp);
                    final int finalI = i;
                    imgPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a photo selects that child and rebuilds the whole row, so
                            // the sizes reflect the new selection, then refreshes the header.
                            mPo = finalI;
                            setBabyPhotos();
                            setBabyData();
                        }
                    });
                    ZybUserChildrenVO zybUserChildrenVO = zybUserChildrenVOS.get(i);
                    if (zybUserChildrenVO != null) {
                        ImageLoader.getInstance(this).DisplayImage(zybUserChildrenVO.getPhotoUrl(),
                                imgPhoto, R.mipmap.friend_default, true);
                    }
                }
                View view2 = new View(this);
                mBabyLayout.addView(view2,new LinearLayout.LayoutParams(Utils.dip2px(this, 12),LinearLayout.LayoutParams.MATCH_PARENT));

            }
        }
        // The add tile is appended even when there are no children.
        ImageView imgPhoto = new ImageView(this);
        imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.dip2px(this, 55), Utils.dip2px(this, 55));
        imgPhoto.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this, 55), Utils.dip2px(this, 55)));
        mBabyLayout.addView(imgPhoto, llp);
        imgPhoto.setBackground(getResources().getDrawable(R.drawable.tianjia));
        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BabyGrowUpActivity.this, AddBabyActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in, android.R.anim.fade_out);
            }
        });

    }
    /**
     * Reads the child at mPo from the response list, not from the adapter list with its extra add
     * entry. It then updates the name, the birthday and the growth fragment. mPo must be a valid
     * index into that list.
     */
    private void setBabyData() {
        if(mBabyVaccineGrowthVO != null && mBabyVaccineGrowthVO.zybUserChildrenVOs != null  && mBabyVaccineGrowthVO.zybUserChildrenVOs.size() != 0) {
            ZybUserChildrenVO zybUserChildrenVO = mBabyVaccineGrowthVO.zybUserChildrenVOs.get(mPo);
            if(zybUserChildrenVO != null) {
                mBabyName.setText(zybUserChildrenVO.getName());
                mBabyBorn.setText(zybUserChildrenVO.getBirthdayLater());
                mGrowUpFragment.fillBabyView(zybUserChildrenVO,mBabyVaccineGrowthVO,mPo);
            }
        }
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the radio group in step when the user swipes. The knowledge fragment is asked to load
     * each time page 1 is selected, not only the first time.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0 :
                mZybRadioGroup.check(mGrowUpRadioBtn.getId());
                break;
            case 1 :
                mZybRadioGroup.check(mZhishiRadiuBtn.getId());
                mKnowledgeFragment.loadData();
                break;
            default:
                break;

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
