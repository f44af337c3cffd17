/*
 * Paints section headers over a RecyclerView as an item decoration, using one layout and one
 * theme. getItemOffsets reserves top space above the items the SectionCallback marks as section
 * starts. onDrawOver inflates, colours and measures a single header view on its first call. Then,
 * for each visible child, it rewrites that view's title and count and paints it wherever the title
 * changes or a section starts.
 */
package com.quarezo.mediumlarge.customViews;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.util.ArrayList;

public class RecyclerSectionItemDecorationKatchup extends RecyclerView.ItemDecoration {

    /**
     * Height in pixels reserved above section-start items.
     */
    private final int headerOffset;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    private boolean isKatchup = false;
    public LinearLayout headerLayout;
    private TextView header,header_count;
    public ArrayList<String> themeColors;

    /**
     * Inflated lazily on the first onDrawOver and reused for every header after that.
     */
    private View headerView;

    public RecyclerSectionItemDecorationKatchup(String secondaryColor,String primaryColor,int headerHeight, boolean sticky,  @NonNull SectionCallback sectionCallback,boolean isKatchupMode) {
        this.headerOffset = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
        this.isKatchup = isKatchupMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A position of NO_POSITION (-1) reaches the callback unchanged.
        int pos = parent.getChildAdapterPosition(view);
        if (sectionCallback.isSection(pos)) {
            outRect.top = headerOffset;
        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (headerView == null) {
            headerView = inflateHeaderView(parent);
            header = headerView.findViewById(R.id.list_item_section_text);
            header_count = headerView.findViewById(R.id.txt_count_dashbord);
            header_count.setVisibility(View.VISIBLE);
            headerLayout = headerView.findViewById(R.id.layout_header);
            // When entry 0 is non-empty only entry 3 is read, so the list needs at least four
            // entries, and entry 3 must parse as a colour or Color.parseColor throws
            // IllegalArgumentException.
            themeColors = Application.loginInfo.getThemeClr();
            if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                // Both gradient ends use the same colour, giving a solid fill, and
                // setCornerRadius(40) rounds all four corners of the title row; text colours are
                // left as the layout sets them.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[] {Color.parseColor(themeColors.get(3)),Color.parseColor(themeColors.get(3))});
                headerLayout.setBackgroundDrawable(gd);
                gd.setCornerRadius(40f);
            }else {
                // Fallback when entry 0 is empty: a fixed light blue pill with the same shape.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[] {Color.parseColor("#bfddf8"),Color.parseColor("#bfddf8")});
                headerLayout.setBackgroundDrawable(gd);
                gd.setCornerRadius(40f);
            }

            // Measured only here, so later title and count changes are painted within this first
            // layout.
            fixLayoutSize(headerView, parent);
        }

        String sectionHeader = "";
        // Starts empty, so the first visible child with a non-empty title always gets a header.
        CharSequence previousHeader = "";

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);

            sectionHeader = sectionCallback.getSectionHeader(position);
            // The shared header view is retitled for every child, just before it may be drawn for
            // that child.
            header.setText(sectionHeader);

            String count = sectionCallback.getSectionCount(position);
            // The count shows only when it is an integer above 5. For example "12" shows, while
            // "4" hides it. Non-numeric text throws NumberFormatException and is hidden too.
            if (!TextUtils.isEmpty(count)){
                try {
                    if (Integer.parseInt(count) > 5) {
                        header_count.setText(count);
                        header_count.setVisibility(View.VISIBLE);
                    } else {
                        header_count.setVisibility(View.GONE);
                    }
                } catch (Exception e){
                    header_count.setVisibility(View.GONE);
                }
            } else{
                header_count.setVisibility(View.GONE);
            }
            // Titles A, A, B on three visible children paint A over the first, nothing over the
            // second and B over the third; a section start paints even when its title matches.
            if (!previousHeader.equals(sectionHeader) || sectionCallback.isSection(position)) {
                drawHeader(c, child, headerView);
                previousHeader = sectionHeader;
            }
        }
    }

    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        if (sticky) {
            // Sticky headers sit just above their child, clamped to the list's top edge. With an
            // 80px header, a child at top 200 puts it at 120, while a child at top 50 puts it at
            // 0.
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            // Non-sticky headers are all drawn at the list's top edge, whatever the child's
            // position.
            c.translate(0, 0);
        }
        headerView.draw(c);
        c.restore();
    }

    private View inflateHeaderView(RecyclerView parent) {
        Log.e("isKatchup",""+isKatchup);
        // One layout is inflated whatever the mode; parent supplies layout params only and the
        // view is not attached.
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_section_header_new, parent, false);
    }


    // The header view is never attached to the parent, so it is measured and laid out by hand.
    private void fixLayoutSize(View view, ViewGroup parent) {
        // Width is exactly the parent's measured width, while height is unspecified so the header
        // takes its own layout height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
        // getChildMeasureSpec subtracts the parent's padding and applies the header's layout width
        // and height.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidth, childHeight);
        // The header is laid out at the origin; drawHeader supplies its position by translating
        // the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Declared separately from the other decorations' callbacks, so adapters implement this exact
     * nested type; getSectionCount returns text that onDrawOver parses as an integer.
     */
    public interface SectionCallback {
        boolean isSection(int position);
        String getSectionHeader(int position);
        String getSectionCount(int position);
    }
}
