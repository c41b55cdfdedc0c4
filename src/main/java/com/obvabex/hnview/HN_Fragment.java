/*
 * Abstract base for fragments. Subclasses give the layout id and the setup hooks that onCreateView
 * runs once the root view exists, and they also handle clicks and network request results. TAG and
 * the request parameter map are ready for subclasses to use; this class declares loadData and
 * flushData but never calls them.
 */
package com.obvabex.hnview;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvabex.hnnet.HN_Interface;

import java.util.HashMap;

/**
 * Fragment基类: onCreateView中加载布局,然后依次调用 init() initView() initData()
 */
public abstract class HN_Fragment extends Fragment implements View.OnClickListener, HN_Interface.IF_Request {

    protected final String TAG = getClass().getSimpleName();
    //请求参数
    protected HashMap hashMap = new HashMap();
    //根布局
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is assigned before the hooks run, so init, initView and initData can already call
        // view.findViewById. attachToRoot is false because the fragment manager adds the returned
        // view itself.
        view = inflater.inflate(getLayoutId(), container, false);
        init();
        initView();
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void loadData();

    protected abstract void flushData();
}
