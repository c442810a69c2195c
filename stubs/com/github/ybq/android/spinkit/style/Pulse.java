// Stand-in for SpinKit's Pulse style: the plain Sprite shape.
package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Pulse extends Sprite {
}
