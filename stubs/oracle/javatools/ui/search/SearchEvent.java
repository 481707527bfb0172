// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.javatools.ui.search;

import java.util.EventObject;

public class SearchEvent extends EventObject {
    private final String _searchText;

    public SearchEvent(Object source, String searchText) {
        super(source);
        _searchText = searchText != null ? searchText : "";
    }

    public String getSearchText() {
        return _searchText;
    }
}
