/*
 * setViewPager adds one TextView child per adapter page and registers a page-change listener, so
 * selection follows both taps and swipes. select recolours the children and invalidates the strip.
 * onDraw then paints the underline beneath the child at the pager's current item, and a thin
 * divider at the left edge of each later tab. setDistributeEvenly must come before setViewPager,
 * because the width choice is read only while the tabs are added. Nothing is drawn while no
 * colorizer is set.
 */
package black.video.converter.tabslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one tab per page, titled by the adapter's getPageTitle. Tapping a tab
 * shows its page, and swiping the pager moves the selection. The selected tab is underlined in the
 * colorizer's indicator colour, and tabs are split by dividers in its divider colour.
 */
public class SlidingTabLayout extends LinearLayout {

	public interface TabColorizer {
		int getIndicatorColor(int position);

		int getDividerColor(int position);
	}

	private final Paint paint = new Paint();
	/**
	 * One dp in whole pixels; a density of 1.5 rounds to 2, so the underline is 6 px tall and each
	 * tab has 24 px of top padding.
	 */
	private final int unit = Math.round(getResources().getDisplayMetrics().density);
	private boolean distributeEvenly;
	private TabColorizer tabColorizer;
	private ViewPager viewPager;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout normally skips onDraw; this turns drawing back on for the underline and
		// dividers.
		setWillNotDraw(false);
	}

	/** With true, every tab gets the same width across the strip. */
	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		this.tabColorizer = tabColorizer;
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		// Clears the old tabs, so a second call does not add duplicates.
		removeAllViews();
		viewPager = pager;
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 12 * unit, 0, 12 * unit);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// When distributed evenly, width 0 with weight 1 splits the strip equally; otherwise
			// each tab wraps its title, with weight 0.
			addView(tab, new LayoutParams(distributeEvenly ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					distributeEvenly ? 1 : 0));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Marks the pager's starting page, since the listener only reports later changes.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? Color.WHITE : Color.GRAY);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || tabColorizer == null || getChildCount() == 0) {
			return;
		}
		int selected = viewPager.getCurrentItem();
		// The child index equals the page index because tabs were added one per page in order.
		View tab = getChildAt(selected);
		paint.setColor(tabColorizer.getIndicatorColor(selected));
		// The underline is 3 dp tall along the bottom edge and spans the tab from its left to its
		// right.
		canvas.drawRect(tab.getLeft(), getHeight() - 3 * unit, tab.getRight(), getHeight(), paint);
		for (int i = 1; i < getChildCount(); i++) {
			int left = getChildAt(i).getLeft();
			paint.setColor(tabColorizer.getDividerColor(i - 1));
			// Each divider is 1 dp wide and covers the middle half of the height: a height of 48
			// gives 12 to 36.
			canvas.drawRect(left, getHeight() / 4, left + unit, getHeight() * 3 / 4, paint);
		}
	}
}
