/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.util;

import java.util.Map;

/** The result map of an Alipay payment, read like AuthResult. */
public class PayResult extends AuthResult {

    public PayResult(Map<String, String> rawResult) {
        super(rawResult);
    }
}
