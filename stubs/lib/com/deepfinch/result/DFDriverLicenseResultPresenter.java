/* Host stand-in for DeepFinch OCR (vendor SDK, not served): turns a driving-licence scan into view data. */
package com.deepfinch.result;

import android.text.TextUtils;

import com.deepfinch.driver.model.DFDriverLicenseModel;
import com.deepfinch.viewmodel.DFDriverLicenceViewData;

public class DFDriverLicenseResultPresenter {
    public interface ICardResultCallback {
        void callback(DFDriverLicenceViewData viewData);

        void fail(String message);
    }

    /** Fails when the scan read no licence number. */
    public void getCardViewData(DFDriverLicenseModel model, ICardResultCallback callback) {
        String[] f = model.fields;
        if (TextUtils.isEmpty(f[0])) {
            callback.fail("未识别到驾驶证号");
            return;
        }
        callback.callback(new DFDriverLicenceViewData(f[0], f[1], f[2], f[3], f[4]));
    }
}
