/*
 * Draws a list of strings as a vertical wheel and turns vertical drags into a selected index.
 * onTouchEvent adds each move's distance to moveLen and shifts currentSelected by one for every
 * item height crossed past the half-way mark, keeping the remainder. onDraw places item i at (i −
 * currentSelected) item heights from the centre, plus moveLen. setData resets the selection to the
 * first item. The listener is told the choice only on ACTION_UP.
 */
package com.tormeren.drinkwater.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts with the selected one in the middle. Dragging moves the selection one
 * item per item height; when the finger lifts, the listener gets the selected text.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twice the 20 sp text size, so each row has one text height of spacing; it is fixed once the
     * paint is set up in the constructor.
     */
    private final float itemHeight;
    private List<String> dataList = new ArrayList<>();
    private int currentSelected;
    /**
     * How far the wheel is dragged from rest, in px; kept within half an item of the selection.
     */
    private float moveLen;
    private float lastY;
    private onSelectListener selectListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2;
    }

    public void setData(List<String> data) {
        // Keeps the caller's list as given. An empty list draws nothing and reports no selection.
        dataList = data;
        currentSelected = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only records where the finger starts; the first move is measured from here.
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the items above to the middle, dragging up those below.
                while (moveLen > itemHeight / 2 && currentSelected > 0) {
                    currentSelected--;
                    moveLen -= itemHeight;
                }
                // Worked example with itemHeight 100: a 130 px upward drag gives moveLen −130. One
                // step selects the next item and leaves −30, so the wheel is drawn 30 px above
                // rest.
                while (moveLen < -itemHeight / 2 && currentSelected < dataList.size() - 1) {
                    currentSelected++;
                    moveLen += itemHeight;
                }
                // Clamps at the ends of the list. With the first item selected, a further downward
                // drag stops at half an item, so the wheel cannot be pulled past the data.
                moveLen = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, moveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Snaps straight to rest without animation; the selection has already followed the
                // drag.
                moveLen = 0;
                invalidate();
                if (selectListener != null && !dataList.isEmpty()) {
                    selectListener.onSelect(dataList.get(currentSelected));
                }
                break;
        }
        // Claims every event, including ACTION_DOWN, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < dataList.size(); i++) {
            // Worked example with height 400, itemHeight 100 and selection 2: item 3 is drawn at
            // 300 + moveLen and item 1 at 100 + moveLen.
            float y = getHeight() / 2f + (i - currentSelected) * itemHeight + moveLen;
            paint.setColor(i == currentSelected ? 0xFF1E88E5 : 0xFF9E9E9E);
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically on y.
            canvas.drawText(dataList.get(i), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }
}
