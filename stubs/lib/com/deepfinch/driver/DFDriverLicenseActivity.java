/* Host stand-in for DeepFinch's driving-licence scan screen (vendor SDK, not served; no camera here). */
package com.deepfinch.driver;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.deepfinch.driver.model.DFDriverLicenseModel;
import com.deepfinch.utils.DFIntentTransportData;

/**
 * A plain Activity showing the scan tip; a test hands in the scan with onScanned, which returns result code 1
 * and leaves the model in DFIntentTransportData under "key_df_drive_license_result".
 */
public class DFDriverLicenseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText(getIntent().getStringExtra("com.deepfinch.card.scanTips"));
        setContentView(tip);
    }

    public void onScanned(DFDriverLicenseModel model) {
        DFIntentTransportData.getInstance().putData("key_df_drive_license_result", model);
        setResult(1);
        finish();
    }
}
