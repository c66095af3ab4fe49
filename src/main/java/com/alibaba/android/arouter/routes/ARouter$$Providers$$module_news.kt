/*
 * Adds one provider entry in the "news" group that maps the NewsModuleService interface name to
 * NewsServiceImp, and does nothing when the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.basic.news.service.NewsServiceImp

class `ARouter$$Providers$$module_news` : IProviderGroup {
  /**
   * Load providers into the given map.
   *
   * @param providers map to store providers.
   */
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) {
      return
    }
    val targetClass = NewsServiceImp::class.java
    val routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/news/newsService", "news", null, -1, Int.MIN_VALUE)
    // The key is the interface name while the route path is "/news/newsService", so renaming one
    // does not change the other.
    providers["com.dravator.basic.common.service.NewsModuleService"] = routeMeta
  }
}
