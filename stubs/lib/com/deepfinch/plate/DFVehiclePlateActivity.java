/* Host stand-in for DeepFinch's plate scan screen (vendor SDK, not served; no camera here). */
package com.deepfinch.plate;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.deepfinch.plate.model.DFVehiclePlateModel;
import com.deepfinch.utils.DFIntentTransportData;

/**
 * A plain Activity showing the scan tip; a test hands in the scan with onScanned, which returns result code 1
 * and leaves the model in DFIntentTransportData under "key_df_vehicle_plate_result".
 */
public class DFVehiclePlateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText(getIntent().getStringExtra("com.deepfinch.card.scanTips"));
        setContentView(tip);
    }

    public void onScanned(DFVehiclePlateModel model) {
        DFIntentTransportData.getInstance().putData("key_df_vehicle_plate_result", model);
        setResult(1);
        finish();
    }
}
