/*
 * Holds one package-private data field of type Object, with no accessors.
 */
package com.belveren.yuedatravelcar.net.result;

public class BaseResponse {
    /**
     * 返回的Json对象的集合
     */
    Object data;
}
