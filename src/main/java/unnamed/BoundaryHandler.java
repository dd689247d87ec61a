package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Hands a boundary call on to the same-named method of its object. */
public final class BoundaryHandler implements InvocationHandler {
    public final Object delegate;

    public BoundaryHandler(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return delegate.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
