/* Host stand-in for DeepFinch OCR (vendor SDK, not served): the driving-licence fields ready to show. */
package com.deepfinch.viewmodel;

public class DFDriverLicenceViewData {
    private final String licenseNumber;
    private final String classType;
    private final String issueDate;
    private final String validFrom;
    private final String validFor;

    public DFDriverLicenceViewData(String licenseNumber, String classType, String issueDate, String validFrom,
                                   String validFor) {
        this.licenseNumber = licenseNumber;
        this.classType = classType;
        this.issueDate = issueDate;
        this.validFrom = validFrom;
        this.validFor = validFor;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getClassType() {
        return classType;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidFor() {
        return validFor;
    }
}
