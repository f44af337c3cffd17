/*
 * Shows one row per company, with the company name and an unread figure, and reports taps on a row
 * through OnItemClickListener. The adapter keeps the list it is given by reference, not as a copy,
 * so changes the caller makes to that list appear after a notify call. The activity passed to the
 * constructor is stored as the listener, so AdminLoginActivity must implement OnItemClickListener.
 */
package com.quarezo.mediumlarge.adapters;

import app.logging.TextHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.module.CompanyList;

import java.util.ArrayList;

public class AdminCompanyListAdapter extends RecyclerView.Adapter<AdminCompanyListAdapter.MyViewHolder> {

    private ArrayList<CompanyList> companyList = new ArrayList<CompanyList>();
    private OnItemClickListener mListener;
    private Context mContext;

    /**
     * Callback for a tap on a company row; it receives the adapter position the row was bound
     * with.
     */
    public interface OnItemClickListener {
        void onItemClickSearch(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView companyName, unreadCount;
        public LinearLayout companyLayout;

        public MyViewHolder(View view) {
            super(view);
            companyName = view.findViewById(R.id.txt_company_list);
            companyLayout = view.findViewById(R.id.company_layout);
            unreadCount = view.findViewById(R.id.txt_unread_count);
        }
    }

    public AdminCompanyListAdapter(ArrayList<CompanyList> companyList, AdminLoginActivity listener , Context context) {
        this.companyList = companyList;
        mListener = listener;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = TextHelper.inflateView(parent, R.layout.company_list_row
                , parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.companyName.setText(companyList.get(position).getCompanyName());
        // The label is built from "(", the unread value and ")", so an unread count of 3 reads
        // (3).
        holder.unreadCount.setText(TextHelper.startBuilder("(").append(companyList.get(position).getUnreadMessage()).append(")").toString());
        holder.companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, not getAdapterPosition, so the index is
                // the one the row had when it was last bound.
                mListener.onItemClickSearch(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return companyList.size();
    }


}
