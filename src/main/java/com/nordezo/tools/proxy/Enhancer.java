/*
 * Creates objects of a Byte Buddy subclass of a given class, built at runtime, whose every method
 * call is routed to interceptors. getProxyClass builds and caches the subclass, which has a public
 * Dispatcher field and delegates all methods to that field. create instantiates the subclass with
 * the given constructor arguments and fills the field. Dispatcher records each called method's
 * super implementation and asks the filter which interceptor handles it, and an interceptor runs
 * the original code through invokeSuper.
 */
package com.nordezo.tools.proxy;

import com.nordezo.tools.proxy.callback.Interceptor;
import com.nordezo.tools.proxy.filter.InterceptorFilter;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.implementation.bind.annotation.AllArguments;
import net.bytebuddy.implementation.bind.annotation.Origin;
import net.bytebuddy.implementation.bind.annotation.RuntimeType;
import net.bytebuddy.implementation.bind.annotation.SuperMethod;
import net.bytebuddy.implementation.bind.annotation.This;
import net.bytebuddy.matcher.ElementMatchers;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 运行时生成superclass的子类，子类的方法调用经过过滤器选出的拦截器。
 * 拦截器用 {@link #invokeSuper(Object, Method, Object[])} 执行父类原方法。
 */
public class Enhancer<T> {
    /**
     * Name of the public field added to the subclass; create, invokeSuper and the delegation all
     * look it up by this name.
     */
    private static final String FIELD = "mEnhancerDispatcher";
    /** 每个Control类只生成一次子类 */
    private static final Map<Class<?>, Class<?>> sProxyClasses = new HashMap<>();

    private final Object[] mArgs;
    private final Class<?>[] mArgTypes;
    private final Class<T> mSuperclass;
    private Interceptor[] mCallBacks;
    private InterceptorFilter mFilter;

    /**
     * @param cacheDir 字节码缓存目录（字节码在内存中生成，此处不用）
     */
    public Enhancer(File cacheDir, Class<T> superclass) {
        this(cacheDir, new Object[0], new Class<?>[0], superclass);
    }

    public Enhancer(File cacheDir, Object[] args, Class<?>[] argTypes, Class<T> superclass) {
        this.mArgs = args;
        this.mArgTypes = argTypes;
        this.mSuperclass = superclass;
    }

    public void setCallBacks(Interceptor[] callBacks) {
        this.mCallBacks = callBacks;
    }

    public void setFilter(InterceptorFilter filter) {
        this.mFilter = filter;
    }

    public T create() {
        try {
            Class<?> proxyClass = getProxyClass(mSuperclass);
            // The constructor is chosen by mArgTypes, so mArgs must match it in count and order;
            // the two-argument Enhancer constructor picks the no-argument one.
            Object proxy = proxyClass.getConstructor(mArgTypes).newInstance(mArgs);
            // The dispatcher is set after construction, per instance, so one cached class can
            // serve proxies with different interceptors.
            proxyClass.getField(FIELD).set(proxy, new Dispatcher(mCallBacks, mFilter));
            return mSuperclass.cast(proxy);
        } catch (Exception e) {
            throw new RuntimeException("create proxy of " + mSuperclass.getName() + " failed", e);
        }
    }

    /**
     * Synchronized because sProxyClasses is a plain HashMap shared by all callers.
     */
    private static synchronized Class<?> getProxyClass(Class<?> superclass) {
        Class<?> proxyClass = sProxyClasses.get(superclass);
        if (proxyClass == null) {
            // The subclass is injected into the superclass's own class loader, so it sees the same
            // types as the class it extends.
            proxyClass = new ByteBuddy()
                    .subclass(superclass)
                    .defineField(FIELD, Dispatcher.class, Visibility.PUBLIC)
                    .method(ElementMatchers.any())
                    .intercept(MethodDelegation.toField(FIELD))
                    .make()
                    .load(superclass.getClassLoader(), ClassLoadingStrategy.Default.INJECTION)
                    .getLoaded();
            sProxyClasses.put(superclass, proxyClass);
        }
        return proxyClass;
    }

    /**
     * 执行proxy对象中method的父类实现
     */
    public static Object invokeSuper(Object proxy, Method method, Object[] args) throws Throwable {
        Dispatcher dispatcher = (Dispatcher) proxy.getClass().getField(FIELD).get(proxy);
        try {
            // The super method comes from the map the dispatcher filled when this method was
            // intercepted, so this works only for a method that already went through
            // Dispatcher.intercept on this proxy.
            return dispatcher.mSuperMethods.get(method).invoke(proxy, args);
        } catch (InvocationTargetException e) {
            // Unwrapping hands the interceptor the exception the original method threw rather than
            // the reflection wrapper.
            throw e.getCause();
        }
    }

    /** 生成的子类把每个方法调用交给它 */
    public static class Dispatcher {
        private final Interceptor[] mCallBacks;
        private final InterceptorFilter mFilter;
        private final Map<Method, Method> mSuperMethods = new ConcurrentHashMap<>();

        Dispatcher(Interceptor[] callBacks, InterceptorFilter filter) {
            this.mCallBacks = callBacks;
            this.mFilter = filter;
        }

        @RuntimeType
        public Object intercept(@This Object obj, @Origin Method method, @AllArguments Object[] args,
                                @SuperMethod(nullIfImpossible = true) Method superMethod) throws Throwable {
            mSuperMethods.put(method, superMethod);
            // The filter returns an index into the interceptor array, so 0 selects the first
            // interceptor given to setCallBacks.
            return mCallBacks[mFilter.accept(method)].intercept(obj, method, args);
        }
    }
}
