/*
 * Shows an invitation page: it fetches share text and a link from the server, renders that link as
 * a QR code, and offers five platform buttons that hand the same content to the OnekeyShare sheet.
 * initViews binds the views and registers the activity as their click listener. initData then
 * starts the fetch, whose success callback fills shareUrl, shareTitle and shareMessage. Sharing
 * depends on that order, because shareToPlatform does nothing until shareTitle has been filled.
 */
package com.belveren.yuedatravelcar.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.ShareBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:分享列表
 */

public class ShareActivity extends BaseActivity {

	@BindView(R.id.ll_wechat) LinearLayout mLlWeChat;
	@BindView(R.id.ll_wechat_moments) LinearLayout mLlWechatMoments;
	@BindView(R.id.ll_sina) LinearLayout mLlSina;
	@BindView(R.id.ll_qq) LinearLayout mLlQq;
	@BindView(R.id.ll_qzone) LinearLayout mLlQzone;
	@BindView(R.id.ll_share_hint) LinearLayout mLlShareHint;
	@BindView(R.id.iv_share) ImageView mIvShare;
	@BindView(R.id.tv_new_title) TextView mTitle;
	@BindView(R.id.tv_old) TextView tvOld;
	@BindView(R.id.tv_new) TextView tvNew;
	@BindView(R.id.root_share) LinearLayout rootShare;
	/**
	 * Starts empty and gets the server URL plus this user's id only after a successful fetch; the
	 * QR code and every share use it.
	 */
	private String shareUrl = "";//分享Url
	private String shareTitle;
	private String shareMessage;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_share);
		ButterKnife.bind(this);
		initToolbar("");
		setToolbarColor(getResources().getColor(R.color.white));
		mLlShareHint.setVisibility(View.VISIBLE);
		handleNetChange();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	private void handleNetChange() {
		// All five platform rows route to onClick below, which tells them apart by view id.
		mLlWeChat.setOnClickListener(this);
		mLlWechatMoments.setOnClickListener(this);
		mLlSina.setOnClickListener(this);
		mLlQq.setOnClickListener(this);
		mLlQzone.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		loadShareInfo();
	}

	private void loadShareInfo() {
		// The loading overlay is hidden on both success and error, so the screen is not left
		// blocked.
		LoadingHelper.getInstance().showLoading(this);
		netManager.getData(ServerApi.Api.GET_RECOMMAND_HTML_URL, null, new JsonCallback<ShareBean>(ShareBean.class) {
			@Override
			public void onSuccess(ShareBean shareBean, Call call, Response response) {
				if (null != shareBean) {
					// For example, a returned url ending in /invite and a USER_ID of 42 give
					// /invite?userId=42. A null bean leaves every field and the QR code untouched.
					shareUrl = shareBean.getUrl() + "?userId=" + ServerApi.USER_ID;
					// The QR code is started before the texts are set; it runs in the background
					// and only reads shareUrl.
					generateQrCode();
					mTitle.setText(shareBean.getTitle());
					tvOld.setText(shareBean.getOldUserPrompt());
					tvNew.setText(shareBean.getNewUserPrompt());
					shareTitle = shareBean.getShareTitle();
					shareMessage = shareBean.getShareMessage();
				}
				LoadingHelper.getInstance().hideLoading(ShareActivity.this);
			}

			@Override
			public void onErrors(String httpCode, String message) {
				LoadingHelper.getInstance().hideLoading(ShareActivity.this);
			}
		});
	}

	private void generateQrCode() {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				//生成二维码
				Bitmap ficon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
				// Encodes shareUrl as a black code 200 dp wide, with the ic_logo bitmap passed as
				// its logo. The bitmap is decoded here on the worker thread, so the UI thread is
				// not blocked.
				return QRCodeEncoder.syncEncodeQRCode(shareUrl, BGAQRCodeUtil.dp2px(ShareActivity.this, 200f), Color.parseColor("#000000"), ficon);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A null result means encoding failed, and the user gets a short toast instead of
				// an image.
				if (bitmap != null) {
					mIvShare.setImageBitmap(bitmap);
				}
				else {
					Toast.makeText(ShareActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.ll_wechat:
				MobclickAgent.onEvent(this, "btn_sidebar_recommend_Wechat");
				shareToPlatform(Wechat.NAME);
				break;
			case R.id.ll_wechat_moments:
				MobclickAgent.onEvent(this, "btn_sidebar_recommend_WechatMore");
				shareToPlatform(WechatMoments.NAME);
				break;
			case R.id.ll_qq:
				MobclickAgent.onEvent(this, "btn_sidebar_recommend_QQ");
				shareToPlatform(QQ.NAME);
				break;
			case R.id.ll_qzone:
				MobclickAgent.onEvent(this, "btn_sidebar_recommend_Qzone");
				shareToPlatform(QZone.NAME);
				break;
			case R.id.ll_sina:
				// Weibo is the only platform here that records no analytics event before sharing.
				shareToPlatform(SinaWeibo.NAME);
				break;
			default:
				break;
		}
	}

	public void shareToPlatform(String platform) {
		// Without a loaded title a tap does nothing, for example before the fetch finishes or
		// after it failed.
		if (TextUtils.isEmpty(shareTitle)) {
			return;
		}
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		String url = shareUrl;
		oks.setTitle(shareTitle);//title
		oks.setText(shareMessage);// text
		oks.setImageUrl("https://api.rental.example/car/images/ic_logo.png");
		oks.setUrl(url);
		oks.setTitleUrl(url);// title links
		oks.setSite(getString(R.string.app_name));//site
		oks.setSiteUrl(url);// site links
		// Restricts this share to the platform picked in onClick; the title, text, links and site
		// are the same for all five.
		oks.setPlatform(platform);
		// 启动分享GUI
		oks.show(this);
	}
}
