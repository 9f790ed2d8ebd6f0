/*
 * Keeps one checked CompoundButton among the children of a LinearLayout, including a button nested
 * inside a child layout. It tracks the checked id and reports changes through
 * OnCheckedIdChangeListener. When a child is added, HierarchyChangeDelegate finds the first
 * CompoundButton in it, gives the button an id if it lacks one on JELLY_BEAN_MR1 and later, and
 * attaches CheckedChangeHandler. Checking a button then unchecks the previously recorded one.
 * ignoreCheckChange is raised around checks made by this class so the handler does not react to
 * them, and a caller's hierarchy listener is chained behind the delegate.
 */
package com.belveren.yuedatravelcar.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class CustomNestRadioGroup extends LinearLayout {

    // holds the checked id; the selection is empty by default
    private int checkedId = -1;

    // tracks children radio buttons checked state
    private CompoundButton.OnCheckedChangeListener childCheckListener;
    // when true, childCheckListener discards events
    private boolean ignoreCheckChange = false;
    // listener to register to the children ViewGroup.OnHierarchyChangeListener
    private HierarchyChangeDelegate hierarchyListener;
    // callback to capture checked radio button changes
    private OnCheckedIdChangeListener checkedChangeListener;

    public CustomNestRadioGroup(Context context) {
        super(context);
        initListeners();
    }

    public CustomNestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    /**
     * Depth-first search that returns the first CompoundButton in v's subtree, or null. Only that
     * one button per added child is tracked, e.g. a child row holding a label and a RadioButton
     * yields the RadioButton.
     */
    private static CompoundButton findCompoundButton(View v) {
        if (v instanceof CompoundButton) {
            return (CompoundButton) v;
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0, count = vg.getChildCount(); i < count; i++) {
                CompoundButton b = findCompoundButton(vg.getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private void initListeners() {
        // View.NO_ID is -1, the same value the rest of the class uses to mean no selection.
        checkedId = NO_ID;
        childCheckListener = new CheckedChangeHandler();
        hierarchyListener = new HierarchyChangeDelegate();
        // Installed through super, because this class's own override only stores the caller's
        // listener in the delegate.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(
            OnHierarchyChangeListener listener) {
        // The delegate stays installed, and the caller's listener is called after it for each add
        // and remove.
        hierarchyListener.userListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // checks the radio button with the stored id
        if (checkedId != -1) {
            // The flag keeps the handler from reacting to this re-check. setCheckedId then records
            // the stored id and reports it to any listener.
            ignoreCheckChange = true;
            setChildChecked(checkedId, true);
            ignoreCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index,
                        ViewGroup.LayoutParams params) {
        // A button that arrives already checked takes over the selection. The previously recorded
        // button is unchecked with the handler muted, and the new id is recorded before the child
        // is added.
        final CompoundButton button = findCompoundButton(child);
        if (button != null && button.isChecked()) {
            ignoreCheckChange = true;
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            ignoreCheckChange = false;
            setCheckedId(button.getId());
        }
        super.addView(child, index, params);
    }

    private void setCheckedId(int id) {
        this.checkedId = id;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedIdChanged(this, checkedId);
        }
    }

    private void setChildChecked(int id, boolean b) {
        // findViewById searches the whole subtree, so nested buttons are found. An id that matches
        // no CompoundButton is ignored.
        View v = findViewById(id);
        if (v != null && v instanceof CompoundButton) {
            final CompoundButton b1 = (CompoundButton) v;
            b1.setChecked(b);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(
            OnCheckedIdChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    private class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // The flag is set while this class changes a button itself, so those changes do not
            // re-enter the selection logic.
            if (ignoreCheckChange) {
                return;
            }

            // A button unchecked by the user leaves the group with no selection.
            if (!isChecked) {
                // Only the recorded button clears the selection; unchecking any other button
                // changes nothing.
                if (buttonView.getId() == checkedId) {
                    setCheckedId(-1);
                }
                return;
            }

            // Unchecking the old button with the flag raised keeps its callback from clearing
            // checkedId. Example: with button A recorded, checking B unchecks A silently, then
            // records B's id and notifies the listener.
            ignoreCheckChange = true;
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            ignoreCheckChange = false;

            int id = buttonView.getId();
            // A tracked button that becomes checked while the flag is clear becomes the recorded
            // selection.
            setCheckedId(id);
        }
    }

    /**
     * Width and height fall back to WRAP_CONTENT when absent, so children in XML may leave out
     * layout_width or layout_height.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass the check; other kinds are replaced through
        // generateLayoutParams when a child is added.
        return p instanceof LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public static interface OnCheckedIdChangeListener {
        public void onCheckedIdChanged(CustomNestRadioGroup group, int checkedId);
    }

    private class HierarchyChangeDelegate implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener userListener;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct children of this group are processed, but the caller's listener is still
            // told about every event.
            if (parent == CustomNestRadioGroup.this) {
                CompoundButton button = findCompoundButton(child);
                if (button != null) {
                    // generate an id if it's missing
                    if (button.getId() == View.NO_ID &&
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // generateViewId needs API 17, so on older versions a button without an id
                        // keeps NO_ID.
                        button.setId(View.generateViewId());
                    }
                    // This replaces any checked-change listener the button already had, so
                    // selection tracking depends on this handler staying attached.
                    button.setOnCheckedChangeListener(childCheckListener);
                }

            }

            if (userListener != null) {
                userListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == CustomNestRadioGroup.this) {
                CompoundButton button = findCompoundButton(child);
                if (button != null) {
                    // Detaching the handler stops a removed button from changing the selection.
                    // checkedId is left as it was.
                    button.setOnCheckedChangeListener(null);
                }
            }

            if (userListener != null) {
                userListener.onChildViewRemoved(parent, child);
            }
        }
    }
}
