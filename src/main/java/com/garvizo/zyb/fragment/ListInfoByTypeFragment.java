/*
 * Shows one type of item, chosen by the "value" argument, as a paged RecyclerView inside a
 * SpringView. Each page request carries the page number, the user id held by MainActivity, the
 * type, and a page size of 20. The returned videos are handed to ListInfoByTypeAdapter. Pulling
 * down empties the adapter and loads page 1, and pulling up asks for the next page, with fis
 * tracking the page number. Every request goes into one CompositeDisposable, which onDestroyView
 * clears so that late replies stop reaching the torn-down views.
 */
package com.garvizo.zyb.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybVideoVO;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.ListInfoByTypeAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ListInfoByTypeFragment extends Fragment {
    ZybVideoVO zybVideoVO;
    private RecyclerView my_list;
    private SpringView mSpringView;
    private LinearLayoutManager linearLayoutManager;
    ListInfoByTypeAdapter listInfoByTypeAdapter;
    private View empty;
    private TextView tip;
    private TextView tv_1;

    /**
     * Set to the watched view's top once its first layout pass has finished; it stays -1 until
     * then.
     */
    private int top = -1;
    /**
     * Page number last requested, starting from 1.
     */
    private int fis = 1;
    private int mScrollY = 0;
    private Bundle fragmentArgs;
    /**
     * Final, so the same container collects every request. clear disposes those requests but
     * leaves the container usable if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String value;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return   inflater.inflate(R.layout.growth_main_layout_header,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that pending replies are dropped before the views go away.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        my_list = (RecyclerView)view.findViewById(R.id.my_list);
        empty = view.findViewById(R.id.empty);
        tip = (TextView) view.findViewById(R.id.tip);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);

        tip.setText("网络异常，点击刷新");
        // Tapping the error view empties the adapter and asks for page 1. fis is not changed here,
        // but a non-empty first-page reply sets it back to 1.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listInfoByTypeAdapter.reMoveDatas();
                loadData(1);
            }
        });
        mSpringView = (SpringView)view.findViewById(R.id.swipe_container);
        fragmentArgs = getArguments();
        // The fragment must be created with an arguments Bundle; the "value" string read here
        // becomes the request type.
        value = fragmentArgs.getString("value");
        linearLayoutManager = new LinearLayoutManager(getContext());


        my_list.setLayoutManager(linearLayoutManager);

        mSpringView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                //下拉刷新回调
                fis=1;
                // Sets the page to 1, empties the adapter, then reloads. The spring view is closed
                // at once, without waiting for the reply.
                listInfoByTypeAdapter.reMoveDatas();
                loadData(fis);
                mSpringView.onFinishFreshAndLoad();

            }

            @Override
            public void onLoadmore() {
                //上拉加载回调
                fis=fis+1;
                loadData(fis);
                mSpringView.onFinishFreshAndLoad();
            }
        });

    //设置底部
       mSpringView.setFooter(new DefaultFooter(getActivity()));
       // Created before the first loadData. The spring and retry listeners that use it only fire
       // on user input, which comes after this point.
       listInfoByTypeAdapter = new ListInfoByTypeAdapter(getActivity());
        my_list.setAdapter(listInfoByTypeAdapter);
        loadData(1);
    }



    private void loadData(int fi){
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = fi;
        loadMoreQ.userid = MainActivity.userID;
        loadMoreQ.type = value;
        loadMoreQ.size = 20;

        disposables.add(ServiceConnetor.listInfoByType(loadMoreQ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DefaultDisposableObserver<ResponseResult<ZybVideoVO>>() {
            @Override
            public void onNext(ResponseResult<ZybVideoVO> listResponseResult) {
                super.onNext(listResponseResult);
                if (listResponseResult != null) {
                    try {
                        zybVideoVO = listResponseResult.data;
                        if (zybVideoVO != null) {
                            // A non-empty page hides the error view and passes the videos to the
                            // adapter. An empty page only shows a toast and leaves the list and
                            // the error view as they are.
                            if (zybVideoVO.videos.size() != 0) {
                                empty.setVisibility(View.GONE);
                                listInfoByTypeAdapter.setDatas(zybVideoVO.videos);
                                // A successful first-page load sets fis back to 1, so the next
                                // pull-up asks for page 2.
                                if (fi <= 1) {
                                    fis = 1;
                                }
                            } else {
                                ToastUtil.show("无更多内容");
                            }
                        } else {
                            // With no data object in the reply, the retry view is shown.
                            empty.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        ToastUtil.show("请求出错");
                        empty.setVisibility(View.VISIBLE);

                    }
                } else {
                    if(!TextUtils.isEmpty(listResponseResult.msg)){
                        ToastUtil.show(listResponseResult.msg);
                    }else{
                        ToastUtil.show("请求出错");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show("网络异常，请检查您的网络");
                // A network failure shows the retry view so the user can tap to reload page 1.
                empty.setVisibility(View.VISIBLE);
            }
        }));
    }
    private void initStickView(final View view) {


        // Waits for the view's layout pass, reads its top, then removes the listener so this runs
        // only once.
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                    top = view.getTop();

               addScrollListener();

                // removeOnGlobalLayoutListener exists from API 16 on; older versions only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void addScrollListener(){


    }

}
