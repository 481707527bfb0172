// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.util;

import java.net.URL;
import java.util.Objects;

/** A resource known by path and loader. */
public final class MetaResource {
    private final ClassLoader _loader;
    private final String _resourcePath;

    public MetaResource(ClassLoader loader, String resourcePath) {
        _loader = loader;
        _resourcePath = resourcePath;
    }

    public ClassLoader getClassLoader() {
        return _loader;
    }

    public String getResourcePath() {
        return _resourcePath;
    }

    public URL getURL() {
        return _loader.getResource(_resourcePath.startsWith("/") ? _resourcePath.substring(1) : _resourcePath);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MetaResource m && Objects.equals(_loader, m._loader)
            && Objects.equals(_resourcePath, m._resourcePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_loader, _resourcePath);
    }
}
