/* Stand-in for EasyPermissions 0.x (not served): dialog that sends the user to this app's system settings. */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Object host;
    private final Context context;
    private final String rationale;
    private final String title;
    private final String positiveButton;
    private final String negativeButton;
    private final DialogInterface.OnClickListener negativeListener;

    private AppSettingsDialog(Builder b) {
        host = b.host;
        context = b.context;
        rationale = b.rationale;
        title = b.title;
        positiveButton = b.positiveButton;
        negativeButton = b.negativeButton;
        negativeListener = b.negativeListener;
    }

    /** The settings screen is started for result DEFAULT_SETTINGS_REQ_CODE on the activity or fragment. */
    public void show() {
        // With no title set, this dialog shows none, unlike EasyPermissions, whose builder falls
        // back to its own title string.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(TextUtils.isEmpty(positiveButton) ? context.getString(android.R.string.ok) : positiveButton,
                        (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.getPackageName(), null));
                            if (host instanceof Fragment) {
                                ((Fragment) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                            } else {
                                ((Activity) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                            }
                        })
                .setNegativeButton(TextUtils.isEmpty(negativeButton) ? context.getString(android.R.string.cancel) : negativeButton,
                        negativeListener)
                .show();
    }

    public static class Builder {

        private final Object host;
        private final Context context;
        private final String rationale;
        private String title;
        private String positiveButton;
        private String negativeButton;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Activity activity, String rationale) {
            host = activity;
            context = activity;
            this.rationale = rationale;
        }

        public Builder(Fragment fragment, String rationale) {
            host = fragment;
            context = fragment.getContext();
            this.rationale = rationale;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeButton = text;
            negativeListener = listener;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
