package com.quarezo.mediumlarge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.fragments.KatchupDashboardContacts;
import com.quarezo.mediumlarge.fragments.KatchupRoastersNewFragment;

import org.robolectric.Robolectric;

/** The home screen as the user reaches it, and reading its lists. */
public final class Home {

    private Home() {
    }

    /** Opens the home screen (in a newly started process) and selects its CONTACTS tab. */
    public static KatchupDashboardContacts contactsTab() throws Exception {
        NewProcess.start();
        return contactsTab(Robolectric.buildActivity(DashboardActivity.class).setup().get());
    }

    /** Selects the CONTACTS tab of the home screen this activity shows. */
    public static KatchupDashboardContacts contactsTab(Activity home) throws Exception {
        StandInServer.settle();
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(1).select();
        StandInServer.settle();
        for (Fragment f : KatchupRoastersNewFragment.katchupRoastersNewFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof KatchupDashboardContacts) {
                return (KatchupDashboardContacts) f;
            }
        }
        throw new AssertionError("no CONTACTS tab");
    }

    /** Scrolls a list to a row and returns the row's view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Drags a row to the left past the swipe threshold (drawing the buttons it reveals), lets go and
     * taps a button (0 the rightmost), each 80 dp wide at the list's right edge.
     */
    public static void swipeAndTap(RecyclerView list, int position, int button) throws Exception {
        View item = row(list, position);
        float y = item.getTop() + item.getHeight() / 2f, x = item.getRight() - 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x - step * list.getWidth() / 10f, y, 0));
        }
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x - list.getWidth(), y, 0));
        StandInServer.settle();
        long tap = SystemClock.uptimeMillis();
        float at = list.getWidth() - (button + 0.5f) * 80 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, at, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 20, MotionEvent.ACTION_UP, at, y, 0));
        StandInServer.settle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first view of this type on a screen (or in a dialog) that shows this text (any, if null); null if none. */
    public static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
