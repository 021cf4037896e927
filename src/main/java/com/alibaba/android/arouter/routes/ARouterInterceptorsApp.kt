/*
 * Lists the app's route interceptors by priority, for ARouter to load.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.garviria.ejc.utils.EJCInterceptor

// The app's interceptors by priority.
class `ARouter$$Interceptors$$app` : IInterceptorGroup {
    override fun loadInto(interceptors: MutableMap<Int, Class<out IInterceptor>>) {
        // This is the only entry, so EJCInterceptor is the sole interceptor; another class put at
        // 1 would replace it.
        interceptors[1] = EJCInterceptor::class.java
    }
}
