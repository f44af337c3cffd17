/*
 * Handles the server's reply to the remove-backup-admin request that the confirm listener sends.
 * On a successful HTTP response it parses the body as a JSON object, shows its message, hides the
 * fragment's search layout and closes both dialogs. When the JSON status is SUCCESS it also clears
 * the local backup-admin flag for the row and reloads the admin list. The fragment and the row
 * position are reached through confirmListener.removeListener.outer.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobileNew$AdminSubAdminAdapter$1$4$1$1
   implements Callback<ResponseBody>
{

    public final UserManagementMobileNew$AdminSubAdminAdapter$1$4$1 confirmListener;

    /**
     * A network failure runs no code, so the confirmation dialog stays open and nothing is
     * reloaded.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable)
    {
    }

    @Override
    @RequiresApi(api = 24)
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        // Non-2xx replies skip everything, because Retrofit leaves body() empty for them and puts
        // the content in errorBody.
        if(response.isSuccessful())
            try
            {
                // The reply must be a JSON object; its "value" string, empty when absent, is
                // shown as a toast.
                String s = response.body().string();
                JSONObject jsonobject = new JSONObject(s);
                // getActivity is null once the fragment is detached; then only the toast is
                // skipped and the dismiss calls still run.
                if(confirmListener.removeListener.outer.adapter.fragment.getActivity() != null)
                    Toast.makeText(confirmListener.removeListener.outer.adapter.fragment.getActivity(), jsonobject.optString("value"), Toast.LENGTH_SHORT).show();
                confirmListener.removeListener.outer.adapter.fragment.searchLayout.setVisibility(View.GONE);
                // The dismiss calls come before the status check, so a reply with status FAILED
                // still closes both dialogs but keeps the flag and list as they were.
                confirmListener.removeListener.outer.adapter.fragment.addUserDialog.dismiss();
                confirmListener.removeListener.outer.adapter.fragment.addDialog.dismiss();
                // The local flag is cleared only after the server accepts the change. position
                // indexes adminList, so that list must be unchanged since the click.
                if(jsonobject.optString("status").equalsIgnoreCase("SUCCESS"))
                {
                    Application.db.updateDirectoryForCheckBackupAdmin(confirmListener.removeListener.outer.adapter.fragment.adminList.get(confirmListener.removeListener.outer.position).getKpostID(), "false");
                    UserManagementMobileNew.callReloadListAdmin(confirmListener.removeListener.outer.adapter.fragment);
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
    }

    public UserManagementMobileNew$AdminSubAdminAdapter$1$4$1$1(UserManagementMobileNew$AdminSubAdminAdapter$1$4$1 outer)
    {
        confirmListener = outer;
    }
}
