package com.belveren.yuedatravelcar.net.result;

/**
 * One entry of the user guide.
 */
public class UserGuideBean {
}
