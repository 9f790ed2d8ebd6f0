/*
 * Looks up the four views of a ServerGroupAdapter.ViewHolder in a row view, stores them in the
 * holder's fields and returns an Unbinder that clears them again. bind only creates InnerUnbinder,
 * whose constructor does every lookup, so the holder is filled as soon as bind returns.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

/**
 * 服务号
 */
public class ServerGroupAdapter$ViewHolder$$ViewBinder<T extends ServerGroupAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the holder it filled so unbind can null the same fields; target turns null after
     * unbinding, which is how a second call is caught.
     */
    protected static class InnerUnbinder<T extends ServerGroupAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails when the id is missing from source or the view is not
            // of the given class, so a row layout without these ids cannot be bound.
            target.ivPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "", ImageView.class);
            target.llCopy = finder.findRequiredViewAsType(source, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
            target.tvGroup = finder.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
            target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        }

        @Override
        public void unbind() {
            // A second unbind finds target already null and throws instead of passing silently.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.ivPic = null;
            target.llCopy = null;
            target.tvGroup = null;
            target.tvNum = null;
            this.target = null;
        }
    }
}
