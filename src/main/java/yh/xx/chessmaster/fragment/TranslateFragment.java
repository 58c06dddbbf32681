/*
 * Shows five level images; tapping one stores that level under the preference key pref_level_key
 * and then opens SplashActivity. Setup runs through BaseFragment's initLayout and initView hooks,
 * and onClick relies on initView having already loaded mPreference.
 */
package yh.xx.chessmaster.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.activity.SplashActivity;
import yh.xx.chessmaster.base.BaseFragment;

public class TranslateFragment extends BaseFragment {
    @BindView(R.id.img_first)
    ImageView imgFirst;
    @BindView(R.id.img_second)
    ImageView imgSecond;
    @BindView(R.id.img_third)
    ImageView imgThird;
    @BindView(R.id.img_fourth)
    ImageView imgFourth;
    @BindView(R.id.img_fifth)
    ImageView imgFifth;
    /**
     * The default shared preferences, loaded in initView and null until then.
     */
    private SharedPreferences mPreference;
    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.banner_container)
    FrameLayout bannerContainer;
    /**
     * There is nothing to load here; all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_translate;
    }

    @Override
    public void initView() {
        titleTv.setText("对弈");
        backLl.setVisibility(View.GONE);
         mPreference = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /**
     * Levels are stored as the strings "0" to "4" in image order, so img_third writes "2".
     * commit() writes synchronously, so the value is saved before SplashActivity is started below.
     */
    @OnClick({R.id.img_first, R.id.img_second, R.id.img_third, R.id.img_fourth, R.id.img_fifth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_first:
                mPreference.edit().putString(getString(R.string.pref_level_key), "0").commit();
                break;
            case R.id.img_second:
                mPreference.edit().putString(getString(R.string.pref_level_key), "1").commit();
                break;
            case R.id.img_third:
                mPreference.edit().putString(getString(R.string.pref_level_key), "2").commit();
                break;
            case R.id.img_fourth:
                mPreference.edit().putString(getString(R.string.pref_level_key), "3").commit();
                break;
            case R.id.img_fifth:
                mPreference.edit().putString(getString(R.string.pref_level_key), "4").commit();
                break;
        }
        // Runs after whichever case matched, so SplashActivity opens for every one of the five
        // bound images.
        startActivity(new Intent(getContext(), SplashActivity.class));
    }
}
