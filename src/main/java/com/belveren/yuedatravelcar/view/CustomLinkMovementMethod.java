/*
 * Movement method for text views that sends each touch first to a shared LinkTouchHandler for span
 * presses and clicks. Only when no span claims the touch does it go to the plain Touch scrolling
 * handler.
 */
package com.belveren.yuedatravelcar.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {

  private static CustomLinkMovementMethod instance;
  /**
   * One handler serves every text view that uses this method, and it holds the pressed span
   * between events.
   */
  private static LinkTouchHandler touchHandler = new LinkTouchHandler();

  public static MovementMethod getInstance() {
    if (instance == null) {
      instance = new CustomLinkMovementMethod();
    }
    return instance;
  }

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer,
                              MotionEvent event) {
    boolean result = touchHandler.onTouch(widget, buffer, event)
            || Touch.onTouchEvent(widget, buffer, event);
    return result;
  }

}
