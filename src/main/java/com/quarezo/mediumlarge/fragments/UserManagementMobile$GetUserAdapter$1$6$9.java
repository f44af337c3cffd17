/*
 * Validates the add-user dialog when its save button is tapped, then either allocates a company
 * employee or reactivates a member. Each check stores a pass/fail flag on the fragment through a
 * UserManagementMobile setter. The later gate reads those flags back through the matching getters
 * rather than using local results. Company logins set the reallocate flag, close both dialogs and
 * call callAddUser. Other logins post the row's KPOST ID with activeStatus "Yes" to holdorRelease,
 * and the $9$1 callback handles the reply.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserManagementMobile$GetUserAdapter$1$6$9 implements View.OnClickListener
{
	public final UserManagementMobile$GetUserAdapter$1$6 parent, host;

	public UserManagementMobile$GetUserAdapter$1$6$9(UserManagementMobile$GetUserAdapter$1$6 parent)
	{
		this.parent = this.host = parent;
	}

	@Override
	public void onClick(View view)
	{
		// The mobile number passes at 10 or more characters, so 9 digits fail and 10 or 12 pass.
		if(TextHelper.textLength(parent.parent.adapter.fragment.mobileField) < 10)
			UserManagementMobile.setUserMobilenumber(parent.parent.adapter.fragment, false);
		else
			UserManagementMobile.setUserMobilenumber(parent.parent.adapter.fragment, true);
		// Only Company logins need a designation of at least 3 characters; other office types pass
		// this flag unconditionally because their designation row is hidden.
		if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
		{
			if(TextHelper.textLength(parent.parent.adapter.fragment.designationField) < 3)
				UserManagementMobile.setUserDesignation(parent.parent.adapter.fragment, false);
			else
				UserManagementMobile.setUserDesignation(parent.parent.adapter.fragment, true);
		} else
		{
			UserManagementMobile.setUserDesignation(parent.parent.adapter.fragment, true);
		}
		// First name needs at least 3 characters, while last name needs only 1.
		if(TextHelper.textLength(parent.parent.adapter.fragment.firstNameField) < 3)
			UserManagementMobile.setUserFirstname(parent.parent.adapter.fragment, false);
		else
			UserManagementMobile.setUserFirstname(parent.parent.adapter.fragment, true);
		if(TextHelper.textLength(parent.parent.adapter.fragment.lastNameField) < 1)
			UserManagementMobile.setUserLastname(parent.parent.adapter.fragment, false);
		else
			UserManagementMobile.setUserLastname(parent.parent.adapter.fragment, true);
		// Only "Male", "Female" or "others" passes; any other spinner selection fails.
		if(TextHelper.spinnerSelectionEquals(parent.parent.adapter.fragment.genderSpinner, "Male")|| TextHelper.spinnerSelectionEquals(parent.parent.adapter.fragment.genderSpinner, "Female")|| TextHelper.spinnerSelectionEquals(parent.parent.adapter.fragment.genderSpinner, "others"))
			UserManagementMobile.setUserGender(parent.parent.adapter.fragment, true);
		else
			UserManagementMobile.setUserGender(parent.parent.adapter.fragment, false);
		// Logs the five flags in the order designation, first name, last name, gender, mobile.
		Log.e("bool", TextHelper.startBuilder("values:").append(UserManagementMobile.getUserDesignation2(parent.parent.adapter.fragment)).append(" ").append(UserManagementMobile.getUserFirstname(parent.parent.adapter.fragment)).append(" ").append(UserManagementMobile.getUserLastname(parent.parent.adapter.fragment)).append(" ").append(UserManagementMobile.getUserGender(parent.parent.adapter.fragment)).append(" ").append(UserManagementMobile.getUserMobilenumber(parent.parent.adapter.fragment)).toString());
		// Any single false flag blocks saving, and the dialog stays open for correction.
		if(!UserManagementMobile.getUserFirstname(parent.parent.adapter.fragment) || !UserManagementMobile.getUserLastname(parent.parent.adapter.fragment) || !UserManagementMobile.getUserDesignation2(parent.parent.adapter.fragment) || !UserManagementMobile.getUserGender(parent.parent.adapter.fragment) || !UserManagementMobile.getUserMobilenumber(parent.parent.adapter.fragment))
		{
			Comman.commanToast(parent.parent.adapter.fragment.getContext(), "Please enter all fields to proceed");
			return;
		}
		// The alternate number is optional: empty text passes. Non-empty text needs the
		// alternate-mobile flag, which this class never sets, so its value comes from earlier
		// code.
		if(!TextUtils.isEmpty(parent.parent.adapter.fragment.alternateMobileField.getText().toString()) && !UserManagementMobile.getUserAlternateMobile(parent.parent.adapter.fragment))
		{
			Comman.commanToast(parent.parent.adapter.fragment.getContext(), "Please enter valid alternate mobile number");
			return;
		}
		if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
		{
			// The reallocate flag is set before the add-user call runs.
			UserManagementMobile.setReallocate(parent.parent.adapter.fragment, true);
			parent.parent.adapter.fragment.addUserDialog.dismiss();
			parent.parent.adapter.fragment.companyListDialog.dismiss();
			UserManagementMobile.callAddUser(parent.parent.adapter.fragment);
		} else
		{
			// Members are reactivated through the hold/release service
			try
			{
				JSONObject jsonobject = new JSONObject();
				// The member is looked up in visibleMembers at tap time, using the row position
				// the adapter captured.
				jsonobject.put("kpostID", parent.parent.adapter.visibleMembers.get(parent.parent.position).getKpostID());
				jsonobject.put("activeStatus", "Yes");
				okhttp3.RequestBody requestbody = RequestBody.create(MediaType.parse(""), jsonobject.toString());
				// The request is queued asynchronously. Passing this lets the callback reach the
				// fragment through the same parent chain.
				Application.apiClient.holdorRelease(Comman.basic, requestbody).enqueue(new UserManagementMobile$GetUserAdapter$1$6$9$1(this));
			}
			catch(Exception exception)
			{
				// JSON or request-building failures are only printed, and the dialog stays open.
				exception.printStackTrace();
			}
			
		}
	}
}
