/*
 * Chooses which axis mapping PointConverter applies to preview points.
 */
package app.orientation;

public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
