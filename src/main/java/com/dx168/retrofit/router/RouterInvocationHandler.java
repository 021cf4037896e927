/*
 * Dispatches calls made on a dynamic proxy. Methods declared by Object run against this handler,
 * and interface default methods go through PlatformDelegate. Every other call is forwarded to the
 * service object that RetrofitRouter supplies.
 */
package com.dx168.retrofit.router;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import retrofit2.PlatformDelegate;

public class RouterInvocationHandler implements InvocationHandler
{
    final RetrofitRouter retrofitRouter;

    public RouterInvocationHandler(RetrofitRouter retrofitRouter)
    {
        this.retrofitRouter = retrofitRouter;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        // If the method is a method from Object then defer to normal invocation.
        if (method.getDeclaringClass() == Object.class)
        {
            return method.invoke(this, args);
        }
        if (PlatformDelegate.INSTANCE.isDefaultMethod(method))
        {
            return PlatformDelegate.INSTANCE.invokeDefaultMethod(method, method.getDeclaringClass(), proxy, args);
        }
        // getRealService receives the Method, so the target object is looked up again on every
        // call.
        Object delegate = retrofitRouter.getRealService(method);
        return method.invoke(delegate, args);
    }
}
