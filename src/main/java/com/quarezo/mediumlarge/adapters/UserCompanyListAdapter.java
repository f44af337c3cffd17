/*
 * Each row shows the company name and its unread count in brackets, and a tap on the row layout
 * takes one of two paths depending on whether a SwitcAccount was given. With none, the tap goes to
 * the listener as a row position. With one, the tap goes to SwitcAccount.switchDetail with the
 * company's name and id and the signed-in user's mobile number from Application.loginInfo. The
 * list is the caller's own, so changes to it show after the caller notifies the adapter.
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
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.module.CompanyList;

import java.util.ArrayList;

/**
 * Lists the user's companies with their unread counts. On the login screen a tap reports the row
 * position to the listener; in the switch-company dialogs (the subclasses) a tap hands the
 * company's name and id to the SwitcAccount, which asks for the password.
 */
public class UserCompanyListAdapter extends RecyclerView.Adapter<UserCompanyListAdapter.MyViewHolder> {

    /**
     * This starting empty list is always replaced by the constructor's argument, which must not be
     * null because getItemCount calls size on it.
     */
    private ArrayList<CompanyList> companyList = new ArrayList<CompanyList>();
    private OnItemClickListener mListener;
    private Context mContext;
    private SwitcAccount switchAccount;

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

    /**
     * The list is kept by reference, not copied.
     */
    public UserCompanyListAdapter(ArrayList<CompanyList> companyList, UserLoginActivity listener, Context context) {
        // Passing null for the SwitcAccount selects the listener path, so the login activity must
        // implement OnItemClickListener to compile here.
        this(companyList, listener, context, null);
    }

    /**
     * The switch-company subclasses use this constructor; a non-null switchAccount makes every tap
     * skip the listener.
     */
    protected UserCompanyListAdapter(ArrayList<CompanyList> companyList, OnItemClickListener listener, Context context, SwitcAccount switchAccount) {
        this.companyList = companyList;
        mListener = listener;
        mContext = context;
        this.switchAccount = switchAccount;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = TextHelper.inflateView(parent, R.layout.company_list_row
                , parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CompanyList company = companyList.get(position);
        holder.companyName.setText(company.getCompanyName());
        // For example, an unread count of 5 shows as "(5)".
        holder.unreadCount.setText(TextHelper.startBuilder("(").append(company.getUnreadMessage()).append(")").toString());
        holder.companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound, not read again at tap
                // time.
                if (switchAccount == null) {
                    mListener.onItemClickSearch(position);
                } else {
                    // The second value is the signed-in user's KPOST ID (mobile number).
                    switchAccount.switchDetail(company.getCompanyName(), Application.loginInfo.getMobile(), company.getCompanyId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return companyList.size();
    }
}
