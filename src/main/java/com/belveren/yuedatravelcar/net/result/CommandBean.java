package com.belveren.yuedatravelcar.net.result;

/**
 * Reply to an owner's car command (SEND_CMS_COMMAND); no field is read.
 */
public class CommandBean {
}
