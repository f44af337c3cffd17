/*
 * Runs the settings screen where the user picks a font style and a theme color, and paints its
 * toolbar from the stored theme. onCreateView binds the views, tints the toolbar and two icons
 * from Application.loginInfo, registers the fragment as the back-press handler, and fills a font
 * list and a ten-cell color grid. Tapping a font stores it at once. Tapping a color cell passes
 * its name and position to ThemeClickListener, which uploads the choice; ThemeUpdateCallback then
 * stores it locally and detaches and re-attaches this fragment, so onCreateView runs again with
 * the new colors.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.DataModel;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.utils.LocalStorage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Application.onbackPressListener is pointed at this instance in onCreateView, so back presses
 * reach onBackPressed below.
 */
public class ChangeTheme extends Fragment implements OnbackPressListener {
    /**
     * nameArray and drawableArray are read in pairs by the same index. The list-building loop
     * walks nameArray.length, so drawableArray must have at least as many entries.
     */
    public static String[] nameArray = {"Avenir Next", "Helvetica", "Helvetica Neue", "Nunito", "Trebuchet MS", "Karla"};
    public static Integer[] drawableArray =
            {
                    R.drawable.font_icon,
                    R.drawable.font_icon,
                    R.drawable.font_icon,
                    R.drawable.font_icon,
                    R.drawable.font_icon, R.drawable.font_icon,
            };
    /**
     * Reassigned in every onCreateView, so it holds the instance whose view was built most
     * recently.
     */
    public static ChangeTheme fragment;
    /**
     * These four arrays share one index. Position 1, for example, gives the name "Green", primary
     * "#00A33B", secondary "#5cf2a7" and light "#e1f5e8". Each has ten entries, and the grid's
     * getCount relies on that.
     */
    public static String[] themeclrNames = {"Blue", "Green", "Purple", "Maroon", "Red", "Pale", "Indigo", "Pink", "Yellow", "Orange"};
    public static String[] primaryClrs = {"#5559FF", "#00A33B", "#8540A3", "#9E0F7D", "#CC2E3D", "#00C2A3", "#A847E3", "#FF4C8C", "#FF871C", "#FA5E59"};
    public static String[] secondaryClrs = {"#00ADFF", "#5cf2a7", "#FF5C94", "#F00A52", "#FF5C94", "#00E0A1", "#8261FF", "#FF6B70", "#FFCF1C", "#F09133"};
    public static String[] lightClrs = {"#e9e9f7", "#e1f5e8", "#e8ddf2", "#fbd8f3", "#f7dbde", "#d6fff8", "#f0e0fa", "#FFE7F0", "#ffe4cd", "#fedfde"};
    /**
     * These are color resources used to tint each grid swatch, listed in the same order as
     * themeclrNames.
     */
    public static Integer[] themeColors = {
            R.color.theme_blue,
            R.color.theme_green, R.color.theme_purple,
            R.color.theme_maroon, R.color.theme_red, R.color.theme_pale,
            R.color.theme_indigo, R.color.theme_pink, R.color.theme_yellow, R.color.theme_orange};
    /**
     * Static, so they are shared by all instances. Each onCreateView replaces them with a new
     * adapter and a newly built list.
     */
    private static RecyclerView.Adapter adapter;
    private static ArrayList<DataModel> data;
    private TextView txt_header;
    public LinearLayout profileSetupToolbar;
    public ImageView fontIcon, themeIcon;
    private View rootView; // setup_layout.xml
    private ImageView imgBackIcon;
    private LinearLayout profileLayout;
    private TextView contact_name;
    private ImageView profile_img;
    private TextView userStatus;
    private TextView txt_fontName;
    private LinearLayout themeclr_layout;
    private LinearLayout fontstyle_layout;
    private LinearLayout select_fontLayout;
    private RecyclerView fontRecyclerView;
    /**
     * The stored theme as read in onCreateView. Index 0 is tested for emptiness, and indexes 1 and
     * 2 are parsed as colors.
     */
    public ArrayList<String> themeClrs;
    private LinearLayout selectThemeClrLayout;
    private GridView theme_gridView;
    private ThemeColorAdapther themeClrAdapter;
    private LinearLayout termsLayout;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * These static accessors let the anonymous listeners reach private views and helpers through a
     * given instance.
     */
    public static TextView getHeaderText(ChangeTheme obj) {
        return obj.txt_header;
    }

    public static void displaySnackbar(ChangeTheme obj, String text) {
        obj.showSnackbar(text);
    }

    public static LinearLayout getThemeColorLayout(ChangeTheme obj) {
        return obj.themeclr_layout;
    }

    public static LinearLayout getSelectThemeColorLayout(ChangeTheme obj) {
        return obj.selectThemeClrLayout;
    }

    /**
     * Detaching and then attaching in one transaction destroys and rebuilds this fragment's view,
     * which runs onCreateView again.
     */
    private void refresh() {
        getFragmentManager().beginTransaction().detach(ChangeTheme.this).attach(ChangeTheme.this).commit();
    }

