/*
 * Builds a new SpinKit sprite on every call from a style name, so each dialog gets its own
 * drawable and no instance is shared between calls.
 */
package app.dialog;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ChasingDots;
import com.github.ybq.android.spinkit.style.Circle;
import com.github.ybq.android.spinkit.style.CubeGrid;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.github.ybq.android.spinkit.style.FoldingCube;
import com.github.ybq.android.spinkit.style.MultiplePulse;
import com.github.ybq.android.spinkit.style.MultiplePulseRing;
import com.github.ybq.android.spinkit.style.Pulse;
import com.github.ybq.android.spinkit.style.PulseRing;
import com.github.ybq.android.spinkit.style.RotatingCircle;
import com.github.ybq.android.spinkit.style.RotatingPlane;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.github.ybq.android.spinkit.style.WanderingCubes;
import com.github.ybq.android.spinkit.style.Wave;

/**
 * Maps a SpinKit style name sent from Dart to its sprite. An unknown name gives ThreeBounce.
 */
public class SpriteFactory {
    /**
     * The names must match the sprite classes' simple names exactly and by case;
     * FlutterDialogPluginTest checks this for every listed style plus ThreeBounce.
     */
    public static Sprite create(String style) {
        // A switch on a String calls hashCode on it, so a null style throws NullPointerException
        // here instead of reaching the default branch; callers have to turn null into a name
        // first.
        switch (style) {
            case "RotatingPlane":
                return new RotatingPlane();
            case "DoubleBounce":
                return new DoubleBounce();
            case "Wave":
                return new Wave();
            case "WanderingCubes":
                return new WanderingCubes();
            case "Pulse":
                return new Pulse();
            case "ChasingDots":
                return new ChasingDots();
            case "Circle":
                return new Circle();
            case "CubeGrid":
                return new CubeGrid();
            case "FadingCircle":
                return new FadingCircle();
            case "FoldingCube":
                return new FoldingCube();
            case "RotatingCircle":
                return new RotatingCircle();
            case "MultiplePulse":
                return new MultiplePulse();
            case "PulseRing":
                return new PulseRing();
            case "MultiplePulseRing":
                return new MultiplePulseRing();
            // ThreeBounce has no case of its own: "ThreeBounce", any unlisted name and any name in
            // other case, such as "wave", all come out here.
            default:
                return new ThreeBounce();
        }
    }
}
