// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The technologies that manifests declare, and what each depends on. */
public final class TechnologyRegistry {
    private static final TechnologyRegistry INSTANCE = new TechnologyRegistry();
    private final Map<String, TechId> _techIds = new LinkedHashMap<>();
    private final Map<String, String[]> _dependencies = new LinkedHashMap<>();

    public static TechnologyRegistry getInstance() {
        return INSTANCE;
    }

    /** Host: declares a technology and the keys of those it depends on. */
    public synchronized void register(String key, String[] dependsOn) {
        _techIds.putIfAbsent(key, new TechId(key));
        _dependencies.put(key, dependsOn);
    }

    /** @return the technology of the key, or null if none was declared. */
    public synchronized TechId getTechId(String key) {
        return _techIds.get(key);
    }

    /** @return every declared technology the given one depends on, directly or not. */
    public synchronized TechId[] getDependenciesFor(TechId techId) {
        Set<TechId> result = new LinkedHashSet<>();
        collect(techId.getKey(), result);
        return result.toArray(new TechId[0]);
    }

    private void collect(String key, Set<TechId> result) {
        for (String dependency : _dependencies.getOrDefault(key, new String[0])) {
            TechId id = _techIds.get(dependency);
            if (id != null && result.add(id)) {
                collect(dependency, result);
            }
        }
    }
}
