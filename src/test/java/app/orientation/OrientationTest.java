/*
 * Checks that PointConverter maps a preview point into image pixels for each screen orientation
 * and mirror flag, that the array form keeps input order, and that Logger writes only while
 * enabled. Every fixture pairs a 1280x720 image with a preview whose long side is 640, a scale of
 * 2.
 */
package app.orientation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Point;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import point.PreviewPoint;

@RunWith(RobolectricTestRunner.class)
public class OrientationTest {
    private final PointConverter converter = new PointConverter();
    private final PreviewPoint point = new PreviewPoint(100, 40);
    private final Point image = new Point(1280, 720);

    @Test
    public void portraitSwapsAxes() {
        Point preview = new Point(360, 640);
        // x = 1280 - 2*40 = 1200 and y = 2*100 = 200; mirroring turns y into 720 - 200 = 520.
        assertEquals(new PointF(1200, 200), converter.convertPoint(point, false, ScreenOrientation.PORTRAIT, image, preview));
        assertEquals(new PointF(1200, 520), converter.convertPoint(point, true, ScreenOrientation.PORTRAIT, image, preview));
    }

    @Test
    public void landscapeFlipsBothAxesAndMirrorUndoesX() {
        Point preview = new Point(640, 360);
        // x = 1280 - 2*100 = 1080 and y = 720 - 2*40 = 640; mirroring gives x = 2*100 = 200.
        assertEquals(new PointF(1080, 640), converter.convertPoint(point, false, ScreenOrientation.LANDSCAPE, image, preview));
        assertEquals(new PointF(200, 640), converter.convertPoint(point, true, ScreenOrientation.LANDSCAPE, image, preview));
    }

    @Test
    public void convertPointsKeepsOrder() {
        PointF[] points = converter.convertPoints(new PreviewPoint[]{point, new PreviewPoint(0, 0)}, false,
                ScreenOrientation.LANDSCAPE, image, new Point(640, 360));
        assertEquals(new PointF(1080, 640), points[0]);
        // With both axes flipped, the origin lands on the far corner of the image.
        assertEquals(new PointF(1280, 720), points[1]);
        assertNull(converter.convertPoint(point, false, null, image, new Point(640, 360)));
    }

    @Test
    public void loggerWritesOnlyWhenEnabled() {
        Logger.setEnabled(false);
        Logger.info("Orientation", "hidden");
        Logger.setEnabled(true);
        Logger.info("Orientation", "shown");
        Logger.setEnabled(false);
        // The switch is static, so it ends off and later tests are not left with logging on.
        assertEquals(1, ShadowLog.getLogsForTag("Orientation").size());
        assertEquals("shown", ShadowLog.getLogsForTag("Orientation").get(0).msg);
    }
}
