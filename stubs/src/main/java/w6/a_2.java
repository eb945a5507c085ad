package w6;

/**
 * Stand-in for an R8-renamed Firebase component (Firebase is not served); it has no members.
 */
public class a_2 {
}
