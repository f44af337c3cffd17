/*
 * Shows people found by a directory-wide search and filters them by typed text. sortdata rebuilds
 * models from a copy of the given list. onBindViewHolder and the row click handler both read that
 * same models list, so a tap opens the entry at its filtered position. Each row shows a name, a
 * designation, an optional location and a profile picture loaded from an id-based URL.
 */
package com.quarezo.mediumlarge.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.fragments.MyDirectoryViewFragment;
import com.quarezo.mediumlarge.module.GlobalSearchModel;
import com.quarezo.mediumlarge.utils.Comman;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GlobalSearchAdapter extends RecyclerView.Adapter<GlobalSearchAdapter.MyViewHolder>
{

    /**
     * Rows and clicks read this list; the constructor replaces it with the caller's list object,
     * and sortdata later swaps in a fresh filtered list.
     */
    public ArrayList<GlobalSearchModel> models=new ArrayList<>();


    public GlobalSearchAdapter(ArrayList<GlobalSearchModel> models )
    {
        super();
        this.models = models;

    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull  MyViewHolder holder, int position) {
        GlobalSearchModel model = models.get(position);
        if(model != null) {

            holder.nameView.setText(model.getFullName());
            holder.nameView.setTextColor(Color.parseColor("#8640a4"));
            holder.designationView.setText(model.getDesignation());
            // Area, city and state are joined with single spaces, and the row is hidden whenever
            // the joined text contains UNSPECIFIED, e.g. "UNSPECIFIED Pune MH".
            String location = model.getAreaNAme() + " " + model.getCity() + " " + model.getState();
            if (TextUtils.isEmpty(location) || location.contains("UNSPECIFIED"))
                holder.locationView.setVisibility(View.GONE);
            else {
                holder.locationView.setVisibility(View.VISIBLE);
                holder.locationView.setText(location);
            }
            // Picasso shows the avatar drawable until the picture at the URL built from the post
            // id loads.
            Picasso.get().load(Comman.getBaseProfileUrl(model.getKpostId())).placeholder(R.drawable.ic_profile_avatar).into(holder.profileImage);

            // Status and info icons are hidden on every bind, so search rows never show them.
            holder.statusImage.setVisibility(View.GONE);
            holder.infoImage.setVisibility(View.GONE);

        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kall_directory_row, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;

    }

    /**
     * Keeps entries whose state, city, designation, area name, full name or last name contains the
     * search text, ignoring case.
     */
    public void sortdata(String search , ArrayList<GlobalSearchModel> filterList)
    {

        Log.e("entered", new StringBuilder().append("search ").append(search).append(filterList.size()).toString());
        ArrayList<GlobalSearchModel> copyData =  new ArrayList<>();
        // The copy is taken before models is cleared, so filtering still works when filterList is
        // the same list object as models.
        copyData.addAll(filterList);

        // Text with a space is split into words that must all match; text without one is matched
        // whole, so an empty search keeps every entry because every string contains the empty
        // string.
        if(search.contains(" "))
        {

            // Runs of whitespace split "ravi  pune" into two words; a leading space yields an
            // empty first word, which every field contains.
            String[] text = search.split("\\s+");
            // clear() empties the list object models held, which may be the one given to the
            // constructor, before a new list replaces it.
            models.clear();
            models = new ArrayList<>();

            for(int i =0;i<copyData.size();i++)
            {

                GlobalSearchModel model = copyData.get(i);
                // a model is kept only when every word matches one of its fields
                int count = 0;
                for(int j=0;j<text.length;j++)
                {

                    String temp = text[j].toLowerCase();
                    if(model.getState().toLowerCase().contains(temp) || model.getCity().toLowerCase().contains(temp) || model.getDesignation().toLowerCase().contains(temp) || model.getAreaNAme().toLowerCase().contains(temp) || model.getFullName().toLowerCase().contains(temp) || model.getLastName().toLowerCase().contains(temp))
                        count++;
                    else
                        count--;

                }

                // A hit adds one and a miss subtracts one, so count equals text.length only with
                // no misses; for "ravi pune" a model matching just "ravi" ends at 0, not 2.
                if(count == text.length)
                    models.add(model);

            }

        }

        else {
            models.clear();
            models = new ArrayList<>();
            for (int i = 0; i < copyData.size(); i++) {

                GlobalSearchModel model = copyData.get(i);
                search = search.toLowerCase();
                if (model.getState().toLowerCase().contains(search) || model.getCity().toLowerCase().contains(search) || model.getDesignation().toLowerCase().contains(search) || model.getAreaNAme().toLowerCase().contains(search) || model.getFullName().toLowerCase().contains(search) || model.getLastName().toLowerCase().contains(search))
                    models.add(model);
            }
        }

        // With no match the adapter is not notified; the directory fragment's static instance
        // shows its no-result state instead.
        if(models.size() > 0)
            notifyDataSetChanged();

        else
            MyDirectoryViewFragment.fragment.displayNoGlobalSearchData();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, locationView, designationView;
        public CircleImageView profileImage,statusImage;
        public ImageView infoImage;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);

            nameView = itemView.findViewById(R.id.contactName);
            locationView = itemView.findViewById(R.id.contactDesignation);
            designationView = itemView.findViewById(R.id.contactDisplayName);
            profileImage = itemView.findViewById(R.id.contact_profile_img);
            infoImage = itemView.findViewById(R.id.img_info_contact);
            statusImage = itemView.findViewById(R.id.contact_status);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // getAdapterPosition indexes the current models, so the card opened is the
                    // filtered entry under the tap.
                    MyDirectoryViewFragment.fragment.showDigitalCardActivity(models.get(getAdapterPosition()));
                }
            });

        }

    }
}
