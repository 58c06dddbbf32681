/*
 * onCreateView inflates, binds and takes the presenter; onViewCreated then runs initView before
 * initData, the reverse of BaseActivity. Bound fields are cleared in onDestroyView, so they must
 * not be used after it.
 */
package yh.xx.chessmaster.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the layout, binds it with ButterKnife, then runs initView() and initData(). A subclass
 * gives its layout either by initLayout() or by provideLayoutId(), and may give a presenter by
 * providePresenter().
 */
public class BaseFragment extends Fragment {
    protected BasePresenter mPresenter;
    private Unbinder unbinder;

    /**
     * A subclass must override this or provideLayoutId(); left as is, the layout id is 0 and
     * inflating fails.
     */
    public int initLayout() {
        return provideLayoutId();
    }

    protected int provideLayoutId() {
        return 0;
    }

    protected BasePresenter providePresenter() {
        return null;
    }

    public void initView() {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Asked anew each time the view is created, so a rebuilt view gets a new presenter unless
        // providePresenter() returns the same one.
        mPresenter = providePresenter();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here follows the view's lifetime, so the fragment can later build a new view
        // and bind it again.
        unbinder.unbind();
    }
}
