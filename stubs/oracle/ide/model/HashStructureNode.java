// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

import oracle.javatools.data.HashStructure;

/** A node whose properties are kept in a hash structure. */
public abstract class HashStructureNode extends Node {
    private final HashStructure _properties = HashStructure.newInstance();

    protected HashStructureNode(String name) {
        super(name);
    }

    public HashStructure getPropertiesForOverriding() {
        return _properties;
    }
}
