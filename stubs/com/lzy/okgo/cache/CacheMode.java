// Stand-in for OkGo 2.x (com.lzy.net:okgo), not served by any registry: when a request reads its cached answer.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only; nothing is cached. */
    NO_CACHE,
    /** A cached answer is delivered (onCacheSuccess) and no request is sent; without one the request is sent. */
    IF_NONE_CACHE_REQUEST,
    /** A cached answer is delivered first (onCacheSuccess), then the request is sent all the same. */
    FIRST_CACHE_THEN_REQUEST
}
