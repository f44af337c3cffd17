package com.quarezo.mediumlarge.adapters;

import android.app.Activity;
import android.content.Context;

import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.module.CompanyList;

import java.util.ArrayList;

/**
 * The company list of a switch-company dialog: a tap hands the company to the SwitcAccount.
 */
public class UserCompanyListAdapterSetup extends UserCompanyListAdapter {

    public interface OnItemClickListener extends UserCompanyListAdapter.OnItemClickListener {
    }

    public UserCompanyListAdapterSetup(ArrayList<CompanyList> companyList, OnItemClickListener listener, Context context,
            Activity activity, SwitcAccount switchAccount) {
        super(companyList, listener, context, switchAccount);
    }
}
