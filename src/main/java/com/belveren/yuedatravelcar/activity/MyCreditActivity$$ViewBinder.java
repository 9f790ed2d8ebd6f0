/*
 * Binds the five view fields of MyCreditActivity to views looked up by id in a source, and clears
 * them again. bind creates an InnerUnbinder, whose constructor does each lookup and assigns the
 * result to the matching target field. unbind nulls those fields and the stored target. A second
 * unbind throws because the target reference is already gone.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.RiseNumberTextView;

/**
 * Typed on MyCreditActivity or a subclass, since all five fields it writes are declared there.
 */
public class MyCreditActivity$$ViewBinder<T extends MyCreditActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MyCreditActivity$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    /**
     * Keeps the bound activity so unbind can null the fields the constructor filled.
     */
    protected static class InnerUnbinder<T extends MyCreditActivity> implements Unbinder {
        protected T target;

        /**
         * Each view must exist with the given id and be of the stated class. The quoted text names
         * the field for Finder's failure message. The list view is looked up first, then the score
         * views.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mListView = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mListView'", LRecyclerView.class);
            target.mTextUserCreditNum = finder.findRequiredViewAsType(source, R.id.act_my_credit_text_user_credit_num, "field 'mTextUserCreditNum'", RiseNumberTextView.class);
            target.mImageRouteImage = finder.findRequiredViewAsType(source, R.id.act_my_credit_image_route, "field 'mImageRouteImage'", ImageView.class);
            target.mTextHalfScore = finder.findRequiredViewAsType(source, R.id.act_my_credit_text_half_big_score, "field 'mTextHalfScore'", TextView.class);
            target.mTextBigScore = finder.findRequiredViewAsType(source, R.id.act_my_credit_text_big_score, "field 'mTextBigScore'", TextView.class);
        }

        @Override
        public void unbind() {
            // A null target means the bindings were already cleared, so a second call throws
            // instead of returning quietly.
            T target = this.target;
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mListView = null;
                target.mTextUserCreditNum = null;
                target.mImageRouteImage = null;
                target.mTextHalfScore = null;
                target.mTextBigScore = null;
                this.target = null;
            }
        }
    }
}
