// Stand-in for OkGo: the global cache mode (this app only ever turns caching off).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
