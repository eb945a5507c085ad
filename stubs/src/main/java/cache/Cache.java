package cache;

/**
 * Stand-in for the ConstraintLayout solver's Cache under the renamed name that solver.GoalRow
 * uses (not served under this name); it has no members.
 */
public class Cache {
}
