// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.extension;

import java.util.EventObject;

import oracle.javatools.data.HashStructure;

public class HashStructureHookEvent extends EventObject {
    private final transient HashStructure _combined;

    public HashStructureHookEvent(HashStructureHook source, HashStructure combined) {
        super(source);
        _combined = combined;
    }

    public HashStructure getCombinedHashStructure() {
        return _combined;
    }
}
