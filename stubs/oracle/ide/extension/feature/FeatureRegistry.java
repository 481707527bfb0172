// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.extension.feature;

import java.util.ArrayList;
import java.util.List;

/** The features that manifests declare. */
public final class FeatureRegistry {
    private final List<Feature> _features = new ArrayList<>();

    /** Host: declares a feature. */
    public synchronized void register(Feature feature) {
        _features.add(feature);
    }

    /** @return the feature associated with the technology key, or null. */
    public synchronized Feature getFeatureAssociatedWithTechnology(String technologyKey) {
        for (Feature feature : _features) {
            if (technologyKey.equals(feature.getTechnologyKey())) {
                return feature;
            }
        }
        return null;
    }
}
