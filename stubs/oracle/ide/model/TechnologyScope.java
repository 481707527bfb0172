// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

/** The technologies of a project. */
public final class TechnologyScope {
    private final List<TechId> _techIds = new ArrayList<>();

    TechnologyScope(String keys) {
        for (String key : keys == null || keys.isBlank() ? new String[0] : keys.trim().split("\\s+")) {
            TechId id = TechnologyRegistry.getInstance().getTechId(key);
            _techIds.add(id != null ? id : new TechId(key));
        }
    }

    public TechId[] toArray() {
        return _techIds.toArray(new TechId[0]);
    }
}
