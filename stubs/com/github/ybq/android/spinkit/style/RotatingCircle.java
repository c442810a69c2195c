// Stand-in for SpinKit's RotatingCircle style: the plain Sprite shape.
package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class RotatingCircle extends Sprite {
}
