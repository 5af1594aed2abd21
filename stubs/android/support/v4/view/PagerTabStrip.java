package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's PagerTabStrip, which the served support-v4 r7 lacks: the
 * served PagerTitleStrip shows the pager's page titles; this adds only the layout constructor.
 */
public class PagerTabStrip extends PagerTitleStrip {

	public PagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
