package com.app.duolabox.base.core;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {
protected abstract void loadData();//加载数据

protected void onVisible() {
    loadData();
}

protected void onInvisible() {}//界面不可见时，一般不需要做什么

    /**
     * loadData runs every time the hint turns true, with no run-once guard and no check that the
     * view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
     super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
     onVisible();
    } else {
     onInvisible();
    }
    }
    }
