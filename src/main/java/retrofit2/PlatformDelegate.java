package retrofit2;

import java.lang.reflect.Method;

/**
 * Opens Retrofit's package-private Platform to the router: default interface methods are run by
 * the platform, as Retrofit's own proxies do.
 */
public final class PlatformDelegate
{
    public static final PlatformDelegate INSTANCE = new PlatformDelegate();

    /**
     * The platform is looked up once, when INSTANCE is created.
     */
    private final Platform platform = Platform.get();

    private PlatformDelegate()
    {
    }

    public boolean isDefaultMethod(Method method)
    {
        return platform.isDefaultMethod(method);
    }

    /**
     * Anything the default method throws propagates to the caller unchanged.
     */
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object proxy, Object... args) throws Throwable
    {
        return platform.invokeDefaultMethod(method, declaringClass, proxy, args);
    }
}
