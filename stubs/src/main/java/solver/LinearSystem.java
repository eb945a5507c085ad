package solver;

/**
 * Stand-in for the ConstraintLayout solver's LinearSystem under the renamed name that
 * solver.GoalRow and solver.SolverVariable use (not served under this name); it has no members.
 */
public class LinearSystem {
}
