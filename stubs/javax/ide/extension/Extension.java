// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.extension;

public class Extension {
    private final String _id;
    private final String _name;

    public Extension(String id, String name) {
        _id = id;
        _name = name;
    }

    public String getID() {
        return _id;
    }

    public String getName() {
        return _name;
    }
}
