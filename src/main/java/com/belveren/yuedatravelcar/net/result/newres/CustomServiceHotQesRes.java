/*
 * Holds a category's hot questions, each a question text with its answer.
 */
package com.belveren.yuedatravelcar.net.result.newres;

import java.io.Serializable;
import java.util.List;

/**
 * Hot questions of a category (NEW_CUSTOM_HOT_QUESTION); one is handed to CustomServiceDetailActivity.
 */
public class CustomServiceHotQesRes {
    private List<HotQuestion> data;

    public List<HotQuestion> getData() {
        return data;
    }

    /**
     * Serializable, so one question with its answer can be passed on whole; the outer holder is
     * not.
     */
    public static class HotQuestion implements Serializable {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
