package com.galravex.rtc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galravex.lib.util.ScreenUtil;

/**
 * Offsets grid items so that mColumnCount equal columns are separated by mHorizontalDividerHeight and rows
 * by mVerticalDividerHeight. When built with a colour, it also paints those gaps.
 */
public class GridDividerMutilRow extends RecyclerView.ItemDecoration {

    private int mHorizontalDividerHeight = 0;
    private int mVerticalDividerHeight = 0;

    private int mTopDividerHeight;
    private int mBottomDividerHeight;

    /**
     * 每行的列数
     */
    private int mColumnCount = 3;


    private Paint mColorPaint;
    private int mMargin = 0;

    private Context mContext;


    /**
     * mColumnCount is the number of columns per row and must not be 0. This constructor sets no paint, so
     * onDraw draws nothing.
     */
    public GridDividerMutilRow(Context context, int horizontalDividerHeight, int verticalDividerHeight, int margin,int columnCount) {

        mContext = context;
        this.mHorizontalDividerHeight = horizontalDividerHeight;
        this.mVerticalDividerHeight = verticalDividerHeight;
        mMargin = margin;
        this.mColumnCount = columnCount;
        calculate(margin);
    }

    public GridDividerMutilRow(Context context, int horizontalDividerHeight, int verticalDividerHeight, int bgColor, int margin , int columnCount) {

        mContext = context;
        this.mHorizontalDividerHeight = horizontalDividerHeight;
        this.mVerticalDividerHeight = verticalDividerHeight;
        mColorPaint = new Paint();
        mColorPaint.setColor(bgColor);
        mMargin = margin;
        this.mColumnCount = columnCount;
        calculate(margin);

    }


    private float mItemWidth = 0;
    private float mActualItemWidth = 0;

    /**
     * Both widths come from the screen width, not the RecyclerView width, so they hold only when
     * the list spans the screen minus margin on each side. mItemWidth is one column's share, and
     * mActualItemWidth is what is left per item after the mColumnCount - 1 dividers.
     */
    private void calculate(int margin) {
        mItemWidth = (ScreenUtil.getScreenWidth(mContext) - margin * 2) * 1.0f / mColumnCount;
        mActualItemWidth = ((ScreenUtil.getScreenWidth(mContext) - margin * 2) - mHorizontalDividerHeight * (mColumnCount - 1)) * 1.0f / mColumnCount;
    }

