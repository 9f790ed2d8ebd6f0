/*
 * Full-screen image viewer: the URL list and the starting index come from the intent extras, are
 * wrapped into ImageModel entries and are shown in an ImageViewPager through ImagePagerAdapter.
 * The status bar is made translucent before the layout is set. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, and it closes when a MessageEvent tagged
 * "finish" arrives on the main thread.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.util.StatusBarUtils;
import com.dashen.dependencieslib.lookpicture.ImageModel;
import com.dashen.dependencieslib.lookpicture.ImageViewPager;
import com.dashen.dependencieslib.lookpicture.ImagePagerAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LookPictureActivity extends Activity {

  @BindView(R.id.imageViewPager)
  ImageViewPager imageViewPager;
  @BindView(R.id.activity_image_view_pager)
  RelativeLayout activityImageViewPager;

  List<ImageModel> imageModels = new ArrayList<>();

  private int initialIndex;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initStatusBar();
    setContentView(R.layout.activity_look_picture);

    ButterKnife.bind(this);

    // Paired with unregister in onDestroy; EventBus delivers events to the annotated
    // finish(MessageEvent) method.
    EventBus.getDefault().register(this);

    // Must run before the adapter is built, since the adapter takes imageModels and setCurrentItem
    // uses the initialIndex read here.
    loadImageModels();
    ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this, imageModels);
    imageViewPager.setAdapter(imagePagerAdapter);
    imageViewPager.setCurrentItem(initialIndex);
    imageViewPager.setOffscreenPageLimit(2);
  }

  public void initStatusBar() {
    /**
     * 初始化沉浸状态栏
     * 需要放在setContentView之前
     */
    com.jaeger.library.StatusBarUtil.setTranslucent(this);
    setStatusBarLightMode(true);
  }

  /**
   * 设置状态栏字体颜色图标为深色
   *
   * @param dark true 黑色/false  白色
   */
  private boolean setStatusBarLightMode(boolean dark) {
    // Below KITKAT result stays false; from M on it is set to true whether dark is true or false.
    boolean result = false;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M){
      //已经设定成功
      if (StatusBarUtils.setStatusBarDarkIcons(getWindow(),true)){
        return true;
      }
      //没有设定成功
      else{
        //设置状态栏亮色或暗色
        if (StatusBarUtils.setStatusBarDarkIconsCompat(getWindow(),true)){
          return true;
        }else{
          return false;
        }
      }
    }else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      //设置状态栏亮色或暗色
      if (dark) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        result = true;
      } else {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        result = true;
      }
    }else{
      result = false;
    }

    return result ;
  }

  private void loadImageModels() {
    List<String> imageList = new ArrayList<>();
    Bundle dataWrapper = getIntent().getExtras();
    // Without extras, imageList stays empty and initialIndex keeps 0, so the pager is shown with
    // no pages.
    if (dataWrapper != null) {
      imageList.clear();
      imageList = dataWrapper.getStringArrayList(getString(R.string.bundle_key_look_picture));
      initialIndex = dataWrapper.getInt(getString(R.string.bundle_key_look_picture_which), 0);
    }
    for (int i = 0; i < imageList.size(); i++) {
      ImageModel imageModel = new ImageModel();
      imageModel.setUrl(imageList.get(i));
      // Every entry gets the same fixed 885 by 1416 size rather than the image's own dimensions.
      imageModel.setWidth(885);
      imageModel.setHeight(1416);
      imageModels.add(imageModel);
    }
  }

  /**
   * 接受了消息事件后要执行的方法
   *
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void finish(MessageEvent event) {
    String tag = event.getTag();
    // Only the tag "finish" closes the screen; any other tag is ignored.
    switch (tag) {
      case "finish":
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * 注销事件订阅
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

}
