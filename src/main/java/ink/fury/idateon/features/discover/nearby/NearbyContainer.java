/*
 * Places twelve user-info child views in scattered slots of a square container: eight larger outer
 * slots around the edge and four smaller inner slots near the center. On the first measure pass,
 * measureSquare builds every slot rectangle from the measured size, shifts each by a small random
 * offset inside the padded area, shuffles them, and measures each child against its slot. onLayout
 * then puts child n at slot n. Slots are computed once and kept in rects, and the inner ones are
 * also kept in selectedRects, so later passes reuse the same positions.
 */
package ink.fury.idateon.features.discover.nearby;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.links.CoroutineUtils;


import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.random.Random;

import kotlin.collections.CollectionsKt;

import pub.fury.platform.ui.SquareLayout;

public final class NearbyContainer extends SquareLayout {
    /**
     * A quarter of (half the size minus the margin). An outer slot's side is twice this value.
     */
    public float cellSize;
    /**
     * Built from getWidth() during construction, before any layout, so it holds (0,0) until
     * measureSquare sets it.
     */
    public final PointF center = new PointF(((float) getWidth()) / 2.0f, ((float) getWidth()) / 2.0f);
    /**
     * Slot n belongs to child n. The order is randomized once by the shuffle.
     */
    public final List<RectF> rects = new ArrayList<>();
    /**
     * The four inner slots. RectF compares by value, so a slot is found here as long as it is not
     * changed after being added.
     */
    public final Set<RectF> selectedRects = new LinkedHashSet<>();

    // Moves the rect by a random offset below maxOffset, then keeps it inside the padded bounds.
    public final RectF clampRect(RectF rectF, int maxOffset) {
        float height = rectF.height();
        float width = rectF.width();
        // nextInt(maxOffset) gives 0 to maxOffset-1, so rects only shift right or down. maxOffset
        // must be positive or Random throws.
        rectF.offset((float) Random.Default.nextInt(maxOffset), (float) Random.Default.nextInt(maxOffset));
        // Example with measured width 1000, rect width 205 and no padding: a left edge of 815 is
        // pulled back to 795, so the right edge ends at 1000.
        if (rectF.left < ((float) getPaddingLeft())) {
            rectF.left = (float) getPaddingLeft();
        } else if (rectF.left > (((float) getMeasuredWidth()) - width) - ((float) getPaddingLeft())) {
            rectF.left = (((float) getMeasuredWidth()) - width) - ((float) getPaddingLeft());
        }
        float left = rectF.left;
        // The right and bottom edges are rebuilt from the saved size, so clamping moves the rect
        // without resizing it.
        rectF.right = left + width;
        if (rectF.top < ((float) getPaddingTop())) {
            rectF.top = (float) getPaddingTop();
        } else if (rectF.top > (((float) getMeasuredHeight()) - height) - ((float) getPaddingTop())) {
            rectF.top = (((float) getMeasuredHeight()) - height) - ((float) getPaddingTop());
        }
        float top = rectF.top;
        rectF.bottom = top + height;
        return rectF;
    }

