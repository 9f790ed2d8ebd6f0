/*
 * Holds the option lists for completing a profile (education, frequency, hobby, income,
 * profession) together with the user's saved choice for each. Every option type shares
 * OptionBean's id and description, so the same code can show any of the lists; the saved choice
 * keeps an id and a name per category.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * 完善资料的选项列表和已保存的选择（NEW_INFOMATION_OPTIONS）
 */
public class UserPerfectBean {
    private List<EducationListBean> educationList;
    private List<FrequencyListBean> frequencyList;
    private List<HobbyListBean> hobbyList;
    private List<IncomeListBean> incomeList;
    private List<ProfessionListBean> professionList;
    private UserCompletionInformationBean userCompletionInformation;

    public List<EducationListBean> getEducationList() {
        return educationList;
    }

    public List<FrequencyListBean> getFrequencyList() {
        return frequencyList;
    }

    public List<HobbyListBean> getHobbyList() {
        return hobbyList;
    }

    public List<IncomeListBean> getIncomeList() {
        return incomeList;
    }

    public List<ProfessionListBean> getProfessionList() {
        return professionList;
    }

    public UserCompletionInformationBean getUserCompletionInformation() {
        return userCompletionInformation;
    }

    /**
     * Base for the five option types, which add nothing, so an option in any list has just an id
     * and a description.
     */
    public static class OptionBean {
        /**
         * An int, so an absent id reads as 0.
         */
        private int id;
        private String description;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Empty subclasses give each list its own element type while the fields stay in OptionBean.
     */
    public static class EducationListBean extends OptionBean {
    }

    public static class FrequencyListBean extends OptionBean {
    }

    public static class HobbyListBean extends OptionBean {
    }

    public static class IncomeListBean extends OptionBean {
    }

    public static class ProfessionListBean extends OptionBean {
    }

    /**
     * The saved selection: each category holds an int id and a String name side by side; nothing
     * in the class sets them, so an absent choice stays 0 and null.
     */
    public static class UserCompletionInformationBean {
        private int educationId;
        private String educationName;
        private int frequencyId;
        private String frequencyName;
        private int hobbyId;
        private String hobbyName;
        private int incomeId;
        private String incomeName;
        private int professionId;
        private String professionName;

        public int getEducationId() {
            return educationId;
        }

        public String getEducationName() {
            return educationName;
        }

        public int getFrequencyId() {
            return frequencyId;
        }

        public String getFrequencyName() {
            return frequencyName;
        }

        public int getHobbyId() {
            return hobbyId;
        }

        public String getHobbyName() {
            return hobbyName;
        }

        public int getIncomeId() {
            return incomeId;
        }

        public String getIncomeName() {
            return incomeName;
        }

        public int getProfessionId() {
            return professionId;
        }

        public String getProfessionName() {
            return professionName;
        }
    }
}
