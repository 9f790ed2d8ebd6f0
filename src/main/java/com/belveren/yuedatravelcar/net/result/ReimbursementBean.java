/*
 * ReimbursementBean has no fields of its own; its nested ResListBean pairs a name with a checked
 * flag, both read-only.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * Reimbursement choices.
 */
public class ReimbursementBean {

    /**
     * One choice, checked or not.
     */
    public static class ResListBean {
        private String name;
        private boolean check;

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
