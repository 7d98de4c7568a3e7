/*
 * Pair of public ints, from and to, set by the constructor.
 */
package battle.layout;

public class PathSegment {
    public int from;
    public int to;

    public PathSegment(int f, int t) {
        from = f;
        to = t;
    }
}
