// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.view;

import java.util.EventObject;

import oracle.ide.Context;

/** A view of the IDE, which knows the context of its selection. */
public abstract class View {
    public abstract String getId();

    /** @return the context of the view's current selection, with the event. */
    public abstract Context getContext(EventObject event);
}