    @Override
    public void measureSquare(int i) {
        int size = MeasureSpec.getSize(i);
        // Slots are computed and children measured only on the first pass.
        boolean firstPass = this.rects.isEmpty();
        if (firstPass) {
            int margin = ConvertUtils.dp2px(30);
            // The half size is an integer division. Example: size 1000 with a 90 px margin gives
            // cell (500-90)/4 = 102.5 and diameter 205.
            float cell = (size / 2 - margin) / 4.0f;
            this.cellSize = cell;
            PointF center = this.center;
            center.y = center.x = size / 2.0f;
            float two = 2;
            float diameter = two * cell;
            float row0 = 0 * cell;
            float row0Bottom;
            // In the example, rect0 spans x 205..410 on the top row, y 0..205.
            RectF rect0 = new RectF(diameter, row0, diameter + diameter, row0Bottom = row0 + diameter);
            // Flags 1 selects the 10dp random offset.
            placeRect(this, rect0, 0, 1);
            this.rects.add(rect0);
            float gap = margin * 2;
            // x1 = 205 + 180 + 205 = 590, the second top slot.
            float x1 = this.cellSize * two + gap + diameter;
            RectF rect1 = new RectF(x1, row0, x1 + diameter, row0Bottom);
            placeRect(this, rect1, 0, 1);
            this.rects.add(rect1);
            float row1 = this.cellSize * two;
            float col0Right;
            float row1Bottom;
            // Left column on the second row: x 0..205, y 205..410.
            RectF rect2 = new RectF(0.0f, row1, col0Right = diameter + 0.0f, row1Bottom = row1 + diameter);
            placeRect(this, rect2, 0, 1);
            this.rects.add(rect2);
            float six = 6;
            // x3 = 615 + 180 = 795, so this slot touches the right edge at 1000.
            float x3 = this.cellSize * six + gap;
            RectF rect3 = new RectF(x3, row1, x3 + diameter, row1Bottom);
            placeRect(this, rect3, 0, 1);
            this.rects.add(rect3);
            // row2 = 205 + 180 + 205 = 590. With row3 = 795 the eight outer slots ring the square:
            // two on top, two per side and two at the bottom.
            float row2 = this.cellSize * two + gap + row1;
            float row2Bottom;
            RectF rect4 = new RectF(0.0f, row2, col0Right, row2Bottom = row2 + diameter);
            placeRect(this, rect4, 0, 1);
            this.rects.add(rect4);
            float x5 = six * this.cellSize + gap;
            RectF rect5 = new RectF(x5, row2, x5 + diameter, row2Bottom);
            placeRect(this, rect5, 0, 1);
            this.rects.add(rect5);
            float x6 = this.cellSize * two;
            float row3 = row2 + x6;
            float row3Bottom;
            RectF rect6 = new RectF(x6, row3, x6 + diameter, row3Bottom = row3 + diameter);
            placeRect(this, rect6, 0, 1);
            this.rects.add(rect6);
            float x7 = this.cellSize * two + gap + x6;
            RectF rect7 = new RectF(x7, row3, diameter + x7, row3Bottom);
            placeRect(this, rect7, 0, 1);
            this.rects.add(rect7);
            // Four smaller inner slots around the center.
            float innerCell = this.cellSize;
            // Inner slots are 1.5 cells wide, 153.75 in the example.
            float innerSize = innerCell / two + innerCell;
            PointF centerPoint = this.center;
            float centerX = centerPoint.x;
            float halfInner = innerSize / two;
            float topX = centerX - halfInner;
            float centerY = centerPoint.y;
            float radius = margin;
            float five = 5;
            // The inner slots sit outside a band of width margin around the center, plus a further
            // ConvertUtils.dp2px(five) spacing.
            float topY = centerY - radius - innerSize - ConvertUtils.dp2px(five);
            RectF top = new RectF(topX, topY, topX + innerSize, topY + innerSize);
            clampRect(top, ConvertUtils.dp2px(five));
            this.rects.add(top);
            // Added to the set only after clampRect has moved it, so the stored value matches the
            // list entry.
            this.selectedRects.add(top);
            float leftX = this.center.x - radius - innerSize - ConvertUtils.dp2px(five);
            // The left and right inner slots both start at center.y - radius, which is 410 in the
            // example.
            float leftY = this.center.y - radius;
            RectF left = new RectF(leftX, leftY, leftX + innerSize, leftY + innerSize);
            clampRect(left, ConvertUtils.dp2px(five));
            this.rects.add(left);
            this.selectedRects.add(left);
            PointF bottomCenter = this.center;
            float bottomX = bottomCenter.x - halfInner;
            float bottomY = bottomCenter.y + radius + ConvertUtils.dp2px(five);
            RectF bottom = new RectF(bottomX, bottomY, bottomX + innerSize, bottomY + innerSize);
            clampRect(bottom, ConvertUtils.dp2px(five));
            this.rects.add(bottom);
            this.selectedRects.add(bottom);
            float rightX = this.center.x + radius + ConvertUtils.dp2px(five);
            float rightY = this.center.y - radius;
            RectF right = new RectF(rightX, rightY, rightX + innerSize, innerSize + rightY);
            clampRect(right, ConvertUtils.dp2px(five));
            this.rects.add(right);
            this.selectedRects.add(right);
            // Shuffle the slots so users land in random positions.
            int index = this.rects.size();
            // Fisher-Yates: going from the last index down to 1, each slot swaps with a random
            // index from 0 to itself, which gives a uniform order.
            while (--index > 0) {
                int swapIndex = Random.Default.nextInt(index + 1);
                RectF current = this.rects.get(index);
                List<RectF> list = this.rects;
                list.set(index, list.get(swapIndex));
                this.rects.set(swapIndex, current);
            }
        }
        // Later passes return here without measuring the children again.
        if (!firstPass) {
            return;
        }
        int childIndex = 0;
        Iterator<View> iterator = androidx.core.view.ViewGroupKt.getChildren(this).iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            int nextIndex = childIndex + 1;
            if (childIndex < 0) {
                CoroutineUtils.throwIndexOverflow();
                throw null;
            }
            if (view instanceof NearbyUserInfoView) {
                // childIndex counts every child, not only NearbyUserInfoView ones. The loop stops
                // at the first child that has no slot.
                RectF rect = CollectionsKt.getOrNull(this.rects, childIndex);
                if (rect == null) {
                    return;
                }
                boolean contains = this.selectedRects.contains(rect);
                NearbyUserInfoView nearbyUserInfoView = (NearbyUserInfoView) view;
                nearbyUserInfoView.getRect().set(rect);
                // Children in an inner slot are flagged so they can differ from outer ones.
                nearbyUserInfoView.setInner(contains);
                // Each child is measured with the container's own spec for both width and height.
                measureChild(view, i, i);
            }
            childIndex = nextIndex;
        }
    }

    public NearbyContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        setClipChildren(false);
        setClipToPadding(false);
        setClipToOutline(false);
        int lastIndex = 11;
        // Twelve children are added, one for each of the twelve slots measureSquare builds.
        for (int i = 0; i <= lastIndex; i++) {
            View nearbyUserInfoView = new NearbyUserInfoView(context, null);
            // Children start INVISIBLE, so they take their slots but are not drawn.
            nearbyUserInfoView.setVisibility(4);
            addView(nearbyUserInfoView);
        }
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        int childIndex = 0;
        Iterator<View> iterator = androidx.core.view.ViewGroupKt.getChildren(this).iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            int nextIndex = childIndex + 1;
            if (childIndex < 0) {
                CoroutineUtils.throwIndexOverflow();
                throw null;
            }
            if (view instanceof NearbyUserInfoView) {
                RectF rectF = CollectionsKt.getOrNull(this.rects, childIndex);
                if (rectF == null) {
                    return;
                }
                ((NearbyUserInfoView) view).getRect().set(rectF);
                // Float slot edges are truncated to int pixel bounds.
                view.layout((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            }
            childIndex = nextIndex;
        }
    }

    // With bit 0 of flags set, the default offset of 10dp is used instead of the given one.
    public static RectF placeRect(NearbyContainer nearbyContainer, RectF rectF, int offset, int flags) {
        // Every call in this class passes flags 1, so the offset here is always dp2px(10).
        nearbyContainer.clampRect(rectF, (flags & 1) != 0 ? ConvertUtils.dp2px(10) : offset);
        return rectF;
    }
}
