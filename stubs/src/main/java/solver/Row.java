package solver;

import cache.Cache;

/**
 * Stand-in for the ConstraintLayout solver's ArrayRow under the renamed name that solver.GoalRow
 * extends (not served under this name): only the members GoalRow and SolverVariable touch.
 */
public abstract class Row {

    public SolverVariable variable;
    public float constantValue;
    public RowVariables variables;

    public Row(Cache cache) {
    }

    public abstract boolean isEmpty();

    public abstract SolverVariable pickPivot(boolean[] excluded);

    public abstract void updateFromRow(LinearSystem system, Row row, boolean isSimpleDefinition);

    public void updateFromResolvedVariable(LinearSystem system, SolverVariable variable, boolean removeFromDefinition) {
    }

    /** The row's variables and their values. */
    public interface RowVariables {

        int getCurrentSize();

        SolverVariable getVariable(int index);

        float getVariableValue(int index);
    }
}
