/*
 * Base class for fragments hosted by a BaseActivity. onAttach stores the host, and onCreate then
 * uses it to get the application, its preferences and a NetManager owned by the fragment.
 * onCreateView inflates the layout from getLayoutId, and onViewCreated binds ButterKnife before
 * calling initData. onDestroy removes the fragment from the observable, cancels its requests and
 * dismisses the shared loading dialog.
 */
package com.belveren.yuedatravelcar.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.net.NetManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Kept so bindViews can bind against the inflated layout.
     */
    private View rootView;
    /**
     * The cast in onAttach throws ClassCastException if the host is not a BaseActivity.
     */
    protected BaseActivity activity;

    public NetManager netManager;
    protected RentalApplication app;
    protected SharedPreferences preferences;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the lifecycle calling onAttach before onCreate, so activity is already
        // set.
        app = (RentalApplication) activity.getApplication();
        netManager = new NetManager(this);
        preferences = app.getPreferences();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(this.getClass().getSimpleName());
        // The analytics page is named after the host activity, not the fragment, while the debug
        // log uses the fragment's name.
        MobclickAgent.onPageStart(getActivity().getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getActivity().getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the root's layout_ attributes are ignored. getLayoutId returns an
        // Integer that is unboxed here, so a null value throws NullPointerException.
        rootView = View.inflate(getActivity(),getLayoutId(),null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before initData so it can use the bound fields.
        bindViews();
        initData();
    }

    protected  void bindViews(){
        ButterKnife.bind(this, rootView);
    }

    public abstract Integer getLayoutId();

    protected abstract void initData();


    @Override
    public void onClick(View v) {

    }

    protected void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(extras); //bundle打包数据
        startActivity(intent);
    }

    protected void openActivity(Class<?> cls){
        startActivity(new Intent(activity, cls));
    }

    protected void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(activity, cls), requestCode);
    }

    protected void openActivityWithExtrasForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(extras); //bundle打包数据
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observable is read through the application, and this fragment is removed as an
        // observer.
        if (app.getObservable() != null) {
            app.getObservable().removeObserver(this);
        }
        if (netManager != null) {
            netManager.cancel(this);
        }
        // Dismisses the shared loading dialog even if another screen opened it.
        LoadingHelper.getInstance().dismiss();
    }

}
