package com.evrovo.qsdoctor.utils.hegui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.evrovo.qsdoctor.utils.LOG;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class HookUtils {

    /**
     * Both switches start off and are read on every intercepted call, so they can be flipped after
     * the hooks are installed.
     */
    private static boolean enableHookPMS = false;
    private static boolean enableHookClipboard = false;

    public static void enableHookPMS(boolean isHook) {
        enableHookPMS = isHook;
    }

    /**
     * Swaps the static ActivityThread.sPackageManager for a proxy and also patches mPM of this
     * context's PackageManager, which already holds the old reference. Any reflection failure is
     * printed and leaves both untouched or partly patched.
     */
    public static void hookPMS(Context context) {
        try {
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = aClass.getDeclaredMethod("currentActivityThread");
            Object sCurrentActivityThread = currentActivityThreadMethod.invoke(null);
            Field pField = aClass.getDeclaredField("sPackageManager");
            pField.setAccessible(true);
            Object sPackageManager = pField.get(sCurrentActivityThread);
            Class<?> iPackageManagerClass = Class.forName("android.content.pm.IPackageManager");
            ClassLoader classLoader = iPackageManagerClass.getClassLoader();
            Object iPackageManagerProxy = Proxy.newProxyInstance(classLoader, new Class[]{iPackageManagerClass},
                    new PmsHookBinderInvocationHandler(sPackageManager));
            pField.set(sCurrentActivityThread, iPackageManagerProxy);
            PackageManager packageManager = context.getPackageManager();
            Field iPackageManager = packageManager.getClass().getDeclaredField("mPM");
            iPackageManager.setAccessible(true);
            iPackageManager.set(packageManager, iPackageManagerProxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled by the first matching getPackageInfo call and returned for every later one; never
     * refreshed or cleared here.
     */
    public static PackageInfo CACHE_PACKAGE_INFO;

    static class PmsHookBinderInvocationHandler implements InvocationHandler {
        private Object base;
        private String appPkgName = "com.evrovo.ylqs";

        public PmsHookBinderInvocationHandler(Object base) {
            this.base = base;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                // Only getPackageInfo with flags 0 for appPkgName is answered from the cache;
                // other flags, packages or methods go straight to the real manager.
                if (enableHookPMS && "getPackageInfo".equals(method.getName())) {
                    String pkgName = (String) args[0];
                    int flags = (int) args[1];
                    if (flags == 0 && appPkgName.equals(pkgName)) {
                        if (CACHE_PACKAGE_INFO==null){
                            CACHE_PACKAGE_INFO = (PackageInfo) method.invoke(base, args);
                        }
                        LOG.INSTANCE.d("HookUtils","hookPMS...");
                        return CACHE_PACKAGE_INFO;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return method.invoke(base, args);
        }
    }

    public static void enableHookClipboard(boolean isHook) {
        enableHookClipboard = isHook;
    }

    /**
     * Wraps the clipboard binder in ServiceManager.sCache, so only lookups made after this call
     * see the proxy; callers that already hold the binder keep the original.
     */
    public static void hookClipboard() {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
            getServiceMethod.setAccessible(true);
            final Object rawBinder = getServiceMethod.invoke(null, Context.CLIPBOARD_SERVICE);
            Class<?> iClipboard_Stub = Class.forName("android.content.IClipboard$Stub");
            Method asInterfaceMethod = iClipboard_Stub.getDeclaredMethod("asInterface", IBinder.class);
            final Object rawClipboard = asInterfaceMethod.invoke(null, rawBinder);
            Object clipboardProxy = Proxy.newProxyInstance(IBinder.class.getClassLoader(),
                    new Class[]{Class.forName("android.content.IClipboard")}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Must return a boolean, not null, because the interface method
                            // returns a primitive and a null would fail on unboxing.
                            if (enableHookClipboard && "hasPrimaryClip".equals(method.getName())) {
                                LOG.INSTANCE.d("HookUtils","BinderHook#hookClipboard: hasPrimaryClip");
                                return false;
                            }
                            if (enableHookClipboard && "getPrimaryClip".equals(method.getName())) {
                                LOG.INSTANCE.d("HookUtils","BinderHook#hookClipboard: getPrimaryClip");
                                return null;
                            }
                            if (enableHookClipboard && "getPrimaryClipDescription".equals(method.getName())) {
                                LOG.INSTANCE.d("HookUtils","BinderHook#hookClipboard: getPrimaryClipDescription");
                                return null;
                            }
                            // Drops writes while enabled; nothing reaches the real clipboard.
                            if (enableHookClipboard && "setPrimaryClip".equals(method.getName())) {
                                LOG.INSTANCE.d("HookUtils","BinderHook#hookClipboard: getPrimaryClip");
                                return null;
                            }
                            return method.invoke(rawClipboard, args);
                        }
                    });
            Object binderProxy = Proxy.newProxyInstance(IBinder.class.getClassLoader(),
                    new Class[]{IBinder.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // asInterface asks the binder for a local interface first, so
                            // answering here makes it hand back clipboardProxy instead of a fresh
                            // wrapper.
                            if ("queryLocalInterface".equals(method.getName())) {
                                return clipboardProxy;
                            }
                            return method.invoke(rawBinder, args);
                        }
                    });
            Field cacheField = serviceManagerClass.getDeclaredField("sCache");
            cacheField.setAccessible(true);
            Map<String, IBinder> sCacheMap = (Map<String, IBinder>) cacheField.get(null);
            sCacheMap.put(Context.CLIPBOARD_SERVICE, (IBinder) binderProxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
