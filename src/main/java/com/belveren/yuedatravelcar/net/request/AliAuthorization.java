/*
 * Carries twelve string fields, each set once from the constructor, with no accessors.
 */
package com.belveren.yuedatravelcar.net.request;

public class AliAuthorization {


    private String apiname;
    private String method;
    private String app_id;
    private String app_name;
    private String biz_type;
    private String pid;
    private String product_id;
    private String scope;
    private String target_id;
    private String auth_type;
    private String sign_type;
    private String sign;



    /**
     * Arguments map to fields strictly by position in the declared order. Since all twelve are
     * String, passing two in the wrong order still compiles and silently swaps their values. None
     * is checked, so any may be null.
     */
    public AliAuthorization(String apiname,
                            String method,
                            String app_id,
                            String app_name,
                            String biz_type,
                            String pid,
                            String product_id,
                            String scope,
                            String target_id,
                            String auth_type,
                            String sign_type,
                            String sign


    ) {
        super();
        this.apiname = apiname;
        this.method = method;
        this.app_id = app_id;
        this.app_name = app_name;
        this.biz_type = biz_type;
        this.pid = pid;
        this.product_id = product_id;
        this.scope = scope;
        this.target_id = target_id;
        this.auth_type = auth_type;
        this.sign_type = sign_type;
        this.sign = sign;

    }
}