    /**
     * Each divider is split between its two neighbours. Example: screen 1080, margin 30, mColumnCount 3,
     * divider 30 gives mItemWidth 340 and mActualItemWidth 320. Columns 0, 1 and 2 then get
     * left/right offsets of 0/20, 10/10 and 20/0, so adjacent offsets sum to 30. Adding 0.5 rounds
     * to the nearest pixel.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = parent.getAdapter().getItemCount();

        // The layout position stays valid while a removed item animates out.
        int i = parent.getChildLayoutPosition(view);
        int count = itemCount;
        int mod = itemCount % mColumnCount;
        count = count / mColumnCount;
        // count is the number of rows, rounded up for a partly filled last row.
        if (mod != 0) {
            count++;
        }

        //第一行
        if (i / mColumnCount == 0) {
            int column = i % mColumnCount;
            int left = (int) (column * mActualItemWidth + column * mHorizontalDividerHeight - column * mItemWidth + 0.5);
            int right = (int) ((column + 1) * mItemWidth - ((column + 1) * mActualItemWidth + column * mHorizontalDividerHeight) + 0.5);
            if (count > 1) {
                outRect.set(left, mTopDividerHeight, right, mVerticalDividerHeight);
            } else {
                //如果只有一行
                outRect.set(left, mTopDividerHeight, right, mBottomDividerHeight);
            }

            //最后一行的底部间距：需要设置成不一样的间距。
        } else if (i / mColumnCount + 1 == count) {
            //最后一行
            int column = i % mColumnCount;

            int left = (int) (column * mActualItemWidth + column * mHorizontalDividerHeight - column * mItemWidth + 0.5);
            int right = (int) ((column + 1) * mItemWidth - ((column + 1) * mActualItemWidth + column * mHorizontalDividerHeight) + 0.5);
            //分别是：左  上  右 下
            outRect.set(left, 0, right, mBottomDividerHeight);
        } else {
            //不是最后一行
            int column = i % mColumnCount;
            //左右两边是一样的。
            int left = (int) (column * mActualItemWidth + column * mHorizontalDividerHeight - column * mItemWidth + 0.5);
            int right = (int) ((column + 1) * mItemWidth - ((column + 1) * mActualItemWidth + column * mHorizontalDividerHeight) + 0.5);
            //分别是：左  上  右 下
            outRect.set(left, 0, right, mVerticalDividerHeight);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Without a colour paint, the decoration only sets offsets.
        if (null == mColorPaint) {
            return;
        }

        drawHorizontalDivider(c, parent);
        drawVerticalDivider(c, parent);
    }


    /**
     * 绘制横向 item 分割线
     */
    public void drawHorizontalDivider(Canvas canvas, RecyclerView parent) {


        // Rows come from the adapter position, while the column comes from the child's index among
        // visible children. Only columns 0 and 1 are painted, split at gridWidth and ending at the
        // right padding edge.
        int itemCount = parent.getAdapter().getItemCount();
        int count = parent.getChildCount();
        int col = itemCount % mColumnCount;
        int row = itemCount / mColumnCount;
        if (col != 0) {
            row++;
        }
        int gridWidth = (parent.getWidth() / mColumnCount);
        int gridEnd = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int j = parent.getChildLayoutPosition(child);
            //第一行
            if (j / mColumnCount == 0) {
                if (i % mColumnCount == 0) {
                    canvas.drawRect(child.getLeft(),0, gridWidth ,child.getTop(), mColorPaint);
                    canvas.drawRect(child.getLeft(),child.getBottom(),gridWidth,child.getBottom() + mVerticalDividerHeight,mColorPaint);
                }else if(i % mColumnCount == 1) {
                    canvas.drawRect(gridWidth,0, gridEnd ,child.getTop(), mColorPaint);
                    canvas.drawRect(gridWidth,child.getBottom(),gridEnd,child.getBottom() + mVerticalDividerHeight,mColorPaint);
                }
            } else {
                if (j / mColumnCount + 1 == row) {
                    int top = child.getBottom();
                    int bottom = child.getBottom() + mBottomDividerHeight;
                    int start = 0;
                    int end = 0;
                    if (i % mColumnCount == 0) {
                        start = child.getLeft();
                        end = gridWidth;
                    }else if(i % mColumnCount == 1 ) {
                        start = gridWidth;
                        end = gridEnd;
                    }
                    canvas.drawRect(start,top,end,bottom,mColorPaint);
                } else {
                    int top = child.getBottom();
                    int bottom = child.getBottom() + mVerticalDividerHeight;
                    int start = 0;
                    int end = 0;
                    if (i % mColumnCount == 0) {
                        start = child.getLeft();
                        end = gridWidth;
                    } else if(i % mColumnCount == 1) {
                        start = gridWidth;
                        end = gridEnd;
                    }
                    canvas.drawRect(start,top,end,bottom,mColorPaint);
                }
            }
        }
    }

    /**
     * 绘制纵向 item 分割线
     */
    public void drawVerticalDivider(Canvas canvas, RecyclerView parent) {
        int childSize = parent.getChildCount();

        int gridWidth = (parent.getWidth() / mColumnCount);


        for (int i = 0; i < childSize; i++) {


            View child = parent.getChildAt(i);
            int top = child.getTop();
            int bottom = child.getBottom();
            // Fills from an item's right edge to the end of its column, and from the start of its
            // column to its left edge, so every gap between two columns is painted.
            if (i % mColumnCount < mColumnCount - 1) {
                int start = child.getRight();
                int end = (i % mColumnCount + 1) * gridWidth;
                canvas.drawRect(start, top, end, bottom, mColorPaint);
            }
            if (i % mColumnCount > 0) {
                int start = i % mColumnCount * gridWidth;
                int end = child.getLeft();
                canvas.drawRect(start, top, end, bottom, mColorPaint);
            }
        }
    }

    /**
     * Top and bottom heights default to 0. Set them before layout, because getItemOffsets reads
     * them on every pass.
     */
    public void setTopDividerHeight(int topDividerHeight) {
        this.mTopDividerHeight = topDividerHeight;
    }

    public void setBottomDividerHeight(int bottomDividerHeight) {
        this.mBottomDividerHeight = bottomDividerHeight;
    }
}
