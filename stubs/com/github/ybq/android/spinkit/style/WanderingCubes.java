// Stand-in for SpinKit's WanderingCubes style: the plain Sprite shape.
package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class WanderingCubes extends Sprite {
}
