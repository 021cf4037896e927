/*
 * Runs the router's proxy dispatch, then rewraps any Flowable or Observable result so it
 * subscribes on the io scheduler and delivers on the Android main thread. Other results, including
 * null, pass through unchanged.
 */
package com.dx168.retrofit.router;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;

public class SchedulerRouterInvocationHandler extends RouterInvocationHandler
{

    public SchedulerRouterInvocationHandler(RetrofitRouter retrofitRouter) {
        super(retrofitRouter);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        Object result = super.invoke(proxy, method, args);
        if (result != null && result instanceof Flowable)
        {
            Flowable flowable = (Flowable) result;
            result = flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        // This check sees the already-rewrapped value, but a rewrapped Flowable is still a
        // Flowable, so at most one branch applies.
        if (result != null && result instanceof Observable)
        {
            Observable observable = (Observable) result;
            result = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return result;
    }
}
