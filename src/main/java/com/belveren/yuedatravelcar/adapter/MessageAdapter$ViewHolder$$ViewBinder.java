/*
 * Looks up the title, content and root views of a message row holder by id and stores them on it;
 * the returned unbinder clears those three fields and its own holder reference.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MessageAdapter$ViewHolder$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MessageAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // A missing id in the row layout makes this required lookup fail instead of leaving
            // the field null.
            target.mTvMessageContent = finder.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
            target.mTvMessageTitle = finder.findRequiredViewAsType(source, R.id.tv_message_title, "field 'mTvMessageTitle'", TextView.class);
            // The root is bound as a RelativeLayout because the adapter toggles its visibility and
            // click handling for each message.
            target.mRlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Unbinding more than once throws, since the first call leaves target null.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mTvMessageContent = null;
                target.mTvMessageTitle = null;
                target.mRlRoot = null;
                this.target = null;
            }
        }
    }
}
