/* Stand-in for OkGo 2.x (not served): the cache modes the app names. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the network, store nothing. */
    NO_CACHE,
    /** Deliver the stored answer first (onCacheSuccess), then ask the network and store its answer. */
    FIRST_CACHE_THEN_REQUEST
}
