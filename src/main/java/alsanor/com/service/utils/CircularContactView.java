/*
 * Stacks an ImageView under a TextView, both filling the frame, and each setter shows one of them
 * and hides the other. A single oval GradientDrawable serves as the coloured circle and is
 * attached to whichever child currently needs it. The letter's size is recomputed from the view's
 * size whenever the layout changes.
 */
package alsanor.com.service.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A round avatar: either a picture cut to a circle, an icon on a coloured circle, or a letter
 * on a coloured circle.
 */
public class CircularContactView extends FrameLayout {

    private final ImageView mImageView;
    private final TextView mTextView;
    /**
     * One drawable shared by both children: setting its colour recolours whichever child it is
     * attached to.
     */
    private final GradientDrawable mCircle = new GradientDrawable();

    public CircularContactView(Context context) {
        this(context, null);
    }

    public CircularContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularContactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // OVAL draws a circle only when the view is square; in a non-square view it draws an
        // ellipse.
        mCircle.setShape(GradientDrawable.OVAL);
        mImageView = new ImageView(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        // The text is added second so it is drawn above the image; it starts hidden until
        // setTextAndBackgroundColor is called.
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextView.setVisibility(GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The letter is 45% of the shorter side, in pixels: a 100x80 view gives 36px. Text set
        // before the first layout keeps the default size until this runs.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(w, h) * 0.45f);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // setCircular rounds the bitmap to a circle; the background is cleared because the picture
        // itself is the circle.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        drawable.setCircular(true);
        mImageView.setBackground(null);
        // CENTER_CROP fills the whole view with the picture, cutting off its edges.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(VISIBLE);
        mTextView.setVisibility(GONE);
    }

    public void setImageResource(int resId, int backgroundColor) {
        mCircle.setColor(backgroundColor);
        mImageView.setBackground(mCircle);
        // CENTER_INSIDE keeps the icon within the view, shrinking it only when it is too big, so
        // the coloured circle shows around it.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mImageView.setImageResource(resId);
        mImageView.setVisibility(VISIBLE);
        mTextView.setBackground(null);
        mTextView.setVisibility(GONE);
    }

    public void setTextAndBackgroundColor(String text, int backgroundColor) {
        mCircle.setColor(backgroundColor);
        mTextView.setBackground(mCircle);
        mTextView.setText(text);
        mTextView.setVisibility(VISIBLE);
        // The image and its background are cleared so nothing from an earlier mode is left on the
        // hidden child.
        mImageView.setImageDrawable(null);
        mImageView.setBackground(null);
        mImageView.setVisibility(GONE);
    }
}
