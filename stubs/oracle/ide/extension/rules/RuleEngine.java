// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.extension.rules;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ElementContext;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyScopeConfiguration;

/**
 * The rules that manifests declare: {@code <rule id=".." technology="key"/>} holds in a context
 * whose project has that technology in its scope.
 */
public final class RuleEngine {
    private static final RuleEngine INSTANCE = new RuleEngine();
    private final Map<String, String> _rules = new HashMap<>();

    public static RuleEngine getInstance() {
        return INSTANCE;
    }

    /** Host: declares a rule. */
    public synchronized void register(String ruleId, String technologyKey) {
        _rules.put(ruleId, technologyKey);
    }

    /** @return whether a rule of that id was declared; a warning where not. */
    public synchronized boolean validateRuleReference(String ruleId, ElementContext context) {
        if (_rules.containsKey(ruleId)) {
            return true;
        }
        Logger.getLogger(RuleEngine.class.getName()).log(Level.WARNING,
            context.getManifestName() + ": no rule is declared with the id " + ruleId);
        return false;
    }

    /** @return whether the rule holds in the context; false for an unknown rule. */
    public synchronized boolean evaluateRule(String ruleId, Context context) {
        String technology = _rules.get(ruleId);
        Project project = context.getProject();
        if (technology == null || project == null) {
            return false;
        }
        for (TechId techId : TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().toArray()) {
            if (techId.getKey().equals(technology)) {
                return true;
            }
        }
        return false;
    }
}
