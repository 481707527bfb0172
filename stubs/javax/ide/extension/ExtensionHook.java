// Stand-in for the host IDE's platform class: only the members the gallery calls.
package javax.ide.extension;

public abstract class ExtensionHook extends ElementVisitor {
}
