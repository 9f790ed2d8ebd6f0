/*
 * Carries the profile choices: five picked ids plus the user and token. The ids can be read and
 * changed after construction; userId and token cannot.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * 完善资料的选择结果，id 为 0 表示未选
 */
public class PerfectUserRequest {
    private String userId;
    private String token;
    private int professionId;
    private int educationId;
    private int incomeId;
    private int hobbyId;
    private int frequencyId;

    /**
     * Takes all five ids at once; a caller can then change single picks through the setters rather
     * than build a new object.
     */
    public PerfectUserRequest(String userId, String token, int professionId, int educationId, int incomeId, int hobbyId, int frequencyId) {
        this.userId = userId;
        this.token = token;
        this.professionId = professionId;
        this.educationId = educationId;
        this.incomeId = incomeId;
        this.hobbyId = hobbyId;
        this.frequencyId = frequencyId;
    }

    /**
     * Only the five ids have accessors; userId and token are write-once through the constructor.
     */
    public int getProfessionId() {
        return professionId;
    }

    /**
     * Setting an id back to 0 reverts that pick to unchosen, as the class comment defines.
     */
    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public int getEducationId() {
        return educationId;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public int getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(int incomeId) {
        this.incomeId = incomeId;
    }

    public int getHobbyId() {
        return hobbyId;
    }

    public void setHobbyId(int hobbyId) {
        this.hobbyId = hobbyId;
    }

    public int getFrequencyId() {
        return frequencyId;
    }

    public void setFrequencyId(int frequencyId) {
        this.frequencyId = frequencyId;
    }
}
