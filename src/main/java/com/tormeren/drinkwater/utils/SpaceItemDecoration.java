/*
 * Gives every RecyclerView item the same inset on all four sides.
 */
package com.tormeren.drinkwater.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space px around each item of a RecyclerView.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The inset ignores the item's position, so neighbours end up two insets apart; for
        // example, space 10 leaves 20 px between adjacent items.
        outRect.set(space, space, space, space);
    }
}
