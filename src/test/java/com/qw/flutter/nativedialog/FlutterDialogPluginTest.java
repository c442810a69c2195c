/*
 * Drives the dialog channel through DartSide and checks the dialogs showing, their text and
 * spinner, and the events sent back to Dart. showLoading and hideLoading handle one untagged
 * dialog; showHttpLoading and hideHttpLoading keep dialogs by tag, which the tests expect to reuse
 * the first window once it is free. The back key, activity teardown and SpriteFactory each get a
 * test.
 */
package com.qw.flutter.nativedialog;

import static com.solmerex.healthcare.client.jkb_app_flutter.DartSide.DIALOG;
import static com.solmerex.healthcare.client.jkb_app_flutter.DartSide.args;
import static com.solmerex.healthcare.client.jkb_app_flutter.DartSide.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.github.ybq.android.spinkit.style.Wave;
import com.solmerex.healthcare.client.jkb_app_flutter.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.dialog.SpriteFactory;

@RunWith(RobolectricTestRunner.class)
public class FlutterDialogPluginTest {
    private final DartSide dart = new DartSide();

    /**
     * Fails unless exactly one dialog is showing, so each use also proves no stray window stayed
     * open.
     */
    private Dialog onlyDialog() {
        List<Dialog> shown = dart.dialogs();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /**
     * The drawable is the sprite set for the style, so its class tells which style was applied.
     */
    private static Object spinner(Dialog dialog) {
        return ((SpinKitView) dialog.findViewById(R.id.spin_kit)).getIndeterminateDrawable();
    }

    @Test
    public void showLoadingUntilHideLoading() {
        assertEquals("success null", dart.call(DIALOG, "showLoading", args("msg", "Loading", "style", "Wave", "canCancel", false)));
        Dialog dialog = onlyDialog();
        assertEquals("Loading", message(dialog));
        assertTrue(spinner(dialog) instanceof Wave);
        // canCancel false keeps the same dialog open through the back key.
        dart.back();
        assertSame(dialog, onlyDialog());

        assertEquals("success null", dart.call(DIALOG, "hideLoading", null));
        assertTrue(dart.dialogs().isEmpty());
    }

    @Test
    public void nullStyleAndCanCancelTakeDefaultsAndDefaultCancelIsNotReported() {
        // An empty msg is expected to hide the text, and a null style and canCancel to fall back
        // to ThreeBounce and a cancelable dialog.
        dart.call(DIALOG, "showLoading", args("msg", "", "style", null, "canCancel", null));
        Dialog dialog = onlyDialog();
        assertNull(message(dialog));
        assertTrue(spinner(dialog) instanceof ThreeBounce);

        dart.back();
        assertTrue(dart.dialogs().isEmpty());
        // Closing the untagged dialog by the back key sends nothing to Dart.
        assertEquals(Collections.emptyList(), dart.callsToDart());
    }

    @Test
    public void httpLoadingKeepsOneDialogPerTag() {
        dart.call(DIALOG, "showHttpLoading", args("tag", "a", "msg", "A"));
        Dialog global = onlyDialog();
        dart.call(DIALOG, "showHttpLoading", args("tag", "b", "msg", "B"));
        assertEquals(2, dart.dialogs().size());

        // The same tag again updates its dialog in place, cancelability included.
        dart.call(DIALOG, "showHttpLoading", args("tag", "a", "msg", "A2", "canCancel", false));
        // Order stays oldest first, so the updated dialog is still the first.
        assertEquals(Arrays.asList(global, dart.dialogs().get(1)), dart.dialogs());
        assertEquals("A2", message(global));

        assertEquals("success null", dart.call(DIALOG, "showHttpLoading", args("msg", "no tag")));
        assertEquals("success null", dart.call(DIALOG, "hideHttpLoading", args("tag", "b")));
        // Tag a was made not cancelable above and b is hidden, so the back key closes nothing; the
        // untagged call added no window either.
        dart.back();
        assertSame(global, onlyDialog());
        dart.call(DIALOG, "hideHttpLoading", args("tag", "a"));
        assertTrue(dart.dialogs().isEmpty());

        // The hidden global dialog is taken by the next tag.
        dart.call(DIALOG, "showHttpLoading", args("tag", "c", "msg", "C"));
        assertSame(global, onlyDialog());
        assertEquals("C", message(global));

        // A tag with a separate dialog, shown again once the global one is hidden, keeps one window.
        dart.call(DIALOG, "showHttpLoading", args("tag", "d", "msg", "D"));
        dart.call(DIALOG, "hideHttpLoading", args("tag", "c"));
        dart.call(DIALOG, "showHttpLoading", args("tag", "d", "msg", "D2"));
        // d is expected to move onto the freed first window and drop its own, rather than show a
        // second one.
        assertSame(global, onlyDialog());
        dart.call(DIALOG, "hideHttpLoading", args("tag", "d"));
        assertTrue(dart.dialogs().isEmpty());
    }

    @Test
    public void backKeyClosesTaggedDialogAndTellsDart() {
        dart.call(DIALOG, "showHttpLoading", args("tag", "a"));
        dart.call(DIALOG, "showHttpLoading", args("tag", "b"));
        dart.back();
        dart.back();
        assertTrue(dart.dialogs().isEmpty());
        // Each back key closes the top, newest dialog, so b is reported before a, each with its
        // tag.
        assertEquals(Arrays.asList(DIALOG + " backButtonCloseDialogEvent b", DIALOG + " backButtonCloseDialogEvent a"),
                dart.callsToDart());
        // An unhandled method name answers not implemented.
        assertEquals("not implemented", dart.call(DIALOG, "dismissAll", null));
    }

    @Test
    public void leavingActivityEndsItsDialogsAndStopsListening() {
        dart.call(DIALOG, "showLoading", args("msg", "Loading"));
        dart.call(DIALOG, "showHttpLoading", args("tag", "a"));
        dart.call(DIALOG, "showHttpLoading", args("tag", "b"));
        assertEquals(3, dart.dialogs().size());

        // Pausing, stopping and destroying the activity is expected to close all three dialogs and
        // remove the channel handler, so even showLoading is then not implemented.
        dart.controller.pause().stop().destroy();
        assertTrue(dart.dialogs().isEmpty());
        assertEquals("not implemented", dart.call(DIALOG, "showLoading", null));
    }

    @Test
    public void spriteFactoryGivesEachStyleItsOwnSprite() {
        for (String style : new String[]{"RotatingPlane", "DoubleBounce", "Wave", "WanderingCubes", "Pulse",
                "ChasingDots", "ThreeBounce", "Circle", "CubeGrid", "FadingCircle", "FoldingCube", "RotatingCircle",
                "MultiplePulse", "PulseRing", "MultiplePulseRing"}) {
            // Each name must yield a sprite whose class simple name equals it, ThreeBounce
            // included though it comes from the default branch.
            assertEquals(style, SpriteFactory.create(style).getClass().getSimpleName());
        }
        assertTrue(SpriteFactory.create("Unknown") instanceof ThreeBounce);
    }
}