    private void showSnackbar(String message) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {

        // Back presses are handled in layers. A visible font picker closes first, and the header
        // and font label are restored from storage. Otherwise a visible color picker closes. Only
        // when neither is visible does the dashboard frame switch to KatchupRoastersNewFragment.
        if (select_fontLayout.getVisibility() == View.VISIBLE) {
            txt_header.setText("SETUP");
            if (!TextUtils.isEmpty(Application.loginInfo.getFontStyle()))
                txt_fontName.setText(Application.loginInfo.getFontStyle());
            select_fontLayout.setVisibility(View.GONE);
        } else if (selectThemeClrLayout.getVisibility() == View.VISIBLE) {
            selectThemeClrLayout.setVisibility(View.GONE);
        } else
            getFragmentManager().beginTransaction().replace(R.id.frame_dashboard, new KatchupRoastersNewFragment())
                    .commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout attributes in the inflated layout are not applied.
        // The view is attached by the fragment machinery.
        rootView = inflater.inflate(R.layout.setup_layout, null);
        // The screen is locked to portrait while this fragment's view exists.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        imgBackIcon = rootView.findViewById(R.id.img_back_setup);
        profileLayout = rootView.findViewById(R.id.profile_LL);
        txt_fontName = rootView.findViewById(R.id.txt_font_style);
        fontstyle_layout = rootView.findViewById(R.id.fontstyle_layout);
        themeclr_layout = rootView.findViewById(R.id.themeclr_layout);
        select_fontLayout = rootView.findViewById(R.id.select_fontstyle);
        fontRecyclerView = rootView.findViewById(R.id.font_recyclerView);
        selectThemeClrLayout = rootView.findViewById(R.id.select_themeClr);
        theme_gridView = rootView.findViewById(R.id.theme_gridView);
        profileSetupToolbar = rootView.findViewById(R.id.profile_setup_toolbar);
        fontIcon = rootView.findViewById(R.id.img_font);
        themeIcon = rootView.findViewById(R.id.img_theme);

        fontRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getContext());
        fontRecyclerView.setLayoutManager(layoutManager);
        fontRecyclerView.setItemAnimator(new DefaultItemAnimator());
        txt_header = rootView.findViewById(R.id.txt_profile_setup_name);
        txt_header.setTypeface(Comman.getThemeTypeFace(getContext()));
        // Stored statically before the back-press handler is registered.
        fragment = this;
        if (!TextUtils.isEmpty(Application.loginInfo.getFontStyle()))
            txt_fontName.setText(Application.loginInfo.getFontStyle());

