/*
 * Draws section headers over a RecyclerView as an item decoration. getItemOffsets reserves top
 * space above items the SectionCallback marks as section starts. onDrawOver paints one shared
 * header view, which is inflated, themed and measured on the first draw and then reused for every
 * header. It always inflates one layout, while the isKatchupMode flag picks which parts of that
 * layout are coloured. Before each paint the title and count are rewritten for the child being
 * drawn, and sticky headers are drawn 20px lower than plain clamping would place them.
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

public class RecyclerSectionItemDecorationNew extends RecyclerView.ItemDecoration {

    /**
     * Height in pixels reserved above section-start items.
     */
    private final int headerOffset;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    /**
     * Count text read for the child most recently visited; overwritten per child, so after a pass
     * it holds the last visible child's value.
     */
    public String sectionCount;
    private String secondaryColor;
    private String primaryColor;
    public ArrayList<String> themeColors;

    /**
     * Created lazily on the first onDrawOver and kept, so theming and measuring happen once.
     */
    private View headerView;
    private boolean isKatchup = false;
    private LinearLayout headerSection;
    private LinearLayout layout_header;
    private TextView header,header_count;

    public RecyclerSectionItemDecorationNew(String secondaryColor, String primaryColor, int headerHeight, boolean sticky, @NonNull SectionCallback sectionCallback, boolean isKatchupMode) {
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

        // NO_POSITION (-1) is passed to the callback unchanged for views without a known adapter
        // position.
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
            Log.i("ChildCountRecycler", String.valueOf(parent.getChildCount()));

            // Both modes look up the same ids in the one layout; header and header_count are used
            // unconditionally, so the layout needs those views.
            headerSection = headerView.findViewById(R.id.header_section);
            header = headerView.findViewById(R.id.list_item_section_text);
            LinearLayout layout_main_header = headerView.findViewById(R.id.layout_main_header);
            header_count = headerView.findViewById(R.id.txt_count_dashbord);
            layout_header = headerView.findViewById(R.id.layout_header);
            CircleImageView img_logo = headerView.findViewById(R.id.img_logo);

            header_count.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);
            // When entry 0 is non-empty, Katchup mode reads entries 1 and 2 and normal mode reads
            // entries 1 and 3, so at least four entries are needed, each a string Color.parseColor
            // accepts.
            themeColors = Application.loginInfo.getThemeClr();

            // In Katchup mode only headerSection is themed, as a left-to-right gradient from entry
            // 2 to entry 1.
            if (isKatchup) {
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                    headerSection.setBackgroundDrawable(gd);
                    gd.setShape(GradientDrawable.RECTANGLE);
                    // Radii are x/y pairs in the order top-left, top-right, bottom-right,
                    // bottom-left, so only the top-right corner rounds, 80 by 100.
                    gd.setCornerRadii(new float[]{0, 0, 80, 100, 0, 0, 0, 0});
                } else {
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    headerSection.setBackgroundDrawable(gd);
                    gd.setShape(GradientDrawable.RECTANGLE);
                    gd.setCornerRadii(new float[]{0, 0, 80, 100, 0, 0, 0, 0});
                }
            } else {
                // Otherwise the title row and the count get solid pills of entry 3 (the same
                // colour at both ends) with every corner at 40, and both texts use entry 1.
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
                    // Fallback for an empty entry 0: fixed blue pills and white text in the same
                    // shapes.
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
            // Measured and laid out only once, so later title or count-visibility changes are
            // drawn within this first layout.
            fixLayoutSize(headerView, parent);
        }

        // previousHeader starts empty, so the first visible child with a non-empty title always
        // gets a header.
        CharSequence previousHeader = "";
        String sectionHeader = "";

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);

            sectionHeader = sectionCallback.getSectionHeader(position);
            // The single header view is retitled per child, right before it may be drawn for that
            // child.
            header.setText(sectionHeader);

            sectionCount = sectionCallback.getSectionCount(position);
            // The count is shown only when it parses to an integer above 5. For example "9" shows,
            // while "2" hides it. Non-numeric text throws NumberFormatException and is hidden too.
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

            // A header is painted on a title change or at a section start. For example, titles A,
            // A, B paint over the first and third children only.
            if (!previousHeader.equals(sectionHeader) || sectionCallback.isSection(position)) {
                drawHeader(c, child, headerView);
                previousHeader = sectionHeader;
            }

        }
    }

    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        if (sticky) {
            // The extra 20px lowers each sticky header toward its child. With a 100px header, a
            // child at top 250 puts it at 170, while a child at top 50 gives -30, which clamps to
            // 0.
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight() + 20));
        } else {
            // Non-sticky headers are all drawn at the list's top edge.
            c.translate(0, 0);
        }
        headerView.draw(c);
        c.restore();
    }

    private View inflateHeaderView(RecyclerView parent) {
        Log.e("isKatchup",""+isKatchup);
        // The same layout is inflated in both modes; parent supplies layout params only and the
        // view is not attached.
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_section_headernew, parent, false);
    }


    // The header view is never attached to the parent, so it is measured and laid out by hand.
    private void fixLayoutSize(View view, ViewGroup parent) {
        // Width is exactly the parent's measured width, while height is unspecified so the header
        // keeps its own layout height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
        // getChildMeasureSpec subtracts the parent's padding and applies the header's layout width
        // and height.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidth, childHeight);
        // Laid out at the origin; drawHeader positions it by translating the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * A separate nested type from the other decorations' callbacks, so adapters for this
     * decoration implement this one; getSectionCount returns text parsed as an integer in
     * onDrawOver.
     */
    public interface SectionCallback {
        boolean isSection(int position);
        String getSectionHeader(int position);
        String getSectionCount(int position);
    }
}
