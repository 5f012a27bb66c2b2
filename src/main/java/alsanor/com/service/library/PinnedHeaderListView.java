package alsanor.com.service.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws the header of the section at its top over the rows. When the last row of
 * a section reaches the top, the header is pushed up by the next section. The adapter decides the
 * header's state and text through PinnedHeaderAdapter; the header view is never a child of the list.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position);
    }

    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderAlpha = 255;
    private boolean mEnableHeaderTransparencyChanges = true;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        mHeaderVisible = false;
        if (view != null) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * When true, a header being pushed up also fades out.
     */
    public void setEnableHeaderTransparencyChanges(boolean enable) {
        mEnableHeaderTransparencyChanges = enable;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        configureHeaderView(getFirstVisiblePosition());
    }

    /**
     * Sets the pinned header for the row at the given position being the first one shown.
     */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        if (mHeaderView == null || !(adapter instanceof PinnedHeaderAdapter) || getWidth() == 0) {
            return;
        }
        PinnedHeaderAdapter pinnedAdapter = (PinnedHeaderAdapter) adapter;
        int state = pinnedAdapter.getPinnedHeaderState(position);
        if (state == PinnedHeaderAdapter.PINNED_HEADER_GONE) {
            mHeaderVisible = false;
            invalidate();
            return;
        }
        pinnedAdapter.configurePinnedHeader(mHeaderView, position);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mHeaderView.getMeasuredHeight();
        int top = 0;
        int alpha = 255;
        if (state == PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP) {
            View firstRow = getChildAt(0);
            int bottom = firstRow == null ? height : firstRow.getBottom() - getPaddingTop();
            if (bottom < height) {
                top = bottom - height;
                if (mEnableHeaderTransparencyChanges) {
                    alpha = Math.max(0, 255 * bottom / height);
                }
            }
        }
        mHeaderAlpha = alpha;
        mHeaderView.layout(0, top, width, top + height);
        mHeaderVisible = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + mHeaderView.getTop());
            canvas.clipRect(0, 0, mHeaderView.getWidth(), mHeaderView.getHeight());
            if (mHeaderAlpha < 255) {
                canvas.saveLayerAlpha(0, 0, mHeaderView.getWidth(), mHeaderView.getHeight(), mHeaderAlpha);
            }
            mHeaderView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
