package com.belveren.yuedatravelcar.net.result;

/**
 * One evaluation option; checked while the user has it picked.
 */
public class EvaluationGridBean {
    private String description;
    private boolean checked;

    public String getDescription() {
        return description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
