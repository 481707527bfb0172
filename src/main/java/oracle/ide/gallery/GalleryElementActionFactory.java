package oracle.ide.gallery;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

/**
 * Makes the actions of the New menus: one action for each registered gallery
 * item, which invokes the item in the context as the New Gallery does.
 */
public final class GalleryElementActionFactory {
    private static final GalleryElementActionFactory INSTANCE = new GalleryElementActionFactory();

    private GalleryElementActionFactory() {
    }

    public static GalleryElementActionFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @return the action of the registered gallery item with this invokable
     * class name and id, enabled where the item is available in the current
     * context; null where no such item is registered, or it is hidden.
     */
    public IdeAction actionForItemNamed(String className, String id) {
        ElementInfo info = GalleryHandler.get().elementInfo(className, id);
        if (info == null) {
            return null;
        }
        int cmdId = Ide.findCmdID("gallery." + className + (id != null ? "#" + id : ""));
        IdeAction action = IdeAction.get(cmdId);
        if (action == null) {
            GalleryElement element = info.createElement();
            action = IdeAction.create(cmdId, element.getShortLabel(), element.getIcon(), new ItemController(element));
        }
        action.updateAction(Context.newIdeContext());
        return action;
    }

    private static final class ItemController implements Controller {
        private final GalleryElement _element;

        ItemController(GalleryElement element) {
            _element = element;
        }

        public boolean handleEvent(IdeAction action, Context context) {
            return Gallery.invoke(_element, context);
        }

        public boolean update(IdeAction action, Context context) {
            action.setEnabled(_element.isAvailable(context));
            return true;
        }
    }
}
