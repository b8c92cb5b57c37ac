/*
 * Runs lazyLoad at most once per view, and only when the view exists and the user visible hint is
 * true. onViewCreated, setUserVisibleHint and onResume each try to load, so whichever condition
 * becomes true last triggers it. onDestroyView clears both flags, so a rebuilt view loads again. A
 * fragment whose hint is never changed keeps the default of true and loads right after
 * onViewCreated.
 */
package com.app.duolabox.base.core;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.duolabox.utils.ScreenUtils;

/**
 * 懒加载 Fragment
 */

public abstract class BaseLazyFragment extends Fragment {

    /**
     * True from onViewCreated until onDestroyView.
     */
    private boolean viewCreated = false;
    /**
     * Reset with the view, so lazyLoad runs once per view, again after the view is rebuilt.
     */
    public boolean lazyLoaded = false;

    /**
     * 获取到 View 了
     */
    public abstract void onFragmentViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState);

    /**
     * 数据获取需要放到该方法
     */
    public abstract void lazyLoad();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass setup runs before viewCreated is set, so lazyLoad always follows it.
        onFragmentViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        lazyLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before the view exists only records visibility; onViewCreated then loads.
        if (getUserVisibleHint()) {
            tryLazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends a true hint on resume; lazyLoaded prevents a second load for the same view.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    private void tryLazyLoad() {
        if (getUserVisibleHint() && viewCreated && !lazyLoaded) {
            // The flag is set before lazyLoad is called, so a call made from inside lazyLoad
            // cannot load twice.
            lazyLoaded = true;
            lazyLoad();
        }
    }

    // 包含 appbar 时使用这个，内容padding以使内容不被状态栏遮挡
    protected void applyStatusBarPadding(View view) {
        // The top padding is replaced by the status bar height, and the other sides are kept.
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), ScreenUtils.getStatusBarHeight(getContext()), view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
