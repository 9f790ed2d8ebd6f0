/*
 * Single-method callback that receives a boolean hit flag.
 */
package com.belveren.yuedatravelcar.view;

public interface TouchSpanHitListener {
	void setTouchSpanHit(boolean hit);
}
