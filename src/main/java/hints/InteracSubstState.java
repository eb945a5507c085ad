package hints;

/**
 * State holder that Interaction_subst creates with the screen; DispatchRunnable checks that it
 * exists before searching. It carries no data.
 */
public final class InteracSubstState {
}
