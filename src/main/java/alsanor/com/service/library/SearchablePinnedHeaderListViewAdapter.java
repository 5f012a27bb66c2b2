package alsanor.com.service.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base of the lists with first-letter sections and a pinned header. Rows are the subclass's
 * getOriginalList(), read on each call so a subclass may fill it after this constructor. The rows
 * show their section's title on the first row of each section (bindSectionHeader); the pinned
 * header shows the title of the section at the top of the list. As the list's scroll listener it
 * keeps that header in step with scrolling. doFilter says whether a row matches a search word; the
 * screens send searches to the server, so no filtering is done here.
 */
public abstract class SearchablePinnedHeaderListViewAdapter<T> extends BaseAdapter
        implements SectionIndexer, AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    private SectionIndexer mSectionIndexer;
    private int mPinnedHeaderBackgroundColor;
    private int mPinnedHeaderTextColor;

    public abstract CharSequence getSectionTitle(int sectionIndex);

    public abstract boolean doFilter(T item, CharSequence constraint);

    public abstract ArrayList<T> getOriginalList();

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        mSectionIndexer = sectionIndexer;
    }

    public void setPinnedHeaderBackgroundColor(int pinnedHeaderBackgroundColor) {
        mPinnedHeaderBackgroundColor = pinnedHeaderBackgroundColor;
    }

    public void setPinnedHeaderTextColor(int pinnedHeaderTextColor) {
        mPinnedHeaderTextColor = pinnedHeaderTextColor;
    }

    @Override
    public int getCount() {
        ArrayList<T> list = getOriginalList();
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return getOriginalList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return mSectionIndexer == null ? new Object[0] : mSectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mSectionIndexer == null ? -1 : mSectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexer == null ? -1 : mSectionIndexer.getSectionForPosition(position);
    }

    /**
     * Shows the section title in headerView when the row is the first of its section, else hides
     * it. dividerView, when given, is hidden on the last row of a section.
     */
    public void bindSectionHeader(TextView headerView, View dividerView, int position) {
        int section = getSectionForPosition(position);
        if (section >= 0 && getPositionForSection(section) == position) {
            headerView.setText(getSectionTitle(section));
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        if (dividerView != null) {
            boolean lastOfSection = section >= 0 && getPositionForSection(section + 1) - 1 == position;
            dividerView.setVisibility(lastOfSection ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (mSectionIndexer == null || position < 0 || position >= getCount()) {
            return PINNED_HEADER_GONE;
        }
        int section = getSectionForPosition(position);
        if (section < 0) {
            return PINNED_HEADER_GONE;
        }
        int nextSectionStart = getPositionForSection(section + 1);
        if (section + 1 < getSections().length && nextSectionStart - 1 == position) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    /**
     * Puts the title of the row's section on the header: the header itself when it is a TextView,
     * else its first TextView.
     */
    @Override
    public void configurePinnedHeader(View header, int position) {
        header.setBackgroundColor(mPinnedHeaderBackgroundColor);
        TextView textView = findTextView(header);
        if (textView != null) {
            textView.setText(getSectionTitle(getSectionForPosition(position)));
            textView.setTextColor(mPinnedHeaderTextColor);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
}
