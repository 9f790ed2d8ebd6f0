package com.belveren.yuedatravelcar.net.result;

/**
 * Reply of the DeepFinch recognition service: the recognised result.
 */
public class DFBodyResponse<T> {
    private T result;

    public T getResult() {
        return result;
    }
}