        themeClrs = Application.loginInfo.getThemeClr();
        // A non-empty entry 0 means a theme has been stored. The list must then hold at least
        // three entries, each a color string that Color.parseColor can read, or an exception is
        // thrown.
        if (!KPOSTValidation.isEmpty(themeClrs.get(0))) {
            // The gradient runs from entry 2 at the left edge to entry 1 at the right edge. Entry
            // 1 also tints the font and theme icons.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeClrs.get(2)), Color.parseColor(themeClrs.get(1))});
            profileSetupToolbar.setBackgroundDrawable(gd);
            fontIcon.setColorFilter(Color.parseColor(themeClrs.get(1)));
            themeIcon.setColorFilter(Color.parseColor(themeClrs.get(1)));
        } else {
            // With no stored theme, the toolbar uses a flat gradient of one color at both ends,
            // and the same color tints both icons.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            profileSetupToolbar.setBackgroundDrawable(gd);
            fontIcon.setColorFilter(Color.parseColor("#537da3"));
            themeIcon.setColorFilter(Color.parseColor("#537da3"));
        }
        imgBackIcon.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               // The toolbar back icon pops the parent back stack.
                                               // It does not use the layered handling in
                                               // onBackPressed.
                                               getParentFragmentManager().popBackStack();
                                           }
                                       }

        );

        Application.onbackPressListener = fragment;
        themeClrAdapter = new ThemeColorAdapther(getContext());
        theme_gridView.setAdapter(themeClrAdapter);
        theme_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
        // The font row only changes the header and shows a snackbar. It does not open the font
        // list.
        fontstyle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHeaderText(ChangeTheme.this).setText("Select Font");
                displaySnackbar(ChangeTheme.this, "Coming Soon......!");
            }
        });
        // Clearing this row's background and showing the grid is the only path that opens the
        // color picker. The grid is hidden again by a back press or by ThemeUpdateCallback.
        themeclr_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getThemeColorLayout(ChangeTheme.this).setBackground(null);
                getSelectThemeColorLayout(ChangeTheme.this).setVisibility(View.VISIBLE);
            }
        });
        // One DataModel is created per font name. Every row shares the same icon resource.
        data = new ArrayList<DataModel>();
        for (int i = 0; i < nameArray.length; i++) {
            DataModel obj = new DataModel();
            obj.setName(nameArray[i]);
            obj.setImage(drawableArray[i]);
            data.add(obj);
        }

        adapter = new FontAdapter(data);
        fontRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return rootView;
    }

    /**
     * Binds the font names and shares the dataSet list given to it. A tap saves the font
     * immediately, with no server call.
     */
    public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {
        private ArrayList<DataModel> dataSet;

        public FontAdapter(ArrayList<DataModel> data) {
            this.dataSet = data;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = TextHelper.inflateView(parent, R.layout.row_setup_child, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            TextView textViewName = holder.nameText;
            textViewName.setText(dataSet.get(listPosition).getName());
            holder.fontImage.setVisibility(View.VISIBLE);
            // The check icon is hidden on every bind, so no row shows the current font as
            // selected.
            holder.checkIcon.setVisibility(View.GONE);
            holder.fontImage.setImageResource(dataSet.get(listPosition).getImage());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // stores the chosen font style for the current user
                    LocalStorage loginInfo = Application.loginInfo;
                    // The font name is saved under the current user id. txt_fontName is refreshed
                    // only by onBackPressed or the next onCreateView.
                    loginInfo.setFontStyle(loginInfo.getUserId(), dataSet.get(listPosition).getName());
                    Comman.commanToast(getContext(), "Applied Successfully");
                    // Rebinding every row replaces each click listener. The stored font does not
                    // change how any row is drawn.
                    FontAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView nameText;
            public FontAwesome checkIcon;
            public LinearLayout itemLayout;
            public ImageView fontImage;

            public MyViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.textView);
                checkIcon = itemView.findViewById(R.id.imageView);
                itemLayout = itemView.findViewById(R.id.view_child_profile_setup);
                fontImage = itemView.findViewById(R.id.imageViewFontStyle);

                // Each new row picks up the theme typeface when its holder is created, not on each
                // bind.
                nameText.setTypeface(Comman.getThemeTypeFace(getContext()));
            }
        }
    }

    /**
     * Feeds the ten-cell color grid. Each cell's color, label and click payload come from the
     * static arrays, indexed by the cell's position.
     */
    public class ThemeColorAdapther extends BaseAdapter {
        public Context context;
        /**
         * Only one holder exists. Every getView call repoints its fields at the views of the cell
         * being bound, so it always refers to the most recently bound cell.
         */
        public ThemeColorAdapther.HoldersView holder;

        public ThemeColorAdapther(Context context) {
            this.context = context;
            holder = new ThemeColorAdapther.HoldersView();
        }

        // the fragment that owns this adapter
        public ChangeTheme getFragment() {
            return ChangeTheme.this;
        }

        @Override
        public int getCount() {
            // The cell count comes from themeclrNames, so the other color arrays must hold at
            // least this many entries.
            return themeclrNames.length;
        }

        @Override
        public Object getItem(int return_flag) {
            // Returns the position itself, boxed as an Integer, rather than a data object.
            return return_flag;
        }

        @Override
        public long getItemId(int itemIndex) {
            return itemIndex;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.FROYO)
        public View getView(final int itemIndex, final View itemView, final ViewGroup parent) {
            View rowView = itemView;

            // A cell is inflated once and filled on every call, so a cell passed back for reuse
            // takes this position's color, label, tick and listener.
            if (itemView == null) {
                rowView = LayoutInflater.from(context).inflate(R.layout.theme_color_child, null);
            }
            holder.colorIcon = rowView.findViewById(R.id.img_homeview_child);
            holder.label = rowView.findViewById(R.id.txt_homeview_child);
            holder.container = rowView.findViewById(R.id.linearLayout);
            holder.tickIcon = rowView.findViewById(R.id.img_tick);
            // Each swatch is tinted with the color resource at its own position in themeColors.
            holder.colorIcon.setColorFilter(getContext().getResources().getColor(themeColors[itemIndex]));
            holder.label.setText(themeclrNames[itemIndex]);
            // Despite its name, this holds the theme's display name, such as "Pink". That name is
            // sent as defaultColor and compared with the stored theme for the tick.
            String defaultColor = themeclrNames[itemIndex];
            holder.label.setTextColor(Color.BLACK);
            // The size is in scaled pixels, the unit TextView.setTextSize uses by default.
            holder.label.setTextSize(12);
            holder.label.setTypeface(Comman.getThemeTypeFace(getContext()));
            // The tick shows on the cell whose name equals entry 0 of the stored theme,
            // ignoring case. If the JSON array cannot be built, the tick keeps its earlier
            // visibility.
            if (!KPOSTValidation.isEmpty(Application.loginInfo.getThemeClr())) {
                try {
                    JSONArray jsnArray1 = new JSONArray(Application.loginInfo.getThemeClr());
                    String defaultClr = jsnArray1.get(0).toString();
                    if (holder.label.getText().toString().equalsIgnoreCase(defaultClr)) {
                        holder.tickIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.tickIcon.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The listener captures the theme name and position this cell now shows.
            holder.container.setOnClickListener(new ThemeClickListener(this, defaultColor, itemIndex));
            return rowView;
        }

        public class HoldersView {
            public TextView label;
            public RelativeLayout container;
            public ImageView colorIcon;
            public CircleImageView tickIcon;
        }
    }
}
