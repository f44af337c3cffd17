/*
 * Only left swipes are handled, and dragging is off. onChildDraw creates a row's buttons the first
 * time it is drawn mid-swipe, caches them by adapter position and paints them under the row, which
 * it shifts less than the finger. onSwiped marks that row as open in swipedPos and keeps only its
 * buttons. The RecyclerView touch listener sends touches inside the open row to the gesture
 * detector, which matches a tap against each button's clickRegion from the last draw.
 * recoverSwipedItem has the adapter rebind the open row and clears the open state.
 */
package com.quarezo.mediumlarge.customViews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swiping a row of the RecyclerView to the left reveals the buttons that
 * instantiateUnderlayButton adds for it. Tapping a revealed button calls its listener with the row
 * position and closes the row; touching another row also closes it.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    private final Context context;
    private final RecyclerView recyclerView;
    private final int buttonWidth;
    private final GestureDetector gestureDetector;
    /**
     * Buttons per adapter position; after a swipe only the swiped row's entry is left.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * -1 means no row is open.
     */
    private int swipedPos = -1;

    public SwipeHelper(Context context, final RecyclerView recyclerView) {
        super(0, ItemTouchHelper.LEFT);
        this.context = context;
        this.recyclerView = recyclerView;
        // 80 dp in pixels; at density 2.0 a button is 160 px wide.
        buttonWidth = Math.round(80 * context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (UnderlayButton button : buttons) {
                    if (button.clickRegion.contains(e.getX(), e.getY())) {
                        // The position is saved first because recoverSwipedItem resets swipedPos
                        // to -1 before the listener runs.
                        int position = swipedPos;
                        recoverSwipedItem();
                        button.listener.onClick(position);
                        break;
                    }
                }
                return true;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                // With no open row, touches pass straight through.
                if (swipedPos < 0) {
                    return false;
                }
                RecyclerView.ViewHolder swiped = recyclerView.findViewHolderForAdapterPosition(swipedPos);
                // Only the vertical bounds of the open row are checked here; the horizontal match
                // is left to each button's clickRegion.
                if (swiped != null && e.getY() > swiped.itemView.getTop() && e.getY() < swiped.itemView.getBottom()) {
                    gestureDetector.onTouchEvent(e);
                } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    recoverSwipedItem();
                }
                // Returning false lets the RecyclerView and the ItemTouchHelper still handle every
                // touch.
                return false;
            }
        });
        // The constructor attaches itself, so a subclass needs no further setup.
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // Swiping a different row first closes the one that was open.
        if (swipedPos != pos) {
            recoverSwipedItem();
        }
        swipedPos = pos;
        // A row swiped without ever being drawn mid-swipe gets an empty button list, so taps on it
        // match nothing.
        buttons = buttonsBuffer.containsKey(pos) ? buttonsBuffer.get(pos) : new ArrayList<UnderlayButton>();
        // Only the swiped row keeps its buttons, so later draws update the ones being tapped.
        buttonsBuffer.clear();
        buttonsBuffer.put(pos, buttons);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        // Skipped for unbound rows (position -1), for other action states and for rightward
        // movement.
        if (pos >= 0 && actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> rowButtons = buttonsBuffer.get(pos);
            if (rowButtons == null) {
                rowButtons = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, rowButtons);
                buttonsBuffer.put(pos, rowButtons);
            }
            // A full swipe of the row only slides it far enough to show all of its buttons.
            View itemView = viewHolder.itemView;
            // With 2 buttons of 160 px on a 1080 px row, a full swipe of dX = -1080 gives a
            // translation of -320, exactly the width of both buttons.
            translationX = dX * rowButtons.size() * buttonWidth / itemView.getWidth();
            float right = itemView.getRight();
            // Each button gets an equal share of the exposed strip, laid out from the right edge
            // leftwards; in the example above each share is 320 / 2 = 160 px.
            float width = rowButtons.isEmpty() ? 0 : -translationX / rowButtons.size();
            for (UnderlayButton button : rowButtons) {
                RectF rect = new RectF(right - width, itemView.getTop(), right, itemView.getBottom());
                // An imageResId of 0 means the button is drawn without an icon.
                button.draw(c, rect, button.imageResId == 0 ? null : ContextCompat.getDrawable(context, button.imageResId));
                right -= width;
            }
        }
        // The scaled translation, not the raw dX, goes to the default drawing, so the row stops at
        // the buttons' edge.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    private void recoverSwipedItem() {
        if (swipedPos >= 0 && recyclerView.getAdapter() != null) {
            // Without an adapter, only the state is reset.
            recyclerView.getAdapter().notifyItemChanged(swipedPos);
        }
        swipedPos = -1;
        buttons = new ArrayList<>();
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /**
     * A coloured button with a white caption and an optional icon (imageResId 0 for none).
     */
    public static class UnderlayButton {
        private final String text;
        private final int imageResId;
        private final int color;
        private final UnderlayButtonClickListener listener;
        private final RectF clickRegion = new RectF();

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener listener) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.listener = listener;
        }

        private void draw(Canvas c, RectF rect, Drawable icon) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(color);
            c.drawRect(rect, p);
            p.setColor(Color.WHITE);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, Resources.getSystem().getDisplayMetrics()));
            // Moves the baseline so the text is centred vertically; with ascent -30 and descent 8
            // it sits 11 px below the centre.
            float textY = rect.centerY() - (p.descent() + p.ascent()) / 2f;
            if (icon != null) {
                // The icon's side is a third of the button's shorter side, and its bottom edge
                // sits on the centre line; the caption then moves down by half the icon plus half
                // the text size.
                int size = Math.round(Math.min(rect.width(), rect.height()) / 3f);
                int left = Math.round(rect.centerX() - size / 2f), top = Math.round(rect.centerY() - size);
                icon.setBounds(left, top, left + size, top + size);
                icon.draw(c);
                textY += size / 2f + p.getTextSize() / 2f;
            }
            c.drawText(text, rect.centerX(), textY, p);
            // The click region is the last rectangle drawn, so a tap is matched against what is on
            // screen.
            clickRegion.set(rect);
        }
    }
}
