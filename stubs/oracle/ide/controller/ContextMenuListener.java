// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.controller;

import oracle.ide.Context;

/** Fills a context menu each time it is about to show. */
public interface ContextMenuListener {
    void menuWillShow(ContextMenu contextMenu);

    void menuWillHide(ContextMenu contextMenu);

    boolean handleDefaultAction(Context context);
}
