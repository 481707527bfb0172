// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.extension;

public abstract class BooleanVisitor extends ElementVisitor {
    @Override
    public void end(ElementEndContext c) {
        booleanValue(c, Boolean.parseBoolean(c.getText().trim()));
    }

    protected abstract void booleanValue(ElementContext c, boolean value);
}
