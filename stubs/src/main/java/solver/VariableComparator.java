package solver;

import java.util.Comparator;

/**
 * Stand-in for the ConstraintLayout solver's variable comparator under the renamed name that
 * solver.GoalRow uses (not served under this name): orders variables by solverId.
 */
public class VariableComparator implements Comparator<SolverVariable> {

    @Override
    public int compare(SolverVariable a, SolverVariable b) {
        return Integer.compare(a.solverId, b.solverId);
    }
}
