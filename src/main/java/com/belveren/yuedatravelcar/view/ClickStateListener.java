/*
 * Callback that takes a pressed flag and a click on a view.
 */
package com.belveren.yuedatravelcar.view;

import android.view.View;

public interface ClickStateListener {
	void setPressed(boolean pressed);

	void onClick(View view);
}
