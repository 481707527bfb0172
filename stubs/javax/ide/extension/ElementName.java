// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.extension;

import java.util.Objects;

public final class ElementName {
    private final String _namespaceURI;
    private final String _localName;

    public ElementName(String namespaceURI, String localName) {
        _namespaceURI = namespaceURI;
        _localName = localName;
    }

    public String getNamespaceURI() {
        return _namespaceURI;
    }

    public String getLocalName() {
        return _localName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ElementName n && Objects.equals(_namespaceURI, n._namespaceURI)
            && Objects.equals(_localName, n._localName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_namespaceURI, _localName);
    }

    @Override
    public String toString() {
        return "{" + (_namespaceURI == null ? "" : _namespaceURI) + "}" + _localName;
    }
}
