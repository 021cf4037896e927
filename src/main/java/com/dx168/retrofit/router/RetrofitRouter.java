package com.dx168.retrofit.router;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

/**
 * Routes each method of a service interface to a Retrofit built for the method's base-URL key
 * ({@link Scope}, else the default key). One Retrofit and one service are built per key, on first
 * use.
 */
public class RetrofitRouter
{
    public interface RetrofitFactory
    {
        Retrofit create(String scopeKey);
    }

    private final Class<?> serviceClass;
    private final String defaultScope;
    private final RetrofitFactory retrofitFactory;
    /**
     * One service per key, kept for the router's lifetime.
     */
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public RetrofitRouter(Class<?> serviceClass, String defaultScope, RetrofitFactory retrofitFactory)
    {
        this.serviceClass = serviceClass;
        this.defaultScope = defaultScope;
        this.retrofitFactory = retrofitFactory;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service)
    {
        // The proxy implements only the given interface, and every call goes to the handler.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, createInvocationHandler(this));
    }

    public RouterInvocationHandler createInvocationHandler(RetrofitRouter retrofitRouter)
    {
        return new RouterInvocationHandler(retrofitRouter);
    }

    public Object getRealService(Method method)
    {
        Scope scope = method.getAnnotation(Scope.class);
        // A method without @Scope uses defaultScope. The key is passed to the factory, which
        // builds the Retrofit for it.
        String key = scope == null ? defaultScope : scope.baseUrl();
        Object service = services.get(key);
        if (service == null)
        {
            // The real service is always of serviceClass, set at construction, whatever interface
            // create was given.
            service = retrofitFactory.create(key).create(serviceClass);
            services.put(key, service);
        }
        return service;
    }
}
