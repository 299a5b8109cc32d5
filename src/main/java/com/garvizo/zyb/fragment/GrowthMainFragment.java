/*
 * Shows a home screen built around the currently selected baby: a card with photo, name, age,
 * birthday, days until the next vaccine and growth data, plus shortcut entries and a tabbed pager
 * of info categories. initView finds and wires the views, registers on the event bus and starts
 * loadData for the tabs; refreshData reads the stored selected baby and two stored flags and hands
 * them to getData, which fetches the baby list and decides which baby fills the card. The selected
 * baby lives in three places kept in step: mZybUserChildrenVO, the stored
 * "zybUserChildrenVO_Entity" object and the "is_select_pop" / "is_from_edit" flags. Choosing or
 * deleting a baby goes through initPopupWindow, and a deletion then runs showDeleteDialog,
 * deleteMyBaby and listMyBaby, which reloads the card and reopens the popup. onDestroy undoes the
 * event bus registration and the analytics page start made in initView.
 */
package com.garvizo.zyb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.base.SimpleBaseFragment;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.orm.User;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.JSONUtil;
import com.garvizo.util.LogUtil;
import com.garvizo.util.SPUtil;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.GrowthBabyInfoVo;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.VaccineInfoVO;
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.vo.ZybVideoVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.AddBabyActivity;
import com.garvizo.zyb.activity.BabyCheckNameActivity;
import com.garvizo.zyb.activity.FindUnitByDistanceActivity;
import com.garvizo.zyb.activity.WebViewActivity;
import com.garvizo.zyb.adapter.BabyPopAdapter;
import com.garvizo.zyb.adapter.CircleListAdapter;
import com.garvizo.zyb.adapter.ListInfoByTypeAdapter;
import com.garvizo.zyb.adapter.VedioKnowledgeAdapter;
import com.garvizo.zyb.adapter.ViewPagerAdapter;
import com.garvizo.zyb.dialog.CarouselNewDialog;
import com.garvizo.zyb.dialog.CarouselYimiaoDialog;
import com.garvizo.zyb.eventbus.NumberEvent;
import com.garvizo.zyb.view.SmartPopupWindow;
import com.garvizo.zyb.view.tablayout.XTabLayout;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every clickable view it wires up, and as the attention callback
 * that CircleListAdapter requires.
 */
