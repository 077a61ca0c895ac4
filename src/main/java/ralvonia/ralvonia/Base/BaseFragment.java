/*
 * Base for fragments that build their view in code. onAttach stores the Context, onCreateView
 * returns whatever initView builds, and after the activity is created initData runs first and then
 * addOnClick. Subclasses override only the steps they need.
 */
package ralvonia.ralvonia.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onAttach, before onCreateView, so initView, initData and addOnClick can all use it.
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view comes entirely from initView; the given inflater and container are not passed
        // on.
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists: data is loaded first, then click handlers are attached.
        initData();
        addOnClick();
    }

    /**
     * 初始化视图
     */
    public abstract View initView();

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 添加点击事件
     */
    public void addOnClick() {
    }

    /**
     * Empty by default so that a subclass may act as an AdapterView item listener by overriding
     * only this method.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
