/* Stand-in for LRecyclerView (not served): pull-to-refresh callback. */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {

    void onRefresh();
}