public class GrowthMainFragment extends SimpleBaseFragment implements View.OnClickListener,
		CircleListAdapter.OnUpdateAttentionCallback {


	private ImageView mSearchImg;
	private RelativeLayout mChangeBabyLayout;
	private ImageView mBabyPic;
	private TextView mBabyNameTv;
	private TextView mBabyLayerTv;
	private TextView mBabyEditMsgTv;
	private TextView mBabyBirthTv;
	private TextView mBabyBirthReportTv;
	private TextView mBabyYiMiaoDayTv;
	private TextView mBabyWeightTv;
	private TextView mRemindTv;
	private TextView mWeightRecordTv;
	private TextView mGrowthTestTv;
	private LinearLayout mBabyCardLayout;
	private RelativeLayout mBabyAddLayout;
	private ImageView mMainAddBabyImg;
	private BabyPopAdapter mAdapter;
	/**
	 * The same list object is handed to mAdapter in initView, so the clear/addAll calls in getData
	 * and listMyBaby change what the baby popup shows without creating a new adapter.
	 */
	private List<ZybUserChildrenVO> mZybUserChildrenList = new ArrayList<>();
	/**
	 * Baby currently shown on the card; the edit, report, remind, chart and development click
	 * cases all pass this object on.
	 */
	private ZybUserChildrenVO mZybUserChildrenVO;
	/**
	 * Last full listBaby payload, passed with the selected baby to the growth chart and
	 * development screens.
	 */
	private BabyVaccineGrowthVO mBabyVaccineGrowthVO;
	private TextView mBabyInfoTv;
	private TextView mMoreLikeTv;

	private CircleListAdapter circleListAdapter;
	private LinearLayoutManager mVideoManager;
	/**
	 * Retrofit-style service created in initView; only updateUnit uses it.
	 */
	ICertAction action;
	private VedioKnowledgeAdapter vedioKnowledgeAdapter;
	private ListInfoByTypeAdapter listInfoByTypeAdapter;
	private ZybVideoVO zybVideoVO;
	/**
	 * Sent as the paging start of the tab query; it stays 1, so only the first page of types is
	 * requested.
	 */
	private int mFirst = 1;
	/**
	 * Kept so onDestroy can dispose the tab request if it is still running when the fragment goes
	 * away.
	 */
	private Disposable mTabDisposable;

	private LinearLayout ly_1;

	@Override
	protected int getLayoutId() {
		return R.layout.growth_main_layout;
	}


	/**
	 * loadData runs last because its callback writes to mViewPager and mTabLayout, which are only
	 * assigned just before it.
	 */
	@Override
	protected void initView(View view) {
		//注册事件总线
		EventBus.getDefault().register(this);
		action = HelperApplication.createApp(ICertAction.class);

		JAnalyticsUtils.onPageStart(getContext(),"发现");

		ly_1 = (LinearLayout)view.findViewById(R.id.ly_1);
		// Each of these five entry layouts routes to a case of the same name in onClick.
		for (int id : new int[]{R.id.get_name_layout, R.id.test_name_layout, R.id.cnki_name_layout, R.id.wenzhen_layout, R.id.ly_shipin}) {
			view.findViewById(id).setOnClickListener(this);
		}

		mSearchImg = (ImageView) view.findViewById(R.id.search);
		mSearchImg.setOnClickListener(this);
		mChangeBabyLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
		mChangeBabyLayout.setOnClickListener(this);

		mBabyPic = (ImageView) view.findViewById(R.id.baby_pic);
		mBabyNameTv = (TextView) view.findViewById(R.id.name);
		mBabyLayerTv = (TextView) view.findViewById(R.id.layer);
		mBabyEditMsgTv = (TextView) view.findViewById(R.id.edit_tv);
		mBabyBirthTv = (TextView) view.findViewById(R.id.birth);
		mBabyBirthReportTv = (TextView) view.findViewById(R.id.report);
		mBabyWeightTv = (TextView) view.findViewById(R.id.weight_tv);
		mBabyYiMiaoDayTv = (TextView) view.findViewById(R.id.tv_day);
		mRemindTv = (TextView) view.findViewById(R.id.remind_tv);
		mRemindTv.setOnClickListener(this);
		mWeightRecordTv = (TextView) view.findViewById(R.id.weight_record_tv);
		mWeightRecordTv.setOnClickListener(this);
		mGrowthTestTv = (TextView) view.findViewById(R.id.grow_test);
		mGrowthTestTv.setOnClickListener(this);
		mBabyCardLayout = (LinearLayout) view.findViewById(R.id.baby_card_layout);
		mBabyAddLayout = (RelativeLayout) view.findViewById(R.id.baby_add_layout);

		// Starts hidden; getData and listMyBaby show it only when the server returns no babies.
		mBabyAddLayout.setVisibility(View.GONE);
		mMainAddBabyImg = (ImageView) view.findViewById(R.id.add_baby);
		mMainAddBabyImg.setOnClickListener(this);

		mBabyInfoTv = (TextView) view.findViewById(R.id.baby_info);

		// Built once here; every initPopupWindow call reattaches this adapter to a newly inflated
		// list.
		mAdapter = new BabyPopAdapter(getContext(), mZybUserChildrenList);

		mVideoManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		mTabLayout = (XTabLayout) view.findViewById(R.id.tablayout);

		loadData(mFirst);
	}

	@Override
	public void onResume() {
		super.onResume();

	}


	/**
	 * Asks for the first page of type "01" items, 20 per page, for the logged-in user, then builds
	 * one tab per returned type.
	 */
	private void loadData(int first) {
		LoadMoreQ loadMoreQ = new LoadMoreQ();
		loadMoreQ.first = first;
		loadMoreQ.userid = MainActivity.userID;
		loadMoreQ.type = "01";
		loadMoreQ.size = 20;
        // Network work runs on the io scheduler and the result is delivered on the main thread,
        // because the callback touches views.
        mTabDisposable = ServiceConnetor.listInfoByType(loadMoreQ)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DefaultDisposableObserver<ResponseResult<ZybVideoVO>>() {
					@Override
					public void onNext(ResponseResult<ZybVideoVO> listResponseResult) {
						super.onNext(listResponseResult);
						if (listResponseResult != null) {
							zybVideoVO = listResponseResult.data;

                            if(zybVideoVO != null){
                                mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
                                // Tells the tab strip how many tabs to lay out; for example, three
                                // returned types give three tabs.
                                mTabLayout.setxTabDisplayNum(zybVideoVO.types.size());
								// One ListInfoByTypeFragment per type, each paired with its type
								// object; setupWithViewPager then creates the tabs from this
								// adapter.
								ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
								for (int i = 0; i < zybVideoVO.types.size(); i++) {
									adapter.addItem(new ListInfoByTypeFragment(), zybVideoVO.types.get(i));
								}
								mViewPager.setAdapter(adapter);
								mTabLayout.setupWithViewPager(mViewPager);
								// The two colour resources for unselected and selected tab text.
								mTabLayout.setTabTextColors(getResources().getColor(R.color.no10), getResources().getColor(R.color.color_fe8dc4));
								LogUtil.i(zybVideoVO);
							}

						} else {
							if (!TextUtils.isEmpty(listResponseResult.msg)) {
								ToastUtil.show(listResponseResult.msg);
							} else {
								ToastUtil.show("请求出错");
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						ToastUtil.show("网络异常，请检查您的网络");
					}
				});
	}



	/**
	 * Unregistering must pair with the register call in initView; the page-end event closes the
	 * page-start event sent there under the same page name.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (mTabDisposable != null) {
			mTabDisposable.dispose();
		}
		JAnalyticsUtils.onPageEnd(getContext(),"发现");
	}

	@Override
	protected void refreshData() {
		// Restores the baby chosen earlier, possibly in an earlier session, so the card can keep
		// showing it instead of the first baby.
		mZybUserChildrenVO = (ZybUserChildrenVO) SPUtil.readObject(getContext(), "zybUserChildrenVO_Entity");
		boolean isFormEdit = (boolean) SPUtil.get("is_from_edit", false);
		boolean isSelect = (boolean) SPUtil.get("is_select_pop", false);
		getData(isSelect, isFormEdit);
	}

	/**
	 * Picks the baby to show from the fresh list. isSelect false: the first baby. isSelect and
	 * isFormEdit with a stored baby: the fresh entry with the same id. isSelect otherwise: the
	 * stored baby, or the first baby when none is stored.
	 */
	private void getData(boolean isSelect, boolean isFormEdit) {
		ServiceConnetor.listBaby("1", MainActivity.userID)
				.compose(LoadingTransformer.applyLoading(getContext(), "正在加载..."))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DefaultDisposableObserver<ResponseResult<BabyVaccineGrowthVO>>() {
					@Override
					public void onNext(ResponseResult<BabyVaccineGrowthVO> babyVaccineGrowthVOResponseResult) {
						super.onNext(babyVaccineGrowthVOResponseResult);
						if (babyVaccineGrowthVOResponseResult != null && babyVaccineGrowthVOResponseResult.data != null) {
							BabyVaccineGrowthVO babyVaccineGrowthVO = babyVaccineGrowthVOResponseResult.data;
							if (babyVaccineGrowthVO != null) {
								// Card shown and add layout hidden by default, then swapped just
								// below if the list is empty.
								mBabyCardLayout.setVisibility(View.VISIBLE);
								mBabyAddLayout.setVisibility(View.GONE);
								mBabyVaccineGrowthVO = babyVaccineGrowthVO;
								List<ZybUserChildrenVO> list = babyVaccineGrowthVO.zybUserChildrenVOs;
								// With no babies the method returns before the shared list is
								// replaced and before mZybUserChildrenVO changes.
								if (list == null || list.size() == 0) {
									mBabyCardLayout.setVisibility(View.GONE);
									mBabyAddLayout.setVisibility(View.VISIBLE);
									mBabyInfoTv.setText("");
									mBabyInfoTv.setVisibility(View.GONE);
									return;
								}
								// Contents are replaced in place so the adapter, which holds this
								// list, sees the new entries.
								mZybUserChildrenList.clear();
								mZybUserChildrenList.addAll(list);
								ZybUserChildrenVO zybUserChildrenVO = list.get(0);
								if (isSelect) {//选中了弹出来的宝宝信息,需要刷新界面的时候
									if (isFormEdit && mZybUserChildrenVO != null) { //从编辑宝宝信息返回来的
										// Cleared so the next refresh does not take the
										// edit-return path again.
										SPUtil.remove("is_from_edit");
										for (ZybUserChildrenVO entity : list) {
											// Matched by id because the stored object is an old
											// copy; the fresh entity replaces it in memory and in
											// storage. If no id matches, the card is not refilled.
											if (mZybUserChildrenVO.getId().equals(entity.getId())) {
												fillBabyMessage(entity);
												mZybUserChildrenVO = entity;
												SPUtil.saveObject(getContext(), "zybUserChildrenVO_Entity", entity);
												break;
											}
										}
									} else {
										if (mZybUserChildrenVO != null) {
											fillBabyMessage(mZybUserChildrenVO);
										} else {
											fillBabyMessage(zybUserChildrenVO);
											mZybUserChildrenVO = zybUserChildrenVO;
										}
									}


								} else {
									// Without an earlier popup selection the card always shows the
									// first baby in the list.
									fillBabyMessage(zybUserChildrenVO);
									mZybUserChildrenVO = zybUserChildrenVO;
								}
							} else {
								if (!TextUtils.isEmpty(babyVaccineGrowthVOResponseResult.msg)) {
									ToastUtil.show(babyVaccineGrowthVOResponseResult.msg);
								} else {
									ToastUtil.show("接口返回出错");
								}
							}
						} else {
							if (!TextUtils.isEmpty(babyVaccineGrowthVOResponseResult.msg)) {
								ToastUtil.show(babyVaccineGrowthVOResponseResult.msg);
							} else {
								ToastUtil.show("请求出错");
							}

						}

					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						ToastUtil.show("网络异常，请检查您的网络");
					}
				});
	}


	/**
	 * The event bus calls this on the main thread. Only NumberEvent is handled; its extras are
	 * parsed as JSON and read by key before the event number picks the dialog.
	 */
	public void onEventMainThread(Object event) {
		if(event instanceof NumberEvent){

			NumberEvent myEvent = (NumberEvent)event;
			myEvent.getMessage();
			String ext  = myEvent.getExtras();
			JSONObject extObj=null;
			try {
				extObj = new JSONObject(ext);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final String picUrl = JSONUtil.getString(extObj, "picUrl");
			final String linkUrl = JSONUtil.getString(extObj, "linkUrl");

			String choose1 = JSONUtil.getString(extObj, "choose1");
			String choose2 = JSONUtil.getString(extObj, "choose2");

			String text1 = JSONUtil.getString(extObj, "text1");
			final String childrenId = JSONUtil.getString(extObj, "childrenId");

			final String unitId = JSONUtil.getString(extObj, "unitId");

			// Number 6: an image dialog whose click opens linkUrl in a web view when present,
			// otherwise the vaccine screen for childrenId.
			if(myEvent.getNumbser() == 6){
				boolean isFormEdit= (boolean)SPUtil.get("is_from_edit",false);
				boolean isSelect = (boolean)SPUtil.get("is_select_pop",false);

				final CarouselNewDialog dialog = new CarouselNewDialog(getActivity(), picUrl, "");
				dialog.show();
				dialog.onClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(linkUrl != null){
							ActivityBuilder.startWebViewActivity(getContext(), linkUrl ,"");
						}else {
							JAnalyticsUtils.onCountEvent(getContext(),"find_vaccine_remind");
							ActivityBuilder.startVaccineActivity(getContext(), childrenId);
						}
						dialog.dismiss();
					}
				});
			}else if(myEvent.getNumbser() == 8){
				// Number 8: a dialog with text1 and two choices; the first saves unitId as the
				// child's unit via updateUnit, the second opens the nearby-unit search with
				// childrenId as "data".
				final CarouselYimiaoDialog dialog = new CarouselYimiaoDialog(getActivity(), picUrl, text1, "1");
				dialog.show();
				dialog.onClick(choose1,choose2,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								JAnalyticsUtils.onCountEvent(getActivity(),"baby_vaccein_receive_set");
								updateUnit(childrenId, unitId, text1);
								dialog.dismiss();
							}
						},
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								JAnalyticsUtils.onCountEvent(getActivity(),"receive_unit_nearly");
								Intent intent = new Intent(getActivity(), FindUnitByDistanceActivity.class);
								intent.putExtra("data",childrenId);
								startActivity(intent);
								dialog.dismiss();
							}
						});
			}
		}
	}

	/**
	 * Asynchronous Retrofit call. Code 1 shows a second dialog with the server message, whose
	 * button finishes the host activity; any other code shows the message as a toast. A
	 * non-successful HTTP response shows nothing.
	 */
	private void updateUnit(String childrenId, String unitId, final String text){
		action.updateUnit(childrenId, unitId).enqueue(new Callback<BeanResult>() {
			@Override
			public void onResponse(Call<BeanResult> call, Response<BeanResult> response) {
				if(response.isSuccessful()){
					BeanResult r = response.body();
					if(r.code == 1){
						final CarouselYimiaoDialog dialog = new CarouselYimiaoDialog(getActivity(),r.msg,text,"0");
						dialog.show();
						dialog.onClick(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										getActivity().finish();
										dialog.dismiss();
									}
								});
					} else {
						if (getActivity() != null)
							Toast.makeText(getActivity(), r.msg, Toast.LENGTH_LONG).show();
					}
				}

			}

			@Override
			public void onFailure(Call<BeanResult> call, Throwable t) {
				t.printStackTrace();
				if (getActivity() != null)
					Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();

			}
		});
	}


	/**
	 * Each case records an analytics count event, then opens the matching screen or web page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.edit_tv:
				JAnalyticsUtils.onCountEvent(getContext(),"find_edit");
				Intent intent = new Intent(getContext(), AddBabyActivity.class);
				// The flag and the baby object tell AddBabyActivity to open in edit mode for this
				// baby.
				intent.putExtra("isFormEdit", true);
				intent.putExtra("baby_data", mZybUserChildrenVO);
				startActivity(intent);
				break;
			case R.id.report:
				JAnalyticsUtils.onCountEvent(getContext(),"find_report");
				showReport(mZybUserChildrenVO);
				break;
			case R.id.remind_tv:
				JAnalyticsUtils.onCountEvent(getContext(),"find_vaccine_remind");
				ActivityBuilder.startVaccineActivity(getContext(), mZybUserChildrenVO.getId());
				break;
			case R.id.weight_record_tv:
				JAnalyticsUtils.onCountEvent(getContext(),"look_ranking");
				ActivityBuilder.startFilledLineActivity(getContext(), mBabyVaccineGrowthVO, mZybUserChildrenVO, true);
				break;
			case R.id.grow_test:
				JAnalyticsUtils.onCountEvent(getContext(),"find_growth_judge");

				ActivityBuilder.startBabyDevelopActivity(getContext(), mZybUserChildrenVO, mBabyVaccineGrowthVO);
				break;
			case R.id.add_baby:
				// Starts AddBabyActivity from the host activity with request code 0.
				HelperApplication.start((Activity) mContext, AddBabyActivity.class, 0);
				break;
			case R.id.title_layout:
				JAnalyticsUtils.onCountEvent(getContext(),"find_change_baby");
				initPopupWindow(mChangeBabyLayout);
				break;
			case R.id.search://视频列表
				ActivityBuilder.startWebViewActivity(getContext(), "https://m.miaoshou.net/video/list_4.html", "视频知识库");
				break;
			case R.id.get_name_layout:
				// The stored user's mobile number is put into the naming page address as a query
				// parameter.
				User user = (User) SPUtil.readObject(getActivity(),"my_user");
				JAnalyticsUtils.onCountEvent(getContext(),"find_takename");
				Intent it = new Intent(getActivity(), WebViewActivity.class);
				it.putExtra("data1", "http://qiming.yw11.com/newqiming?mobile="+user.getMobile()+"&from_source=ywNamed");
				it.putExtra("data2", "宝宝起名");
				startActivity(it);
				break;
			case R.id.test_name_layout:
				//测名
				JAnalyticsUtils.onCountEvent(getContext(),"name_free");
				Intent ittest = new Intent(getActivity(), WebViewActivity.class);
				// The page address is built from the server base address and a fixed path.
				ittest.putExtra("data1", HelperApplication.serverUrl() + "api/ywname/namedTestH5Html");
				ittest.putExtra("data2", "免费测名");
				startActivity(ittest);
				break;
			case R.id.cnki_name_layout:
				JAnalyticsUtils.onCountEvent(getContext(),"name_check");
				// Started from the fragment itself rather than from the host activity.
				HelperApplication.start(this, BabyCheckNameActivity.class,0);
				break;
			case R.id.wenzhen_layout:
				JAnalyticsUtils.onCountEvent(getContext(),"find_inquiry");
				ActivityBuilder.startInquiryActivity(getContext());
				break;
			case R.id.ly_shipin:
				JAnalyticsUtils.onCountEvent(getContext(),"find_videos_list");
				ActivityBuilder.startWebViewActivity(getContext(), "https://m.miaoshou.net/video/list_4.html", "视频知识库");
				break;
			default:
				break;
		}
	}

	/**
	 * Inflates a new popup on each call, with a footer row added below the baby list. The select
	 * and delete callbacks are set again on the shared adapter so that they close this new popup
	 * instance.
	 */
	private void initPopupWindow(View view) {
		View convertView = LayoutInflater.from(getContext()).inflate(R.layout.baby_pop_layout, null, false);
		LinearLayout footerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_baby_layout_footer, null, false);
		final SmartPopupWindow popupWindow = SmartPopupWindow.Builder.build(getActivity(), convertView)
				.setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
				.setAlpha(0.8f)
				.createPopupWindow();
		ListView listView = (ListView) convertView.findViewById(R.id.list_view);
		listView.addFooterView(footerView);
		ImageView add = (ImageView) convertView.findViewById(R.id.add_img);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JAnalyticsUtils.onCountEvent(getContext(),"find_baby_add");
				popupWindow.dismiss();
				HelperApplication.start((Activity) mContext, AddBabyActivity.class, 0);
			}
		});
		mAdapter.setCallBack(new BabyPopAdapter.OnClickCallBack() {
			@Override
			public void onClick(ZybUserChildrenVO zybUserChildrenVO) {
				JAnalyticsUtils.onCountEvent(getContext(),"find_baby_select");
				popupWindow.dismiss();
				fillBabyMessage(zybUserChildrenVO);
				mZybUserChildrenVO = zybUserChildrenVO;
				SPUtil.saveObject(getContext(), "zybUserChildrenVO_Entity", zybUserChildrenVO);
				// This flag makes later refreshData calls keep the chosen baby instead of going
				// back to the first one.
				SPUtil.put("is_select_pop", true);
			}
		});

		mAdapter.setDeleteCallBack(new BabyPopAdapter.OnDeleteCallBack() {
			@Override
			public void delete(ZybUserChildrenVO zybUserChildrenVO) {
				JAnalyticsUtils.onCountEvent(getContext(),"find_baby_delete");
				popupWindow.dismiss();
				// The popup closes before the confirm dialog appears; the deletion itself only
				// starts from that dialog.
				showDeleteDialog(zybUserChildrenVO);
			}
		});
		listView.setAdapter(mAdapter);
		// With no babies the adapter is attached but the popup is never shown.
		if (mZybUserChildrenList == null || mZybUserChildrenList.size() == 0) {
			return;
		}
		mAdapter.notify(mZybUserChildrenList);
		popupWindow.showAtAnchorView(view, 2, 3, 50, 0);
	}

	/**
	 * Fills the card from one baby; a null baby only shows an error toast and leaves the card as
	 * it was.
	 */
	private void fillBabyMessage(ZybUserChildrenVO zybUserChildrenVO) {
		if (zybUserChildrenVO != null) {
			ImageLoader.getInstance(getContext()).DisplayImage(zybUserChildrenVO.getPhotoUrl(), mBabyPic, R.drawable.friend_default, true);
			mBabyNameTv.setText(zybUserChildrenVO.getName());
			mBabyLayerTv.setText(zybUserChildrenVO.getBirthdayLater());
			// The edit and report views get their click listener only here, so they do nothing
			// until a baby has been shown.
			mBabyEditMsgTv.setOnClickListener(this);
			// Birthday as yyyy-MM-dd, for example 2019-03-05.
			String simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd").format(zybUserChildrenVO.getBirthday());
			mBabyBirthTv.setText(simpleDateFormat);
			mBabyBirthReportTv.setOnClickListener(this);
			// An empty value shows the "none" text; otherwise the day unit is appended, so "12"
			// shows as "12天".
			if (TextUtils.isEmpty(zybUserChildrenVO.nextVaccineLater)) {
				mBabyYiMiaoDayTv.setText("暂无");
			} else {
				mBabyYiMiaoDayTv.setText(zybUserChildrenVO.nextVaccineLater + "天");
			}
			//宝宝发育信息和身高体重
			GrowthBabyInfoVo growthBabyInfoVo = zybUserChildrenVO.growth;
			if (growthBabyInfoVo != null) {
				if (!TextUtils.isEmpty(growthBabyInfoVo.growthKl)) {
					mBabyInfoTv.setVisibility(View.VISIBLE);
					// Span 0 to 5 (end exclusive) colours the four characters "宝宝发育" and the space
					// after them, leaving the colon and the server text in the default colour.
					SpannableString spannableString = new SpannableString("宝宝发育 ：" + growthBabyInfoVo.growthKl);
					spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fa7568")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mBabyInfoTv.setText(spannableString);
				} else {
					mBabyInfoTv.setVisibility(View.GONE);
				}
				// Height and weight go on two lines; when growth is null, this view and the info
				// view keep what they showed before.
				mBabyWeightTv.setText("身高：" + growthBabyInfoVo.high + "; \n体重：" + growthBabyInfoVo.weight);
			}

		} else {
			ToastUtil.show("服务器接口出错，没有数据返回或者是网络有问题请求出错");
		}
	}


	/**
	 * Fetches the child's vaccine list; the only feedback is a toast when the list comes back
	 * empty.
	 */
	private void listVaccine(String chirdId) {
		ServiceConnetor.listVaccine(chirdId)
				.compose(LoadingTransformer.applyLoading(getContext(), "正在查询"))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DefaultDisposableObserver<ResponseResult<List<VaccineInfoVO>>>() {
					@Override
					public void onNext(ResponseResult<List<VaccineInfoVO>> listResponseResult) {
						super.onNext(listResponseResult);
						if (listResponseResult != null) {
							List<VaccineInfoVO> list = listResponseResult.data;
							if (list == null || list.size() == 0) {
								ToastUtil.show("接口返回出错");
							}

						} else {
							if (!TextUtils.isEmpty(listResponseResult.msg)) {
								ToastUtil.show(listResponseResult.msg);
							} else {
								ToastUtil.show("请求出错");
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						ToastUtil.show("网络异常，请检查您的网络");
					}
				});

	}

	private void showReport(ZybUserChildrenVO zybUserChildrenVO) {
		// Builds the birth report page address from the base web address, type=5, the baby's name
		// as given and its birthday as yyyy-MM-dd.
		String simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd").format(zybUserChildrenVO.getBirthday());
		final String name = zybUserChildrenVO.getName();
		String url = HelperApplication.wechatUrl() + "sp/zyb/user/home20?type=5&name=" + name + "&birthday=" + simpleDateFormat;
		Intent intent = new Intent(getContext(), WebViewActivity.class);
		intent.putExtra("data1", url);
		intent.putExtra("data2", "出生报告");
		startActivity(intent);
	}

	/**
	 * 调用删除宝宝接口
	 */
	private void deleteMyBaby(String id) {
		ServiceConnetor.deleteMyBaby(id)
				.compose(LoadingTransformer.applyLoading(getContext(), "正在删除.."))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DefaultDisposableObserver<ResponseResult>() {
					@Override
					public void onNext(ResponseResult responseResult) {
						super.onNext(responseResult);
						// Code 1 means the delete succeeded; listMyBaby then reloads the card and
						// the popup.
						if (responseResult.code == 1) {
							listMyBaby();
						} else {
							if (!TextUtils.isEmpty(responseResult.msg)) {
								ToastUtil.show(responseResult.msg);
							} else {
								ToastUtil.show("接口出错了");
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						ToastUtil.show("网络异常，请检查您的网络");
					}
				});
	}

	/**
	 * Reload used after a deletion. Unlike getData it always shows the first baby, and on an empty
	 * list it removes the stored baby. It then refreshes the adapter and reopens the popup so the
	 * updated list is shown.
	 */
	private void listMyBaby() {
		ServiceConnetor.listBaby("1", MainActivity.userID)
				.compose(LoadingTransformer.applyLoading(getContext(), "正在加载..."))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DefaultDisposableObserver<ResponseResult<BabyVaccineGrowthVO>>() {
					@Override
					public void onNext(ResponseResult<BabyVaccineGrowthVO> babyVaccineGrowthVOResponseResult) {
						super.onNext(babyVaccineGrowthVOResponseResult);
						if (babyVaccineGrowthVOResponseResult != null && babyVaccineGrowthVOResponseResult.data != null) {
							BabyVaccineGrowthVO babyVaccineGrowthVO = babyVaccineGrowthVOResponseResult.data;
							if (babyVaccineGrowthVO != null) {
								mBabyCardLayout.setVisibility(View.VISIBLE);
								mBabyAddLayout.setVisibility(View.GONE);
								mBabyVaccineGrowthVO = babyVaccineGrowthVO;
								List<ZybUserChildrenVO> list = babyVaccineGrowthVO.zybUserChildrenVOs;
								if (list == null || list.size() == 0) {
									mBabyCardLayout.setVisibility(View.GONE);
									mBabyAddLayout.setVisibility(View.VISIBLE);
									SPUtil.remove(getContext(), "zybUserChildrenVO_Entity");
									ToastUtil.show("没有宝宝信息,快来添加吧");
								} else {
									mZybUserChildrenList.clear();
									mZybUserChildrenList.addAll(list);
									ZybUserChildrenVO zybUserChildrenVO = list.get(0);
									if (zybUserChildrenVO != null) {
										fillBabyMessage(zybUserChildrenVO);
										mZybUserChildrenVO = zybUserChildrenVO;
									}
								}
								// The shared list is filled again and a new popup is built; with
								// an empty list initPopupWindow returns without showing it.
								if (mAdapter != null) {
									mZybUserChildrenList.clear();
									if (list != null) {
										mZybUserChildrenList.addAll(list);
										mAdapter.notify(list);
									}
									initPopupWindow(mChangeBabyLayout);
								}

							} else {
								if (!TextUtils.isEmpty(babyVaccineGrowthVOResponseResult.msg)) {
									ToastUtil.show(babyVaccineGrowthVOResponseResult.msg);
								} else {
									ToastUtil.show("接口返回出错");
								}
							}
						} else {
							if (!TextUtils.isEmpty(babyVaccineGrowthVOResponseResult.msg)) {
								ToastUtil.show(babyVaccineGrowthVOResponseResult.msg);
							} else {
								ToastUtil.show("请求出错");
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						ToastUtil.show("网络异常，请检查您的网络");
					}
				});
	}

	/**
	 * Confirming removes the stored selected baby before the delete request starts, so a later
	 * refreshData does not restore the deleted baby.
	 */
	private void showDeleteDialog(final ZybUserChildrenVO zybUserChildrenVO) {
		AlertDialog.Builder normalDialog =
				new AlertDialog.Builder(getContext());
		normalDialog.setTitle("删除宝宝");
		normalDialog.setMessage("您确定要删除该宝宝?");
		normalDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SPUtil.remove(getContext(), "zybUserChildrenVO_Entity");
						deleteMyBaby(zybUserChildrenVO.getId());
					}
				});
		normalDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// 显示
		normalDialog.show();
	}

	/**
	 * Both attention callbacks are required by the interface and do nothing here.
	 */
	@Override
	public void recommend(ZybCircleVO zybCircleVO, int position) {

	}

	@Override
	public void unRecommend(ZybCircleVO zybCircleVO, int position) {

	}

	/**
	 * Assigned in initView and filled in loadData's callback once the tab types arrive.
	 */
	XTabLayout mTabLayout;
	ViewPager mViewPager;
}
