// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.javatools.ui.search;

import java.util.EventListener;

public interface SearchListener extends EventListener {
    void searchPerformed(SearchEvent e);

    void searchCategoryChanged(SearchEvent e);
}
