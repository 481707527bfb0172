// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.javatools.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/** An insertion-ordered map of strings, nested structures and lists of structures. */
public class HashStructure {
    private final Map<String, Object> _map = new LinkedHashMap<>();
    private HashStructure _parent;
    private String _keyInParent;
    private Consumer<String> _listener;

    public static HashStructure newInstance() {
        return new HashStructure();
    }

    public String getString(String key) {
        return _map.get(key) instanceof String s ? s : null;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return _map.get(key) instanceof String s ? Integer.parseInt(s.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void putInt(String key, int value) {
        put(key, Integer.toString(value));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return _map.get(key) instanceof String s ? Boolean.parseBoolean(s.trim()) : defaultValue;
    }

    /** The structures under key (a single one as a one-element list); null when there are none. */
    @SuppressWarnings("unchecked")
    public List<HashStructure> getAsList(String key) {
        Object v = _map.get(key);
        if (v instanceof HashStructure h) {
            return Collections.singletonList(h);
        }
        return v instanceof List ? (List<HashStructure>) v : null;
    }

    public HashStructure getHashStructure(String key) {
        return _map.get(key) instanceof HashStructure h ? h : null;
    }

    public HashStructure getOrCreateHashStructure(String key) {
        HashStructure h = getHashStructure(key);
        if (h == null) {
            h = new HashStructure();
            adopt(h, key);
            put(key, h);
        }
        return h;
    }

    /** Host-internal: adds h under key; a key that already holds structures becomes a list of them, in order. */
    @SuppressWarnings("unchecked")
    public void add(String key, HashStructure h) {
        adopt(h, key);
        Object v = _map.get(key);
        if (v instanceof List) {
            ((List<HashStructure>) v).add(h);
            fire(key);
        } else if (v instanceof HashStructure old) {
            put(key, new ArrayList<>(List.of(old, h)));
        } else {
            put(key, h);
        }
    }

    public boolean containsKey(String key) {
        return _map.containsKey(key);
    }

    public Object remove(String key) {
        if (!_map.containsKey(key)) {
            return null;
        }
        Object v = _map.remove(key);
        fire(key);
        return v;
    }

    public Set<String> keySet() {
        return Collections.unmodifiableSet(_map.keySet());
    }

    public Object getObject(String key) {
        return _map.get(key);
    }

    /** Host-internal: on a root structure, told the top-level key of every change in it or below it. */
    public void setChangeListener(Consumer<String> listener) {
        _listener = listener;
    }

    @Override
    public String toString() {
        return _map.toString();
    }

    private void put(String key, Object value) {
        _map.put(key, value);
        fire(key);
    }

    private void adopt(HashStructure h, String key) {
        h._parent = this;
        h._keyInParent = key;
    }

    private void fire(String key) {
        HashStructure h = this;
        while (h._parent != null) {
            key = h._keyInParent;
            h = h._parent;
        }
        if (h._listener != null) {
            h._listener.accept(key);
        }
    }
}
