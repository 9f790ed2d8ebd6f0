/* Host stand-in for ShareSDK's OnekeyShare (vendor-distributed, not served): collects a share and logs it. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** No platform app to share to here, and the app sets no callback to report to: show logs the share. */
public class OnekeyShare {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void show(Context context) {
        Log.i("ShareSDK", "share " + params);
    }
}
