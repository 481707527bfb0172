// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.util;

import java.lang.reflect.Constructor;

/** A class known by name and loader, loaded only when asked. */
public final class MetaClass {
    private final ClassLoader _loader;
    private final String _className;

    public MetaClass(ClassLoader loader, String className) {
        _loader = loader;
        _className = className;
    }

    public String getClassName() {
        return _className;
    }

    public ClassLoader getClassLoader() {
        return _loader;
    }

    public Class<?> toClass() throws ClassNotFoundException {
        return Class.forName(_className, true, _loader);
    }

    /** A new instance through the declared no-arg constructor, even a non-public one. */
    public Object newInstance() throws ReflectiveOperationException {
        Constructor<?> c = toClass().getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MetaClass m && _className.equals(m._className);
    }

    @Override
    public int hashCode() {
        return _className.hashCode();
    }

    @Override
    public String toString() {
        return _className;
    }
}
