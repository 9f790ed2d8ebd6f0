/* Stand-in for PinnedHeaderListView (not served): an adapter of sections, each a header row followed by its items. */
package za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Flattens sections into one list where each section gives a header row, then its items; every
 * flat lookup scans the sections linearly to find {section, index}, with index -1 marking the
 * header.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /** The section of a list position; its header is the section's first row. */
    public final int getSectionForPosition(int position) {
        return locate(position)[0];
    }

    /** {section, position in section}, the latter -1 for the header row. */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = getCountForSection(section) + 1;
            if (position < start + rows) {
                return new int[]{section, position - start - 1};
            }
            start += rows;
        }
        return new int[]{Math.max(0, getSectionCount() - 1), -1};
    }

    final boolean isSectionHeader(int position) {
        return locate(position)[1] < 0;
    }

    @Override
    public final Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public final long getItemId(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent)
                : getItemView(at[0], at[1], convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
