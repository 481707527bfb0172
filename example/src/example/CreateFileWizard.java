package example;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.wizard.Wizard;

/**
 * The example's wizard: adds to the context's project a node named after
 * what it created, from its parameters (a kind and a file extension).
 */
public class CreateFileWizard extends Wizard {
    private static int _created;

    @Override
    public boolean invoke(Context context) {
        return invoke(context, null);
    }

    @Override
    public boolean invoke(Context context, String[] params) {
        Project project = context.getProject();
        if (project == null) {
            return false;
        }
        String kind = params != null && params.length > 0 ? params[0] : "File";
        String extension = params != null && params.length > 1 ? params[1] : "txt";
        project.add(new Node(kind + (++_created) + "." + extension));
        return true;
    }
}
