/*
 * Maps points from preview coordinates to image coordinates. The mapping depends on screen
 * orientation and can apply a horizontal mirror. convertPoints applies convertPoint to each
 * element of an array in order.
 */
package app.orientation;

import android.graphics.Point;
import android.graphics.PointF;

import point.PreviewPoint;

public class PointConverter {

    public PointF convertPoint(final PreviewPoint point, final boolean horizontalMirrored, final ScreenOrientation orientation, final Point imageSize, final Point previewSize) {
        PointF pointF = null;
        // In portrait the axes swap: the inverted preview y becomes image x, and the preview x
        // becomes image y. For example, with preview (640,480) and image (480,640), both scales
        // are 1, and (100,50) maps to (430,100), or to (430,540) when mirrored.
        if (orientation == ScreenOrientation.PORTRAIT) {
            float xPctg = (float) imageSize.x / previewSize.y;
            float yPctg = (float) imageSize.y / previewSize.x;
            pointF = new PointF((previewSize.y - point.getY()) * xPctg, point.getX() * yPctg);
            if (horizontalMirrored) {
                pointF.y = imageSize.y - pointF.y;
            }
        } else if (orientation == ScreenOrientation.LANDSCAPE) {
            float xPctg = (float) imageSize.x / previewSize.x;
            float yPctg = (float) imageSize.y / previewSize.y;
            pointF = new PointF(imageSize.x - point.getX() * xPctg, imageSize.y - point.getY() * yPctg);
            if (horizontalMirrored) {
                pointF.x = imageSize.x - pointF.x;
            }
        }
        // With a null orientation neither branch runs and null is returned.
        return pointF;
    }

    public PointF[] convertPoints(final PreviewPoint[] points, final boolean horizontalMirrored, final ScreenOrientation orientation, final Point imageSize, final Point previewSize) {
        int idx = 0;
        // The output has the same length and order as the input.
        final PointF[] result = new PointF[points.length];
        for (final PreviewPoint point : points) {
            result[idx++] = this.convertPoint(point, horizontalMirrored, orientation, imageSize, previewSize);
        }
        return result;
    }
}
