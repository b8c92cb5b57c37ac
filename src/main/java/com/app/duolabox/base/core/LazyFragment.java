package com.app.duolabox.base.core;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {
protected abstract void loadData();//加载数据

protected void onVisible() {
    loadData();
}

protected void onInvisible() {}//界面不可见时，一般不需要做什么

    /**
     * loadData runs every time the hint turns true once the view exists; a hint that comes before
     * the view is created loads when it is.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
     super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
     if (getView() != null) onVisible();
    } else {
     onInvisible();
    }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            onVisible();
        }
    }
    }
