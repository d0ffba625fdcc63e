package black.video.converter.tabslider;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

import black.video.converter.BlackHome;

public class Universal {
	/**
	 * Static holders for the pager adapter, pager and a bitmap, shared across classes.
	 */
	public static BlackHome.TabPagerAdapter fadt;
	
	public static ViewPager vobj;
	
	public static Bitmap Ringtone_Bitmap;

}
