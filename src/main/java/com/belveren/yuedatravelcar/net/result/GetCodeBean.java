package com.belveren.yuedatravelcar.net.result;

/**
 * 发送验证码 / 更换手机号的结果，只看成功与否
 */
public class GetCodeBean {
}
