/*
 * Builds a screen that either creates a new group or shows and manages an existing one.
 * onCreateView decides the mode from isCreateGroup, loads the directory contacts into
 * addableContacts and, in view mode, picks selectedGroup from groupList and fills the header and
 * member list through addGroupDataToUI. The two inner adapters read the fragment's fields
 * directly: AddContactToGroupAdapter shows addableContacts with ticks kept in contactSelectionMap,
 * and GroupMembersListAdapter shows groupMembers. User actions become JSON requests sent with
 * Application.apiClient, such as create, add, rename, make admin, remove, exit and member
 * positions. When a request succeeds, its callback writes the result through Application.db and
 * reloads the shared lists. Group pictures go to S3 through TransferUtility, and Glide then
 * reloads them with caching turned off.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fly1tkg.streamfileupload.FileUploadCallback;
import com.fly1tkg.streamfileupload.FileUploadFacade;
import com.google.android.material.snackbar.Snackbar;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.MapActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.SwipeHelper;
import com.quarezo.mediumlarge.imagePickerLiabrary.activities.AlbumSelectActivity;
import com.quarezo.mediumlarge.imagePickerLiabrary.models.Image;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.GroupDetails;
import com.quarezo.mediumlarge.module.GroupMaster;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.utils.KpostUtils;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KpostContactsFragment extends Fragment implements OnbackPressListener {
    /**
     * Groups this screen can show. In view mode groupIndex picks selectedGroup from this list.
     * editGroupName replaces the list after a rename.
     */
    public ArrayList<DirectoryDetails> groupList = new ArrayList<>();
    /**
     * Contacts that can still be added. onCreateView fills it with every directory contact that
     * has a non-empty KPOST ID other than the user's. addGroupDataToUI then drops current members,
     * and sortData replaces it with a filtered list. AddContactToGroupAdapter takes its row count
     * from this list.
     */
    public ArrayList<DirectoryDetails> addableContacts = new ArrayList<>();
    /**
     * A separate ArrayList holding the same DirectoryDetails objects as allDirectoryContacts.
     * onCreateView uses it only to build addableContacts.
     */
    public ArrayList<DirectoryDetails> displayedContacts = new ArrayList<>();
    /**
     * Reassigned to addableContacts each time a row is bound in the add panel.
     */
    public ArrayList<DirectoryDetails> adapterContacts;
    /**
     * True for create mode, false for viewing an existing group. It chooses the branch in
     * onCreateView, in the add and cancel handlers and in onActivityResult.
     */
    public boolean isCreateGroup = true;
    /**
     * Set in addGroupDataToUI when the user's own member row has admin access "Y". That blocks
     * exiting the group and allows adding contacts and the swipe actions.
     */
    public boolean isSelfAdmin = false;
    /**
     * Path of the picked background picture, or empty when none was picked. createGroup uploads it
     * only when it is non-empty.
     */
    public String imagePath = "";
    /**
     * Index into groupList. In view mode it selects selectedGroup in onCreateView, and
     * onActivityResult reads the same entry.
     */
    public int groupIndex;
    public ImageView backImage, groupProfileImage, changeProfileImage, changeBackgroundImage, groupBackgroundImage, loadingImage,editGroupNameImage;
    public TextView addContactText, groupMemberCountText, groupNameText, groupTitleText,selectAllMembersText,
            addMemberText, cancelAddMemberText,exitGroupText,createdByText;
    public TextView selectAllText, deleteText;
    public LinearLayout bottomGroupLayout, groupNameLayout;
    public EditText groupNameEdit;
    /**
     * Path of the picked profile picture from request 1000. It stays null until a picture is
     * picked, and createGroup always tries to upload it.
     */
    public String groupImagePath;
    public RelativeLayout addContactLayout, groupInfoLayout, loadingLayout;
    /**
     * Member rows of the shown group. GroupMembersListAdapter takes its count from this list, and
     * swipe positions index into it. Remove, make admin and exit replace it with a fresh list.
     */
    public ArrayList<DirectoryDetails> groupMembers;
    public GroupMembersListAdapter groupMembersAdapter;
    public AddContactToGroupAdapter addContactAdapter;
    public RecyclerView groupMembersRecycler, addContactRecycler;
    public DirectoryDetails selectedGroup,selectedContact;
    /**
     * The profile picture, compressed to PNG and encoded as Base64 with NO_WRAP. It is sent as
     * groupImage by createGroup and saveGroupImage, and stays null until request 1000 returns.
     */
    public String groupImageBase64, selectedMemberKpostId;
    /**
     * The present address of the member whose card was opened last, once the server has answered.
     */
    public String memberAddress;
    /**
     * KPOST ID of a contact mapped to whether it is ticked in the add panel. A missing key counts
     * as not ticked, and only entries set to true become members. The add-contact button resets
     * the map each time it opens the panel.
     */
    public HashMap<String, Boolean> contactSelectionMap = new HashMap<>();
    public ImageView mapImage;
    public View underAddContactView, rootView;
    public List<GroupDetails> selectedGroupList;
    /**
     * State of the select-all control inside the add panel. Each click flips it and writes the new
     * state to every entry of the current addableContacts.
     */
    public Boolean selectAllFlag = false;
    /**
     * Tick state for the member list, keyed by getGroupBgUrl. The admin and remove requests parse
     * that same value as an integer id. Only select-all writes to it, and only true values.
     */
    public HashMap<String, Boolean> memberSelectionMap = new HashMap<>();
    /**
     * Member KPOST IDs ticked for removal. Select-all fills it with every member except the user,
     * and each checkbox click adds or removes a single ID.
     */
    public ArrayList<String> selectedKpostIds = new ArrayList<>();
    public RelativeLayout digitalCardLayout,digitalCardMyDirectoryLayout;
    public TextView digitalUserNameText, digitalFullNameText, digitalAddressText, digitalPhoneText;
    public ImageView katchupDigitalImage, kallDigitalImage, profileDigitalImage, writeDigitalImage, digitalProfileImage,digitalLocationImage, closeDigitalCardImage;
    public Button deleteDirectoryButton;
    public LinearLayout groupTitleLayout;
    public ImageView searchImage;
    public EditText searchEdit;
    public String searchQuery;
    /**
     * Loaded once in onCreateView. It is the source for the add-contact count check and for
     * sortData's filtering.
     */
    public ArrayList<DirectoryDetails> allDirectoryContacts;
    /**
     * Theme colours of the logged-in user. Index 0 decides whether the theme is used at all, and
     * indices 1 and 2 are parsed as colours. When index 0 is non-empty the list needs at least
     * three entries.
     */
    public ArrayList<String> themeColors;
    /**
     * Member-list select-all state. A row's checkbox is ticked only when this is true and the
     * row's key maps to true.
     */
    public Boolean selectAllToggle = false;
    /**
     * Rebuilt on every member-row bind, so it only reflects the row bound last.
     */
    public ArrayList<String> checkedMemberIds = new ArrayList<>();
    /**
     * Set by member select-all and by each checkbox click, so the last action decides its value.
     * The delete handler reads it.
     */
    private boolean selectall = false;
    /**
     * True while the search field is open. The search icon flips it.
     */
    private boolean searchValue = false;

    /**
     * No-argument constructor for the framework. All fields keep their initial values: groupList
     * is empty and isCreateGroup is true, so the screen opens in create mode.
     */
    public KpostContactsFragment() {
    }

    /**
     * In view mode, index picks the group from groupList in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public KpostContactsFragment(ArrayList<DirectoryDetails> groupList, int index, boolean isCreateGroup, boolean isFromDirectory, boolean isFromChat) {
        this.groupList = groupList;
        this.groupIndex = index;
        this.isCreateGroup = isCreateGroup;
    }

    /**
     * Sets selectedGroup directly. groupIndex stays 0, so in view mode onCreateView replaces
     * selectedGroup with groupList.get(0).
     */
    public KpostContactsFragment(ArrayList<DirectoryDetails> groupList, boolean isCreateGroup, DirectoryDetails groupMembersList) {
        this.groupList = groupList;
        this.isCreateGroup = isCreateGroup;

        this.selectedGroup = groupMembersList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kpost_contact, null);
        // Locks the host activity to portrait while this screen is open.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registers this fragment in the static listener slot. Back presses routed through that
        // slot reach onBackPressed here, which pops the back stack.
        Application.onbackPressListener = this;

        ArrayList<DirectoryDetails> duplicate_list = new ArrayList<>();

        // The local directory with true as argument. The same list later drives sortData, so its
        // objects are shared with addableContacts.
        allDirectoryContacts = Application.db.getMyLocalDirectory(true);
        for (DirectoryDetails directoryDetails : allDirectoryContacts) {
            duplicate_list.add(directoryDetails);
        }
        displayedContacts = duplicate_list;
        // Keeps contacts that have a KPOST ID and are not the user. For example, with entries
        // "A1", "" and the user's own ID, only "A1" is kept.
        for (int i = 0; i < displayedContacts.size(); i++) {
            if (!TextUtils.isEmpty(displayedContacts.get(i).getKpostID()) &&
                    !displayedContacts.get(i).getKpostID().equals(Application.loginInfo.getUserId())) {
                addableContacts.add(displayedContacts.get(i));
            }
        }


        //Sort by designation for companies, otherwise by contact name
        Collections.sort(addableContacts, new Comparator<DirectoryDetails>() {
            @Override
            public int compare(DirectoryDetails lhs, DirectoryDetails rhs) {
                // Chooses the sort key again on every comparison. Company office types compare by
                // designation, all others by contact name.
                String l = "", r = "";

                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {

                    l = lhs.getUserDesignation();
                    r = rhs.getUserDesignation();

                } else {
                    l = lhs.getUserContactName();
                    r = rhs.getUserContactName();
                }

                // A null key is treated as an empty string, so it sorts first. compareTo is
                // case-sensitive, so "Zed" comes before "adam".
                if (l == null) l = "";
                if (r == null) r = "";
                return l.compareTo(r);
            }
        });

        backImage = rootView.findViewById(R.id.img_back_group);
        groupProfileImage = rootView.findViewById(R.id.img_profile_group_profile);
        changeProfileImage = rootView.findViewById(R.id.img_profile_group_profile_change);
        groupBackgroundImage = rootView.findViewById(R.id.img_profile_back_img_group);
        changeBackgroundImage = rootView.findViewById(R.id.img_profile_back_img_group_change);
        loadingImage = rootView.findViewById(R.id.loadingView_group);
        editGroupNameImage = rootView.findViewById(R.id.img_edit_group_name);
        groupNameEdit = rootView.findViewById(R.id.edt_group_name);
        groupNameLayout = rootView.findViewById(R.id.view_group_name);
        bottomGroupLayout = rootView.findViewById(R.id.view_bottom_group);
        addContactLayout = rootView.findViewById(R.id.view_add_contact_group);
        groupInfoLayout = rootView.findViewById(R.id.view_group_info);
        RelativeLayout profileBackLayout = rootView.findViewById(R.id.view_profile_group_back);
        loadingLayout = rootView.findViewById(R.id.loadingLayout_parent_group);
        addContactText = rootView.findViewById(R.id.txt_addcontact_group);
        groupMemberCountText = rootView.findViewById(R.id.txt_count_group_members);
        groupNameText = rootView.findViewById(R.id.txt_group_name);
        createdByText = rootView.findViewById(R.id.txt_group_createdBy);
        groupTitleText = rootView.findViewById(R.id.txt_group_title);
        selectAllMembersText = rootView.findViewById(R.id.txt_select_all_members);
        addMemberText = rootView.findViewById(R.id.txt_add_member_group);
        cancelAddMemberText = rootView.findViewById(R.id.txt_cancel_add_member);
        exitGroupText = rootView.findViewById(R.id.txt_group_exit);
        addContactRecycler = rootView.findViewById(R.id.list_group_members_add);
        groupMembersRecycler = rootView.findViewById(R.id.list_group_members);
        // The back arrow only pops the fragment back stack; nothing is saved.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        });

        digitalCardLayout = rootView.findViewById(R.id.view_digital_card_layout);
        digitalUserNameText = rootView.findViewById(R.id.txt_user_name_digital);
        digitalProfileImage = rootView.findViewById(R.id.img_profile_user_digital_dropdown);
        digitalFullNameText = rootView.findViewById(R.id.txt_user_designation_digital);
        digitalPhoneText = rootView.findViewById(R.id.txt_digital_phone);
        digitalAddressText = rootView.findViewById(R.id.txt_digital_address);
        digitalLocationImage = rootView.findViewById(R.id.img_digital_location);
        katchupDigitalImage = rootView.findViewById(R.id.img_katchup_digital);
        kallDigitalImage = rootView.findViewById(R.id.img_kall_digital);
        profileDigitalImage = rootView.findViewById(R.id.img_profile_digital);
        writeDigitalImage = rootView.findViewById(R.id.img_write_digital);
        closeDigitalCardImage = rootView.findViewById(R.id.img_close_digital_card);
        deleteDirectoryButton = rootView.findViewById(R.id.btn_deleteDirectory);
        selectAllText = rootView.findViewById(R.id.txt_select_all);
        deleteText = rootView.findViewById(R.id.txt_delete);
        mapImage = rootView.findViewById(R.id.img_location);
        underAddContactView = rootView.findViewById(R.id.view_under_addcontact_group);
        digitalCardMyDirectoryLayout = rootView.findViewById(R.id.view_digital_card_mydirectory);
        groupTitleLayout = rootView.findViewById(R.id.view_group_title);
        searchImage = rootView.findViewById(R.id.img_search);
        searchEdit = rootView.findViewById(R.id.edt_search);
        themeColors = Application.loginInfo.getThemeClr();

        // The rename icon is shown only when the login's createdBy equals "Admin", ignoring case.
        // This is separate from being admin of the group.
        if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("Admin")) {
           editGroupNameImage.setVisibility(View.VISIBLE);
        }
        else {
            editGroupNameImage.setVisibility(View.GONE);
        }

        // When index 0 is non-empty, both header views get a left-to-right gradient from colour 2
        // to colour 1. Each view gets its own GradientDrawable.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            GradientDrawable gdt = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            digitalCardMyDirectoryLayout.setBackgroundDrawable(gdt);
            gdt = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            groupTitleLayout.setBackgroundDrawable(gdt);
        }
        else {
            // When index 0 is empty, both ends of the gradient use the same fixed colour, which
            // gives a flat background.
            GradientDrawable gdt = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            digitalCardMyDirectoryLayout.setBackgroundDrawable(gdt);
            gdt = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            groupTitleLayout.setBackgroundDrawable(gdt);
        }





        //**********************Search*********************//

        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the search swaps the title for the input and rebuilds the add adapter
                // through reload_list. That also makes sure addContactAdapter exists before the
                // text watcher uses it.
                if (!searchValue) {
                    searchValue = true;

                    searchImage.setBackgroundResource(R.drawable.ic_close);

                    groupTitleText.setVisibility(View.GONE);
                    searchEdit.setVisibility(View.VISIBLE);
                    reload_list();
                } else {
                    searchValue = false;
                    // Clearing the text fires afterTextChanged with an empty query, and that
                    // installs a fresh adapter before the field is hidden.
                    searchEdit.setText("");
                    searchImage.setBackgroundResource(R.drawable.ic_search_white);
                    groupTitleText.setVisibility(View.VISIBLE);
                    searchEdit.setVisibility(View.GONE);
                }
            }
        });


        exitGroupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A self-admin cannot leave the group. Everyone else must confirm in a dialog
                // first.
                if (isSelfAdmin) {
                    Comman.commanToast(getContext(), "This option is NOT allowed for 'Self-Admin' ");
                } else {
                    // custom dialog
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invite_contact, null);
                    // set text in each textview
                    TextView cancel_txt = view1.findViewById(R.id.invite_dialog_subtitle);
                    // The invite dialog layout is reused, and its title, subtitle and button
                    // labels are overwritten for the exit prompt.
                    TextView skip_txt = view1.findViewById(R.id.kall_dialog_title);
                    Button btn_cancel = view1.findViewById(R.id.btn_skip_cancel);
                    Button btn_invite = view1.findViewById(R.id.btn_invite);
                    btn_cancel.setText("Cancel");
                    btn_invite.setText("OK");
                    cancel_txt.setText("Are you sure to Exit From Group...");
                    skip_txt.setText("Exit Group");

                    final Dialog dialog4 = new Dialog(getContext(), R.style.DialogTheme);
                    // Create and show the dialog.
                    dialog4.setContentView(view1);
                    // Not cancelable, so only Cancel or OK can close the dialog.
                    dialog4.setCancelable(false);

                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog4.dismiss();
                        }
                    });


                    btn_invite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Sends the exit request for selectedGroup. The result is handled
                            // asynchronously in exitFromContact.
                            exitFromContact(selectedGroup.getGroupID(), selectedGroup.getGroupKpostID());
                            dialog4.dismiss();

                        }
                    });

                    dialog4.show();
                }
            }
        });
        Log.e("isCreateGroup", "" + isCreateGroup);
        // View mode. Everything below needs a non-empty groupList and a valid groupIndex.
        if (!isCreateGroup) {
            groupTitleText.setText("Group Info");

            if (groupList.size() > 0) {

                selectedGroup = groupList.get(groupIndex);
                if (selectedGroup == null)
                    Log.e("details", "null");
                // When a different user is the group admin, the add and change-picture controls
                // are hidden. addGroupDataToUI shows the picture controls again if the user holds
                // admin access as a member.
                if (selectedGroup.getGroupAdmin() != null && !selectedGroup.getGroupAdmin().equalsIgnoreCase(Application.loginInfo.getUserId())) {
                    addContactText.setVisibility(View.INVISIBLE);
                    changeBackgroundImage.setVisibility(View.GONE);
                    changeProfileImage.setVisibility(View.GONE);
                }
                groupMembers = Application.db.getLocalGroupMembersDetails(selectedGroup.getGroupKpostID());

                // For each member that has no contact name through getDetailsByKPOSTIDr, is not
                // known to isKPOSTIDD and is not the user, this requests the profile.
                // getUserDetails stores it, so later row binds can show the name.
                for (int i = 0; i < groupMembers.size(); i++) {
                    DirectoryDetails groupDetails = groupMembers.get(i);

                    DirectoryDetails item_contact = Application.db.getDetailsByKPOSTIDr(groupDetails.getMemberKpostID());
                    if (((item_contact == null) || (TextUtils.isEmpty(item_contact.getUserContactName())))
                            && !Application.db.isKPOSTIDD(groupDetails.getMemberKpostID()) && !Application.loginInfo.getUserId().equals(groupDetails.getMemberKpostID())) {
                        getUserDetails(groupDetails.getMemberKpostID());
                    }
                }

                // addGroupDataToUI loads groupMembers again itself and builds the member list.
                addGroupDataToUI(selectedGroup);

                // Loads the group picture with caching turned off.
                this.clearcache(selectedGroup.getGroupKpostID());


                bottomGroupLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Create mode has no group yet, so the bottom actions and the map button are hidden.
            bottomGroupLayout.setVisibility(View.GONE);
            mapImage.setVisibility(View.GONE);
        }

        groupNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // A name made of a single space is cleared, so the name can never start with a
                // space. Typing " " leaves the field empty, while "a " stays as it is.
                if (TextHelper.textLength(groupNameEdit) == 1 && groupNameEdit.getText().toString().equals(" ")) {
                    groupNameEdit.setText("");
                }

            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The query is trimmed and passed in lower case because sortData compares it with
                // lower-cased fields. An empty query installs a new adapter over the current
                // addableContacts.
                searchQuery = searchEdit.getText().toString().trim();
                if (searchQuery.length() > 0) {

                    addContactAdapter.sortData(searchQuery.toLowerCase());

                } else {
                    addContactAdapter = new AddContactToGroupAdapter(getContext());

                    addContactRecycler.setAdapter(addContactAdapter);
                }


            }
        });
        mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are collected for all members first, and the map activity starts only
                // after the last answer.
                showGroupOnMap(new Intent(getActivity(), MapActivity.class));
            }
        });
        // The picker is limited to one image. Request code 2000 marks the background, and
        // onActivityResult checks this code.
        changeBackgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
                intent.putExtra("limit", 1);
                startActivityForResult(intent, 2000);
            }
        });
        // Request code 1000 marks the profile picture. Its result is encoded, saved to the server
        // and uploaded.
        changeProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
                intent.putExtra("limit", 1);
                startActivityForResult(intent, 1000);
            }
        });

        addContactText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                Log.e("directosize", TextHelper.startBuilder("").append(allDirectoryContacts.size()).toString());

                // At least two directory contacts are required before the panel opens.
                if (allDirectoryContacts.size() < 2) {
                    Comman.commanToast(getContext(), "No contacts to create group");
                } else {
                    if (isCreateGroup) {
                        mapImage.setVisibility(View.GONE);
                        // In create mode a group name must be entered before any contacts can be
                        // picked.
                        if (TextHelper.textLength(groupNameEdit) == 0) {
                            Comman.commanToast(getContext(), "Please enter group name");
                            return;
                        }
                    }

                    searchImage.setVisibility(View.VISIBLE);
                    addContactLayout.setVisibility(View.VISIBLE);
                    groupTitleText.setText("Add Contact To Group ");
                    // A fresh adapter and an empty selection map mean every ticked contact starts
                    // as unticked each time the panel opens.
                    addContactAdapter = new AddContactToGroupAdapter(getContext());

                    contactSelectionMap.clear();
                    contactSelectionMap = new HashMap<>();
                    addContactRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    addContactRecycler.setAdapter(addContactAdapter);
                }
            }
        });

        cancelAddMemberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the panel and the select-all icon are reset. selectAllFlag and
                // contactSelectionMap keep their values until the panel is opened again.
                addContactLayout.setVisibility(View.GONE);
                selectAllMembersText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_empty_checkbox, 0);

                if (isCreateGroup) {
                    groupTitleText.setText("Create Group ");
                    mapImage.setVisibility(View.GONE);
                } else {
                    groupTitleText.setText("Group Info");
                    mapImage.setVisibility(View.VISIBLE);
                }
            }
        });

        addMemberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (isCreateGroup) {

                    mapImage.setVisibility(View.GONE);

                    // Create mode. Only entries set to true become members, and HashMap iteration
                    // order decides their order. For example, {A:true, B:false} yields A alone,
                    // and then the user is appended.
                    if (contactSelectionMap.size() > 0) {
                        selectedGroupList = new ArrayList<>();
                        Iterator it = contactSelectionMap.entrySet().iterator();
                        while (it.hasNext()) {
                            HashMap.Entry pair = (HashMap.Entry) it.next();
                            if ((boolean) pair.getValue()) {
                                GroupDetails groupDetails = new GroupDetails();
                                groupDetails.setmemberKpostID("" + pair.getKey());
                                groupDetails.setHasAdminAccess("N");
                                groupDetails.setRemarks("TEst");
                                groupDetails.setPrivacyStatus("N");

                                selectedGroupList.add(groupDetails);

                            }
                        }
                        // The user is added last with admin access "Y", and only if at least one
                        // contact was ticked. The group name comes from the edit field unchanged.
                        if (selectedGroupList.size() > 0) {
                            GroupDetails groupDetails = new GroupDetails();
                            groupDetails.setmemberKpostID(Application.loginInfo.getUserId());
                            groupDetails.setHasAdminAccess("Y");
                            groupDetails.setRemarks("Test");
                            groupDetails.setPrivacyStatus("N");
                            selectedGroupList.add(groupDetails);
                            createGroup("groupid", groupNameEdit.getText().toString(), "Y", "Y", selectedGroupList);
                        } else {
                            Toast.makeText(getContext(), "Please select Contact to create", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Please select Contact to create", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // View mode. The ticked contacts become non-admin members and are sent with
                    // selectedGroup's KPOST ID, admin, id and name. The user is not added here.
                    if (contactSelectionMap.size() > 0) {
                        selectedGroupList = new ArrayList<>();
                        Iterator it = contactSelectionMap.entrySet().iterator();
                        while (it.hasNext()) {
                            HashMap.Entry pair = (HashMap.Entry) it.next();

                            if ((boolean) pair.getValue()) {
                                GroupDetails groupDetails = new GroupDetails();
                                groupDetails.setmemberKpostID("" + pair.getKey());
                                groupDetails.setHasAdminAccess("N");
                                groupDetails.setRemarks("TEst");
                                groupDetails.setPrivacyStatus("N");

                                selectedGroupList.add(groupDetails);
                            }
                        }
                        if (selectedGroupList.size() > 0) {
                            addContactToGroup(selectedGroup.getGroupKpostID(), selectedGroup.getGroupAdmin(), selectedGroup.getGroupID(), selectedGroup.getGroupKpostName(), selectedGroupList);
                        } else {
                            Toast.makeText(getContext(), "Please select Contact to add", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Please select Contact to add", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });

        selectAllMembersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAllFlag) {
                    selectAllFlag = false;
                    selectAllMembersText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_empty_checkbox, 0);


                    // Writes false for every contact in the current addableContacts. After a
                    // search, contacts outside the filtered list keep their old ticks.
                    for (int i = 0; i < addableContacts.size(); i++) {
                        DirectoryDetails directoryDetails = addableContacts.get(i);
                        contactSelectionMap.put(directoryDetails.getKpostID(), false);
                    }
                } else {
                    selectAllFlag = true;
                    selectAllMembersText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_checkbox, 0);

                    // Writes true for every contact currently listed. The adapter refresh below
                    // redraws each tick from the map.
                    for (int i = 0; i < addableContacts.size(); i++) {
                        DirectoryDetails data = addableContacts.get(i);
                        contactSelectionMap.put(data.getKpostID(), true);
                    }
                }


                addContactAdapter.notifyDataSetChanged();
            }
        });


        editGroupNameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the group's KPOST ID as the key. The rename dialog sends that key as
                // groupKpostId.
                showDialogtoAdd(selectedGroup.getGroupKpostName(), TextHelper.startBuilder("").append(selectedGroup.getGroupKpostID()).toString());


            }
        });


        // Empty click listeners make the root and the add panel clickable, so taps on them are
        // consumed and do not reach views underneath.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        addContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Turning select-all on marks every member row's key as true and collects every
                // member ID except the user's. selectall becomes true only if there is at least
                // one member.
                if (!selectAllToggle) {
                    selectAllToggle = true;


                    selectedKpostIds = new ArrayList<String>();

                    for (int i = 0; i < groupMembers.size(); i++) {
                        memberSelectionMap.put(groupMembers.get(i).getGroupBgUrl(), true);
                        if (!Application.loginInfo.getUserId().equals(groupMembers.get(i).getMemberKpostID())) {
                            selectedKpostIds.add(String.valueOf(groupMembers.get(i).getMemberKpostID()));
                        }
                        selectall = true;
                    }
                } else {
                    // Turning it off empties the ID list, but memberSelectionMap keeps its true
                    // values. Rows are still drawn unticked because selectAllToggle is now false.
                    selectAllToggle = false;
                    selectedKpostIds = new ArrayList<String>();
                    selectedKpostIds.clear();
                    selectall = false;
                }

                groupMembersAdapter.notifyDataSetChanged();


            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                JSONArray kpostIds;
                boolean selectAll = selectall;
                try {
                    if (selectAll) {
                        kpostIds = new JSONArray(selectedKpostIds.toString());

                    } else {
                        kpostIds = new JSONArray(selectedKpostIds.toString());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return rootView;
    }

    /**
     * Fills the group header and member list for groupData and decides what the user may change.
     * Any exception thrown inside stops the rest of the setup; it is caught and printed, and the
     * typeface is still applied.
     */
    private void addGroupDataToUI(DirectoryDetails groupData) {
        try {
            if (groupData.getGroupKpostName() != null || groupData.getGroupKpostName() == null || groupData.getGroupKpostName().equals("null")) {
                groupInfoLayout.setVisibility(View.VISIBLE);
                groupNameLayout.setVisibility(View.GONE);

                RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.WRAP_CONTENT);
                headerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);

                headerLayoutParams.setMargins(17, 0, 17, 0);

                groupNameText.setText(groupData.getGroupKpostName());

                // Loads the member rows again by the group's KPOST ID, so groupMembers matches
                // what the adapter created below will show.
                groupMembers = new ArrayList<>();
                groupMembers = Application.db.getLocalGroupMembersDetails(groupData.getGroupKpostID());

                for (int i = 0; i < groupMembers.size(); i++) {
                    DirectoryDetails gd = groupMembers.get(i);
                    // Removes each member from addableContacts, so the add panel offers only
                    // people who are not yet in the group.
                    for (int j = 0; j < addableContacts.size(); j++) {
                        if (addableContacts.get(j).getKpostID().equals(gd.getMemberKpostID()))
                            addableContacts.remove(j);
                    }

                    // If the user's own row has admin access "Y", the picture controls come back
                    // and isSelfAdmin is set. That later allows adding contacts and the swipe
                    // actions.
                    if (groupMembers.get(i).getHasAdminAccess().equalsIgnoreCase("Y") &&
                            groupMembers.get(i).getMemberKpostID().equals(Application.loginInfo.getUserId())) {
                        changeBackgroundImage.setVisibility(View.VISIBLE);
                        changeProfileImage.setVisibility(View.VISIBLE);
                        isSelfAdmin = true;
                    }
                }

                // The "Created by" name is chosen in three steps: a known directory contact's
                // name, then the user's own name, then the raw admin ID. For example, an unknown
                // admin "K7" gives "Created by K7".
                if (Application.db.isKPOSTID(groupData.getGroupAdmin())) {
                    DirectoryDetails admindetails = Application.db.getDetailsByKPOSTIDr(groupData.getGroupAdmin());
                    Log.e("adminName", admindetails.getUserContactName());
                    createdByText.setText("Created by " + admindetails.getUserContactName());
                } else if (Application.loginInfo.getUserId().equalsIgnoreCase(groupData.getGroupAdmin())) {
                    createdByText.setText("Created by " + Application.loginInfo.getFnameLname());
                } else {
                    createdByText.setText("Created by " + groupData.getGroupAdmin());
                }



                Application.db.getGroupImage(groupData.getGroupID());


                Log.e("addgroupdataui", "selfAdmin:" + Application.loginInfo.getUserId().equals(groupData.getGroupAdmin()) + " otheradmin:" + isSelfAdmin);

                //Only the group admin or a self-admin can add others to the group
                if (Application.loginInfo.getUserId().equals(groupData.getGroupAdmin()) || isSelfAdmin) {
                    addContactText.setVisibility(View.VISIBLE);
                    groupMemberCountText.setVisibility(View.VISIBLE);

                    //Code for swiping recycler items to delete or change admin access
                    SwipeHelper swipeHelper = new SwipeHelper(getContext(), groupMembersRecycler) {
                        @Override
                        public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                            underlayButtons.add(new SwipeHelper.UnderlayButton(
                                    "REMOVE",
                                    0,
                                    Color.parseColor("#FF3C30"),
                                    new SwipeHelper.UnderlayButtonClickListener() {
                                        @Override
                                        public void onClick(int pos) {
                                            // pos indexes groupMembers. confirmDeleteMemberDialog
                                            // refuses the user's own row, and for any other row it
                                            // asks for confirmation before sending the removal.
                                            DirectoryDetails details = groupMembers.get(pos);
                                            try {
                                                JSONArray kpostIds = new JSONArray();
                                                kpostIds.put(details.getMemberKpostID());
                                                confirmDeleteMemberDialog( kpostIds, details);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                            ));


                            underlayButtons.add(new SwipeHelper.UnderlayButton(
                                    "ADMIN",
                                    0,
                                    Color.parseColor("#FF9502"),
                                    new SwipeHelper.UnderlayButtonClickListener() {
                                        @Override
                                        public void onClick(int pos) {


                                            DirectoryDetails details = groupMembers.get(pos);
                                            try {
                                                // For a row that is already admin, only the user's
                                                // own row gets a toast. Other admin rows do nothing.
                                                // For a non-admin row, the row's getGroupBgUrl is
                                                // parsed as an integer id and sent. A non-numeric
                                                // value throws, and the catch below handles it.
                                                if (details.getHasAdminAccess().equalsIgnoreCase("Y")) {
                                                    if (details.getMemberKpostID().equals(Application.loginInfo.getUserId())) {
                                                        Comman.commanToast(getContext(), "This option is NOT allowed for 'Self-Admin' ");
                                                    }
                                                } else {
                                                    Comman.showProgressDialogo(getContext(), "Making Admin ......");
                                                    JSONArray userList = new JSONArray();
                                                    userList.put(Integer.parseInt(details.getGroupBgUrl()));
                                                    makeAdminforGroup(userList, details);

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                            ));

                        }
                    };


                } else {
                    // Non-admins cannot add contacts, and the member count label is hidden for
                    // them.
                    addContactText.setVisibility(View.GONE);
                    groupMemberCountText.setVisibility(View.GONE);

                }

                // The count comes from the group record's getGroupsCount, and the whole label is
                // underlined. For example, "Group Members(5)". After a removal the label shows
                // groupMembers.size() instead.
                SpannableString content = new SpannableString("Group Members(" + groupData.getGroupsCount() + ")");
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                groupMemberCountText.setText(content);
                groupMembersRecycler.setVisibility(View.VISIBLE);
                createdByText.setVisibility(View.VISIBLE);

                // A new adapter reads groupMembers, which was just loaded above.
                groupMembersAdapter = new GroupMembersListAdapter(getContext());
                groupMembersRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                groupMembersRecycler.setAdapter(groupMembersAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        groupNameEdit.setTypeface(Comman.getThemeTypeFace(getContext()));
    }



    /**
     * Asks for each member's last position, as the contacts tab's track icon does for one member,
     * and opens the map with the positions found once every member has been answered.
     */
    private void showGroupOnMap(final Intent intent) {
        final JSONArray positions = new JSONArray();
        // A one-element array lets the anonymous callbacks increase a shared counter, because they
        // can only capture effectively final locals. Retrofit on Android delivers callbacks on the
        // main thread, so the increments do not overlap.
        final int[] answeredCount = {0};
        for (final DirectoryDetails member : groupMembers) {
            try {
                // One request is sent per member. If building a request throws, that member never
                // answers, the count never reaches the size and the map is not opened. With no
                // members, no request is sent and the map is not opened either.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("kpostId", member.getMemberKpostID());
                RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString());
                Application.apiClient.getCurrentLatLong(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject result = new JSONObject(response.body().string());
                            // An answer counts as a position only if the status is SUCCESS and the
                            // result text does not contain "null". The time stored with it is the
                            // moment the answer arrived.
                            if (result.getString("status").equalsIgnoreCase("SUCCESS") && !result.getString("result").contains("null")) {
                                JSONObject position = new JSONObject();
                                position.put("kpostId", member.getMemberKpostID());
                                position.put("latitudeLongitude", result.getString("result"));
                                position.put("trackingTime", String.valueOf(System.currentTimeMillis()));
                                positions.put(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Successes, skipped answers and failures all count. For example, with 3
                        // members, one failure and one "null" result, the map opens after the
                        // third answer with a single position.
                        answeredCount[0]++;
                        if (answeredCount[0] == groupMembers.size()) {
                            intent.putExtra("group_latLong", positions.toString());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        answeredCount[0]++;
                        if (answeredCount[0] == groupMembers.size()) {
                            intent.putExtra("group_latLong", positions.toString());
                            startActivity(intent);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the group picture from Comman.groupBaseUrl with both the disk and memory caches
     * skipped. A new upload under the same file name is then fetched again instead of being served
     * from cache.
     */
    private void clearcache(String groupKpostID) {
        Glide.with(getActivity())
                .load(Comman.groupBaseUrl(groupKpostID + ".png"))
                .placeholder(R.drawable.ic_profile_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(groupProfileImage);


    }

    /**
     * Sends the new group with its member list, then stores the returned group and members and
     * uploads the pictures under the new group KPOST ID. The groupId argument is not part of the
     * request.
     */
    private void createGroup(String groupId, String groupName, String isPrivateGroup, String activeStatus, List<GroupDetails> list) {
        try {
            showLoadingView(true);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupKpostName", groupName);
            jsonObject.put("groupAdmin", Application.loginInfo.getUserId());
            jsonObject.put("isPrivateGroup", isPrivateGroup);
            jsonObject.put("activeStatus", activeStatus);
            // groupImageBase64 is null unless a profile picture was picked first.
            jsonObject.put("groupImage", groupImageBase64);

            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < list.size(); i++) {
                JSONObject groupObject = new JSONObject();
                groupObject.put("kpostID", list.get(i).getmemberKpostID());
                groupObject.put("hasAdminAccess", list.get(i).getHasAdminAccess());
                groupObject.put("privacyStatus", list.get(i).getPrivacyStatus());
                groupObject.put("remarks", list.get(i).getRemarks());
                groupObject.put("activeStatus", "Yes");
                jsonArray.put(groupObject);
            }

            jsonObject.put("memberDetails", jsonArray);

            // isGroupCreateAccess is true only when the login's create-group access is the string
            // "true" and createdBy is not "admin", ignoring case. addContactToGroup uses the same
            // rule.
            if (Application.loginInfo.getIsCreateGroupAccess().equals("true") && !Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin"))
                jsonObject.put("isGroupCreateAccess", true);
            else
                jsonObject.put("isGroupCreateAccess", false);

            Log.e("CreateGroup", jsonObject.toString());

            RequestBody body = RequestBody.create((MediaType.parse("")), jsonObject.toString());
            Application.apiClient.createGroup(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("CreateGroupRes", response.toString());
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            JSONObject newGroup = new JSONObject(data);
                            JSONObject responseData = newGroup.getJSONObject("value");

                            GroupDetails groupDetails = new GroupDetails();
                            groupDetails.setGroupID(responseData.getInt("groupID"));
                            groupDetails.setGroupKpostID(responseData.getString("groupKPOSTID"));
                            groupDetails.setGroupKpostName(responseData.getString("groupKpostName"));
                            groupDetails.setGroupAdmin(responseData.getString("groupAdmin"));
                            groupDetails.setIsPrivateGroup(responseData.getString("isPrivateGroup"));
                            groupDetails.setActiveStatus(responseData.getString("activeStatus"));

                            JSONArray members = responseData.getJSONArray("memberDetails");
                            // One GroupDetails object is reused for all members. Before each
                            // createDataGroup call its member fields are overwritten, while the
                            // group fields set above stay the same.
                            for (int i = 0; i < members.length(); i++) {
                                JSONObject mem = members.getJSONObject(i);
                                groupDetails.setId(mem.getInt("id"));
                                groupDetails.setmemberKpostID(mem.getString("kpostID"));
                                groupDetails.setHasAdminAccess(mem.getString("hasAdminAccess"));
                                groupDetails.setPrivacyStatus(mem.getString("privacyStatus"));
                                groupDetails.setRemarks(mem.getString("remarks"));
                                Application.db.createDataGroup(groupDetails);
                            }

                            Toast.makeText(getContext(), "Group created Successfully", Toast.LENGTH_SHORT).show();
                            // After 500 ms the loading view is hidden, the roster fragment is
                            // added on top and MyDirectoryViewFragment's flag is set. The uploads
                            // below start before this runs.
                            Application.applicationHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showLoadingView(false);
                                    KatchupRoastersNewFragment roastersNewFragment = new KatchupRoastersNewFragment();
                                    getFragmentManager().beginTransaction()
                                            .add(R.id.frame_dashboard, roastersNewFragment)
                                            .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                                            .commit();
                                    MyDirectoryViewFragment.fragment.isGroupCreated = Boolean.TRUE;
                                }
                            }, 500);


                            // Records the group image through insertGroupMaster only when
                            // checkGroupImageExistorNot reports it missing for this groupID.
                            if (!Application.db.checkGroupImageExistorNot(responseData.getInt("groupID"), responseData.getString("groupImage"))) {
                                GroupMaster groupMaster = new GroupMaster();
                                groupMaster.setGroupID(responseData.getInt("groupID"));
                                groupMaster.setGroupKpostID(responseData.getString("groupKPOSTID"));
                                groupMaster.setGroupImage(responseData.getString("groupImage"));
                                Application.db.insertGroupMaster(groupMaster);
                            }

                            // The background is uploaded only if one was picked.
                            if (!TextUtils.isEmpty(imagePath)) {
                                uploadImage(new File(imagePath), false, responseData.getString("groupKPOSTID"));
                            }

                            // The profile picture is always uploaded. If none was picked,
                            // groupImagePath is null, new File(null) throws NullPointerException
                            // and the catch hides the loading view. By then the group and its
                            // members are already stored.
                            uploadImage(new File(groupImagePath), true, responseData.getString("groupKPOSTID"));


                        } catch (Exception e) {
                            e.printStackTrace();
                            showLoadingView(false);
                        }
                        // Runs after the try, so the dashboard messages refresh even when parsing
                        // failed.
                        KatchupDashboardMessages.katchupDashboardMessages.refreshafterPostMessage();


                    } else {
                        showLoadingView(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    showLoadingView(false);
                    Snackbar.make(rootView, "Create group Failed", Snackbar.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the ticked contacts as new members of an existing group, then stores each returned
     * member with the group fields passed in. Every path hides the loading view.
     */
    private void addContactToGroup(String groupKpostID, String groupAdmin, int groupID, String name, List<GroupDetails> memberlist) {
        try {
            showLoadingView(true);
            JSONObject addContactObject = new JSONObject();
            addContactObject.put("groupKPOSTID", groupKpostID);
            addContactObject.put("groupID", groupID);
            addContactObject.put("groupAdmin", groupAdmin);

            JSONArray addCaontactArray = new JSONArray();

            for (int i = 0; i < memberlist.size(); i++) {
                JSONObject memberObject = new JSONObject();
                memberObject.put("kpostID", memberlist.get(i).getmemberKpostID());
                memberObject.put("hasAdminAccess", memberlist.get(i).getHasAdminAccess());
                memberObject.put("privacyStatus", memberlist.get(i).getPrivacyStatus());
                // The remark sent to the server names the user doing the adding. This replaces the
                // remark built in the click handler.
                memberObject.put("remarks", "Added By " + Application.loginInfo.getFnameLname());
                memberObject.put("activeStatus", "Yes");

                addCaontactArray.put(memberObject);
            }

            addContactObject.put("memberDetails", addCaontactArray);

            boolean isCreateAccess = false;
            if (Application.loginInfo.getIsCreateGroupAccess().equals("true") && !Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin")) {
                addContactObject.put("isGroupCreateAccess", true);
                isCreateAccess = true;
            } else
                addContactObject.put("isGroupCreateAccess", false);

            Log.e("addcontact_JSon", addContactObject.toString());

            RequestBody body = RequestBody.create((MediaType.parse("")), addContactObject.toString());
            // An effectively final copy, so the callback can store the create-access flag with
            // each member.
            boolean finalIsCreateAccess = isCreateAccess;
            Application.apiClient.addContactToGroup(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("Resposne", response.toString());
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("data", data);

                            JSONObject jsonObject = new JSONObject(data);
                            // The "value" field holds the member array as a string, so it is read
                            // with getString and then parsed.
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("value"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject contactObject = jsonArray.getJSONObject(i);

                                GroupDetails groupDetails = new GroupDetails();
                                groupDetails.setGroupKpostID(groupKpostID);
                                groupDetails.setGroupID(groupID);
                                groupDetails.setGroupAdmin(groupAdmin);
                                groupDetails.setGroupKpostName(name);
                                groupDetails.setActiveStatus("Yes");
                                groupDetails.setIsPrivateGroup("Y");

                                groupDetails.setId(contactObject.getInt("id"));
                                groupDetails.setmemberKpostID(contactObject.getString("kpostID"));
                                groupDetails.setHasAdminAccess(contactObject.getString("hasAdminAccess"));
                                groupDetails.setPrivacyStatus(contactObject.getString("privacyStatus"));
                                groupDetails.setRemarks(contactObject.getString("remarks"));
                                groupDetails.setCreatGroupAccess(finalIsCreateAccess+"");
                                Application.db.createDataGroup(groupDetails);

                            }
                            KatchupDashboardMessages.katchupDashboardMessages.refreshafterPostMessage();


                            Snackbar.make(rootView, "Contact added Successfully", Snackbar.LENGTH_SHORT).show();
                            Application.applicationHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    showLoadingView(false);
                                    KatchupRoastersNewFragment roastersNewFragment = new KatchupRoastersNewFragment();
                                    getFragmentManager().beginTransaction()
                                            .add(R.id.frame_dashboard, roastersNewFragment)
                                            .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                                            .commit();
                                }
                            }, 500);
                            // The return skips the failure message below. Any exception thrown
                            // above falls through to that message instead.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    showLoadingView(false);
                    Snackbar.make(rootView, "Failed to add contact to Group", Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    showLoadingView(false);
                    Snackbar.make(rootView, "Create group Failed", Snackbar.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(rootView, "Create group Failed", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Called through the listener registered in onCreateView. It only pops the parent fragment
        // manager's back stack.
        getParentFragmentManager().popBackStack();
    }

    /**
     * Joins the directory contact's name and display name with a single space. For example, "Ana"
     * and "Roy" give "Ana Roy".
     */
    public String getGroupAdminName(String adminID) {

        DirectoryDetails directoryDetails = Application.db.getDetailsByKPOSTIDr(adminID);
        return directoryDetails.getUserContactName() + " " + directoryDetails.getUserContactDisplayName();

    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Background picture result (request code 2000). The picker was limited to one image, so
        // only index 0 is read. The background is uploaded at once only for an existing group;
        // in create mode createGroup uploads it once the group has a KPOST ID.
        if (requestCode == 2000 && resultCode == getActivity().RESULT_OK && data != null) {
            // Only index 0 is read, because the picker was started with a limit of 1.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            imagePath = images.get(0).path;

            Picasso.get().load(new File(imagePath)).into(groupBackgroundImage);
            if (!isCreateGroup) {
                uploadImage(new File(imagePath), false, selectedGroup.getGroupKpostID());
            }


        }

        // Profile picture result. The file is read through a file URL, compressed to PNG, encoded
        // and shown. The picture is then saved to the server and uploaded to S3 for selectedGroup.
        if (requestCode == 1000 && resultCode == getActivity().RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            groupImagePath = images.get(0).path.toString();
            String filePath = TextHelper.startBuilder("file://").append(groupImagePath.replaceAll(" ", "%20")).toString();
            try {
                URL url = new URL(filePath);

                URLConnection ucon = url.openConnection();
                ucon.connect();
                InputStream is = ucon.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(is));
                is.close();
                // NO_WRAP keeps the Base64 text on one line for the JSON request. Decoding it
                // again right away shows exactly the bytes that will be sent.
                groupImageBase64 = new String(Base64.encodeToString(this.getBytesFromBitmap(bitmap), Base64.NO_WRAP));
                byte[] decodedBytes = Base64.decode(groupImageBase64, Base64.DEFAULT);
                Bitmap newBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                groupProfileImage.setImageBitmap(newBitmap);

                // Sent with selectedGroup's id and KPOST ID. In create mode those come from
                // whatever selectedGroup holds, and the picture is sent again through createGroup.
                saveGroupImage(selectedGroup.getGroupID(), selectedGroup.getGroupKpostID(), groupImageBase64);

                uploadImage(new File(groupImagePath), true, selectedGroup.getGroupKpostID());

                if (groupList.get(groupIndex).getGroupID() != 0) {
                    groupList.get(groupIndex).getGroupKpostID();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the Base64 picture for the group. Only a successful reply stores it through
     * updateGroupImage and shows the server's "value" text. A failed request shows nothing.
     */
    private void saveGroupImage(Integer groupID, String groupKPOSTID, String groupImage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupID", groupID);
            jsonObject.put("groupKPOSTID", groupKPOSTID);
            jsonObject.put("groupImage", groupImage);

            RequestBody body = RequestBody.create((MediaType.parse("")), jsonObject.toString());
            Application.apiClient.groupImageCreation(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            JSONObject jsonObject = new JSONObject(data);
                            Application.db.updateGroupImage(groupID, groupImage);

                            Toast.makeText(getActivity(), jsonObject.getString("value").toString(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show and hide calls are not counted. One hide ends the overlay even if another upload that
     * showed it is still running.
     */
    private void showLoadingView(boolean isShow) {
        if (isShow) {
            loadingLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotate);
            loadingImage.startAnimation(animation);
        } else {
            loadingImage.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value of 70.
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);

        return stream.toByteArray();
    }

    /**
     * Lists addableContacts with one tick image per row. Each tick reads and writes
     * contactSelectionMap by KPOST ID, and because the list and map belong to the fragment,
     * select-all and search changes show up here after a notify.
     */
    public class AddContactToGroupAdapter extends RecyclerView.Adapter {
        public Context context = null;

        public AddContactToGroupAdapter(Context context) {
            this.context = context;
        }

        /**
         * Empties and replaces the fragment's groupList, then reports that many rows removed from
         * this adapter.
         */
        public void deleteData() {
            int size = groupList.size();
            groupList.clear();
            groupList = new ArrayList<>();
            notifyItemRangeRemoved(0, size);
        }

        public void clear() {
            int size = groupList.size();
            groupList.clear();
            groupList = new ArrayList<>();
            groupList.clear();
            notifyItemRangeRemoved(0, size);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.group_select_contact, null);
            return new DirectoryHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Positions alternate between view types 0 and 1, for example position 3 gives 1. Both
            // types inflate the same layout.
            if (position % 2 == 0) {
                return 0;
            }

            return 1;
        }

        @Override
        public int getItemCount() {
            return addableContacts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (addableContacts.size() > 0) {
                adapterContacts = addableContacts;

                // selectedContact is a shared field overwritten on every bind. The click listener
                // below uses the final local kpostId instead, so each row toggles its own contact.
                selectedContact = adapterContacts.get(position);
                final DirectoryHolder viewHolder = (DirectoryHolder) holder;
                viewHolder.nameText.setTypeface(Application.robotoMediumTypeface);

                viewHolder.professionText.setTypeface(Application.robotoTypeface);
                viewHolder.professionText.setText(selectedContact.getUserContactDisplayName());

                TextHelper.setCapitalizedDesignation(selectedContact, viewHolder.nameText);
                // The second line is shown only when a designation exists. Its text is the
                // capitalised display name.
                if (!KPOSTValidation.isEmpty(selectedContact.getUserDesignation())) {
                    viewHolder.professionText.setVisibility(View.VISIBLE);
                    viewHolder.professionText.setText(Comman.capWordFirstLetter(selectedContact.getUserContactDisplayName()));
                }
                else {
                    viewHolder.professionText.setVisibility(View.GONE);

                }

                final String kpostId = selectedContact.getKpostID();
                try {
                    Glide.with(getActivity())
                            .load(Application.db.getProfileImages(selectedContact.getKpostID()))
                            .placeholder(R.drawable.ic_profile_avatar)
                            .into(viewHolder.profileImage);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A contact with no map entry is drawn unticked, the same as an explicit false.
                if (contactSelectionMap.containsKey(kpostId)) {
                    if (contactSelectionMap.get(kpostId)) {
                        viewHolder.adminAccessCheck.setImageResource(R.drawable.ic_selected_checkbox);
                    } else {
                        viewHolder.adminAccessCheck.setImageResource(R.drawable.ic_empty_checkbox);
                    }
                } else {
                    viewHolder.adminAccessCheck.setImageResource(R.drawable.ic_empty_checkbox);
                }

                viewHolder.adminAccessCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips the entry. A missing entry becomes true, so the first tap
                        // on a new contact ticks it. The image is updated directly, without a
                        // rebind.
                        if (contactSelectionMap.containsKey(kpostId)) {
                            if (contactSelectionMap.get(kpostId)) {
                                contactSelectionMap.put(kpostId, false);
                                viewHolder.adminAccessCheck.setImageResource(R.drawable.ic_empty_checkbox);
                            } else {
                                contactSelectionMap.put(kpostId, true);
                                viewHolder.adminAccessCheck.setImageResource(R.drawable.ic_selected_checkbox);
                            }
                        } else {
                            contactSelectionMap.put(kpostId, true);
                            viewHolder.adminAccessCheck.setImageResource(R.drawable.ic_selected_checkbox);
                        }
                    }
                });
            }
        }

        /**
         * This filters rather than sorts. It rebuilds addableContacts from allDirectoryContacts,
         * keeping entries with a non-empty KPOST ID, other than the user and the group's members,
         * whose lowercased designation or contact name contains the query. The query is expected
         * to be lowercase already. For example, "man" matches designation "Manager". An empty query
         * leaves the list as it is and only notifies.
         */
        public void sortData(String query) {


            if (query.length() > 0) {
                addableContacts = new ArrayList<>();
                for (int i = 0; i < allDirectoryContacts.size(); i++) {
                    DirectoryDetails details = allDirectoryContacts.get(i);
                    if (!TextUtils.isEmpty(details.getKpostID()) && !details.getKpostID().equals(Application.loginInfo.getUserId())
                            && !isExistingMember(details.getKpostID())) {
                        try {
                            // The designation is checked before the name, and else-if means a
                            // contact is added at most once.
                            if (details.getUserDesignation().toLowerCase().contains(query)) {
                                addableContacts.add(details);
                            } else if (details.getUserContactName().toLowerCase().contains(query)) {
                                addableContacts.add(details);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            notifyDataSetChanged();
        }

        public class DirectoryHolder extends RecyclerView.ViewHolder {

            public TextView nameText, professionText;
            public ImageView adminAccessCheck;
            public LinearLayout selectLayout;
            public CircleImageView profileImage;

            public DirectoryHolder(View itemView) {
                super(itemView);
                profileImage = itemView.findViewById(R.id.img_contact);
                nameText = itemView.findViewById(R.id.txt_name);
                professionText = itemView.findViewById(R.id.txt_profession);
                adminAccessCheck = itemView.findViewById(R.id.adminAccesscheckBox);
                CheckBox addContact_checkBox = itemView.findViewById(R.id.addContactCheckbox);

                selectLayout = itemView.findViewById(R.id.select_contact_group_layout);
                // An empty listener makes the row layout consume taps, so only the tick image
                // changes the selection.
                selectLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });



            }


        }
    }




    /**
     * Binds groupMembers rows. Each row shows a name, designation, admin label, picture and
     * removal checkbox, and opens the member's digital card when tapped. Rows are recycled, so
     * every visibility is set again on each bind.
     */
    public class GroupMembersListAdapter extends RecyclerView.Adapter {
        public Context context = null;

        public GroupMembersListAdapter(Context context) {
            this.context = context;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_katchup_roaster_item_group, parent, false);
            return new DirectoryHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            if (position % 2 == 0) {
                return 0;
            }

            return 1;
        }

        @Override
        public int getItemCount() {
            return groupMembers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (holder instanceof DirectoryHolder) {
                final DirectoryDetails member = groupMembers.get(position);


                final DirectoryHolder viewHolder = (DirectoryHolder) holder;
                // The checkbox is made visible again on every bind because admin rows hide it and
                // holders are reused.
                viewHolder.select_option.setVisibility(View.VISIBLE);


                // The user's own row first gets the login name and designation. If the user is
                // also a known directory contact, the name is overwritten just below.
                if (member.getMemberKpostID().equalsIgnoreCase(Application.loginInfo.getUserId())) {
                    viewHolder.nameText.setText(Application.loginInfo.getFnameLname());
                    if (!KPOSTValidation.isEmpty(Application.loginInfo.getDesignation())) {
                        viewHolder.designationText.setText(Application.loginInfo.getDesignation());
                    }
                    else
                        viewHolder.designationText.setVisibility(View.GONE);
                }
                // This label choice is temporary. The hasAdminAccess check further down sets the
                // admin label again and decides its final visibility.
                if (member.getMemberKpostID().equals(member.getGroupAdmin()))
                    viewHolder.adminText.setVisibility(View.VISIBLE);
               else
                    viewHolder.adminText.setVisibility(View.GONE);

                // Known contacts show their contact and display names. Unknown members show the
                // raw KPOST ID in company offices and trigger a profile fetch. The fetched name
                // appears only on a later bind.
                if (Application.db.isKPOSTID(member.getMemberKpostID())) {
                    viewHolder.nameText.setText(Application.db.getDetailsByKPOSTIDr(member.getMemberKpostID()).getUserContactName()
                            + " " + Application.db.getDetailsByKPOSTIDr(member.getMemberKpostID()).getUserContactDisplayName());



                    if (!KPOSTValidation.isEmpty(member.getUserDesignation()))
                        TextHelper.setCapitalizedDesignation(member, viewHolder.designationText);
                    else
                        viewHolder.designationText.setVisibility(View.GONE);

                } else {

                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                        viewHolder.nameText.setText(member.getMemberKpostID());
                    }

                    viewHolder.designationText.setText("");


                    getUserDetails(member.getMemberKpostID());
                }
                // Admin rows hide the checkbox, so admins cannot be ticked for removal. Non-admin
                // rows hide the count and time area.
                if (member.getHasAdminAccess().equalsIgnoreCase("Y")) {
                    viewHolder.adminText.setVisibility(View.VISIBLE);
                    viewHolder.select_option.setVisibility(View.GONE);

                } else {
                    viewHolder.adminText.setVisibility(View.GONE);
                    viewHolder.countTimeLayout.setVisibility(View.GONE);

                }

                viewHolder.designationText.setTypeface(Application.robotoMediumTypeface);

                try {
                    String base64images = Application.db.getProfileImages(member.getMemberKpostID());
                    if (KPOSTValidation.isEmpty(base64images)) {
                        viewHolder.profileImage.setImageResource(R.drawable.ic_profile_avatar);
                    } else {
                        // decodeByteArray returns null for bytes it cannot decode, and
                        // setImageBitmap(null) leaves the view with no image.
                        byte[] decodedBytes = Base64.decode(base64images, Base64.DEFAULT);
                        Bitmap newBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                        viewHolder.profileImage.setImageBitmap(newBitmap);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                checkedMemberIds = new ArrayList<>();
                // The loop variable is not used, so the body repeats once per entry of groupList.
                // With an empty groupList the checkbox and delete label keep whatever state the
                // recycled holder had.
                for (int i = 0; i < groupList.size(); i++) {
                    try {

                        if (!member.getMemberKpostID().equalsIgnoreCase(Application.loginInfo.getUserId())) {
                            if (memberSelectionMap.containsKey(member.getGroupBgUrl())) {
                                final Boolean memberSelectionFlag = memberSelectionMap.get(member.getGroupBgUrl());
                                ArrayList<CheckBox> check_boxes = new ArrayList<CheckBox>();
                                check_boxes.add(viewHolder.select_option);
                                for (int j = 0; j < check_boxes.size(); j++) {
                                    // A row is ticked only if its key is true and member
                                    // select-all is on. Each bound row also sets the delete
                                    // label's visibility, so the last bound row decides it.
                                    if (memberSelectionFlag && selectAllToggle) {
                                        check_boxes.get(j).setChecked(true);
                                        deleteText.setVisibility(View.VISIBLE);
                                    } else {
                                        check_boxes.get(j).setChecked(false);
                                        deleteText.setVisibility(View.GONE);
                                    }
                                }
                                checkedMemberIds.add(member.getMemberKpostID());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                viewHolder.select_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the member by the position captured at bind time. A check adds the
                        // ID, and an uncheck removes its first occurrence, so an ID added twice
                        // stays once.
                        selectedMemberKpostId = groupMembers.get(position).getMemberKpostID();
                        if (viewHolder.select_option.isChecked()) {
                            selectedKpostIds.add(selectedMemberKpostId);


                            selectall = true;
                        } else {
                            selectedKpostIds.remove(selectedMemberKpostId);
                            selectall = false;
                        }

                        deleteText.setVisibility(View.VISIBLE);
                    }
                });

                // Grants admin access by the member's row id in this group, as the ADMIN swipe
                // does. This path does not update the local database or the list.
                viewHolder.adminIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.deleteLayout.setVisibility(View.GONE);

                        DirectoryDetails details = groupMembers.get(position);
                        try {
                            JSONArray kpostIds = new JSONArray();
                            kpostIds.put(Integer.parseInt(member.getGroupBgUrl()));
                            makeAdminforGroup(kpostIds);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
                viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The card is shared by all rows. Every listener below is set again on
                        // each open, so it refers to the member of the row tapped last.
                        digitalCardLayout.setVisibility(View.VISIBLE);

                        if (member.getMemberKpostID().equals(Application.loginInfo.getUserId())) {
                            katchupDigitalImage.setVisibility(View.GONE);
                            kallDigitalImage.setVisibility(View.GONE);
                        }
                        else {
                            katchupDigitalImage.setVisibility(View.VISIBLE);
                            kallDigitalImage.setVisibility(View.VISIBLE);
                        }

                        // The address loads asynchronously into memberAddress. Until the answer
                        // arrives, the location button passes whatever address was loaded before.
                        get_profile_Address(member);

                        TextHelper.setCapitalizedDesignation(member, digitalUserNameText);
                        // Full name and phone come from the member's directory entry, looked up
                        // separately for each field.
                        digitalFullNameText.setText(Application.db.getDetailsByKPOSTIDr(member.getMemberKpostID()).getUserFname()
                                + " " + Application.db.getDetailsByKPOSTIDr(member.getMemberKpostID()).getUserLname());

                        digitalAddressText.setText(Application.loginInfo.getCompany());
                        digitalPhoneText.setText(Application.db.getDetailsByKPOSTIDr(member.getMemberKpostID()).getUserMobile());

                        try {
                            String base64images = Application.db.getProfileImages(member.getMemberKpostID());
                            if (KPOSTValidation.isEmpty(base64images)) {
                                digitalProfileImage.setImageResource(R.drawable.ic_profile_avatar);
                            } else {
                                byte[] decodedBytes = Base64.decode(base64images, Base64.DEFAULT);
                                Bitmap newBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                                digitalProfileImage.setImageBitmap(newBitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        digitalLocationImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DigitalMapView mapFragment =new DigitalMapView();
                                Bundle arguments = new Bundle();
                                // Passes the address currently held in memberAddress to the map
                                // fragment as "profile_address".
                                arguments.putString("profile_address", memberAddress);
                                mapFragment.setArguments(arguments);
                                getFragmentManager().beginTransaction().add(R.id.frame_dashboard,mapFragment)
                                        .setCustomAnimations(R.anim.enter, R.anim.exit,R.anim.pop_enter,R.anim.pop_exit)
                                        .addToBackStack("HomeViewFragment")
                                        .commit();
                            }
                        });


                        katchupDigitalImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DirectoryDetails details = Application.db.getDetailsByKPOSTIDr(member.getMemberKpostID());

                                // For someone other than the user: the email is set to the KPOST
                                // ID plus a fixed domain, the contact is marked "1" and inserted
                                // if missing, and the chat view opens.
                                if (!details.getKpostID().equalsIgnoreCase(Application.loginInfo.getUserId())) {
                                    details.setUserEmail(details.getKpostID() + "@mailbox.example");
                                    details.setUserContactAdded("1");
                                    if (!Application.db.isKPOSTID(details.getKpostID()))
                                        Application.db.insertDataDirectory(details);
                                    callKatchupViewFragment(details);
                                }

                            }
                        });


                        kallDigitalImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Same preparation as the chat button, then the call-type dialog
                                // opens.
                                DirectoryDetails details = Application.db.getDetailsByKPOSTIDr(member.getMemberKpostID());
                                if (!details.getKpostID().equalsIgnoreCase(Application.loginInfo.getUserId())) {
                                    details.setUserEmail(details.getKpostID() + "@mailbox.example");
                                    details.setUserContactAdded("1");
                                    if (!Application.db.isKPOSTID(details.getKpostID()))
                                        Application.db.insertDataDirectory(details);
                                    showDialogtoKall(details);
                                }

                            }
                        });

                        profileDigitalImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The profile fragment receives the member's directory fields as
                                // string arguments. It is added above this screen with a
                                // back-stack entry.
                                DirectoryDetails details = Application.db.getDetailsByKPOSTIDr(member.getMemberKpostID());
                                ProfileFragmentFromDigitalCard profileFragment = new ProfileFragmentFromDigitalCard();
                                Bundle test = new Bundle();
                                test.putString("kpost_id", details.getKpostID());
                                test.putString("user_fname", details.getUserFname());
                                test.putString("user_lname", details.getUserLname());
                                test.putString("user_mobile", details.getUserMobile());
                                test.putString("user_designation", details.getUserDesignation());
                                test.putString("user_gender", details.getUserGender());

                                profileFragment.setArguments(test);
                                getFragmentManager().beginTransaction().add(R.id.frame_dashboard, profileFragment)
                                        .addToBackStack(getFragmentManager().getClass().getName())
                                        .commit();
                            }
                        });

                        writeDigitalImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DirectoryDetails details = Application.db.getDetailsByKPOSTIDr(member.getMemberKpostID());

                                // Applies the same preparation as the chat button, and that is all
                                // this button does.
                                if (!details.getKpostID().equalsIgnoreCase(Application.loginInfo.getUserId())) {
                                    details.setUserEmail(details.getKpostID() + "@mailbox.example");
                                    details.setUserContactAdded("1");
                                    if (!Application.db.isKPOSTID(details.getKpostID()))
                                        Application.db.insertDataDirectory(details);
                                }

                            }
                        });

                        closeDigitalCardImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                digitalCardLayout.setVisibility(View.GONE);
                            }
                        });

                        deleteDirectoryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                    }
                });
            }
        }



        /**
         * Holder for member rows. It keeps the views the adapter changes and hides the
         * last-message line.
         */
        public class DirectoryHolder extends RecyclerView.ViewHolder {
            public CheckBox select_option;

            public TextView nameText, designationText, adminText;
            public CircleImageView profileImage;
            public RelativeLayout countTimeLayout;

            public RelativeLayout rowLayout;
            public LinearLayout deleteLayout;
            public ImageView adminIcon;

            public DirectoryHolder(View itemView) {
                super(itemView);


                profileImage = itemView.findViewById(R.id.img_roaster_profile);
                nameText = itemView.findViewById(R.id.txt_name_katchup_roaster_child);
                designationText = itemView.findViewById(R.id.txt_designation_katchup_roaster_child);
                TextView countText = itemView.findViewById(R.id.txt_date_time);
                rowLayout = itemView.findViewById(R.id.view_roaster);
                LinearLayout view_kallLogs = itemView.findViewById(R.id.view_top_view_roaster);
                deleteLayout = itemView.findViewById(R.id.deletelinearLayout);
                ImageView deleteMsg_img = itemView.findViewById(R.id.img_delete_groupMember);
                adminIcon = itemView.findViewById(R.id.img_admin_groupMember);
                designationText.setVisibility(View.VISIBLE);

                itemView.findViewById(R.id.txt_last_message_katchup_roaster_item).setVisibility(View.GONE);
                countTimeLayout = itemView.findViewById(R.id.view_count_time_msg);
                select_option = itemView.findViewById(R.id.select_option);
                adminText = itemView.findViewById(R.id.txt_admin);



                // With a non-empty theme, names use theme colour 1. Otherwise the layout's own
                // colour stays.
                if (!KPOSTValidation.isEmpty(themeColors.get(0)))
                    nameText.setTextColor(Color.parseColor(themeColors.get(1)));


            }
        }
    }

    /**
     * Uploads the picture to S3 as a publicly readable object. The key uses the group KPOST ID
     * plus ".png" for the profile or "_background.png" for the background; for example, "G42"
     * gives "kgroup/group_profiles/G42_background.png".
     */
    private void uploadImage(File imageFile, boolean isProfileImage, String groupKpostID) {
        TransferUtility transferUtility = Comman.getTransferUtility(getContext());
        showLoadingView(true);

        TransferObserver fileObserver = transferUtility.upload(
                "media.example",      //This is the bucket name on S3
                "kgroup/group_profiles/" + groupKpostID + (isProfileImage ? ".png" : "_background.png"),            //This is the path and name in which the file will be stored
                imageFile,
                CannedAccessControlList.PublicRead
        );

        Log.e("Uploadlistne", "" + fileObserver);

        fileObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED is handled, with a message and a fresh load of the profile
                // picture. Other states leave the loading view up until completion or onError.
                if (TransferState.COMPLETED == state) {
                    showLoadingView(false);
                    Snackbar.make(rootView, isProfileImage ? "Group Profile Picture Updated Successfully  " : "Group Background Picture Updated Successfully  ", Snackbar.LENGTH_SHORT).show();
                    clearcache(groupKpostID);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                Snackbar.make(rootView, TextHelper.startBuilder("Picture - Uploading Failed ").append(ex.getMessage()).toString(), Snackbar.LENGTH_SHORT).show();
                showLoadingView(false);
            }
        });

    }

    /**
     * Posts the file with FileUploadFacade to a URL that TextHelper assembles from
     * Comman.baseUrl1, the group ID and a script path chosen by picture type. Success only hides
     * the loading view.
     */
    private void uploadImage(File imageFile, boolean isProfileImage, String groupKpostID, String imageName) {
        showLoadingView(true);
        StringBuilder urlBuilder;
        String scriptPath;
        if (isProfileImage) {
            urlBuilder = TextHelper.builderOf(Comman.baseUrl1, groupKpostID);
            scriptPath = "/kgroup/group_profile.php?groupid/";
        } else {
            urlBuilder = TextHelper.builderOf(Comman.baseUrl1, groupKpostID);
            scriptPath = "kgroup/group_background.php?groupid=";
        }
        String uploadUrl = TextHelper.appendAll(urlBuilder, scriptPath, groupKpostID);
        new FileUploadFacade().post(uploadUrl, imageFile, new FileUploadCallback() {
            @Override
            public void onFailure(int statusCode, String response, Throwable e) {
                e.printStackTrace();
                try {
                    showLoadingView(false);
                    Snackbar.make(rootView, "File uploading Failed " + response, Snackbar.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    showLoadingView(false);
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                showLoadingView(false);
            }
        });
    }

    /**
     * Adds imagePath after Comman.baseUrl1 followed by a fixed picture folder path.
     */
    private String groupBaseUrl(String imagePath) {
        return TextHelper.concatStrings(Comman.baseUrl1 + "media.example/kgroup/group_profiles/", imagePath);
    }

    /**
     * Asks the server to remove the members in kpostID from the row's group. The request carries
     * the user's KPOST ID as kpostID and the row's getGroupBgUrl as an integer id.
     */
    private void deleteContactFromGroup(JSONArray kpostID, final DirectoryDetails directoryDetails) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            jsonObject.put("id", Integer.parseInt(""+directoryDetails.getGroupBgUrl()));
            jsonObject.put("groupKpostId", directoryDetails.getGroupKpostID());
            jsonObject.put("userList", kpostID);
            RequestBody body = RequestBody.create((MediaType.parse("")), jsonObject.toString());

            Application.apiClient.deleteContactFromGroup(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Comman.hideProgressDialog();
                            Log.e("Test remove contact", " " + data);

                            // On success the member is deleted locally. addableContacts is then
                            // rebuilt from the whole directory, minus the user and the current
                            // members, without the designation sort used in onCreateView.
                            Application.db.deleteMembersKpostIDFromGroup(directoryDetails.getGroupKpostID(), directoryDetails.getMemberKpostID());

                            Comman.commanToast(getContext(), "Member has been Removed from this Group Successfully");
                            addableContacts = new ArrayList<>();
                            for (DirectoryDetails contact : Application.db.getMyLocalDirectory(true)) {
                                if (!TextUtils.isEmpty(contact.getKpostID()) && !contact.getKpostID().equals(Application.loginInfo.getUserId())) {
                                    addableContacts.add(contact);
                                }
                            }
                            // The member list is reloaded sorted by name, and the count label is
                            // rebuilt from its new size.
                            groupMembers = sortAlphabatically(Application.db.getLocalGroupMembersDetails(directoryDetails.getGroupKpostID()));

                            for (int i = 0; i < groupMembers.size(); i++) {
                                for (int j = 0; j < addableContacts.size(); j++) {
                                    if (addableContacts.get(j).getKpostID().equals(groupMembers.get(i).getMemberKpostID()))
                                        addableContacts.remove(j);
                                }
                            }

                            groupMembersAdapter.notifyDataSetChanged();

                            SpannableString content = new SpannableString("Group Members(" + groupMembers.size() + ")");
                            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                            groupMemberCountText.setText(content);


                            Comman.hideKeyboard(getActivity());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("rsposne", "else");
                    }
                    // Every non-returning path closes the progress dialog opened by
                    // confirmDeleteMemberDialog and reports the failure.
                    Comman.hideProgressDialog();
                    Snackbar.make(rootView, "Failed To Remove Contact From Group. Please try later.", Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    Log.e("rsposne", "failure");
                    Comman.hideProgressDialog();
                    Snackbar.make(rootView, "Failed To Remove Contact From Group. Please try later.", Snackbar.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("rsposne", "exception");
            Snackbar.make(rootView, "Failed To Remove Contact From Group. Please try later.", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches a profile by KPOST ID and stores it as a directory entry only if that ID is not
     * already known. Existing entries are never refreshed. A failed request does nothing.
     */
    private void getUserDetails(String kpostId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", kpostId);
            RequestBody body = RequestBody.create((MediaType.parse("")), jsonObject.toString());
            Application.apiClient.getUserInfo(Comman.basic, body).enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            JSONObject jsonObject = new JSONObject(data);
                            DirectoryDetails details = new DirectoryDetails();

                            details.setKpostID(kpostId);
                            // Each field is copied only when it is present and not JSON null, so
                            // missing fields stay unset.
                            if (!jsonObject.isNull("firstName")) {
                                details.setUserFname(jsonObject.getString("firstName"));
                            }
                            if (!jsonObject.isNull("lastName")) {
                                details.setUserLname(jsonObject.getString("lastName"));
                            }

                            if (!jsonObject.isNull("gender")) {
                                details.setUserGender(jsonObject.getString("gender"));
                            }

                            if (!jsonObject.isNull("dateOfBirth")) {
                                details.setUserDOB(jsonObject.getString("dateOfBirth"));
                            }

                            if (!jsonObject.isNull("strDesignation")) {
                                details.setUserDesignation(jsonObject.getString("strDesignation"));
                            }
                            if (!jsonObject.isNull("strProfession")) {
                                details.setUserprofession(jsonObject.getString("strProfession"));
                            }

                            if (!jsonObject.isNull("email")) {
                                details.setUserEmail(jsonObject.getString("email"));
                            }
                            if (!jsonObject.isNull("mobileNumber")) {
                                details.setUserMobile(jsonObject.getString("mobileNumber"));
                            }

                            // getJSONObject throws when "userProfile" is missing. The outer catch
                            // then runs and nothing is stored.
                            JSONObject userProfileObject = jsonObject.getJSONObject("userProfile");

                            if (userProfileObject != null) {
                                if (!userProfileObject.isNull("profileStatus")) {
                                    details.setUserProfileStatus(userProfileObject.getString("profileStatus"));
                                }
                                if (!userProfileObject.isNull("country")) {
                                    details.setUserCountry(userProfileObject.getString("country"));
                                }
                                if (!userProfileObject.isNull("state")) {
                                    details.setUserState(userProfileObject.getString("state"));
                                }
                                if (!userProfileObject.isNull("city")) {
                                    details.setUserCity(userProfileObject.getString("city"));
                                }
                                if (!userProfileObject.isNull("companyName")) {
                                    details.setUserCompany(userProfileObject.getString("companyName"));
                                }
                                if (!userProfileObject.isNull("permanentAddress")) {
                                    details.setUserPermanentAdd(userProfileObject.getString("permanentAddress"));
                                }
                                if (!userProfileObject.isNull("presentAddress")) {
                                    details.setUserPresentAdd(userProfileObject.getString("presentAddress"));
                                }
                                if (!userProfileObject.isNull("pinCode")) {
                                    details.setUserPincode(userProfileObject.getString("pinCode"));
                                }
                                if (!userProfileObject.isNull("aboutYourself")) {
                                    details.setUserAbout(userProfileObject.getString("aboutYourself"));
                                }
                                if (!userProfileObject.isNull("language")) {
                                    details.setUserLanguages(userProfileObject.getString("language"));
                                }
                                if (!userProfileObject.isNull("alternateMobileno")) {
                                    details.setUserAlternateNo(userProfileObject.getString("alternateMobileno"));
                                }

                            }

                            details.setUserContactAdded("3");
                            // Joins the names without a separator. For example, "Ana" and "Roy"
                            // give "AnaRoy".
                            details.setUserContactDisplayName(details.getUserFname() + details.getUserLname());

                            if (!Application.db.isKPOSTID(kpostId))
                                Application.db.insertDataDirectory(details);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String message = TextHelper.startBuilder("raw kpsot").append(kpostId).toString();
                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), message);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts a copy, so the list passed in keeps its order. Names are compared in lower case, so
     * "bob" and "Alice" give Alice, bob. A null contact name throws.
     */
    private ArrayList<DirectoryDetails> sortAlphabatically(ArrayList<DirectoryDetails> values) {
        ArrayList<DirectoryDetails> list = new ArrayList<>();
        list.addAll(values);
        // Sorting
        Collections.sort(list, new Comparator<DirectoryDetails>() {
            @Override
            public int compare(DirectoryDetails obj1, DirectoryDetails obj2) {
                // ## Ascending order
                return obj1.getUserContactName().toLowerCase().compareTo(obj2.getUserContactName().toLowerCase()); // To compare string values
            }
        });

        return list;
    }
    /**
     * Fetches the member's profile and keeps only presentAddress in memberAddress. Any failure
     * leaves the previous value in place.
     */
    private void get_profile_Address(DirectoryDetails item_contact) {
        JSONObject address_object = new JSONObject();
        try {
            address_object.put("kpostID", item_contact.getMemberKpostID());
            RequestBody body = RequestBody.create((MediaType.parse("")), address_object.toString());
            Application.apiClient.getUserInfo(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            JSONObject jsonObject = new JSONObject(data);
                            JSONObject userProfileObject = jsonObject.getJSONObject("userProfile");
                            String add = userProfileObject.getString("presentAddress");
                            memberAddress = add;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private void callKatchupViewFragment(DirectoryDetails details) {
        Fragment katchUpViewFragment = new KatchUpViewFragment();

        Bundle args = new Bundle();
        args.putString("kpostID", details.getKpostID());
        args.putString("receiverMobileNum", details.getUserMobile());
        args.putString("status", "Away");

        // The chat title uses the display name, or first and last name when the display name is
        // empty.
        if (!TextUtils.isEmpty(details.getUserContactDisplayName()))
            args.putString("name", details.getUserContactDisplayName());
        else
            args.putString("name", details.getUserFname() + " " + details.getUserLname());

        args.putBoolean("isForward", false);
        args.putBoolean("isFromroaster", false);
        args.putString("isGroup", "false");
        args.putBoolean("NewContact", false);
        katchUpViewFragment.setArguments(args);

        getFragmentManager().beginTransaction()
                .add(R.id.frame_dashboard, katchUpViewFragment)
                .addToBackStack(getFragmentManager().getClass().getName())
                .commit();
    }

    /**
     * One fragment serves both call types. isVoice picks voice, and video when false. It is added
     * above this screen with a back-stack entry.
     */
    private void performVideoKall(String receiverDetails, String kallerName, boolean isVoice, String designation) {
        Fragment videoKallFragment = new VideoKallViewFragment();
        Bundle args = new Bundle();
        args.putString("receiverDetails", receiverDetails);
        args.putString("designation", designation);
        args.putString("KallerName", kallerName);
        args.putBoolean("isfromDirectory", false);
        args.putBoolean("isfromchat", false);
        args.putBoolean("isVoice", isVoice);
        videoKallFragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .add(R.id.frame_dashboard, videoKallFragment)
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .addToBackStack("HomeViewFragment")
                .commit();
    }

    /**
     * Offers an in-app video or voice call, a mobile call, or cancel. The title shows the
     * designation on one line and the names on the next.
     */
    private void showDialogtoKall(final DirectoryDetails data) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_kall_dialog, null);
        dialog.setContentView(view);


        final TextView videoCall_text = view.findViewById(R.id.txt_Video_kall);
        final TextView audioCall_text = view.findViewById(R.id.txt_Voice_kall);
        final TextView mobileCall_text = view.findViewById(R.id.txt_Mobile_kall);
        final TextView cancel_txt = view.findViewById(R.id.txt_Cancel_kall);
        final TextView dialog_title = view.findViewById(R.id.txt_title);


        ImageView dialogProfile_img = view.findViewById(R.id.img_profile_alert_kall);
        try {
            String base64images = Application.db.getProfileImages(data.getMemberKpostID());
            if (KPOSTValidation.isEmpty(base64images)) {
                dialogProfile_img.setImageResource(R.drawable.ic_profile_avatar);
            } else {
                byte[] decodedBytes = Base64.decode(base64images, Base64.DEFAULT);
                Bitmap newBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                dialogProfile_img.setImageBitmap(newBitmap);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        dialog_title.setText(Comman.capWordFirstLetter(data.getUserDesignation()) + "\n" + data.getUserContactName() + " " + data.getUserContactDisplayName());
        mobileCall_text.setText(data.getUserMobile());

        videoCall_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no network is available, the in-app call falls back to the connect dialog
                // with false. The mobile option always passes true.
                if (Comman.isNetworkAvailable(Application.applicationContext))
                    performVideoKall(data.getKpostID(), data.getUserContactDisplayName(), false, data.getDesignation());
                else
                    KpostUtils.createKallConnectDialog(getActivity(), data.getUserContactDisplayName(),
                            data.getUserMobile(), false);
                dialog.dismiss();
            }
        });

        audioCall_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Comman.isNetworkAvailable(Application.applicationContext))
                    performVideoKall(data.getKpostID(), data.getUserContactDisplayName(), true, data.getDesignation());
                else
                    KpostUtils.createKallConnectDialog(getActivity(), data.getUserContactDisplayName(),
                            data.getUserMobile(), false);

                dialog.dismiss();

            }
        });

        mobileCall_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KpostUtils.createKallConnectDialog(getActivity(), data.getUserContactDisplayName(),
                        data.getUserMobile(), true);

                dialog.dismiss();

            }
        });

        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Reuses the directory dialog. The first field is hidden, and the second is prefilled with the
     * shown name.
     */
    private void showDialogtoAdd(String GroupName, String key) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_view_directory, null);
        dialog.setContentView(view);

        ProgressBar progressbar = view.findViewById(R.id.progressbar_alert);
        final TextView title = view.findViewById(R.id.txt_alert_myDirectory);

        final EditText firsEdt = view.findViewById(R.id.edt_fname_dialog);
        final EditText secondEdt = view.findViewById(R.id.edt_lname_dialog);
        final Button cancelBtn = view.findViewById(R.id.btn_cancel_dialog);
        final Button addBtn = view.findViewById(R.id.btn_add_dialog);
        firsEdt.setVisibility(View.GONE);

        title.setText("Change Group Name");
        secondEdt.setText(groupNameText.getText().toString());
        addBtn.setText("Save");

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean fillAllFields = true;
                // An empty name is refused with an error on the field and the dialog stays open.
                if (TextUtils.isEmpty(secondEdt.getText().toString())) {
                    secondEdt.setError("Enter Contact name");
                    fillAllFields = false;
                }

                if (fillAllFields) {
                    // A name that differs only in letter case counts as unchanged and sends no
                    // request. The dialog closes either way.
                    if (!secondEdt.getText().toString().equalsIgnoreCase(groupNameText.getText().toString())) {
                        editGroupName(secondEdt.getText().toString(), key);
                    }
                    dialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /** Entry point of the rename-group save (KpostContactsFragment$22$1). */
    public static void triggerEditGroupName(KpostContactsFragment fragment, String groupName, String groupId) {
        // Static entry that forwards to the private editGroupName on the given fragment.
        fragment.editGroupName(groupName, groupId);
    }

    /**
     * Sends the new name with the user's KPOST ID and the group KPOST ID. The shown name changes
     * only after the server reports SUCCESS and changeGroupName returns true.
     */
    private void editGroupName(String groupName, String groupId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupName", groupName);
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            jsonObject.put("groupKpostId", groupId);


            Log.e("Test edit name", " " + jsonObject.toString());

            RequestBody body = RequestBody.create((MediaType.parse("")), jsonObject.toString());

            Application.apiClient.editGroupName(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String data = response.body().string();
                        JSONObject jsonObject = new JSONObject(data);


                        if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                            if (Application.db.changeGroupName(groupId, groupName)) {
                                groupNameText.setText(groupName);
                                MyDirectoryViewFragment.fragment.isGroupCreated = Boolean.TRUE;

                            }

                           // groupList is reloaded from all groups after any SUCCESS reply, even
                           // when changeGroupName returned false.
                           groupList = Application.db.getLocalAllGroups();

                            Toast.makeText(getContext(), "Group name changed Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "Group name changed Failed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(getContext(), "Group name changed Failed", Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Grants admin access for the ids in targetId, which the row handler fills with the member row
     * id. It only shows a toast, and neither the list nor any stored row is changed.
     */
    private void makeAdminforGroup(JSONArray targetId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("idsList", targetId);

            RequestBody body = RequestBody.create((MediaType.parse("")), jsonObject.toString());

            Application.apiClient.makeAdmin(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();

                            Log.e("Test make admin", " " + data);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getContext(), "Making Admin Success", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "Making Admin Failed", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(getContext(), "Making Admin Failed", Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {

        }


    }
    /**
     * Refuses the current user. On success the member is marked "Y" locally and the sorted list is
     * reloaded, so the ADMIN swipe and the row show the new state. The progress dialog is closed
     * when the request ends.
     */
    private void makeAdminforGroup(JSONArray targetId, DirectoryDetails details) {

        if (details.getMemberKpostID().equals(Application.loginInfo.getUserId())) {
            Comman.commanToast(getContext(), "This option is NOT allowed for 'Self-Admin' ");
        } else {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("idsList", targetId);

                RequestBody body = RequestBody.create((MediaType.parse("")), jsonObject.toString());

                Application.apiClient.makeAdmin(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Closed first in both callbacks, so the dialog opened by the ADMIN swipe
                        // always ends.
                        Comman.hideProgressDialog();
                        if (response.isSuccessful()) {
                            try {
                                String data = response.body().string();

                                Log.e("Test make admin", " " + data);
                                Comman.commanToast(getContext(), "ADMIN Access has been GRANTED Successfully");

                                // The row object from groupMembers is marked "Y" and saved. The
                                // list is then reloaded sorted, so the adapter rebinds from fresh
                                // rows.
                                details.setHasAdminAccess("Y");
                                Application.db.updateDataGroup(details);
                                groupMembers = sortAlphabatically(Application.db.getLocalGroupMembersDetails(details.getGroupKpostID()));
                                groupMembersAdapter.notifyDataSetChanged();


                                Comman.hideKeyboard(getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            Toast.makeText(getContext(), "Making Admin Failed", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Comman.hideProgressDialog();
                        Toast.makeText(getContext(), "Making Admin Failed", Toast.LENGTH_SHORT).show();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Sends the user's KPOST ID with the group id and KPOST ID. On success the group is deleted
     * through deleteGroup and the member list is reloaded for that KPOST ID. A failed request
     * shows nothing.
     */
    private void exitFromContact(int groupID, String groupKPOSTID) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            jsonObject.put("id", groupID);
            jsonObject.put("groupKpostId", groupKPOSTID);


            RequestBody body = RequestBody.create((MediaType.parse("")), jsonObject.toString());

            Application.apiClient.exitFromGroup(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();

                            Log.e("On exit success", " " + data);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so the group is deleted locally even if reading the
                        // body failed.
                        Application.db.deleteGroup(groupKPOSTID);
                        groupMembers = Application.db.getLocalGroupMembersDetails(groupKPOSTID);
                        groupMembersAdapter.notifyDataSetChanged();

                    } else {


                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), "On exit failed");
                        Comman.commanToast(getContext(), "Group Exit Failed Please try again");
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public void confirmDeleteMemberDialog(final JSONArray kpostID, final DirectoryDetails details) {

        // The user's own row cannot be removed here; a toast explains instead.
        if (details.getMemberKpostID().equals(Application.loginInfo.getUserId())) {
            Comman.commanToast(getContext(), "This option is NOT allowed for 'Self-Admin' ");
        } else {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_kall_connect, null);
            // set text in each textview

            TextView subtitle = view.findViewById(R.id.kall_dialog_subtitle);
            // Reuses the call-connect dialog layout, with the member's name as the title and OK as
            // the confirm label.
            TextView title = view.findViewById(R.id.kall_dialog_title);
            title.setText(details.getUserContactName());
            subtitle.setText("Please Confirm - Click 'Ok' To Remove this Member from this Group");
            Button btn_cancel = view.findViewById(R.id.btn_kall_cancel);
            Button btn_kall = view.findViewById(R.id.btn_kall);
            btn_kall.setText("OK");

            final Dialog dialog4 = new Dialog(getContext(), R.style.DialogTheme);
            // Create and show the dialog.
            dialog4.setContentView(view);
            dialog4.setCancelable(false);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog4.dismiss();
                }
            });
            btn_kall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The progress dialog stays open until deleteContactFromGroup's callback or
                    // catch closes it.
                    Comman.showProgressDialogo(getContext(), "Deleting Contact from Group...");

                    deleteContactFromGroup(kpostID, details);


                    dialog4.dismiss();
                }
            });
            dialog4.show();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void notify_data() {
        // Installs a new adapter and layout manager, so the member list is fully redrawn from
        // groupMembers.
        groupMembersAdapter = new GroupMembersListAdapter(getContext());
        groupMembersRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        groupMembersRecycler.setAdapter(groupMembersAdapter);
        groupMembersAdapter.notifyDataSetChanged();
    }

    private void reload_list() {
        // A new adapter over the current addableContacts. Tick states still come from
        // contactSelectionMap.
        addContactAdapter = new AddContactToGroupAdapter(getContext());
        addContactRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        addContactRecycler.setAdapter(addContactAdapter);
    }

    private boolean isExistingMember(String kpostId) {
        // With no member list loaded, as in create mode, no contact counts as a member.
        if (groupMembers == null) {
            return false;
        }
        for (DirectoryDetails member : groupMembers) {
            if (kpostId.equals(member.getMemberKpostID())) {
                return true;
            }
        }
        return false;
    }




}
