// Stand-in for SpinKit's ThreeBounce style: the plain Sprite shape.
package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ThreeBounce extends Sprite {
}
