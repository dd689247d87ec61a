package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class BoundaryCasts {
    public static Object castTo(Class iface, InvocationHandler handler) {
        return handler == null ? null : Proxy.newProxyInstance(BoundaryCasts.class.getClassLoader(), new Class[] {iface}, handler);
    }
}
