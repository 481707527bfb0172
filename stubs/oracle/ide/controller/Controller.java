// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.controller;

import oracle.ide.Context;

/** Performs and updates the actions it is given. */
public interface Controller {
    /** @return true if the action was handled. */
    boolean handleEvent(IdeAction action, Context context);

    /** Sets the action's enabled state for the context; @return true if handled. */
    boolean update(IdeAction action, Context context);
}
