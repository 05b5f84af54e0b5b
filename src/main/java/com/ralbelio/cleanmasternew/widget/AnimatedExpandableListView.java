/*
 * Adds fade-in on expand and fade-out on collapse to an ExpandableListView through a matching
 * adapter base class. To expand, the view marks one group in the adapter for 300 ms, and
 * getChildView fades in that group's rows while the mark is set. To collapse, the view fades the
 * visible rows of the group itself and only collapses it once the fade ends. The adapter must
 * extend AnimatedBaseAdapter, or the casts throw.
 */
package com.ralbelio.cleanmasternew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups can open with their rows fading in and close with them
 * fading out. Its adapter is an AnimatedBaseAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        // Marks the group before expandGroup so the rows built for the expand fade in. The mark is
        // cleared after the animation so later redraws, such as scrolling, show rows at once.
        AnimatedBaseAdapter adapter = (AnimatedBaseAdapter) getExpandableListAdapter();
        adapter.expandingGroup = groupPosition;
        postDelayed(() -> adapter.expandingGroup = -1, ANIMATION_DURATION);
        return expandGroup(groupPosition);
    }

    /**
     * The group collapses once its visible rows have faded out.
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        for (int i = 0; i < getChildCount(); i++) {
            // getChildCount counts only visible rows, so first visible position plus i is the flat
            // position of row i. Packing it shows whether the row is a child of this group.
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == groupPosition) {
                getChildAt(i).animate().alpha(0).setDuration(ANIMATION_DURATION);
            }
        }
        // The collapse waits until the fade has run; until then the rows stay in place, faded out.
        postDelayed(() -> collapseGroup(groupPosition), ANIMATION_DURATION);
        // Read before the delayed collapse runs, so it tells whether the group was expanded when
        // called.
        return isGroupExpanded(groupPosition);
    }

    /**
     * Subclasses give their rows through getRealChildView and getRealChildrenCount; the rows of a
     * group that is being expanded fade in.
     */
    public static abstract class AnimatedBaseAdapter extends BaseExpandableListAdapter {

        /**
         * -1 marks no group, since group positions start at 0.
         */
        private int expandingGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // A row faded out by a collapse is shown again when reused.
            view.animate().cancel();
            // Rows of the marked group start invisible and fade to full opacity; all others are
            // set fully visible.
            view.setAlpha(groupPosition == expandingGroup ? 0 : 1);
            if (groupPosition == expandingGroup) {
                view.animate().alpha(1).setDuration(ANIMATION_DURATION);
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // Final so subclasses can't bypass the count they give through getRealChildrenCount.
            return getRealChildrenCount(groupPosition);
        }
    }
}
