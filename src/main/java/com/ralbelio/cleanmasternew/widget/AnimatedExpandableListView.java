package com.ralbelio.cleanmasternew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == groupPosition) {
                getChildAt(i).startAnimation(fade(1, 0));
            }
        }
        postDelayed(() -> collapseGroup(groupPosition), ANIMATION_DURATION);
        return isGroupExpanded(groupPosition);
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIMATION_DURATION);
        // A faded-out row stays hidden until the group has collapsed; reuse clears it.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Subclasses give their rows through getRealChildView and getRealChildrenCount; the rows of a
     * group that is being expanded fade in.
     */
    public static abstract class AnimatedBaseAdapter extends BaseExpandableListAdapter {

        private int expandingGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            view.clearAnimation();
            if (groupPosition == expandingGroup) {
                view.startAnimation(fade(0, 1));
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
