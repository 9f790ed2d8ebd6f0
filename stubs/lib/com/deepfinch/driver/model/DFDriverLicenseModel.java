/* Host stand-in for DeepFinch OCR (vendor SDK, not served): a driving-licence scan and the fields read. */
package com.deepfinch.driver.model;

import android.graphics.Bitmap;

public class DFDriverLicenseModel {
    private final Bitmap scanRectBitmap;
    /** licenseNumber, classType, issueDate, validFrom, validFor as read from the card. */
    public final String[] fields;

    public DFDriverLicenseModel(Bitmap scanRectBitmap, String licenseNumber, String classType, String issueDate,
                                String validFrom, String validFor) {
        this.scanRectBitmap = scanRectBitmap;
        this.fields = new String[]{licenseNumber, classType, issueDate, validFrom, validFor};
    }

    public Bitmap getScanRectBitmap() {
        return scanRectBitmap;
    }
}
