package oracle.ide.gallery;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

/**
 * This controller implementation looks up the command id for the Gallery dialog
 * so that it can call it when the File|New Gallery menu's Command is invoked.
 */
final class ObjectGalleryController implements Controller
{
  public boolean handleEvent(IdeAction ideAction, Context ctx)
  {
    int cmdId = ideAction.getCommandId();
    if (cmdId == GalleryManager.OBJECT_GALLERY_CMD_ID)
    {
      GalleryManager.getGalleryManager().getGallery().runDialog(ctx);
      return true;
    }
    return false;
  }

  public boolean update(IdeAction ideAction, Context ctx)
  {
    int cmdId = ideAction.getCommandId();
    if (cmdId == GalleryManager.OBJECT_GALLERY_CMD_ID)
    {
      ideAction.setEnabled(true);
      return true;
    }
    return false;
  }
}
