/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.event;

/** Five values entered in a dialog. */
public class DialogEvent {
    public String moreInfo1;
    public String moreInfo2;
    public String moreInfo3;
    public String moreInfo4;
    public String moreInfo5;
}
