/*
 * Holds one int score; nothing in the class sets it, so it stays 0 unless filled from outside.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * 芝麻信用分
 */
public class AliScore {
    private int score;

    public int getScore() {
        return score;
    }
}
