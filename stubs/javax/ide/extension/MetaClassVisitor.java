// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.extension;

import javax.ide.util.MetaClass;

public abstract class MetaClassVisitor extends ElementVisitor {
    @Override
    public void end(ElementEndContext c) {
        metaClass(c, new MetaClass((ClassLoader) c.getScopeData().get("classLoader"), c.getText().trim()));
    }

    protected abstract void metaClass(ElementContext c, MetaClass mc);
}
