/*
 * Shows a one-image banner and a list of videos fetched a page at a time with POST
 * /api/app/video/list. Pull-to-refresh sets page back to 1, and load-more advances page unless the
 * last page held fewer than 10 items. Each response ends both refresh indicators and replaces the
 * list on page 1 or appends to it otherwise. It also stores the page's item count in pageSize for
 * the next load-more decision. Video playback in the adapter is paused whenever the fragment
 * pauses.
 */
package yh.xx.chessmaster.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.adapter.MovieAdapter;
import yh.xx.chessmaster.base.BaseFragment;
import yh.xx.chessmaster.bean.VideoBean;
import yh.xx.chessmaster.http.HttpUtils;
import yh.xx.chessmaster.utils.GlideImageLoader;
import yh.xx.chessmaster.utils.ToastUtils;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.vidie_recyclerview)
    RecyclerView vidieRecyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner_container)
    FrameLayout bannerContainer;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    private List<Integer> bannerList;
    /**
     * Backing data given to MovieAdapter; every change to it is followed by notifyDataSetChanged.
     */
    private List<VideoBean> list = new ArrayList<>();
    private MovieAdapter mAdapter;
    /**
     * 1-based number of the page requested last.
     */
    private int page = 1;
    /**
     * Item count of the last page received; it starts at 0, so a load-more before the first
     * response shows the no-more toast.
     */
    private int pageSize;

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        backLl.setVisibility(View.GONE);
        titleTv.setText("首页");
        setBannerData();
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // With page at 1 the response clears the old items before adding the new ones.
            page = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // A page shorter than the requested 10 is taken as the last one: after a full page of
            // 10, page goes from 2 to 3; after a page of 7, loading stops here.
            if (pageSize < 10) {
                ToastUtils.showCenter("没有更多数据");
                // No request follows, so the load-more indicator must be ended here.
                refreshlayout.finishLoadMore();
                return;
            }
            page++;
            getData();
        });
    }

    private void setBannerData() {
        bannerList = new ArrayList<>();
        bannerList.add(R.mipmap.baner);
        //图片加载用
        banner.setImageLoader(new GlideImageLoader());
        //设置图片加载地址
        banner.setImages(bannerList);
        //设置banner样式
        banner.setBannerStyle(1);

        //设置轮播的时间间隔
        banner.setDelayTime(3000);
        // Started only after the loader, images, style and delay are set.
        banner.start();
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    @Override
    public void initData() {
        mAdapter = new MovieAdapter(getContext(), list);
        vidieRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview滑动
                return false;
            }
        });
        vidieRecyclerview.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Must stay equal to the 10 used by the load-more check.
        map.put("pageSize", 10);
        HttpUtils.getInstance().POST("/api/app/video/list", map, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String msg, Object o) {
                // Both indicators are ended whichever gesture started the request, on success or
                // failure.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    try {
                        // The payload's string form must be a JSON object with a "records" array.
                        // Otherwise the JSONException is caught, the list is left unchanged and a
                        // failed load-more keeps its page for the next one.
                        JSONObject jsonObject = new JSONObject(o.toString());
                        JSONArray records = jsonObject.getJSONArray("records");
                        Gson gson = new GsonBuilder().create();
                        // Old items are cleared only after a successful page-1 response, so a
                        // failed refresh keeps the current list.
                        if (page == 1) {
                            list.clear();
                        }
                        List<VideoBean> videos = gson.fromJson(records.toString(), new TypeToken<List<VideoBean>>() {
                        }.getType());
                        // Drives the next load-more check.
                        pageSize = videos.size();
                        list.addAll(videos);
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (page > 1) page--;
                    }
                } else {
                    ToastUtils.showCenter(msg);
                    // A failed load-more is asked for again by the next one.
                    if (page > 1) page--;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video in the list when the fragment leaves the foreground.
        mAdapter.videoPause();
    }
}
