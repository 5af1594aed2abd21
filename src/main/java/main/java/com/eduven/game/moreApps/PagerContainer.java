/*
 * A FrameLayout that hosts a ViewPager as its first child and lets touches anywhere in the
 * container drive it. It turns off child clipping so neighbouring pages show. It also tracks
 * whether the pager is moving and redraws itself during that time, so pages drawn outside the
 * pager's bounds repaint. MoreApps sets its own listener on the pager, replacing the one set in
 * onFinishInflate, and forwards each event back to this container.
 */
package main.java.com.eduven.game.moreApps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * View pager container requires that the root child is a view pager.
 * 
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    boolean dragging = false;
    private Point centerPoint = new Point();
    private Point touchPoint = new Point();

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
    	
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

   
    private void init() {
        //Disable clipping of children so non-selected pages are visible
        setClipChildren(false);
        //Render this container in software
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @SuppressLint("MissingSuperCall")
	@Override
    protected void onFinishInflate() {
        try {
            // A missing or non-ViewPager first child throws, and the catch turns it into an
            // IllegalStateException.
            viewPager = (ViewPager) getChildAt(0);
            viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Touches are shifted toward this center before reaching the pager.
        centerPoint.x = w / 2;
        centerPoint.y = h / 2;
    }


  
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.x = (int) ev.getX();
                touchPoint.y = (int) ev.getY();
                break;
            default:
                break;
        }
        // Every event moves by the offset between the center and the latest down point, so a
        // gesture keeps its motion but starts at the pager's center. Example: a down at (40, 300)
        // in a 400 by 600 container shifts each event by (160, 0).
        ev.offsetLocation(centerPoint.x - touchPoint.x, centerPoint.y - touchPoint.y);
        return viewPager.dispatchTouchEvent(ev);
    }

  

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Redrawing repaints the neighbouring pages that sit outside the pager's own bounds.
        if (dragging) {
            //Redraw while dragging
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state other than idle, settling included, counts as dragging.
        dragging = state != ViewPager.SCROLL_STATE_IDLE;
    
    }
}
