// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

import java.util.Arrays;
import java.util.Collection;

/** A technology, known by its key. */
public final class TechId implements Comparable<TechId> {
    private final String _key;

    TechId(String key) {
        _key = key;
    }

    public String getKey() {
        return _key;
    }

    /** @return the technologies this one depends on, directly or not. */
    public Collection<TechId> getDependencies() {
        return Arrays.asList(TechnologyRegistry.getInstance().getDependenciesFor(this));
    }

    public int compareTo(TechId other) {
        return _key.compareTo(other._key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TechId && _key.equals(((TechId)o)._key);
    }

    @Override
    public int hashCode() {
        return _key.hashCode();
    }

    @Override
    public String toString() {
        return _key;
    }
}
