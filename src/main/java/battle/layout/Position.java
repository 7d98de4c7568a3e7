/*
 * Holds one point's origin coordinates and rotation angle; the player argument is not stored.
 */
package battle.layout;

public class Position {

    public float originX;
    public float originY;

    public float angle;

    public Position(int player, float x, float y, float angle) {
        this.originX = x;
        this.originY = y;
        this.angle = angle;
    }

}
