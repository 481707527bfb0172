// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.model;

/** A project's technology scope, kept in its properties under {@link #DATA_KEY}. */
public final class TechnologyScopeConfiguration {
    public static final String DATA_KEY = "technologyScope";
    private final Project _project;

    private TechnologyScopeConfiguration(Project project) {
        _project = project;
    }

    public static TechnologyScopeConfiguration getInstance(Project project) {
        return new TechnologyScopeConfiguration(project);
    }

    public TechnologyScope getTechnologyScope() {
        return new TechnologyScope(_project.getPropertiesForOverriding().getString(DATA_KEY));
    }
}
