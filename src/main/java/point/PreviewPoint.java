package point;

/**
 * A point on the camera preview, in preview coordinates.
 */
public class PreviewPoint {
    /**
     * Coordinates are not checked, so negative or out-of-preview values pass through.
     */
    private final float x;
    private final float y;

    public PreviewPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
