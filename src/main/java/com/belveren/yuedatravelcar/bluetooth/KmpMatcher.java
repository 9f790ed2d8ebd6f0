/*
 * Finds a byte pattern in a buffer with the Knuth-Morris-Pratt method; buildFailure must be called
 * with the pattern before indexOf.
 */
package com.belveren.yuedatravelcar.bluetooth;

public class KmpMatcher {

    private byte[] pattern;
    /**
     * failure[i] is the length of the longest proper prefix of pattern[0..i] that is also its
     * suffix; for {0x7E, 0x10} it is {0, 0}.
     */
    private int[] failure;
    private int matchIndex;

    /**
     * Returns the first match at or after start, also stored in matchIndex, or -1. On a mismatch j
     * falls back through failure instead of rescanning data.
     */
    public int indexOf(byte[] data, int start) {
        if (data.length == 0 || start > data.length) {
            return -1;
        }
        int j = 0;
        for (int i = start; i < data.length; i++) {
            while (j > 0 && pattern[j] != data[i]) {
                j = failure[j - 1];
            }
            if (pattern[j] == data[i]) {
                j++;
            }
            if (j == pattern.length) {
                this.matchIndex = i - pattern.length + 1;
                return this.matchIndex;
            }
        }
        return -1;
    }

    public void buildFailure(byte[] pattern) {
        this.pattern = pattern;
        failure = new int[pattern.length];
        int j = 0;
        for (int i = 1; i < this.pattern.length; i++) {
            while (j > 0 && this.pattern[j] != this.pattern[i]) {
                j = failure[j - 1];
            }
            if (this.pattern[j] == this.pattern[i]) {
                j++;
            }
            failure[i] = j;
        }
    }
}
