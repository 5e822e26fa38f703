/*
 * Draws a horizontally scrolling row of tab titles that is kept in step with a ViewPager.
 * setViewPager registers a private page-change listener and fills the inner TabStrip with one
 * TextView per adapter page; tapping a tab sets the pager's current item. While the pager scrolls,
 * the listener passes the page position and its fractional offset to TabStrip, which stores them
 * and redraws an indicator that slides and changes colour between neighbouring tabs. The same
 * listener scrolls this view so that the moving tab stays visible, and it records the scroll state
 * so that page changes that arrive without scroll callbacks still move the indicator.
 */
package weldadex.swiftninja.views.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one title per page, with an indicator under the selected tab that
 * follows the pager while it scrolls. setViewPager must come after the pager has its adapter.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Supplies the indicator colour for each tab position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * The sizes are in dips (and sp for the text) and are turned into pixels with the display
     * density when they are used. For example, at density 2 the 24 dip title offset becomes 48 px.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    private final int mTitleOffset;
    private final TabStrip mTabStrip;

    private final InternalViewPagerListener mPageChangeListener = new InternalViewPagerListener();

    private boolean mDistributeEvenly;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // fillViewport stretches the strip to at least this view's width, so tabs that share the
        // width by weight fill the whole bar.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);

        // The cast truncates the value. At density 1.5 this gives 36 px.
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        mTabStrip = new TabStrip(context);
        // TabStrip is the only child, because a HorizontalScrollView holds a single direct child.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setTabColorizer(tabColorizer);
    }

    /**
     * Must be set before setViewPager, because the tabs are laid out when they are created.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * May be called again, for example with a new adapter; the tabs are rebuilt and the listener is
     * moved to the new pager, never added twice.
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tab views are removed first, so calling this again does not leave duplicate tabs.
        mTabStrip.removeAllViews();

        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }

        mViewPager = viewPager;
        // A null pager leaves the strip empty and no listener registered.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageChangeListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();

        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = createTabView(getContext());
            tabView.setText(adapter.getPageTitle(i));

            // The anonymous listener needs a final copy, because i keeps changing while the loop
            // runs.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });

            if (mDistributeEvenly) {
                // A width of 0 with weight 1 gives each tab an equal share of the strip's width.
                mTabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                // Without explicit params, the LinearLayout wraps each tab to the width of its own
                // text.
                mTabStrip.addView(tabView);
            }

            // Only the tab of the current page starts out selected. After that, onPageSelected
            // keeps the selected state up to date.
            tabView.setSelected(i == mViewPager.getCurrentItem());
        }

        // No scroll callback has arrived yet, so the indicator is placed under the current tab
        // with zero offset.
        mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0f);
    }

    private TextView createTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);

        TypedValue outValue = new TypedValue();
        // The theme attribute is resolved to a drawable resource id, following references, so tabs
        // show the platform's touch feedback.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);

        // At density 2, the 16 dip padding becomes 32 px on every side.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mViewPager != null) {
            // Brings the current tab into view once the tab views are part of a window.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        // The range check keeps getChildAt within the existing tabs, and an empty strip does
        // nothing.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // positionOffset is in pixels. With the tab's left edge at 300, a 50 px offset and a
            // 48 px title offset, the target becomes 302.
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Keeps the previous tab partly visible, except at the first tab.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= mTitleOffset;
            }

            // HorizontalScrollView clamps scrollTo to its scroll range, so targets near either end
            // stop at the edge.
            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Holds the last scroll state reported by the pager, which onPageSelected reads.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }

            // position is the page on the left, and positionOffset runs from 0 towards 1 as the
            // next page moves in.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = mTabStrip.getChildAt(position);
            // The fraction is turned into pixels using the current tab's width. For example, 0.25
            // × 200 px gives 50 px.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The state is one of IDLE, DRAGGING or SETTLING.
            mScrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // A tap on a tab jumps without scroll callbacks, so the indicator is moved here.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }

            // Every tab is updated, so exactly the tab for position ends up selected.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(position == i);
            }
        }
    }

    /**
     * The row of tab views. It draws the indicator itself, blending towards the next tab's colour
     * while the pager is between two pages.
     */
    private static class TabStrip extends LinearLayout {
        private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
        private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;

        private final int mSelectedIndicatorThickness;
        private final Paint mSelectedIndicatorPaint;

        /**
         * mSelectedPosition is the tab the indicator starts from, and mSelectionOffset is the
         * fraction of the way towards the next tab.
         */
        private int mSelectedPosition;
        private float mSelectionOffset;

        private TabColorizer mCustomTabColorizer;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default. Without this call, the indicator would never
            // be drawn.
            setWillNotDraw(false);

            // A 3 dip thickness becomes 6 px at density 2.
            mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * getResources().getDisplayMetrics().density);
            mSelectedIndicatorPaint = new Paint();
        }

        void setTabColorizer(TabColorizer customTabColorizer) {
            mCustomTabColorizer = customTabColorizer;
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();

            // A stored position beyond the last tab draws no indicator.
            if (childCount > 0 && mSelectedPosition < childCount) {
                View selectedTitle = getChildAt(mSelectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = getIndicatorColor(mSelectedPosition);

                // Interpolation happens only while moving, and only when a next tab exists. On the
                // last tab, the indicator stays under that tab.
                if (mSelectionOffset > 0f && mSelectedPosition < (childCount - 1)) {
                    int nextColor = getIndicatorColor(mSelectedPosition + 1);
                    if (color != nextColor) {
                        // The next colour is passed first, so an offset of 0 keeps the current
                        // colour and an offset near 1 reaches the next one.
                        color = blendColors(nextColor, color, mSelectionOffset);
                    }

                    View nextTitle = getChildAt(mSelectedPosition + 1);
                    // The edges are linearly interpolated. With the left edge at 0, the next tab's
                    // left edge at 200 and an offset of 0.25, left becomes 50.
                    left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
                }

                mSelectedIndicatorPaint.setColor(color);
                // The indicator is a rectangle along the bottom edge of the strip, with the
                // computed thickness in height.
                canvas.drawRect(left, height - mSelectedIndicatorThickness, right, height, mSelectedIndicatorPaint);
            }
        }

        private int getIndicatorColor(int position) {
            // The colorizer, when one is set, is asked per position. Otherwise every tab uses the
            // same default colour.
            return mCustomTabColorizer != null
                    ? mCustomTabColorizer.getIndicatorColor(position)
                    : DEFAULT_SELECTED_INDICATOR_COLOR;
        }

        /**
         * ratio 1 gives color1, ratio 0 gives color2.
         */
        private static int blendColors(int color1, int color2, float ratio) {
            final float inverseRation = 1f - ratio;
            // Each channel is taken out by shift and mask and mixed in proportion. For example,
            // 255 and 0 at ratio 0.5 give 127.5, which is truncated to 127.
            float a = (((color1 >> 24) & 0xFF) * ratio) + (((color2 >> 24) & 0xFF) * inverseRation);
            float r = (((color1 >> 16) & 0xFF) * ratio) + (((color2 >> 16) & 0xFF) * inverseRation);
            float g = (((color1 >> 8) & 0xFF) * ratio) + (((color2 >> 8) & 0xFF) * inverseRation);
            float b = ((color1 & 0xFF) * ratio) + ((color2 & 0xFF) * inverseRation);
            // The channels are shifted back into place. An alpha of 128 or more sets the int's
            // sign bit, which is still a valid ARGB colour.
            return ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
        }
    }
}
