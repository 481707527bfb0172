// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.extension.feature;

import java.util.List;

/** A feature: the extensions that serve one technology. */
public final class Feature {
    private final String _id;
    private final String _technologyKey;
    private final List<String> _members;

    public Feature(String id, String technologyKey, String[] memberExtensionIds) {
        _id = id;
        _technologyKey = technologyKey;
        _members = List.of(memberExtensionIds);
    }

    String getTechnologyKey() {
        return _technologyKey;
    }

    /** @return the ids of the member extensions. */
    public List<String> getMembers() {
        return _members;
    }

    @Override
    public String toString() {
        return _id;
    }
}
