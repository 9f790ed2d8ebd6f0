/* Stand-in for PinnedHeaderListView (not served): a ListView that keeps the current section's header drawn at its top. */
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Draws the header of the first visible row's section over the list top, rebuilding it only when
 * the section changes and sliding it up as the next header arrives.
 */
public class PinnedHeaderListView extends ListView {
    private View header;
    private int headerSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (!(adapter instanceof SectionedBaseAdapter) || first < 0 || first >= adapter.getCount()) {
            return;
        }
        SectionedBaseAdapter sections = (SectionedBaseAdapter) adapter;
        int section = sections.getSectionForPosition(first);
        if (section != headerSection || header == null) {
            header = sections.getSectionHeaderView(section, header, this);
            headerSection = section;
        }
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, getWidth(), header.getMeasuredHeight());
        // The next section's header pushes the pinned one up as it reaches the top.
        int offset = 0;
        View second = getChildAt(1);
        if (second != null && first + 1 < adapter.getCount() && sections.isSectionHeader(first + 1)) {
            offset = Math.min(0, second.getTop() - header.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        header.draw(canvas);
        canvas.restore();
    }
}
