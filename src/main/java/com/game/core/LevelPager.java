package com.game.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.List;

/**
 * A scroll pane of pages that, once a drag or fling ends, settles on the page nearest the middle
 * of its view and tells the listener that page's index. Pages sit side by side in one row of the
 * page table; a caller that starts a new row of it stacks them one under another instead.
 * Spacers are empty cells, so page indices count pages only. With scaling on, every page but the
 * current one is drawn smaller and dimmed.
 */
public class LevelPager extends ScrollPane
{
	public interface PageChangeListener
	{
		void onPageChanged(int currentIndex);
	}

	/**
	 * Pages that are not current are drawn at 80% size and 50% alpha.
	 */
	private static final float SIDE_PAGE_SCALE = 0.8f;
	private static final float SIDE_PAGE_ALPHA = 0.5f;

	private final Table pageTable;
	private final PageChangeListener listener;
	private final boolean scalePages;
	private boolean snapAnimated = true;
	/**
	 * Whether the pane was moving on the previous frame.
	 */
	private boolean moving;
	/**
	 * Set once the first scaling pass has run. It stays set, so pages added later keep their scale
	 * until the next updatePage.
	 */
	private boolean scaled;

	public LevelPager()
	{
		this(null, false);
	}

	public LevelPager(PageChangeListener listener, boolean scalePages)
	{
		super(new Table());
		this.pageTable = (Table) getActor();
		this.listener = listener;
		this.scalePages = scalePages;
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// Scaled pages get their first look once laid out, before any settle.
		if (scalePages && !scaled && pageTable.hasChildren())
		{
			scaled = true;
			validate();
			int current = currentPageIndex();
			Array<Actor> pages = pageTable.getChildren();
			for (int i = 0; i < pages.size; i++)
			{
				updatePage(pages, i, current);
			}
		}
		// The snap fires once, on the frame the motion stops.
		boolean nowMoving = isPanning() || isDragging() || isFlinging();
		if (moving && !nowMoving)
		{
			snapToCurrentPage();
		}
		moving = nowMoving;
	}

	public void addPage(Actor page)
	{
		pageTable.add(page);
	}

	public void addPage(Actor page, float width, float height)
	{
		pageTable.add(page).width(width).height(height);
	}

	/** An empty cell of the given width, before the first or after the last page. */
	public void addSpacer(float width)
	{
		pageTable.add().width(width);
	}

	/** Replaces every page with the given ones, in order. */
	public void setPages(List<? extends Actor> pages)
	{
		// Table.clearChildren also drops the cells, spacers included.
		pageTable.clearChildren();
		for (Actor page : pages)
		{
			addPage(page);
		}
	}

	/** The space around each page and spacer added after this call. */
	public void setPageSpacing(float spacing)
	{
		pageTable.defaults().space(spacing);
	}

	public Table getPageTable()
	{
		return pageTable;
	}

	public Table getPageGroup()
	{
		return pageTable;
	}

	/** With false, a settle jumps straight to the page instead of scrolling there. */
	public void setSnapAnimated(boolean snapAnimated)
	{
		this.snapAnimated = snapAnimated;
	}

	/** Settles on the page nearest the middle of the view and tells the listener. */
	public void snapToCurrentPage()
	{
		// Page positions and scroll limits must come from the latest layout before the nearest
		// page is picked.
		validate();
		Array<Actor> pages = pageTable.getChildren();
		if (pages.size == 0)
		{
			return;
		}
		scrollToPage(pages.get(currentPageIndex()));
		// The index was picked at the target scroll, so the listener hears the destination page
		// even while the pane is still gliding there.
		updatePage();
	}

	/** Scrolls so that the given page sits in the middle of the view, as far as the edges allow. */
	public void scrollToPage(Actor page)
	{
		validate();
		// Example: a page at x 600 and 400 wide, in a view 400 wide, gives scrollX 600 + 200 - 200
		// = 600. The pane clamps the value to its limits. Y is flipped because actor y grows
		// upward while scrollY counts down from the top.
		setScrollX(page.getX() + page.getWidth() / 2 - getScrollWidth() / 2);
		setScrollY(pageTable.getHeight() - page.getY() - page.getHeight() / 2 - getScrollHeight() / 2);
		if (!snapAnimated)
		{
			// Without this call, the pane eases the visible scroll toward the target over the next
			// frames.
			updateVisualScroll();
		}
	}

	/** Brings the given page into view and makes it the current one. */
	public void highlight(Actor page)
	{
		scrollToPage(page);
		updatePage();
	}

	/** The page-change pass: rescales the pages when scaling is on and tells the listener. */
	public void updatePage()
	{
		validate();
		if (!pageTable.hasChildren())
		{
			return;
		}
		int current = currentPageIndex();
		Array<Actor> pages = pageTable.getChildren();
		for (int i = 0; i < pages.size; i++)
		{
			updatePage(pages, i, current);
		}
		if (listener != null)
		{
			listener.onPageChanged(current);
		}
	}

	/** Sizes and dims page index of pages as the current page or a side page, when scaling is on. */
	public void updatePage(Array<Actor> pages, int index, int currentIndex)
	{
		if (!scalePages)
		{
			return;
		}
		Actor page = pages.get(index);
		if (page instanceof Group)
		{
			((Group) page).setTransform(true);
		}
		// Scaling about the centre shrinks the page in place.
		page.setOrigin(Align.center);
		boolean current = index == currentIndex;
		page.setScale(current ? 1f : SIDE_PAGE_SCALE);
		// The actor's alpha also fades its children.
		page.getColor().a = current ? 1f : SIDE_PAGE_ALPHA;
	}

	/** The index of the page whose middle is nearest the middle of the view at the target scroll. */
	private int currentPageIndex()
	{
		// getScrollX is the target scroll, not the visible one, so this picks the page being
		// scrolled to.
		float viewX = getScrollX() + getScrollWidth() / 2;
		float viewY = pageTable.getHeight() - getScrollY() - getScrollHeight() / 2;
		Array<Actor> pages = pageTable.getChildren();
		int nearest = 0;
		float nearestDistance = Float.MAX_VALUE;
		for (int i = 0; i < pages.size; i++)
		{
			Actor page = pages.get(i);
			float dx = page.getX() + page.getWidth() / 2 - viewX;
			float dy = page.getY() + page.getHeight() / 2 - viewY;
			// Squared distance is enough to compare. The strict < gives ties to the lower index.
			// With no pages, the result is 0.
			float distance = dx * dx + dy * dy;
			if (distance < nearestDistance)
			{
				nearestDistance = distance;
				nearest = i;
			}
		}
		return nearest;
	}
}
