// Stand-in for the looping pager library (not served here). When the pager settles on one of the
// adapter's two end pages it moves, without animation, to the real page of the same item, so
// swiping past either end loops.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopingViewPager extends ViewPager {

    private int scrollState = SCROLL_STATE_IDLE;

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A jump made without a swipe settles at once; move once it has finished.
                if (scrollState == SCROLL_STATE_IDLE) {
                    post(new Runnable() {
                        public void run() {
                            leaveEndPage();
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    leaveEndPage();
                }
            }
        });
    }

    private void leaveEndPage() {
        if (getAdapter() instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) getAdapter()).isInfinite()) {
            setCurrentItem(((LoopingPagerAdapter<?>) getAdapter()).toListPosition(getCurrentItem()) + 1, false);
        }
    }
}
