/*
 * Binds the three view fields of a NewActivityMsgAdapter.ViewHolder to views found by id under a
 * root object, and nulls them again on unbind. The InnerUnbinder keeps the holder as its target.
 * It throws if unbind is called after the target has already been cleared.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class NewActivityMsgAdapter$ViewHolder$$ViewBinder<T extends NewActivityMsgAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T t, Object obj) {
        return new InnerUnbinder<>(t, finder, obj);
    }

    protected static class InnerUnbinder<T extends NewActivityMsgAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T t, Finder finder, Object obj) {
            this.target = t;
            // Each lookup is required, so the item layout must contain rl_message, title and
            // imv_activity_logo with these view classes.
            t.rl_message = finder.findRequiredViewAsType(obj, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
            t.title = finder.findRequiredViewAsType(obj, R.id.title, "field 'title'", TextView.class);
            t.imvActivityLogo = finder.findRequiredViewAsType(obj, R.id.imv_activity_logo, "field 'imvActivityLogo'", ImageView.class);
        }

        @Override
        public void unbind() {
            T t = this.target;
            if (t == null) {
                // A repeated unbind is rejected because the fields were already cleared.
                throw new IllegalStateException("Bindings already cleared.");
            }
            t.rl_message = null;
            t.title = null;
            t.imvActivityLogo = null;
            this.target = null;
        }
    }
}
