/*
 * Splash screen that, on every resume, makes sure location, storage and phone-state permissions
 * are held. It then locates the device, saves the position to preferences and opens MainActivity.
 * Permission results arrive through the EasyPermissions callbacks: a grant leads to locateCity,
 * and a denial either offers the system settings or closes the screen. Coming back from settings
 * repeats the check. Location success and failure both end in jumpToMain, so the app moves on even
 * without a fix.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.LogUtils;
import com.dashen.utils.SharedPreferencesCompat;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.view.citypicker.db.CityDatabase;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity {

	public static String TAG = "SplashActivity";

	private LocationHelper locationHelper;

	@Override
	protected void initViews() {
		// Logs the parts of the launch intent's data URI when the app was opened through a link;
		// nothing else here reads them.
		Log.e(TAG, "scheme:" + getIntent().getScheme());
		Uri uri = getIntent().getData();
		if (uri != null) {
			Log.e(TAG, "scheme: " + uri.getScheme());
			Log.e(TAG, "host: " + uri.getHost());
			Log.e(TAG, "port: " + uri.getPort());
			Log.e(TAG, "path: " + uri.getPath());
			Log.e(TAG, "queryString: " + uri.getQuery());
			Log.e(TAG, "queryParameter: " + uri.getQueryParameter("key"));
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		//获取地理位置管理器
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		//判断网络定位是否可用
		boolean bGPS = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Running the check in onResume means it repeats whenever the screen comes back to the
		// front.
		handleNetChange();
	}

	private void handleNetChange() {
		String gps = Manifest.permission.ACCESS_FINE_LOCATION;
		String writeES = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		String readES = Manifest.permission.READ_EXTERNAL_STORAGE;
		String readState = Manifest.permission.READ_PHONE_STATE;
		// All four are requested together, and locating starts right away only when every one of
		// them is already held.
		String[] permissions = {gps, writeES, readES, readState};
		if (EasyPermissions.hasPermissions(this, permissions)) {
			locateCity();
		}
		else {
			// The callbacks below ignore the request code; onPermissionsGranted starts locating
			// for whatever subset was granted.
			EasyPermissions.requestPermissions(this, getString(R.string.request_location_permission), 0, permissions);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		locateCity();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		showSettingsDialog(perms, getString(R.string.permission_location));
	}

	public void showSettingsDialog(List<String> perms, String permissionName) {
		// If some permission was denied with do-not-ask-again, the user is offered the app
		// settings; otherwise the splash simply closes.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this, permissionName)
					.setTitle("")
					.setPositiveButton("")
					.setNegativeButton(""
					   , new DialogInterface.OnClickListener() {
						   @Override
						   public void onClick(DialogInterface dialog, int which) {
							   // Declining the settings dialog closes the splash too.
							   ActivityStack.getInstance().finishActivity(SplashActivity.this);
						   }
					   })
					.build()
					.show();
		}
		else {
			ActivityStack.getInstance().finishActivity(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the settings screen re-runs the full check, so newly granted permissions
		// lead straight to locating.
		if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
			handleNetChange();
		}
	}

	private void locateCity() {
		locationHelper = LocationHelper.getInstance(this);
		locationHelper.startLocation();
		locationHelper.setLocationCallback(new LocationCallback() {

			@Override
			public void onLocationSuccess(LocationResult locateResult) {
				String latitude = "" + locateResult.getLatitude();
				String longitude = "" + locateResult.getLongitude();
				SharedPreferences.Editor edit = preferences.edit();
				edit.putString("map_location", locateResult.getAddress());
				edit.putString("map_lat", latitude);
				edit.putString("map_lng", longitude);
				edit.putString("map_city_name", MoneyFormatter.format(locateResult.city, 6));
				//将保存当前的地理位置，然后解析出城市ID与名称
				String mapCityName = MoneyFormatter.format(locateResult.city, 6);
				LogUtils.info("获取之前城市名称：" + preferences.getString(AppConstants.cityNameKey, ""));
				// The city name and its area id are written only when no city name is stored yet.
				// An already stored city is therefore kept even when the device is located
				// elsewhere.
				if (TextUtils.isEmpty(preferences.getString(AppConstants.cityNameKey, ""))) {
					edit.putString(AppConstants.cityNameKey, mapCityName);
					CityDatabase cp = new CityDatabase(SplashActivity.this);
					// The city database is copied out of assets before the area id query runs
					// against it.
					cp.copyDatabaseFromAssets();
					int id = cp.queryAreaId(locateResult.city);
					edit.putInt(AppConstants.cityAreaIdKey, id);
				}
				// The edits are committed here, before locating stops and the main screen opens.
				SharedPreferencesCompat.apply(edit);
				locationHelper.stopLocation();
				LogUtils.info("" + preferences.getString(AppConstants.cityNameKey, ""));
				jumpToMain();
			}

			@Override
			public void onLocationFailed() {
				// A failed fix still moves on to the main screen and leaves the stored location
				// values as they were.
				ToastUtils.show(SplashActivity.this, "");
				jumpToMain();
			}

			@Override
			public void onLocationChanged(LocationResult locateResult) {
			}
		});
	}

	private void jumpToMain() {
		// The switch is delayed by 200 ms, after which the splash is closed by class through the
		// activity stack.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				openActivity(MainActivity.class);
				ActivityStack.getInstance().finishActivityByClass(SplashActivity.class);
			}
		}, 200);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationHelper is set only once locateCity has run, so it is still null if locating
		// never started.
		if (null != locationHelper) {
			locationHelper.destroy();
		}
	}
}
