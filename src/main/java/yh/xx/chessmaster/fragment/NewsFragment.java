/*
 * Shows five image tiles whose taps branch on the Hawk entry "isad". When it equals "1", the
 * tile's index, "0" to "4", is committed to the default shared preferences under pref_level_key
 * and SplashActivity is started. Otherwise WebActivity is opened with that tile's page in the
 * "url" extra. The listeners are attached in initData and all share the mPreference instance it
 * opens.
 */
package yh.xx.chessmaster.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.activity.SplashActivity;
import yh.xx.chessmaster.activity.WebActivity;
import yh.xx.chessmaster.base.BaseFragment;
import yh.xx.chessmaster.base.BasePresenter;

public class NewsFragment extends BaseFragment {

    /**
     * Tile order maps onto stored level values: img_first stores "0", img_second "1", and so on up
     * to img_fifth storing "4".
     */
    @BindView(R.id.img_first) ImageView img_first;
    @BindView(R.id.img_second) ImageView img_second;
    @BindView(R.id.img_third) ImageView img_third;
    @BindView(R.id.img_fourth) ImageView img_fourth;
    @BindView(R.id.img_fifth) ImageView img_fifth;
    /**
     * Assigned before any listener is attached, so every click handler sees it non-null.
     */
    private SharedPreferences mPreference;

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_news_fragment;
    }

    @Override
    protected BasePresenter providePresenter() {
        // Returns no presenter; every action here is a local tap handler.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();

        mPreference = PreferenceManager.getDefaultSharedPreferences(getContext());
        img_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contains is tested first so equals is never called on a missing entry; any
                // stored value other than the string "1" takes the web branch.
                if (Hawk.contains("isad") && Hawk.get("isad").equals("1")) {
                    // commit writes synchronously, so the level is already stored when
                    // SplashActivity starts; tapping this first tile stores "0".
                    mPreference.edit().putString(getString(R.string.pref_level_key), "0").commit();
                    startActivity(new Intent(getContext(), SplashActivity.class));
                } else {
                    // The web branch leaves the stored level untouched; only the "isad" branch
                    // writes a preference.
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", "http://www.ooe7.com/manual-11758.html");
                    startActivity(intent);
                }
            }
        });
        // Same two branches as img_first, but this tile stores level "1" and opens its own page.
        img_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Hawk.contains("isad") && Hawk.get("isad").equals("1")) {
                    mPreference.edit().putString(getString(R.string.pref_level_key), "1").commit();
                    startActivity(new Intent(getContext(), SplashActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", "http://www.ooe7.com/manual-11777.html");
                    startActivity(intent);
                }
            }
        });
        // Third tile: stores level "2" on the "isad" branch.
        img_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Hawk.contains("isad") && Hawk.get("isad").equals("1")) {
                    mPreference.edit().putString(getString(R.string.pref_level_key), "2").commit();
                    startActivity(new Intent(getContext(), SplashActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", "http://www.ooe7.com/manual-11808.html");
                    startActivity(intent);
                }
            }
        });
        // Fourth tile stores "3". The Hawk check is repeated in every handler, so a change to the
        // condition has to be made in all five.
        img_fourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Hawk.contains("isad") && Hawk.get("isad").equals("1")) {
                    mPreference.edit().putString(getString(R.string.pref_level_key), "3").commit();
                    startActivity(new Intent(getContext(), SplashActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", "http://www.ooe7.com/manual-11844.html");
                    startActivity(intent);
                }
            }
        });
        // The last tile stores "4", the highest level any tile writes.
        img_fifth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Hawk.contains("isad") && Hawk.get("isad").equals("1")) {
                    mPreference.edit().putString(getString(R.string.pref_level_key), "4").commit();
                    startActivity(new Intent(getContext(), SplashActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", "http://www.ooe7.com/manual-11852.html");
                    startActivity(intent);
                }
            }
        });
    }
}
