// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.config;

import java.util.HashMap;
import java.util.Map;

/** Settings kept in memory for the IDE session. */
public class DTCache {
    private final Map<String, Boolean> _booleans = new HashMap<>();

    public DTCache() {
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return _booleans.getOrDefault(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        _booleans.put(key, value);
    }
}
