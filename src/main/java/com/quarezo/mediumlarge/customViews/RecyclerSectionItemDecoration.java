/*
 * Draws section headers over a RecyclerView as an item decoration. getItemOffsets reserves top
 * space above each item the SectionCallback marks as a section start, and onDrawOver paints one
 * shared header view over the list. That header view is inflated, coloured from the login theme
 * and measured once, on the first draw, then reused for every header. Before each paint its title
 * and count are rewritten for the child being drawn. The isKatchupMode flag passed in chooses both
 * the inflated layout and which parts of it get themed.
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

public class RecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height in pixels reserved above section-start items; non-sticky headers are painted into
     * this gap.
     */
    private final int headerOffset;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    /**
     * Count text read for the child most recently visited in onDrawOver; it is overwritten on
     * every child, so after a pass it holds the value of the last visible child.
     */
    public String sectionCount;
    private String secondaryColor;
    private String primaryColor;
    public ArrayList<String> themeColors;

    /**
     * Created lazily on the first onDrawOver and kept for the life of this decoration, so theming
     * and measuring run only once.
     */
    private View headerView;
    private boolean isKatchup = false;
    private LinearLayout headerSection;
    private LinearLayout layout_header;
    private TextView header,header_count;

    public RecyclerSectionItemDecoration(String secondaryColor,String primaryColor,int headerHeight, boolean sticky,  @NonNull SectionCallback sectionCallback,boolean isKatchupMode) {
        this.headerOffset = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
        this.isKatchup = isKatchupMode;
        this.secondaryColor = secondaryColor;
        this.primaryColor = primaryColor;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // For a view whose adapter position is unknown this is NO_POSITION (-1), and that value is
        // passed to the callback unchanged.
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
            Log.i("ChildCountRecycler",String.valueOf(parent.getChildCount()));

            // The same ids are looked up whichever layout was inflated; header and header_count
            // are used unconditionally below, so both layouts need those two views.
            headerSection = headerView.findViewById(R.id.header_section);
            header = headerView.findViewById(R.id.list_item_section_text);
            LinearLayout layout_main_header = headerView.findViewById(R.id.layout_main_header);
            header_count = headerView.findViewById(R.id.txt_count_dashbord);
            layout_header = headerView.findViewById(R.id.layout_header);
            CircleImageView img_logo = headerView.findViewById(R.id.img_logo);

            header_count.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);
            // Entry 0 only decides between theme and fallback colours. When it is non-empty,
            // Katchup mode reads entries 1 and 2 and normal mode reads entries 1 and 3, so the
            // list needs at least four entries, and each one read must be accepted by
            // Color.parseColor or it throws IllegalArgumentException.
            themeColors = Application.loginInfo.getThemeClr();

            // In Katchup mode only the headerSection background is themed, as a left-to-right
            // gradient from entry 2 to entry 1; text colours stay as the layout sets them.
            if (isKatchup) {
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                    headerSection.setBackgroundDrawable(gd);
                    gd.setShape(GradientDrawable.RECTANGLE);
                    // The eight radii are x/y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the top-right corner is rounded, 80 wide and 100 tall.
                    gd.setCornerRadii(new float[]{0, 0, 80, 100, 0, 0, 0, 0});
                } else {
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    headerSection.setBackgroundDrawable(gd);
                    gd.setShape(GradientDrawable.RECTANGLE);
                    gd.setCornerRadii(new float[]{0, 0, 80, 100, 0, 0, 0, 0});
                }
            } else {
                // Outside Katchup mode the title row and the count get pill backgrounds of one
                // solid colour (entry 3 at both gradient ends) with every corner rounded by 40,
                // and both texts take entry 1.
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(3)), Color.parseColor(themeColors.get(3))});
                    layout_header.setBackground(gd);
                    gd.setCornerRadii(new float[]{40, 40, 40, 40, 40, 40, 40, 40});

                    header.setTextColor(Color.parseColor(themeColors.get(1)));

                    GradientDrawable gd_count = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(3)), Color.parseColor(themeColors.get(3))});
                    header_count.setBackground(gd_count);
                    gd_count.setCornerRadii(new float[]{40, 40, 40, 40, 40, 40, 40, 40});

                    header_count.setTextColor(Color.parseColor(themeColors.get(1)));
                } else {
                    // Fallback when entry 0 is empty: fixed blue pills with white text, in the
                    // same shapes as the themed branch.
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    layout_header.setBackground(gd);
                    gd.setCornerRadii(new float[]{40, 40, 40, 40, 40, 40, 40, 40});

                    header.setTextColor(Color.parseColor("#ffffff"));

                    GradientDrawable gd_count = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    header_count.setBackground(gd_count);
                    gd_count.setCornerRadii(new float[]{40, 40, 40, 40, 40, 40, 40, 40});

                    header_count.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            // The header is measured and laid out only here, so later changes to its title text or
            // to the count's visibility are painted within this first layout.
            fixLayoutSize(headerView, parent);
        }

        // previousHeader starts empty, so the first visible child with a non-empty title always
        // gets a header; in sticky mode that header is the one pinned at the top.
        CharSequence previousHeader = "";
        String sectionHeader = "";

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);

            sectionHeader = sectionCallback.getSectionHeader(position);
            // The single header view is retitled for every child, and drawHeader runs right after,
            // so each painted header shows the title of the child it is drawn for.
            header.setText(sectionHeader);

            sectionCount = sectionCallback.getSectionCount(position);
            // The count is shown only when it parses to an integer above 5. For example "7" is
            // shown, while "5" hides it. A non-number such as "abc" throws NumberFormatException,
            // which also hides it.
            if (!TextUtils.isEmpty(sectionCount)){
                try {
                    if (Integer.parseInt(sectionCount) > 5) {
                        header_count.setText(sectionCount);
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

            // A header is painted when the title differs from the last painted one or the child
            // starts a section. For example, visible titles A, A, B paint A over the first child,
            // skip the second and paint B over the third.
            if (!previousHeader.equals(sectionHeader) || sectionCallback.isSection(position)) {
                   drawHeader(c, child, headerView);
                   previousHeader = sectionHeader;
            }

        }
    }

    private void drawHeader(Canvas c, View child, View headerView) {
        // save and restore keep the translation from shifting anything drawn on this canvas
        // afterwards.
        c.save();
        if (sticky) {
            // Sticky headers sit just above their child but never above the list's top edge. With
            // a 100px header, a child at top 250 puts it at 150, while a child at top 30 clamps it
            // to 0.
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            // Non-sticky headers are painted in the gap just above the child.
            c.translate(0, child.getTop() - headerView.getHeight());
        }
        headerView.draw(c);
        c.restore();
    }

    private View inflateHeaderView(RecyclerView parent) {
        Log.e("isKatchup",""+isKatchup);
        // Katchup mode and normal mode inflate different layouts; parent supplies layout params
        // only, and the view is not attached to it.
        if (!isKatchup) {
            return LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_section_header, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recylcer_section_header_katchup, parent, false);
        }
    }


    // The header view is never attached to the parent, so it is measured and laid out by hand.
    private void fixLayoutSize(View view, ViewGroup parent) {
        // Width is fixed to the parent's measured width, while height is unspecified so the header
        // takes the height its layout asks for.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
        // getChildMeasureSpec subtracts the parent's padding and applies the header's own layout
        // width and height.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidth, childHeight);
        // The header is laid out at the origin; drawHeader gives it its real position by
        // translating the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Each decoration class declares its own nested callback, so an adapter implements the one
     * belonging to the decoration it is used with. isSection marks the item that starts a section,
     * getSectionHeader gives the title for any position, and getSectionCount gives a count as text
     * that onDrawOver parses.
     */
    public interface SectionCallback {
        boolean isSection(int position);
        String getSectionHeader(int position);
        String getSectionCount(int position);
    }
}
