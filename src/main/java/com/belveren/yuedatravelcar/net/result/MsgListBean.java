package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * A page of messages (NEW_MSG_LIST_NEW).
 */
public class MsgListBean {
    private List<MsgBean> data;

    public List<MsgBean> getData() {
        return data;
    }
}
