/*
 * Shows a contract PDF for the order number passed in the intent extra "orderNo". onCreate sets up
 * the status bar, bindings and toolbar, then loadContract asks the server for the document URL. On
 * success loadPdf downloads the file with OkGo into a folder named after the package on external
 * storage and hands it to the PDFView, with this activity as page-change, load-complete and error
 * listener. A loading dialog is shown before the request and dismissed on load completion or on
 * any of the error paths. The downloaded file is kept in pdfFile and deleted on back press and in
 * onDestroy.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.StatusBarUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.net.NetManager;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description :协议展示页面
 */
public class LookContractActivity extends FragmentActivity implements View.OnClickListener, OnErrorListener,OnLoadCompleteListener,OnPageChangeListener {
    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rl_toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    protected RentalApplication application;
    public NetManager netManager;
    private String imageUrl,orderNo;
    /**
     * Set only after a download succeeds; back press and onDestroy delete the file when this is
     * set.
     */
    private File pdfFile;
    /**
     * Updated from onPageChanged and passed as defaultPage when the PDF is loaded; onCreate resets
     * it to 0, so each new screen starts at the first page.
     */
    private int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the content view is set; 0x42 is the alpha that setStatusBarColor uses only
        // when setStatusBarLightMode reports failure.
        setStatusBarColor(getResources().getColor(R.color.white), 0x42);

        // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once, so no layout, binding
        // or network request happens for it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();return;
        }
        //强制当前设置竖屏，一般在onCreate方法里面设置！！！
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_look_contract);
        // Must follow setContentView, because binding looks the views up in the layout just set,
        // and initToolbar below uses those fields.
        ButterKnife.bind(this);
        application = (RentalApplication) getApplication();
        netManager = new NetManager(this);
        // initToolbar paints the toolbar with R.color.toolbar; the setToolbarColor call below then
        // replaces that with white.
        initToolbar(getString(R.string.look_contract));

        //初始化toolbar的背景色
        setToolbarColor(getResources().getColor(R.color.white));
        // Registered here and removed through finishActivity both on back press and in onDestroy.
        ActivityStack.getInstance().addActivity(this);
        currentPage = 0;
        loadContract();
    }

    private void loadContract() {
        orderNo = getIntent().getStringExtra("orderNo");
        LoadingHelper.getInstance().show(this);
        final AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        // The reply is parsed as a plain Object and must be the PDF URL string; the loading dialog
        // stays up until the download and rendering finish or fail.
        netManager.getData(ServerApi.Api.LOOK_PICTURE, request, new JsonCallback<Object>(Object.class) {


            @Override
            public void onSuccess(Object o, Call call, Response response) {
                try {
                    // If the reply is not a String the cast throws, and the catch below dismisses
                    // the dialog and toasts the exception message.
                    imageUrl = (String) o;
                    LogUtils.debug("imgurl--"+imageUrl);
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File pdfFile = new File(path, orderNo + ".pdf");
                    loadPdf(imageUrl);
                }catch (Exception e){
                    e.printStackTrace();
                    LoadingHelper.getInstance().dismiss();
                    // String.valueOf turns a null message into the text "null" instead of failing.
                    ToastUtils.show(LookContractActivity.this, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingHelper.getInstance().dismiss();
                ToastUtils.show(LookContractActivity.this, message);
            }
        });
    }

    private void loadPdf(String pdfurl){
        // Files go under <external storage>/<package name> as orderNo + ".pdf", so viewing the
        // same order again uses the same path.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName();
        OkGo.get(pdfurl)
                .tag(this)
                .execute(new FileCallback(path, orderNo + ".pdf") {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        onDownloaded(file, call, response);
                    }
                    // Progress is ignored; the loading dialog is the only feedback during the
                    // download.
                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingHelper.getInstance().dismiss();
                        // e may be null here, so the message is read only when an exception is
                        // present; otherwise the toast shows "null".
                        ToastUtils.show(LookContractActivity.this, String.valueOf(e != null ? e.getMessage() : null));
                    }

                    public void onDownloaded(File file, Call call, Response response) {
                        // Stored before rendering starts, so the file is deleted on exit even if
                        // PDFView fails to open it.
                        pdfFile = file;
                        // Rendering starts at currentPage; loadComplete or onError of this
                        // activity is what finally dismisses the loading dialog.
                        pdfView.fromFile(file)
                                .defaultPage(currentPage)
                                .onPageChange(LookContractActivity.this)
                                .enableAnnotationRendering(true)
                                .onLoad(LookContractActivity.this)
                                .scrollHandle(new DefaultScrollHandle(LookContractActivity.this))
                                .onError(LookContractActivity.this)
                                .load();
                    }
                });
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
    }

    @Override
    public void loadComplete(int nbPages) {
        LoadingHelper.getInstance().dismiss();
        LogUtils.debug("pagers--"+nbPages);
    }

    /**
     * 初始化Toolbar
     */
    public void initToolbar(String title) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar));
        // Both views send clicks to onClick, but only ll_image_back is handled there, so tv_right
        // clicks do nothing.
        ll_image_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        setTitleText(title);
    }

    /**
     * 设置toolbar content的颜色
     *
     * @param color
     */
    public void setToolbarColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    /**
     * 设置Title
     */
    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                // pdfFile is null when no download finished, so the file is only deleted after a
                // successful download.
                if(pdfFile!=null){
                    pdfFile.delete();
                }
                // Closes through ActivityStack rather than finish(); onDestroy then runs its own
                // delete and finishActivity as well.
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * 设置状态栏颜色
     * @param color
     * @param alpha
     */
    public void setStatusBarColor(int color, int alpha) {
        // The first call picks the alpha: when setStatusBarLightMode returns false (below KITKAT,
        // or neither StatusBarUtils call works) the colour gets the given alpha, otherwise alpha
        // 0; the call after the if applies the same mode again.
        if(!setStatusBarLightMode(false)) {
            com.jaeger.library.StatusBarUtil.setColor(this, color, alpha);
        } else {
            com.jaeger.library.StatusBarUtil.setColor(this, color, 0);
        }
        setStatusBarLightMode(false);
    }

    /**
     * 设置状态栏上图标为深色和获取状态栏上图标为深色的判断
     */
    public boolean setStatusBarLightMode(boolean b) {
        // result stays 0, so the branch for versions below KITKAT returns false.
        int result = 0;
        // Between KITKAT and M the argument b is ignored: dark icons are requested first through
        // setStatusBarDarkIcons and then through the compat call, and the return value tells
        // whether either worked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 判断是否已经设定成功
            if(StatusBarUtils.setStatusBarDarkIcons(getWindow(), true)) {
                return true;
            } else {
                // 设置状态栏亮色或暗色
                if(!StatusBarUtils.setStatusBarDarkIconsCompat(getWindow(), true)) {
                    return false;
                } else {
                    return true;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏亮色或暗色
            if(b) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            return result == 1;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deleting here too covers leaving by system back or any route other than the toolbar back
        // button.
        if(pdfFile!=null){
            pdfFile.delete();
        }
        ActivityStack.getInstance().finishActivity(this);
        // netManager is still null when onCreate finished early for a brought-to-front launch,
        // hence the check.
        if (netManager != null)
            netManager.cancel(this);
    }

    @Override
    public void onError(Throwable t) {
        // Render errors end the loading dialog and are only logged; the user sees no toast.
        LoadingHelper.getInstance().dismiss();
        LogUtils.debug( "exception:----------"+t.getMessage());
    }
}
