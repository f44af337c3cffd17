/*
 * Shows a company's subscription plans as three cards (current, standard, advance), cycled with
 * arrow buttons, and guides the user through adding members or buying a plan, then takes payment
 * through the Razorpay checkout and reports the upgrade to the server. onCreateView binds and
 * themes the views, starts the currency-rate fetch and wires nested dialogs: a two-choice dialog,
 * a member-count dialog whose spinner feeds onItemSelected, and a payment summary that computes
 * discount and tax and calls startPayment. After checkout succeeds, onPaymentSuccess looks up the
 * payment and upgradeMemberCount posts it with the chosen member count and plan. State is shared
 * through instance fields: inrConversionRate, the plan and promo flags, amount, and view fields
 * that each new dialog rebinds, so the dialog opened last is the one the spinner and coupon
 * callbacks act on.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the spinner selection listener for every member-count dialog and as the checkout
 * result listener, so both kinds of callback land on this one instance and read its fields. Click
 * handlers and the Retrofit callbacks all write the same fields, so the order in which the user
 * opens dialogs decides which views and flags a later callback sees.
 */
public class UpgradeAccount extends Fragment implements AdapterView.OnItemSelectedListener, PaymentResultListener {
    public ImageView backButton;
    /**
     * Only one of the three plan cards is visible while the arrows are used; currentPlanIndex
     * picks which one: 0 is standard, 1 is current and 2 is advance.
     */
    public RelativeLayout standardPlanLayout, advancePlanLayout, currentPlanLayout;
    public TextView titleView, currentMembersView, standardMembersView, advanceMembersView, upgradeCurrentView, advanceUpgradeView,
            monthView, currentPlanHeader, amountView, standardHeader, advanceHeaderView;
    /**
     * Bound anew by each payment dialog as it is built. apply_promo_code reads the text of
     * whichever payment dialog was created last.
     */
    public EditText couponCodeInput;
    public ImageView rightArrow, leftArrow, companyLogo, addMemberCurrentButton, img1CurrentPlan, img2CurrentPlan, img3CurrentPlan, img4CurrentPlan,
            img1StandardPlan, img2StandardPlan, img3StandardPlan, img4StandardPlan, img5StandardPlan, img6StandardPlan, img1AdvancePlan,
            img2AdvancePlan, img3AdvancePlan, img4AdvancePlan, img7StandardPlan, img5AdvancePlan, img6AdvancePlan, img7AdvancePlan;
    /**
     * saveButton is rebound by every dialog that has a save area. onItemSelected enables or dims
     * whatever it holds at that moment, so it must point at the member dialog's save area when the
     * spinner reports a choice.
     */
    public LinearLayout currentUpgradeButton, toolbar, saveButton, standardBuyButton, advanceBuyButton;
    /**
     * Each dialog is created fresh on every click and stored here so its own inner listeners can
     * dismiss or cancel it. A later click replaces the reference, and advancePlanDialog is shared
     * by the advance choice dialog and the current-plan member dialog.
     */
    public Dialog advancePlanDialog, standardMemberDialog, advanceMemberDialog, standardPaymentDialog, standardMemberPaymentDialog,
            currentPlanPaymentDialog, advanceMemberPaymentDialog, advancePaymentDialog;
    /**
     * Rebound to the spinner of each member dialog before the listener is attached. onItemSelected
     * reads the selection from this field rather than from its parent argument.
     */
    public Spinner memberCountSpinner;
    private boolean left_arrow = false, right_arrow = false;
    /**
     * amount holds the pre-tax price last computed by onItemSelected or a payment dialog.
     * totalMembers is previousMemberCount plus the spinner choice, and selectedUpgradeCount is the
     * raw spinner choice that upgradeMemberCount sends. currentPlanIndex starts at 1 so the
     * current-plan card shows first.
     */
    public int remainingMonths, currentPlanIndex = 1, amount, totalMembers, previousMemberCount, selectedUpgradeCount;
    /**
     * Member counts offered in the spinner. Every entry parses as an integer, which onItemSelected
     * relies on. The first entry is zero, the case in which the save area is disabled.
     */
    public String[] memberCountOptions = {"0", "10", "20", "30", "40", "50"};
    public String selectedMemberCount;
    public View rootView;
    /**
     * Views of the member dialog built last; onItemSelected writes the new total and the preview
     * price into them.
     */
    public TextView totalMemberCountView, previousMemberCountView, amountStandardView;
    /**
     * Rate fetched by convertdollar_INR. It stays 0 until that reply arrives, and every price
     * formula multiplies by it, so a price computed before then comes out as 0.
     */
    public float inrConversionRate;
    /**
     * Theme colors from the login info. When entry 0 is non-empty, entry 1 colors the headers,
     * buttons and arrows and entry 2 starts the toolbar gradient, so the list then needs at least
     * three entries.
     */
    public ArrayList<String> themeColors;
    /**
     * current_plan, standard_plan and advane_plan are only ever set to true in this class, so once
     * one is set it stays set for the fragment's lifetime. onItemSelected and upgradeMemberCount
     * each resolve several set flags by their own fixed order.
     */
    private boolean current_plan = false, standard_plan = false, advane_plan = false, current_plan_upgrade = false,
            standard_plan_upgrade = false, advance_plan_upgrade = false;
    /**
     * Factor applied on top of inrConversionRate in every price formula; with a rate of 80.0 the
     * per-unit factor is 160.0.
     */
    public int currencyMultiplier = 2;

    /**
     * Toggle states for the payment dialogs. more_coupon and enter_promo_code flip on each click
     * of their icons and start true, so the first click expands. promo_code_applied is set only by
     * the coupon check and read when a payment dialog computes its totals.
     */
    private boolean more_coupon = true, enter_promo_code = true, promo_code_applied = false;

    /**
     * Writes the flag on the given instance and returns the value written. Every static accessor
     * below follows this pattern, and the anonymous listeners call them with UpgradeAccount.this.
     */
    public static boolean setCurrentPlan(UpgradeAccount upgradeAccount, boolean current_plan) {
        upgradeAccount.current_plan = current_plan;
        return current_plan;
    }

    /**
     * Marks the standard flow. onItemSelected then prices at six units per member unless
     * current_plan is also set, and upgradeMemberCount reports "standard" unless the advance flag
     * is also set.
     */
    public static boolean setStandardPlan(UpgradeAccount upgradeAccount, boolean standard_plan) {
        upgradeAccount.standard_plan = standard_plan;
        return standard_plan;
    }

    /**
     * Marks the advance flow. It has the highest priority in upgradeMemberCount, which reports
     * "premium" whenever it is set, but onItemSelected checks it last.
     */
    public static boolean setAdvancePlan(UpgradeAccount upgradeAccount, boolean advane_plan) {
        upgradeAccount.advane_plan = advane_plan;
        return advane_plan;
    }

    public static boolean setAdvancePlanUpgrade(UpgradeAccount upgradeAccount, boolean advance_plan_upgrade) {
        upgradeAccount.advance_plan_upgrade = advance_plan_upgrade;
        return advance_plan_upgrade;
    }

    /**
     * Stores whether the next click on the coupon arrow should open the promo-code entry; the
     * click handlers flip it after each toggle.
     */
    public static boolean setEnterPromoCode(UpgradeAccount upgradeAccount, boolean entr_promo_code) {
        upgradeAccount.enter_promo_code = entr_promo_code;
        return entr_promo_code;
    }

    /**
     * Read by each coupon-arrow click to decide between expanding (true) and collapsing (false)
     * the promo entry.
     */
    public static boolean isEnterPromoCode(UpgradeAccount upgradeAccount) {
        return upgradeAccount.enter_promo_code;
    }

    /**
     * Starts the asynchronous coupon check. The boolean only tells whether the request was queued,
     * not whether the coupon matched.
     */
    public static boolean triggerPromoCode(UpgradeAccount upgradeAccount) {
        return upgradeAccount.apply_promo_code();
    }

    /**
     * Read once while a payment dialog computes its totals. A coupon confirmed after a dialog is
     * on screen affects dialogs built afterwards, not the figures already displayed.
     */
    public static boolean isPromoCodeApplied(UpgradeAccount upgradeAccount) {
        return upgradeAccount.promo_code_applied;
    }

    /**
     * Written only by the coupon check's reply: true on a code match, false on a mismatch.
     */
    public static boolean setPromoCodeApplied(UpgradeAccount upgradeAccount, boolean promo_code_applied) {
        upgradeAccount.promo_code_applied = promo_code_applied;
        return promo_code_applied;
    }

    /**
     * Tells whether the next click on the add-coupon icon should reveal the extra content (true)
     * or hide it (false).
     */
    public static boolean isMoreCoupon(UpgradeAccount upgradeAccount) {
        return upgradeAccount.more_coupon;
    }

    /**
     * Flipped after each reveal or hide so that consecutive clicks alternate. The state is shared
     * by all payment dialogs, so the first click in a newly opened dialog may hide rather than
     * reveal.
     */
    public static boolean setMoreCoupon(UpgradeAccount upgradeAccount, boolean more_coupon) {
        upgradeAccount.more_coupon = more_coupon;
        return more_coupon;
    }

    /**
     * Passes a payment record to the private upgrade request; getpaymentDetails calls it with the
     * raw response body of the payment lookup.
     */
    public static boolean sendUpgradeMemberCount(UpgradeAccount upgradeAccount, String response) {
        return upgradeAccount.upgradeMemberCount(response);
    }

    /**
     * Sends the company id to the promo endpoint and, once the reply arrives, compares the
     * server's promo code with the text typed into couponCodeInput. The method returns as soon as
     * the call is queued, and the match result only reaches promo_code_applied and a toast from
     * the callback. An exception while building the request returns false, and nothing is sent.
     */
    private boolean apply_promo_code() {
        try {
            JSONObject payParams = new JSONObject();
            // The request carries only the company id. The reply is read as a single promo object,
            // so the typed code is compared against that one code only.
            payParams.put("id", Application.loginInfo.getcompanyId());
            RequestBody body = RequestBody.create(MediaType.parse(""), payParams.toString());
            Call<ResponseBody> call = Application.apiClient.getpromoDetails(Comman.basic, body);
            // On Android, Retrofit delivers onResponse and onFailure on the main thread, which is
            // why the callbacks below can set flags and show toasts directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Non-2xx replies are ignored: no toast is shown, and promo_code_applied keeps
                    // its earlier value.
                    if (response.isSuccessful()) {


                        try {
                            // The body can be read only once; string() loads all of it and closes
                            // it.
                            String centralServer_response = response.body().string();
                            JSONObject jsonObject = new JSONObject(centralServer_response);
                            // A status other than SUCCESS (compared case-insensitively) also
                            // leaves the flag untouched and shows nothing.
                            if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {

                                String result_msg = jsonObject.getString("result");
                                // The result field holds JSON encoded as a string, so it is read
                                // with getString and parsed a second time rather than fetched with
                                // getJSONObject.
                                JSONObject coupon_obj = new JSONObject(result_msg);

                                // Compares case-insensitively against the EditText of the most
                                // recently built payment dialog, so typed "save30" matches a
                                // server code "SAVE30".
                                if (couponCodeInput.getText().toString().equalsIgnoreCase(coupon_obj.getString("promoCode"))) {
                                    setPromoCodeApplied(UpgradeAccount.this, true);
                                    Toast.makeText(getActivity(), "Coupon Applied", Toast.LENGTH_SHORT).show();

                                } else {
                                    setPromoCodeApplied(UpgradeAccount.this, false);
                                    Toast.makeText(getActivity(), "Invalid Coupon", Toast.LENGTH_SHORT).show();

                                }

                            }

                        } catch (Exception ee) {
                            // Parsing or body-read failures, such as a missing promoCode key, are
                            // printed and otherwise dropped, leaving the flag as it was.
                            ee.printStackTrace();
                        }

                    }
                }

                // A network failure changes neither the flag nor the UI.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {


                }
            });
            // Reached right after enqueue, before any reply has arrived.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Fetches the conversion rate asynchronously and stores it in inrConversionRate. Callers get
     * true once the call is queued, and false only if queuing throws. onCreateView starts it once,
     * so prices computed before the reply use a rate of 0.
     */
    private boolean convertdollar_INR() {
        try {

            // The full URL is passed to the API method, built from Comman.baseUrl1 plus the
            // conversion path.
            Call<ResponseBody> call = Application.apiClient.getMoneyConversion(Comman.baseUrl1 + "app/ecommerce/getMoneyConvertion/");
            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {

                            String centralServer_response = response.body().string();
                            JSONObject jsonObject = new JSONObject(centralServer_response);
                            if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {

                                // As with the promo reply, value is a JSON string that must be
                                // parsed again before the INR key can be read.
                                JSONObject conversion_obj = new JSONObject(jsonObject.getString("value"));
                                // Float.valueOf accepts a decimal string such as "82.5". A
                                // non-numeric value throws, is caught below and leaves the old
                                // rate in place.
                                inrConversionRate = Float.valueOf(conversion_obj.getString("INR"));


                            }

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                    } else {
                        // Unsuccessful replies are logged through TextHelper, and the rate keeps
                        // its previous value.
                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), "raw message details");


                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {


                }
            });
            // true only means the request was queued; the rate may still be 0 when the first
            // dialog opens.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Posts the upgrade to the server with the company id, the member count picked in the spinner,
     * the plan the user started from and the payment record. The reply and any failure are
     * consumed without updating the UI, and the returned boolean reports only whether the request
     * was queued.
     */
    private boolean upgradeMemberCount(String transaction_id) {
        try {
            JSONObject reqjson = new JSONObject();
            reqjson.put("companyId", Application.loginInfo.getcompanyId());
            // selectedUpgradeCount is the spinner value (0 to 50 in steps of 10), not the new
            // total. In a Buy Now flow, where no spinner is shown, it keeps its default 0 or the
            // last value chosen in this fragment.
            reqjson.put("upgradeMemberCount", selectedUpgradeCount);
            // The three checks run in order and each overwrites the same key, so the last set flag
            // wins: with current_plan and standard_plan both true, "standard" is sent, and with
            // advane_plan true, "premium" is sent regardless. If no flag is set, currentPlan is
            // omitted.
            if (current_plan) {
                reqjson.put("currentPlan", "free");
            }
            if (standard_plan) {
                reqjson.put("currentPlan", "standard");
            }
            if (advane_plan) {
                reqjson.put("currentPlan", "premium");
            }
            // The value is whatever the caller passes; on the path through getpaymentDetails it is
            // the full payment lookup body, not just an id.
            reqjson.put("paymentDetails", transaction_id);
            RequestBody body = RequestBody.create(MediaType.parse(""), reqjson.toString());
            // Sent with Comman.basic, the same first argument the promo call uses.
            Call<ResponseBody> call = Application.apiClient.upgradeMember(Comman.basic, body);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {


                        try {
                            // string() reads the whole reply and closes the body, but its contents
                            // are not inspected.
                            String centralServer_response = response.body().string();

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {


                }
            });
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Looks up the completed payment by id and forwards the reply text to upgradeMemberCount. This
     * is the middle step between the checkout success callback and the upgrade request.
     */
    private void getpaymentDetails(String transactionID) {
        // Joins the base URL, the payments path and the id; for an id "pay_abc" the path ends in
        // "v1/payments/pay_abc".
        String order_link = TextHelper.concatStrings(Comman.baseUrl1 + "v1/payments/", transactionID);
        // Uses Comman.basic1, not the Comman.basic used by the promo and upgrade calls.
        Call<ResponseBody> call = Application.apiClient.getPaymentDetails(Comman.basic1, order_link);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        String centralServer_response = response.body().string();
                        // Forwards the whole JSON body unparsed; upgradeMemberCount stores it
                        // under paymentDetails.
                        sendUpgradeMemberCount(UpgradeAccount.this, centralServer_response);


                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                } else {
                    // A non-2xx lookup is logged only, so upgradeMemberCount is not called for
                    // this payment.
                    TextHelper.logResponse(response, TextHelper.startBuilder(" "), "raw message details");


                }
            }

            // A network failure also skips the upgrade request, and nothing is shown to the user.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the whole screen: binds views, applies the theme, fills plan texts from the login
     * info, starts the rate fetch and attaches every click handler, including the nested dialog
     * flows. All prices are computed later inside those handlers, so they use whatever rate has
     * arrived by then.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInst) {
        // Inflating with a null parent means the layout parameters on the XML root are not
        // resolved against a container.
        rootView = inflater.inflate(R.layout.upgrade_account, null);
        // Locks the hosting activity, not only this fragment, to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        backButton = rootView.findViewById(R.id.img_back_setup);
        leftArrow = rootView.findViewById(R.id.img_left_arrow);
        rightArrow = rootView.findViewById(R.id.img_right_arrow);
        ImageView addMemberView = rootView.findViewById(R.id.img_add_member);
        addMemberCurrentButton = rootView.findViewById(R.id.img_add_membercurrent);
        currentPlanLayout = rootView.findViewById(R.id.layout_currentplan);
        currentPlanHeader = rootView.findViewById(R.id.txt_header_currentPlan);
        upgradeCurrentView = rootView.findViewById(R.id.upgrade_current);
        advanceUpgradeView = rootView.findViewById(R.id.txt_adavance_upgrade);
        monthView = rootView.findViewById(R.id.txt_month);
        currentMembersView = rootView.findViewById(R.id.txt_mem_current);
        currentUpgradeButton = rootView.findViewById(R.id.upgrade_current_plan);
        standardPlanLayout = rootView.findViewById(R.id.layout_standardplan);
        standardHeader = rootView.findViewById(R.id.txt_header_standardPlan);
        standardMembersView = rootView.findViewById(R.id.txt_members_standard);
        amountView = rootView.findViewById(R.id.txt_amount);
        standardBuyButton = rootView.findViewById(R.id.buy_standard);
        advancePlanLayout = rootView.findViewById(R.id.layout_advanceplan);
        advanceHeaderView = rootView.findViewById(R.id.txt_header_advancePlan);
        advanceMembersView = rootView.findViewById(R.id.txt_member_advance);
        advanceBuyButton = rootView.findViewById(R.id.buy_advance);
        titleView = rootView.findViewById(R.id.txt_home_view_title);
        titleView.setText(Application.loginInfo.getCompany());
        companyLogo = rootView.findViewById(R.id.img_companyLogo);
        upgradeCurrentView.setTypeface(Application.robotoMediumTypeface);
        advanceUpgradeView.setTypeface(Application.robotoMediumTypeface);
        monthView.setTypeface(Application.robotoMediumTypeface);
        currentMembersView.setTypeface(Application.robotoMediumTypeface);
        standardMembersView.setTypeface(Application.robotoMediumTypeface);
        advanceMembersView.setTypeface(Application.robotoMediumTypeface);
        currentPlanHeader.setTypeface(Application.robotoMediumTypeface);
        amountView.setTypeface(Application.robotoMediumTypeface);
        standardHeader.setTypeface(Application.robotoMediumTypeface);
        advanceHeaderView.setTypeface(Application.robotoMediumTypeface);
        titleView.setTypeface(Application.robotoMediumTypeface);
        // The logo is decoded only when the stored value is non-null, non-empty and not the
        // literal text "null"; otherwise the bundled drawable is shown.
        if (Application.loginInfo.getCompanyLogoImage() != null && !Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals("null")) {
            // Base64 text is decoded to bytes and then to a bitmap. If the bytes are not a
            // decodable image, decodeByteArray returns null and the view shows no image. Malformed
            // Base64 throws IllegalArgumentException out of onCreateView.
            Bitmap bmp = BitmapFactory.decodeByteArray(Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT), 0,
                    Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT).length);
            companyLogo.setImageBitmap(bmp);
        } else {
            companyLogo.setImageResource(R.drawable.smacc_small_close);
        }
        RelativeLayout fullStandardLayout = rootView.findViewById(R.id.full_layout_standard);
        RelativeLayout fullAdvanceLayout = rootView.findViewById(R.id.full_layout_advance);
        img1CurrentPlan = rootView.findViewById(R.id.img1_currentPlan);
        img2CurrentPlan = rootView.findViewById(R.id.img2_currentPlan);
        img3CurrentPlan = rootView.findViewById(R.id.img3_currentPlan);
        img4CurrentPlan = rootView.findViewById(R.id.img4_currentPlan);
        img1StandardPlan = rootView.findViewById(R.id.img1_standardPlan);
        img2StandardPlan = rootView.findViewById(R.id.img2_standardPlan);
        img3StandardPlan = rootView.findViewById(R.id.img3_standardPlan);
        img4StandardPlan = rootView.findViewById(R.id.img4_standardPlan);
        img5StandardPlan = rootView.findViewById(R.id.img5_standardPlan);
        img6StandardPlan = rootView.findViewById(R.id.img6_standardPlan);
        img7StandardPlan = rootView.findViewById(R.id.img7_standardPlan);
        img1AdvancePlan = rootView.findViewById(R.id.img1_advancePlan);
        img2AdvancePlan = rootView.findViewById(R.id.img2_advancePlan);
        img3AdvancePlan = rootView.findViewById(R.id.img3_advancePlan);
        img4AdvancePlan = rootView.findViewById(R.id.img4_advancePlan);
        img5AdvancePlan = rootView.findViewById(R.id.img5_advancePlan);
        img6AdvancePlan = rootView.findViewById(R.id.img6_advancePlan);
        img7AdvancePlan = rootView.findViewById(R.id.img7_advancePlan);
        toolbar = rootView.findViewById(R.id.upgrade_toolbar);


        // Every feature tick starts from the same drawable and is tinted below with one fixed
        // color, so the ticks look identical on all three cards.
        img1CurrentPlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img2CurrentPlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img3CurrentPlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img4CurrentPlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img1StandardPlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img2StandardPlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img3StandardPlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img4StandardPlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img5StandardPlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img6StandardPlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img7StandardPlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img1AdvancePlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img2AdvancePlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img3AdvancePlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img4AdvancePlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img5AdvancePlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img6AdvancePlan.setImageResource(R.drawable.agora_btn_confirm_white);
        img7AdvancePlan.setImageResource(R.drawable.agora_btn_confirm_white);
        rightArrow.setImageResource(R.drawable.ic_right_arrow);
        leftArrow.setImageResource(R.drawable.ic_left_arrow);
        // The current-plan card is shown first, matching currentPlanIndex starting at 1.
        currentPlanLayout.setVisibility(View.VISIBLE);
        // Started once here. The reply may arrive after the user has opened a payment dialog,
        // whose amount then used a rate of 0.
        convertdollar_INR();
        // The expiry value is subtracted from System.currentTimeMillis, so it is treated as epoch
        // milliseconds. Non-numeric text makes parseLong throw, and onCreateView fails.
        long expiryTimestamp = Long.parseLong(Application.loginInfo.getexpiryDate());
        long todayTimestamp = System.currentTimeMillis();
        long diff = expiryTimestamp - todayTimestamp;
        // TimeUnit.convert truncates toward zero, so 95.9 days become 95.
        long periodDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        // Months are counted as 30-day blocks with integer division: 95 days give 3, 29 days give
        // 0, and an expiry 40 days in the past gives -1. toIntExact throws only if the result
        // would not fit in an int.
        remainingMonths = Math.toIntExact(periodDays / 30);
        // Produces text such as "Remaining Validity period: 3 Months".
        monthView.setText(TextHelper.startBuilder("Remaining Validity period: ").append(remainingMonths).append(" Months").toString());
        // All three cards show the account's existing member count from the login info.
        currentMembersView.setText(Application.loginInfo.getmaxMembCount() + " Members");
        standardMembersView.setText(Application.loginInfo.getmaxMembCount() + " Members");
        advanceMembersView.setText(Application.loginInfo.getmaxMembCount() + " Members");
        // The amount view shows the current plan's name, not a price.
        amountView.setText(Application.loginInfo.getCurrentPlan());
        themeColors = Application.loginInfo.getThemeClr();
        // Entry 0 only decides whether theme colors are used; the colors themselves come from
        // entries 1 and 2. A value in the wrong format makes Color.parseColor throw
        // IllegalArgumentException.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            // The toolbar gradient runs left to right from entry 2 to entry 1. Every other
            // drawable passes the same color twice, which gives a flat fill.
            GradientDrawable gd_toolbar = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)),
                            Color.parseColor(themeColors.get(1))});
            toolbar.setBackgroundDrawable(gd_toolbar);

            GradientDrawable gd_currentheader = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)),
                            Color.parseColor(themeColors.get(1))});
            currentPlanHeader.setBackgroundDrawable(gd_currentheader);
            // Setting the radius after attaching still takes effect because the view keeps a
            // reference to the same GradientDrawable.
            gd_currentheader.setCornerRadius(10);

            GradientDrawable gd_advanceheader = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)),
                            Color.parseColor(themeColors.get(1))});
            advanceHeaderView.setBackgroundDrawable(gd_advanceheader);
            gd_advanceheader.setCornerRadius(10);

            GradientDrawable gd_standardheader = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)),
                            Color.parseColor(themeColors.get(1))});
            standardHeader.setBackgroundDrawable(gd_standardheader);
            gd_standardheader.setCornerRadius(10);

            GradientDrawable gd_buy_standard = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)),
                            Color.parseColor(themeColors.get(1))});
            standardBuyButton.setBackgroundDrawable(gd_buy_standard);
            gd_buy_standard.setCornerRadius(20);


            GradientDrawable gd_buy_advance = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)),
                            Color.parseColor(themeColors.get(1))});
            advanceBuyButton.setBackgroundDrawable(gd_buy_advance);
            gd_buy_advance.setCornerRadius(20);

            GradientDrawable gd_buy_current = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)),
                            Color.parseColor(themeColors.get(1))});
            currentUpgradeButton.setBackgroundDrawable(gd_buy_current);
            gd_buy_current.setCornerRadius(20);


            leftArrow.setColorFilter(Color.parseColor(themeColors.get(1)));
            rightArrow.setColorFilter(Color.parseColor(themeColors.get(1)));

        } else {
            // Without theme colors, every surface and both arrows use one fixed fallback color.
            GradientDrawable gd_toolbar = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"),
                            Color.parseColor("#537da3")});
            toolbar.setBackgroundDrawable(gd_toolbar);

            GradientDrawable gd_currentheader = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"),
                            Color.parseColor("#537da3")});
            currentPlanHeader.setBackgroundDrawable(gd_currentheader);
            gd_currentheader.setCornerRadius(10);

            GradientDrawable gd_standardheader = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"),
                            Color.parseColor("#537da3")});
            standardHeader.setBackgroundDrawable(gd_standardheader);
            gd_standardheader.setCornerRadius(10);

            GradientDrawable gd_advanceheader = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"),
                            Color.parseColor("#537da3")});
            advanceHeaderView.setBackgroundDrawable(gd_advanceheader);
            gd_advanceheader.setCornerRadius(10);

            GradientDrawable gd_buy_standard = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"),
                            Color.parseColor("#537da3")});
            standardBuyButton.setBackgroundDrawable(gd_buy_standard);
            gd_buy_standard.setCornerRadius(20);


            GradientDrawable gd_buy_advance = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"),
                            Color.parseColor("#537da3")});
            advanceBuyButton.setBackgroundDrawable(gd_buy_advance);
            gd_buy_advance.setCornerRadius(20);

            GradientDrawable gd_buy_current = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"),
                            Color.parseColor("#537da3")});
            currentUpgradeButton.setBackgroundDrawable(gd_buy_current);
            gd_buy_current.setCornerRadius(20);


            leftArrow.setColorFilter(Color.parseColor("#537da3"));
            rightArrow.setColorFilter(Color.parseColor("#537da3"));

        }
        // The tick tint is the same in both theme branches.
        img1CurrentPlan.setColorFilter(Color.parseColor("#1B5E20"));
        img2CurrentPlan.setColorFilter(Color.parseColor("#1B5E20"));
        img3CurrentPlan.setColorFilter(Color.parseColor("#1B5E20"));
        img4CurrentPlan.setColorFilter(Color.parseColor("#1B5E20"));
        img1StandardPlan.setColorFilter(Color.parseColor("#1B5E20"));
        img2StandardPlan.setColorFilter(Color.parseColor("#1B5E20"));
        img3StandardPlan.setColorFilter(Color.parseColor("#1B5E20"));
        img4StandardPlan.setColorFilter(Color.parseColor("#1B5E20"));
        img5StandardPlan.setColorFilter(Color.parseColor("#1B5E20"));
        img6StandardPlan.setColorFilter(Color.parseColor("#1B5E20"));
        img7StandardPlan.setColorFilter(Color.parseColor("#1B5E20"));
        img1AdvancePlan.setColorFilter(Color.parseColor("#1B5E20"));
        img2AdvancePlan.setColorFilter(Color.parseColor("#1B5E20"));
        img3AdvancePlan.setColorFilter(Color.parseColor("#1B5E20"));
        img4AdvancePlan.setColorFilter(Color.parseColor("#1B5E20"));
        img5AdvancePlan.setColorFilter(Color.parseColor("#1B5E20"));
        img6AdvancePlan.setColorFilter(Color.parseColor("#1B5E20"));
        img7AdvancePlan.setColorFilter(Color.parseColor("#1B5E20"));


        // Moves one card backwards with wrap-around: 1 goes to 0 (standard), 0 wraps to 2
        // (advance), and 2 goes to 1 (current). The three checks below then show exactly the card
        // for the new index.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Makes the opposite arrow visible; no code in this class hides either arrow.
                rightArrow.setVisibility(View.VISIBLE);
                if (currentPlanIndex == 0) {
                    currentPlanIndex = 2;
                } else {
                    currentPlanIndex -= 1;
                }

                if (currentPlanIndex == 1) {
                    standardPlanLayout.setVisibility(View.GONE);
                    currentPlanLayout.setVisibility(View.VISIBLE);
                    advancePlanLayout.setVisibility(View.GONE);
                }

                if (currentPlanIndex == 0) {
                    standardPlanLayout.setVisibility(View.VISIBLE);
                    currentPlanLayout.setVisibility(View.GONE);
                    advancePlanLayout.setVisibility(View.GONE);
                }

                if (currentPlanIndex == 2) {
                    standardPlanLayout.setVisibility(View.GONE);
                    currentPlanLayout.setVisibility(View.GONE);
                    advancePlanLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Moves one card forwards with wrap-around: 1 goes to 2, 2 wraps to 0, and 0 goes to 1.
        // Three clicks in the same direction return to the starting card.
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftArrow.setVisibility(View.VISIBLE);
                if (currentPlanIndex == 2) {
                    currentPlanIndex = 0;
                } else {
                    currentPlanIndex += 1;
                }

                if (currentPlanIndex == 1) {
                    standardPlanLayout.setVisibility(View.GONE);
                    currentPlanLayout.setVisibility(View.VISIBLE);
                    advancePlanLayout.setVisibility(View.GONE);
                }

                if (currentPlanIndex == 0) {
                    standardPlanLayout.setVisibility(View.VISIBLE);
                    currentPlanLayout.setVisibility(View.GONE);
                    advancePlanLayout.setVisibility(View.GONE);
                }

                if (currentPlanIndex == 2) {
                    standardPlanLayout.setVisibility(View.GONE);
                    currentPlanLayout.setVisibility(View.GONE);
                    advancePlanLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opens a two-choice dialog for the standard plan. It reuses the reset-password layout
        // with new texts: the save area reads "Add Roles" and leads to the member-count dialog,
        // while the cancel area reads "Buy Now" and opens the payment summary for the existing
        // member count.
        standardBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestWindowFeature has to come before setContentView, because Android rejects
                // window features requested after content is added.
                Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.reset_password_employee);
                // saveButton points at this dialog's save area until the member dialog rebinds it.
                saveButton = dialog.findViewById(R.id.save_layout);
                LinearLayout cancelButton = dialog.findViewById(R.id.cancel_layout);
                TextView headerView = dialog.findViewById(R.id.txt_header);
                TextView termianteView = dialog.findViewById(R.id.txt_terminate);
                TextView cancelText = dialog.findViewById(R.id.txt_cancel);
                TextView saveText = dialog.findViewById(R.id.txt_save);
                RelativeLayout rel_header = dialog.findViewById(R.id.layout);
                headerView.setTypeface(Application.robotoMediumTypeface);
                termianteView.setTypeface(Application.robotoMediumTypeface);
                cancelText.setTypeface(Application.robotoMediumTypeface);
                saveText.setTypeface(Application.robotoMediumTypeface);
                headerView.setText("Avail Now");
                saveText.setText("Add Roles");
                saveText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                cancelText.setText("Buy Now");
                termianteView.setText("Do you want to add members");
                // Applies the same theme rule as the main screen to the dialog header and both
                // buttons.
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable gd_toolbar = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(1)),
                                    Color.parseColor(themeColors.get(1))});
                    rel_header.setBackgroundDrawable(gd_toolbar);
                    GradientDrawable gd_cancel = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(1)),
                                    Color.parseColor(themeColors.get(1))});
                    cancelButton.setBackgroundDrawable(gd_cancel);
                    gd_cancel.setCornerRadius(20);
                    GradientDrawable gd_save = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(1)),
                                    Color.parseColor(themeColors.get(1))});
                    saveButton.setBackgroundDrawable(gd_save);
                    gd_save.setCornerRadius(20);

                } else {
                    GradientDrawable gd_toolbar = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"),
                                    Color.parseColor("#537da3")});
                    rel_header.setBackgroundDrawable(gd_toolbar);
                    GradientDrawable gd_cancel = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"),
                                    Color.parseColor("#537da3")});
                    cancelButton.setBackgroundDrawable(gd_cancel);
                    gd_cancel.setCornerRadius(20);
                    GradientDrawable gd_save = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"),
                                    Color.parseColor("#537da3")});
                    saveButton.setBackgroundDrawable(gd_save);
                    gd_save.setCornerRadius(20);
                }

                // Add-members path: builds the member dialog, marks the standard flow and lets the
                // spinner price the new total at six units per member.
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onClick(View v) {

                        standardMemberDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                        standardMemberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        standardMemberDialog.setContentView(R.layout.upgrade_member);

                        // Set before the spinner is attached so that onItemSelected already sees
                        // the standard flag. If current_plan was set earlier in this fragment,
                        // that flag still takes priority there.
                        setStandardPlan(UpgradeAccount.this, true);

                        LinearLayout cancelButton = standardMemberDialog.findViewById(R.id.cancel_layout);
                        // Rebinding saveButton here is what lets onItemSelected disable this
                        // dialog's save area while zero members are chosen.
                        saveButton = standardMemberDialog.findViewById(R.id.save_layout);
                        memberCountSpinner = standardMemberDialog.findViewById(R.id.spinner_select_types);
                        totalMemberCountView = standardMemberDialog.findViewById(R.id.txt_total_member_count);
                        previousMemberCountView = standardMemberDialog.findViewById(R.id.txt_previous_member_count);
                        amountStandardView = standardMemberDialog.findViewById(R.id.txt_amt_standard_value);
                        TextView headerTVView = standardMemberDialog.findViewById(R.id.txt_header_addmem);
                        totalMemberCountView.setTypeface(Application.robotoMediumTypeface);
                        previousMemberCountView.setTypeface(Application.robotoMediumTypeface);
                        amountStandardView.setTypeface(Application.robotoMediumTypeface);
                        headerTVView.setTypeface(Application.robotoMediumTypeface);
                        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                            GradientDrawable gd_cancel = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            headerTVView.setBackgroundDrawable(gd_cancel);
                            GradientDrawable gd_toolbar = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            cancelButton.setBackgroundDrawable(gd_toolbar);
                            gd_toolbar.setCornerRadius(20);
                            GradientDrawable gd_save = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            saveButton.setBackgroundDrawable(gd_save);
                            gd_save.setCornerRadius(20);

                        } else {
                            GradientDrawable gd_cancel = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            headerTVView.setBackgroundDrawable(gd_cancel);
                            GradientDrawable gd_toolbar = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            cancelButton.setBackgroundDrawable(gd_toolbar);
                            gd_toolbar.setCornerRadius(20);
                            GradientDrawable gd_save = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            saveButton.setBackgroundDrawable(gd_save);
                            gd_save.setCornerRadius(20);
                        }

                        // The existing member count is written into the view and parsed back from
                        // it; a non-numeric value makes parseInt throw before the dialog appears.
                        previousMemberCountView.setText(Application.loginInfo.getmaxMembCount());
                        // onItemSelected adds the spinner choice to previousMemberCount: with 20
                        // existing members and "30" picked, totalMembers becomes 50.
                        previousMemberCount = Integer.parseInt(previousMemberCountView.getText().toString());
                        long expiryTimestamp = Long.parseLong(Application.loginInfo.getexpiryDate());
                        long todayTimestamp = System.currentTimeMillis();
                        long diff = expiryTimestamp - todayTimestamp;
                        long periodDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                        // Recomputed with the same 30-day rule as onCreateView; only the
                        // current-plan price actually uses remainingMonths.
                        remainingMonths = Math.toIntExact(periodDays / 30);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_popup, memberCountOptions);
                        memberCountSpinner.setAdapter(adapter);
                        // Attached after every field it reads is bound. The fragment itself is the
                        // listener, so selection changes write into the views of this dialog.
                        memberCountSpinner.setOnItemSelectedListener(UpgradeAccount.this);

                        // Dismisses only the member dialog; the plan flag set above stays set.
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                standardMemberDialog.dismiss();
                            }
                        });

                        // Moves on to the payment summary, using totalMembers and the rate as they
                        // are at click time.
                        saveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every payment flow uses this payment-summary layout; only the
                                // price formula and the flags differ between them.
                                standardMemberPaymentDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                                standardMemberPaymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                standardMemberPaymentDialog.setContentView(R.layout.payment_details);
                                ImageView couponCode = standardMemberPaymentDialog.findViewById(R.id.promo_code);
                                TextView amountVal = standardMemberPaymentDialog.findViewById(R.id.txt_amt_val);
                                TextView discVal = standardMemberPaymentDialog.findViewById(R.id.txt_discount_value);
                                TextView gstVal = standardMemberPaymentDialog.findViewById(R.id.txt_gst_val);
                                TextView totamtVal = standardMemberPaymentDialog.findViewById(R.id.txt_total_amt_val);
                                TextView cancelTVal = standardMemberPaymentDialog.findViewById(R.id.txt_cancel_payment);
                                TextView procceedVal = standardMemberPaymentDialog.findViewById(R.id.txt_proceed_payment);
                                ImageView backPayment = standardMemberPaymentDialog.findViewById(R.id.img_back_payment);
                                RelativeLayout promo_layout = standardMemberPaymentDialog.findViewById(R.id.layout_promo);
                                TextView apply_promo = standardMemberPaymentDialog.findViewById(R.id.txt_apply);
                                ImageView more_coupon = standardMemberPaymentDialog.findViewById(R.id.img_add_coupon);
                                // couponCodeInput now refers to this dialog's field, so a coupon
                                // check reads what is typed here.
                                couponCodeInput = standardMemberPaymentDialog.findViewById(R.id.edt_coupon_code);
                                RelativeLayout moreContent = standardMemberPaymentDialog.findViewById(R.id.layout_more_content);
                                TextView amt_saved = standardMemberPaymentDialog.findViewById(R.id.txt_saved_amt);
                                RelativeLayout payment_header = standardMemberPaymentDialog.findViewById(R.id.txt_header_payment);
                                amountVal.setTypeface(Application.robotoMediumTypeface);
                                discVal.setTypeface(Application.robotoMediumTypeface);
                                gstVal.setTypeface(Application.robotoMediumTypeface);
                                totamtVal.setTypeface(Application.robotoMediumTypeface);
                                cancelTVal.setTypeface(Application.robotoMediumTypeface);
                                procceedVal.setTypeface(Application.robotoMediumTypeface);
                                apply_promo.setTypeface(Application.robotoMediumTypeface);
                                amt_saved.setTypeface(Application.robotoMediumTypeface);

                                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                                    GradientDrawable gd_headpayment = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor(themeColors.get(1)),
                                                    Color.parseColor(themeColors.get(1))});
                                    payment_header.setBackgroundDrawable(gd_headpayment);
                                    GradientDrawable gd_cancel = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor(themeColors.get(1)),
                                                    Color.parseColor(themeColors.get(1))});
                                    cancelTVal.setBackgroundDrawable(gd_cancel);
                                    gd_cancel.setCornerRadius(20);
                                    GradientDrawable gd_proceed = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor(themeColors.get(1)),
                                                    Color.parseColor(themeColors.get(1))});
                                    procceedVal.setBackgroundDrawable(gd_proceed);
                                    gd_proceed.setCornerRadius(20);
                                } else {
                                    GradientDrawable gd_headpayment = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor("#537da3"),
                                                    Color.parseColor("#537da3")});
                                    payment_header.setBackgroundDrawable(gd_headpayment);
                                    GradientDrawable gd_cancel = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor("#537da3"),
                                                    Color.parseColor("#537da3")});
                                    cancelTVal.setBackgroundDrawable(gd_cancel);
                                    gd_cancel.setCornerRadius(20);
                                    GradientDrawable gd_proceed = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor("#537da3"),
                                                    Color.parseColor("#537da3")});
                                    procceedVal.setBackgroundDrawable(gd_proceed);
                                    gd_proceed.setCornerRadius(20);

                                }

                                // Set again at this step; the flag is already true from opening
                                // the member dialog.
                                setStandardPlan(UpgradeAccount.this, true);

                                // Standard price: six units per member of the new total, times the
                                // rate, times currencyMultiplier. With 50 members and a rate of
                                // 80.0: 300 × 160.0 = 48000. While the rate is still 0, the amount
                                // is 0.
                                amount = Math.round((totalMembers * 6) * (inrConversionRate * currencyMultiplier));

                                // The prefix is the HTML entity for the rupee sign, which
                                // Html.fromHtml turns into the character before concatenation.
                                amountVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(amount));

                                // The coupon state is read once here, so the totals and the
                                // proceed action stay fixed for this dialog's lifetime.
                                if (isPromoCodeApplied(UpgradeAccount.this)) {
                                    // The discount is 30 percent with integer division, then 18
                                    // percent tax is taken on the discounted amount. For 1000:
                                    // discount 300, payable 700, tax 126, total 826. For 333:
                                    // discount 99, payable 234, tax 42, total 276, because each
                                    // division truncates.
                                    int disc = (amount * 30) / 100;
                                    discVal.setText(TextHelper.startBuilder(" - ").append(Html.fromHtml("&#8377;")).append(" ").append(String.valueOf(disc)).toString());
                                    int payable_amt = amount - disc;
                                    int sgst = (payable_amt * 18) / 100;
                                    int total_pay = payable_amt + sgst;
                                    gstVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(sgst));
                                    totamtVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(total_pay));
                                    amt_saved.setText("You have saved Rs " + disc + " on payment");
                                    // Copied into a local variable so that the anonymous listener
                                    // captures a fixed value; startPayment receives the total
                                    // including tax.
                                    int final_amt = total_pay;
                                    procceedVal.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startPayment(final_amt);
                                        }
                                    });

                                } else {

                                    // Without a coupon, the discount line reads zero and tax
                                    // applies to the full amount: 1000 gives tax 180 and a total
                                    // of 1180.
                                    discVal.setText(TextHelper.startBuilder(" - ").append(Html.fromHtml("&#8377;")).append(" 0").toString());
                                    int payable_amt = amount;
                                    int sgst = (payable_amt * 18) / 100;
                                    int total_pay = payable_amt + sgst;
                                    gstVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(sgst));
                                    totamtVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(total_pay));

                                    int final_amt = total_pay;
                                    procceedVal.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startPayment(final_amt);
                                        }
                                    });
                                }

                                // Shows or hides the extra coupon content, alternating through the
                                // shared more_coupon flag.
                                more_coupon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isMoreCoupon(UpgradeAccount.this)) {
                                            moreContent.setVisibility(View.VISIBLE);
                                            setMoreCoupon(UpgradeAccount.this, false);
                                        } else {
                                            moreContent.setVisibility(View.GONE);
                                            setMoreCoupon(UpgradeAccount.this, true);
                                        }


                                    }
                                });

                                // Queues the coupon check; its result appears only as a toast and
                                // does not refresh this dialog's figures.
                                apply_promo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        triggerPromoCode(UpgradeAccount.this);

                                    }
                                });

                                // Expands or collapses the promo entry and rotates the arrow icon
                                // to 270 degrees when open and 90 when closed. The state lives in
                                // the shared enter_promo_code flag.
                                couponCode.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isEnterPromoCode(UpgradeAccount.this)) {
                                            couponCode.setRotation(270);
                                            promo_layout.setVisibility(View.VISIBLE);
                                            setEnterPromoCode(UpgradeAccount.this, false);
                                        } else {
                                            couponCode.setRotation(90);
                                            promo_layout.setVisibility(View.GONE);
                                            setEnterPromoCode(UpgradeAccount.this, true);
                                        }
                                    }
                                });

                                // The cancel text and the back arrow both close only this payment
                                // dialog; the member dialog beneath it stays open.
                                cancelTVal.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        standardMemberPaymentDialog.cancel();
                                    }
                                });

                                backPayment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        standardMemberPaymentDialog.cancel();
                                    }
                                });

                                standardMemberPaymentDialog.show();

                            }
                        });
                        // The member dialog is shown before the choice dialog is dismissed, so the
                        // user moves straight from one to the other.
                        standardMemberDialog.show();
                        dialog.dismiss();
                    }
                });

                // Buy Now path for standard: skips the spinner and prices the member count already
                // on the account.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        standardPaymentDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                        standardPaymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        standardPaymentDialog.setContentView(R.layout.payment_details);

                        ImageView couponCode = standardPaymentDialog.findViewById(R.id.promo_code);
                        TextView amountVal = standardPaymentDialog.findViewById(R.id.txt_amt_val);
                        TextView discVal = standardPaymentDialog.findViewById(R.id.txt_discount_value);
                        TextView gstVal = standardPaymentDialog.findViewById(R.id.txt_gst_val);
                        TextView totamtVal = standardPaymentDialog.findViewById(R.id.txt_total_amt_val);
                        TextView cancelTVal = standardPaymentDialog.findViewById(R.id.txt_cancel_payment);
                        TextView procceedVal = standardPaymentDialog.findViewById(R.id.txt_proceed_payment);
                        ImageView backPayment = standardPaymentDialog.findViewById(R.id.img_back_payment);
                        RelativeLayout promo_layout = standardPaymentDialog.findViewById(R.id.layout_promo);
                        TextView apply_promo = standardPaymentDialog.findViewById(R.id.txt_apply);
                        ImageView more_coupon = standardPaymentDialog.findViewById(R.id.img_add_coupon);
                        couponCodeInput = standardPaymentDialog.findViewById(R.id.edt_coupon_code);
                        RelativeLayout moreContent = standardPaymentDialog.findViewById(R.id.layout_more_content);
                        TextView amt_saved = standardPaymentDialog.findViewById(R.id.txt_saved_amt);
                        RelativeLayout payment_header = standardPaymentDialog.findViewById(R.id.txt_header_payment);
                        amountVal.setTypeface(Application.robotoMediumTypeface);
                        discVal.setTypeface(Application.robotoMediumTypeface);
                        gstVal.setTypeface(Application.robotoMediumTypeface);
                        totamtVal.setTypeface(Application.robotoMediumTypeface);
                        cancelTVal.setTypeface(Application.robotoMediumTypeface);
                        procceedVal.setTypeface(Application.robotoMediumTypeface);
                        apply_promo.setTypeface(Application.robotoMediumTypeface);
                        amt_saved.setTypeface(Application.robotoMediumTypeface);

                        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                            GradientDrawable gd_headpayment = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            payment_header.setBackgroundDrawable(gd_headpayment);
                            GradientDrawable gd_cancel = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            cancelTVal.setBackgroundDrawable(gd_cancel);
                            gd_cancel.setCornerRadius(20);
                            GradientDrawable gd_proceed = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            procceedVal.setBackgroundDrawable(gd_proceed);
                            gd_proceed.setCornerRadius(20);
                        } else {
                            GradientDrawable gd_headpayment = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            payment_header.setBackgroundDrawable(gd_headpayment);
                            GradientDrawable gd_cancel = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            cancelTVal.setBackgroundDrawable(gd_cancel);
                            gd_cancel.setCornerRadius(20);
                            GradientDrawable gd_proceed = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            procceedVal.setBackgroundDrawable(gd_proceed);
                            gd_proceed.setCornerRadius(20);

                        }

                        // Marks the standard flow so that upgradeMemberCount later reports
                        // "standard", unless the advance flag is also set.
                        setStandardPlan(UpgradeAccount.this, true);

                        // Uses the existing member count, not totalMembers, because no spinner is
                        // shown on this path; the value must parse as an integer.
                        int total_amt = Integer.parseInt(Application.loginInfo.getmaxMembCount());

                        // With 20 members and a rate of 82.5: 120 × 165.0 = 19800.
                        amount = Math.round((total_amt * 6) * (inrConversionRate * currencyMultiplier));
                        amountVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(amount));

                        // Uses the same discount and tax steps as the add-member summary, read
                        // once at build time.
                        if (isPromoCodeApplied(UpgradeAccount.this)) {
                            int disc = (amount * 30) / 100;
                            discVal.setText(TextHelper.startBuilder(" - ").append(Html.fromHtml("&#8377;")).append(" ").append(String.valueOf(disc)).toString());
                            int payable_amt = amount - disc;
                            int sgst = (payable_amt * 18) / 100;
                            int total_pay = payable_amt + sgst;
                            gstVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(sgst));
                            totamtVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(total_pay));
                            amt_saved.setText("You have saved Rs " + disc + " on payment");
                            int final_amt = total_pay;
                            procceedVal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startPayment(final_amt);
                                }
                            });

                        } else {

                            discVal.setText(TextHelper.startBuilder(" - ").append(Html.fromHtml("&#8377;")).append(" 0").toString());
                            int payable_amt = amount;
                            int sgst = (payable_amt * 18) / 100;
                            int total_pay = payable_amt + sgst;
                            gstVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(sgst));
                            totamtVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(total_pay));

                            int final_amt = total_pay;
                            procceedVal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startPayment(final_amt);
                                }
                            });
                        }

                        more_coupon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isMoreCoupon(UpgradeAccount.this)) {
                                    moreContent.setVisibility(View.VISIBLE);
                                    setMoreCoupon(UpgradeAccount.this, false);
                                } else {
                                    moreContent.setVisibility(View.GONE);
                                    setMoreCoupon(UpgradeAccount.this, true);
                                }


                            }
                        });

                        apply_promo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                triggerPromoCode(UpgradeAccount.this);
                            }
                        });


                        couponCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isEnterPromoCode(UpgradeAccount.this)) {
                                    couponCode.setRotation(270);
                                    promo_layout.setVisibility(View.VISIBLE);
                                    setEnterPromoCode(UpgradeAccount.this, false);
                                } else {
                                    couponCode.setRotation(90);
                                    promo_layout.setVisibility(View.GONE);
                                    setEnterPromoCode(UpgradeAccount.this, true);
                                }
                            }
                        });

                        // Closes this summary only; on this path the two-choice dialog was not
                        // dismissed and remains open beneath it.
                        cancelTVal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                standardPaymentDialog.cancel();
                            }
                        });

                        backPayment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                standardPaymentDialog.cancel();
                            }
                        });


                        standardPaymentDialog.show();

                    }
                });

                // Shows the two-choice dialog; each button builds its next dialog only when
                // pressed.
                dialog.show();

            }

        });


        // Advance counterpart of the standard flow: the same relabeled two-choice dialog, with
        // prices at twelve units per member instead of six.
        advanceBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored in advancePlanDialog, a field the current-plan member dialog also uses,
                // so the field holds whichever of the two was built last.
                advancePlanDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                advancePlanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                advancePlanDialog.setContentView(R.layout.reset_password_employee);
                saveButton = advancePlanDialog.findViewById(R.id.save_layout);
                LinearLayout cancelButton = advancePlanDialog.findViewById(R.id.cancel_layout);
                TextView headerView = advancePlanDialog.findViewById(R.id.txt_header);
                TextView termianteView = advancePlanDialog.findViewById(R.id.txt_terminate);
                TextView cancelText = advancePlanDialog.findViewById(R.id.txt_cancel);
                TextView saveText = advancePlanDialog.findViewById(R.id.txt_save);
                RelativeLayout rel_header = advancePlanDialog.findViewById(R.id.layout);
                saveText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                headerView.setTypeface(Application.robotoMediumTypeface);
                termianteView.setTypeface(Application.robotoMediumTypeface);
                cancelText.setTypeface(Application.robotoMediumTypeface);
                saveText.setTypeface(Application.robotoMediumTypeface);
                headerView.setText("Avail Now");
                saveText.setText("Add Roles");
                cancelText.setText("Buy Now");
                termianteView.setText("Do you want to add members");
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable gd_toolbar = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(1)),
                                    Color.parseColor(themeColors.get(1))});
                    rel_header.setBackgroundDrawable(gd_toolbar);
                    GradientDrawable gd_cancel = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(1)),
                                    Color.parseColor(themeColors.get(1))});
                    cancelButton.setBackgroundDrawable(gd_cancel);
                    gd_cancel.setCornerRadius(20);
                    GradientDrawable gd_save = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(1)),
                                    Color.parseColor(themeColors.get(1))});
                    saveButton.setBackgroundDrawable(gd_save);
                    gd_save.setCornerRadius(20);

                } else {
                    GradientDrawable gd_toolbar = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"),
                                    Color.parseColor("#537da3")});
                    rel_header.setBackgroundDrawable(gd_toolbar);
                    GradientDrawable gd_cancel = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"),
                                    Color.parseColor("#537da3")});
                    cancelButton.setBackgroundDrawable(gd_cancel);
                    gd_cancel.setCornerRadius(20);
                    GradientDrawable gd_save = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"),
                                    Color.parseColor("#537da3")});
                    saveButton.setBackgroundDrawable(gd_save);
                    gd_save.setCornerRadius(20);
                }

                // Add-members path for advance: sets the advance flag first, then builds the
                // member dialog and attaches the spinner.
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onClick(View v) {

                        // onItemSelected checks this flag after current_plan and standard_plan, so
                        // if either was set earlier in this fragment, the spinner prices with that
                        // flow's formula instead.
                        setAdvancePlan(UpgradeAccount.this, true);

                        advanceMemberDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                        advanceMemberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        advanceMemberDialog.setContentView(R.layout.upgrade_member);
                        LinearLayout cancelButton = advanceMemberDialog.findViewById(R.id.cancel_layout);
                        // Rebinds saveButton so that spinner selections enable or dim this
                        // dialog's save area.
                        saveButton = advanceMemberDialog.findViewById(R.id.save_layout);
                        memberCountSpinner = advanceMemberDialog.findViewById(R.id.spinner_select_types);
                        totalMemberCountView = advanceMemberDialog.findViewById(R.id.txt_total_member_count);
                        previousMemberCountView = advanceMemberDialog.findViewById(R.id.txt_previous_member_count);
                        amountStandardView = advanceMemberDialog.findViewById(R.id.txt_amt_standard_value);
                        TextView headerTVView = advanceMemberDialog.findViewById(R.id.txt_header_addmem);
                        totalMemberCountView.setTypeface(Application.robotoMediumTypeface);
                        previousMemberCountView.setTypeface(Application.robotoMediumTypeface);
                        amountStandardView.setTypeface(Application.robotoMediumTypeface);
                        headerTVView.setTypeface(Application.robotoMediumTypeface);
                        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                            GradientDrawable gd_cancel = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            headerTVView.setBackgroundDrawable(gd_cancel);
                            GradientDrawable gd_toolbar = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            cancelButton.setBackgroundDrawable(gd_toolbar);
                            gd_toolbar.setCornerRadius(20);
                            GradientDrawable gd_save = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            saveButton.setBackgroundDrawable(gd_save);
                            gd_save.setCornerRadius(20);

                        } else {
                            GradientDrawable gd_cancel = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            headerTVView.setBackgroundDrawable(gd_cancel);
                            GradientDrawable gd_toolbar = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            cancelButton.setBackgroundDrawable(gd_toolbar);
                            gd_toolbar.setCornerRadius(20);
                            GradientDrawable gd_save = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            saveButton.setBackgroundDrawable(gd_save);
                            gd_save.setCornerRadius(20);
                        }

                        // Same setup as the standard member dialog: the existing count becomes
                        // previousMemberCount and remainingMonths is refreshed.
                        previousMemberCountView.setText(Application.loginInfo.getmaxMembCount());
                        previousMemberCount = Integer.parseInt(previousMemberCountView.getText().toString());
                        long expiryTimestamp = Long.parseLong(Application.loginInfo.getexpiryDate());
                        long todayTimestamp = System.currentTimeMillis();
                        long diff = expiryTimestamp - todayTimestamp;
                        long periodDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                        remainingMonths = Math.toIntExact(periodDays / 30);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_popup, memberCountOptions);
                        memberCountSpinner.setAdapter(adapter);
                        memberCountSpinner.setOnItemSelectedListener(UpgradeAccount.this);

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                advanceMemberDialog.dismiss();
                            }
                        });
                        // Opens the advance payment summary, priced from totalMembers as the
                        // spinner last left it.
                        saveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                setAdvancePlan(UpgradeAccount.this, true);
                                advanceMemberPaymentDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                                advanceMemberPaymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                advanceMemberPaymentDialog.setContentView(R.layout.payment_details);
                                ImageView couponCode = advanceMemberPaymentDialog.findViewById(R.id.promo_code);
                                TextView amountVal = advanceMemberPaymentDialog.findViewById(R.id.txt_amt_val);
                                TextView discVal = advanceMemberPaymentDialog.findViewById(R.id.txt_discount_value);
                                TextView gstVal = advanceMemberPaymentDialog.findViewById(R.id.txt_gst_val);
                                TextView totamtVal = advanceMemberPaymentDialog.findViewById(R.id.txt_total_amt_val);
                                TextView cancelTVal = advanceMemberPaymentDialog.findViewById(R.id.txt_cancel_payment);
                                TextView procceedVal = advanceMemberPaymentDialog.findViewById(R.id.txt_proceed_payment);
                                RelativeLayout promo_layout = advanceMemberPaymentDialog.findViewById(R.id.layout_promo);
                                TextView apply_promo = advanceMemberPaymentDialog.findViewById(R.id.txt_apply);
                                ImageView more_coupon = advanceMemberPaymentDialog.findViewById(R.id.img_add_coupon);
                                couponCodeInput = advanceMemberPaymentDialog.findViewById(R.id.edt_coupon_code);
                                RelativeLayout moreContent = advanceMemberPaymentDialog.findViewById(R.id.layout_more_content);
                                TextView amt_saved = advanceMemberPaymentDialog.findViewById(R.id.txt_saved_amt);
                                RelativeLayout payment_header = advanceMemberPaymentDialog.findViewById(R.id.txt_header_payment);
                                ImageView backPayment = advanceMemberPaymentDialog.findViewById(R.id.img_back_payment);
                                amountVal.setTypeface(Application.robotoMediumTypeface);
                                discVal.setTypeface(Application.robotoMediumTypeface);
                                gstVal.setTypeface(Application.robotoMediumTypeface);
                                totamtVal.setTypeface(Application.robotoMediumTypeface);
                                cancelTVal.setTypeface(Application.robotoMediumTypeface);
                                procceedVal.setTypeface(Application.robotoMediumTypeface);
                                apply_promo.setTypeface(Application.robotoMediumTypeface);
                                amt_saved.setTypeface(Application.robotoMediumTypeface);

                                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                                    GradientDrawable gd_headpayment = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor(themeColors.get(1)),
                                                    Color.parseColor(themeColors.get(1))});
                                    payment_header.setBackgroundDrawable(gd_headpayment);
                                    GradientDrawable gd_cancel = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor(themeColors.get(1)),
                                                    Color.parseColor(themeColors.get(1))});
                                    cancelTVal.setBackgroundDrawable(gd_cancel);
                                    gd_cancel.setCornerRadius(20);
                                    GradientDrawable gd_proceed = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor(themeColors.get(1)),
                                                    Color.parseColor(themeColors.get(1))});
                                    procceedVal.setBackgroundDrawable(gd_proceed);
                                    gd_proceed.setCornerRadius(20);
                                } else {
                                    GradientDrawable gd_headpayment = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor("#537da3"),
                                                    Color.parseColor("#537da3")});
                                    payment_header.setBackgroundDrawable(gd_headpayment);
                                    GradientDrawable gd_cancel = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor("#537da3"),
                                                    Color.parseColor("#537da3")});
                                    cancelTVal.setBackgroundDrawable(gd_cancel);
                                    gd_cancel.setCornerRadius(20);
                                    GradientDrawable gd_proceed = new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor("#537da3"),
                                                    Color.parseColor("#537da3")});
                                    procceedVal.setBackgroundDrawable(gd_proceed);
                                    gd_proceed.setCornerRadius(20);

                                }

                                // Advance price: twelve units per member of the new total. With 30
                                // members and a rate of 80.0: 360 × 160.0 = 57600.
                                amount = Math.round((totalMembers * 12) * (inrConversionRate * currencyMultiplier));

                                amountVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(amount));

                                // For 57600 with a coupon: discount 17280, payable 40320, tax 7257
                                // (7257.6 truncated), total 47577.
                                if (isPromoCodeApplied(UpgradeAccount.this)) {
                                    int disc = (amount * 30) / 100;
                                    discVal.setText(TextHelper.startBuilder(" - ").append(Html.fromHtml("&#8377;")).append(" ").append(String.valueOf(disc)).toString());
                                    int payable_amt = amount - disc;
                                    int sgst = (payable_amt * 18) / 100;
                                    int total_pay = payable_amt + sgst;
                                    gstVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(sgst));
                                    totamtVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(total_pay));
                                    amt_saved.setText("You have saved Rs " + disc + " on payment");
                                    int final_amt = total_pay;
                                    procceedVal.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startPayment(final_amt);
                                        }
                                    });

                                } else {

                                    // Without a coupon, 57600 gives tax 10368 and a total of
                                    // 67968.
                                    discVal.setText(TextHelper.startBuilder(" - ").append(Html.fromHtml("&#8377;")).append(" 0").toString());
                                    int payable_amt = amount;
                                    int sgst = (payable_amt * 18) / 100;
                                    int total_pay = payable_amt + sgst;
                                    gstVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(sgst));
                                    totamtVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(total_pay));

                                    int final_amt = total_pay;
                                    procceedVal.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startPayment(final_amt);
                                        }
                                    });
                                }

                                more_coupon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isMoreCoupon(UpgradeAccount.this)) {
                                            moreContent.setVisibility(View.VISIBLE);
                                            setMoreCoupon(UpgradeAccount.this, false);
                                        } else {
                                            moreContent.setVisibility(View.GONE);
                                            setMoreCoupon(UpgradeAccount.this, true);
                                        }

                                    }
                                });

                                couponCode.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isEnterPromoCode(UpgradeAccount.this)) {
                                            couponCode.setRotation(270);
                                            promo_layout.setVisibility(View.VISIBLE);
                                            setEnterPromoCode(UpgradeAccount.this, false);
                                        } else {
                                            couponCode.setRotation(90);
                                            promo_layout.setVisibility(View.GONE);
                                            setEnterPromoCode(UpgradeAccount.this, true);
                                        }
                                    }
                                });

                                apply_promo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        triggerPromoCode(UpgradeAccount.this);
                                    }
                                });

                                cancelTVal.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        advanceMemberPaymentDialog.cancel();
                                    }
                                });

                                backPayment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        advanceMemberPaymentDialog.cancel();
                                    }
                                });

                                advanceMemberPaymentDialog.show();

                            }
                        });
                        // The member dialog replaces the two-choice dialog on screen.
                        advanceMemberDialog.show();
                        advancePlanDialog.dismiss();

                    }
                });

                // Buy Now path for advance: dismisses the choice dialog first, sets
                // advance_plan_upgrade and prices the existing member count at twelve units each.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advancePlanDialog.dismiss();
                        setAdvancePlanUpgrade(UpgradeAccount.this, true);

                        advancePaymentDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                        advancePaymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        advancePaymentDialog.setContentView(R.layout.payment_details);
                        ImageView couponCode = advancePaymentDialog.findViewById(R.id.promo_code);
                        TextView amountVal = advancePaymentDialog.findViewById(R.id.txt_amt_val);
                        TextView discVal = advancePaymentDialog.findViewById(R.id.txt_discount_value);
                        TextView gstVal = advancePaymentDialog.findViewById(R.id.txt_gst_val);
                        TextView totamtVal = advancePaymentDialog.findViewById(R.id.txt_total_amt_val);
                        TextView cancelTVal = advancePaymentDialog.findViewById(R.id.txt_cancel_payment);
                        TextView procceedVal = advancePaymentDialog.findViewById(R.id.txt_proceed_payment);
                        RelativeLayout promo_layout = advancePaymentDialog.findViewById(R.id.layout_promo);
                        TextView apply_promo = advancePaymentDialog.findViewById(R.id.txt_apply);
                        ImageView more_coupon = advancePaymentDialog.findViewById(R.id.img_add_coupon);
                        couponCodeInput = advancePaymentDialog.findViewById(R.id.edt_coupon_code);
                        RelativeLayout moreContent = advancePaymentDialog.findViewById(R.id.layout_more_content);
                        TextView amt_saved = advancePaymentDialog.findViewById(R.id.txt_saved_amt);
                        RelativeLayout payment_header = advancePaymentDialog.findViewById(R.id.txt_header_payment);
                        ImageView backPayment = advancePaymentDialog.findViewById(R.id.img_back_payment);
                        amountVal.setTypeface(Application.robotoMediumTypeface);
                        discVal.setTypeface(Application.robotoMediumTypeface);
                        gstVal.setTypeface(Application.robotoMediumTypeface);
                        totamtVal.setTypeface(Application.robotoMediumTypeface);
                        cancelTVal.setTypeface(Application.robotoMediumTypeface);
                        procceedVal.setTypeface(Application.robotoMediumTypeface);
                        apply_promo.setTypeface(Application.robotoMediumTypeface);
                        amt_saved.setTypeface(Application.robotoMediumTypeface);

                        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                            GradientDrawable gd_headpayment = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            payment_header.setBackgroundDrawable(gd_headpayment);
                            GradientDrawable gd_cancel = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            cancelTVal.setBackgroundDrawable(gd_cancel);
                            gd_cancel.setCornerRadius(20);
                            GradientDrawable gd_proceed = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            procceedVal.setBackgroundDrawable(gd_proceed);
                            gd_proceed.setCornerRadius(20);
                        } else {
                            GradientDrawable gd_headpayment = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            payment_header.setBackgroundDrawable(gd_headpayment);
                            GradientDrawable gd_cancel = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            cancelTVal.setBackgroundDrawable(gd_cancel);
                            gd_cancel.setCornerRadius(20);
                            GradientDrawable gd_proceed = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            procceedVal.setBackgroundDrawable(gd_proceed);
                            gd_proceed.setCornerRadius(20);

                        }

                        // Parses the existing member count; a non-numeric value throws before this
                        // summary is shown.
                        int total_amt = Integer.parseInt(Application.loginInfo.getmaxMembCount());

                        // With 20 members and a rate of 80.0: 240 × 160.0 = 38400; without a
                        // coupon the total is 38400 + 6912 = 45312.
                        amount = Math.round((total_amt * 12) * (inrConversionRate * currencyMultiplier));

                        amountVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(amount));

                        if (isPromoCodeApplied(UpgradeAccount.this)) {
                            int disc = (amount * 30) / 100;
                            discVal.setText(TextHelper.startBuilder(" - ").append(Html.fromHtml("&#8377;")).append(" ").append(String.valueOf(disc)).toString());
                            int payable_amt = amount - disc;
                            int sgst = (payable_amt * 18) / 100;
                            int total_pay = payable_amt + sgst;
                            gstVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(sgst));
                            totamtVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(total_pay));
                            amt_saved.setText("You have saved Rs " + disc + " on payment");
                            int final_amt = total_pay;
                            procceedVal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startPayment(final_amt);
                                }
                            });

                        } else {

                            discVal.setText(TextHelper.startBuilder(" - ").append(Html.fromHtml("&#8377;")).append(" 0").toString());
                            int payable_amt = amount;
                            int sgst = (payable_amt * 18) / 100;
                            int total_pay = payable_amt + sgst;
                            gstVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(sgst));
                            totamtVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(total_pay));

                            int final_amt = total_pay;
                            procceedVal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startPayment(final_amt);
                                }
                            });
                        }

                        more_coupon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isMoreCoupon(UpgradeAccount.this)) {
                                    moreContent.setVisibility(View.VISIBLE);
                                    setMoreCoupon(UpgradeAccount.this, false);
                                } else {
                                    moreContent.setVisibility(View.GONE);
                                    setMoreCoupon(UpgradeAccount.this, true);
                                }

                            }
                        });

                        apply_promo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                triggerPromoCode(UpgradeAccount.this);
                            }
                        });

                        couponCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isEnterPromoCode(UpgradeAccount.this)) {
                                    couponCode.setRotation(270);
                                    promo_layout.setVisibility(View.VISIBLE);
                                    setEnterPromoCode(UpgradeAccount.this, false);
                                } else {
                                    couponCode.setRotation(90);
                                    promo_layout.setVisibility(View.GONE);
                                    setEnterPromoCode(UpgradeAccount.this, true);
                                }
                            }
                        });

                        cancelTVal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                advancePaymentDialog.cancel();
                            }
                        });

                        backPayment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                advancePaymentDialog.cancel();
                            }
                        });


                        advancePaymentDialog.show();

                    }
                });
                // Shows the advance choice dialog; its cancel area is the Buy Now route and its
                // save area the add-members route.
                advancePlanDialog.show();
            }
        });

        // Jumps ahead by plan name, compared case-insensitively: Free reveals the standard card,
        // Standard reveals the advance card, and Premium only shows a toast. It sets visibility
        // without changing currentPlanIndex or hiding the other cards, so the arrows keep cycling
        // from their previous index. Any other plan name does nothing.
        currentUpgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Application.loginInfo.getCurrentPlan().equalsIgnoreCase("Free")) {
                    standardPlanLayout.setVisibility(View.VISIBLE);
                }
                if (Application.loginInfo.getCurrentPlan().equalsIgnoreCase("Standard")) {
                    advancePlanLayout.setVisibility(View.VISIBLE);
                }
                if (Application.loginInfo.getCurrentPlan().equalsIgnoreCase("Premium")) {

                    Toast.makeText(getContext(), "Already you are in Premium Plan", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Add-members flow for the plan the account already has. The price depends on the added
        // count and the remaining months, not on the new total.
        addMemberCurrentButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                // Stores this member dialog in advancePlanDialog, the field the advance choice
                // dialog also uses; the cancel button dismisses whatever the field holds when it
                // is clicked.
                advancePlanDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                advancePlanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                advancePlanDialog.setContentView(R.layout.upgrade_member);

                // current_plan has top priority in onItemSelected, so the spinner uses the
                // months-based formula. The flag stays true afterwards and keeps that priority in
                // later standard and advance member dialogs of this fragment.
                setCurrentPlan(UpgradeAccount.this, true);

                LinearLayout cancelButton = advancePlanDialog.findViewById(R.id.cancel_layout);
                saveButton = advancePlanDialog.findViewById(R.id.save_layout);
                memberCountSpinner = advancePlanDialog.findViewById(R.id.spinner_select_types);
                totalMemberCountView = advancePlanDialog.findViewById(R.id.txt_total_member_count);
                previousMemberCountView = advancePlanDialog.findViewById(R.id.txt_previous_member_count);
                amountStandardView = advancePlanDialog.findViewById(R.id.txt_amt_standard_value);
                TextView headerTVView = advancePlanDialog.findViewById(R.id.txt_header_addmem);
                totalMemberCountView.setTypeface(Application.robotoMediumTypeface);
                previousMemberCountView.setTypeface(Application.robotoMediumTypeface);
                amountStandardView.setTypeface(Application.robotoMediumTypeface);
                headerTVView.setTypeface(Application.robotoMediumTypeface);
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable gd_cancel = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(1)),
                                    Color.parseColor(themeColors.get(1))});
                    headerTVView.setBackgroundDrawable(gd_cancel);
                    GradientDrawable gd_toolbar = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(1)),
                                    Color.parseColor(themeColors.get(1))});
                    cancelButton.setBackgroundDrawable(gd_toolbar);
                    gd_toolbar.setCornerRadius(20);
                    GradientDrawable gd_save = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(1)),
                                    Color.parseColor(themeColors.get(1))});
                    saveButton.setBackgroundDrawable(gd_save);
                    gd_save.setCornerRadius(20);

                } else {
                    GradientDrawable gd_cancel = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"),
                                    Color.parseColor("#537da3")});
                    headerTVView.setBackgroundDrawable(gd_cancel);
                    GradientDrawable gd_toolbar = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"),
                                    Color.parseColor("#537da3")});
                    cancelButton.setBackgroundDrawable(gd_toolbar);
                    gd_toolbar.setCornerRadius(20);
                    GradientDrawable gd_save = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"),
                                    Color.parseColor("#537da3")});
                    saveButton.setBackgroundDrawable(gd_save);
                    gd_save.setCornerRadius(20);
                }

                previousMemberCountView.setText(Application.loginInfo.getmaxMembCount());
                // previousMemberCount feeds the displayed total only; this flow's price uses just
                // the added count.
                previousMemberCount = Integer.parseInt(previousMemberCountView.getText().toString());
                long expiryTimestamp = Long.parseLong(Application.loginInfo.getexpiryDate());
                long todayTimestamp = System.currentTimeMillis();
                long diff = expiryTimestamp - todayTimestamp;
                long periodDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                remainingMonths = Math.toIntExact(periodDays / 30);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_popup, memberCountOptions);
                memberCountSpinner.setAdapter(adapter);
                memberCountSpinner.setOnItemSelectedListener(UpgradeAccount.this);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advancePlanDialog.dismiss();
                    }
                });

                // Opens the payment summary, priced from selectedUpgradeCount and remainingMonths
                // as they are when this is clicked.
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        currentPlanPaymentDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                        currentPlanPaymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        currentPlanPaymentDialog.setContentView(R.layout.payment_details);
                        ImageView couponCode = currentPlanPaymentDialog.findViewById(R.id.promo_code);
                        TextView amountVal = currentPlanPaymentDialog.findViewById(R.id.txt_amt_val);
                        TextView discVal = currentPlanPaymentDialog.findViewById(R.id.txt_discount_value);
                        TextView gstVal = currentPlanPaymentDialog.findViewById(R.id.txt_gst_val);
                        TextView totamtVal = currentPlanPaymentDialog.findViewById(R.id.txt_total_amt_val);
                        TextView cancelTVal = currentPlanPaymentDialog.findViewById(R.id.txt_cancel_payment);
                        TextView procceedVal = currentPlanPaymentDialog.findViewById(R.id.txt_proceed_payment);
                        ImageView backPayment = currentPlanPaymentDialog.findViewById(R.id.img_back_payment);
                        RelativeLayout promo_layout = currentPlanPaymentDialog.findViewById(R.id.layout_promo);
                        TextView apply_promo = currentPlanPaymentDialog.findViewById(R.id.txt_apply);
                        ImageView more_coupon = currentPlanPaymentDialog.findViewById(R.id.img_add_coupon);
                        couponCodeInput = currentPlanPaymentDialog.findViewById(R.id.edt_coupon_code);
                        RelativeLayout moreContent = currentPlanPaymentDialog.findViewById(R.id.layout_more_content);
                        TextView amt_saved = currentPlanPaymentDialog.findViewById(R.id.txt_saved_amt);
                        RelativeLayout payment_header = currentPlanPaymentDialog.findViewById(R.id.txt_header_payment);
                        amountVal.setTypeface(Application.robotoMediumTypeface);
                        discVal.setTypeface(Application.robotoMediumTypeface);
                        gstVal.setTypeface(Application.robotoMediumTypeface);
                        totamtVal.setTypeface(Application.robotoMediumTypeface);
                        cancelTVal.setTypeface(Application.robotoMediumTypeface);
                        procceedVal.setTypeface(Application.robotoMediumTypeface);
                        apply_promo.setTypeface(Application.robotoMediumTypeface);
                        amt_saved.setTypeface(Application.robotoMediumTypeface);

                        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                            GradientDrawable gd_headpayment = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            payment_header.setBackgroundDrawable(gd_headpayment);
                            GradientDrawable gd_cancel = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            cancelTVal.setBackgroundDrawable(gd_cancel);
                            gd_cancel.setCornerRadius(20);
                            GradientDrawable gd_proceed = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)),
                                            Color.parseColor(themeColors.get(1))});
                            procceedVal.setBackgroundDrawable(gd_proceed);
                            gd_proceed.setCornerRadius(20);
                        } else {
                            GradientDrawable gd_headpayment = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            payment_header.setBackgroundDrawable(gd_headpayment);
                            GradientDrawable gd_cancel = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            cancelTVal.setBackgroundDrawable(gd_cancel);
                            gd_cancel.setCornerRadius(20);
                            GradientDrawable gd_proceed = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"),
                                            Color.parseColor("#537da3")});
                            procceedVal.setBackgroundDrawable(gd_proceed);
                            gd_proceed.setCornerRadius(20);

                        }

                        setCurrentPlan(UpgradeAccount.this, true);

                        // Current-plan price: added members times remaining months, times the
                        // rate, times currencyMultiplier. Adding 10 members with 3 months left at
                        // a rate of 80.0: 30 × 160.0 = 4800. With 0 months left the amount is 0.
                        amount = Math.round(((selectedUpgradeCount * remainingMonths)) * (inrConversionRate * currencyMultiplier));

                        amountVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(amount));

                        // For 4800 with a coupon: discount 1440, payable 3360, tax 604 (604.8
                        // truncated), total 3964.
                        if (isPromoCodeApplied(UpgradeAccount.this)) {
                            int disc = (amount * 30) / 100;
                            discVal.setText(TextHelper.startBuilder(" - ").append(Html.fromHtml("&#8377;")).append(" ").append(String.valueOf(disc)).toString());
                            int payable_amt = amount - disc;
                            int sgst = (payable_amt * 18) / 100;
                            int total_pay = payable_amt + sgst;
                            gstVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(sgst));
                            totamtVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(total_pay));
                            amt_saved.setText("You have saved Rs " + disc + " on payment");
                            int final_amt = total_pay;
                            procceedVal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startPayment(final_amt);
                                }
                            });

                        } else {

                            // The zero is appended as a separate piece, which gives the same text
                            // as the other flows' " 0".
                            discVal.setText(TextHelper.startBuilder(" - ").append(Html.fromHtml("&#8377;")).append(" ").append("0").toString());
                            int payable_amt = amount;
                            // Equivalent to (payable × 18) / 100, since multiplication is applied
                            // first; 4800 gives tax 864 and a total of 5664.
                            int sgst = payable_amt * 18 / 100;
                            int total_pay = payable_amt + sgst;
                            gstVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(sgst));
                            totamtVal.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(total_pay));

                            int final_amt = total_pay;
                            procceedVal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startPayment(final_amt);
                                }
                            });
                        }

                        more_coupon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isMoreCoupon(UpgradeAccount.this)) {
                                    moreContent.setVisibility(View.VISIBLE);
                                    setMoreCoupon(UpgradeAccount.this, false);
                                } else {
                                    moreContent.setVisibility(View.GONE);
                                    setMoreCoupon(UpgradeAccount.this, true);
                                }

                            }
                        });

                        apply_promo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                triggerPromoCode(UpgradeAccount.this);
                            }
                        });

                        couponCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isEnterPromoCode(UpgradeAccount.this)) {
                                    couponCode.setRotation(270);
                                    promo_layout.setVisibility(View.VISIBLE);
                                    setEnterPromoCode(UpgradeAccount.this, false);
                                } else {
                                    couponCode.setRotation(90);
                                    promo_layout.setVisibility(View.GONE);
                                    setEnterPromoCode(UpgradeAccount.this, true);
                                }
                            }
                        });

                        cancelTVal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPlanPaymentDialog.cancel();
                            }
                        });

                        backPayment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPlanPaymentDialog.cancel();
                            }
                        });


                        currentPlanPaymentDialog.show();

                    }
                });

                // Shows the member dialog; when the spinner reports its first selection, "0", the
                // save area is dimmed and unclickable until a positive count is chosen.
                advancePlanDialog.show();
            }
        });
        // Leaves the screen by popping the fragment back stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();

            }
        });
        // Returns the view inflated at the top; the dialogs are separate windows and are not part
        // of it.
        return rootView;
    }

    /**
     * Recomputes the member total and the preview price whenever a member dialog's spinner reports
     * a selection. It works through the shared fields of the dialog built last:
     * memberCountSpinner, saveButton, totalMemberCountView and amountStandardView. The formula
     * comes from the first set flag in the order current, standard, advance.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the value through the field instead of the position argument; both refer to the
        // same spinner while only one member dialog is active.
        selectedMemberCount = memberCountSpinner.getSelectedItem().toString();
        int memberCount = Integer.parseInt(selectedMemberCount);
        selectedUpgradeCount = memberCount;
        // Combined per-unit factor: with a rate of 80.0 and a multiplier of 2 it is 160.0.
        float currencyConversion = inrConversionRate * currencyMultiplier;
        // With 20 existing members and "10" chosen, the total shown is 30.
        totalMembers = previousMemberCount + memberCount;
        totalMemberCountView.setText(String.valueOf(totalMembers));

        // Zero added members: the save area is dimmed to 70 percent opacity and made unclickable,
        // and the preview shows zero for any of the three known plan names.
        if (selectedUpgradeCount == 0) {
            saveButton.setClickable(false);
            saveButton.setAlpha(0.7f);
            int multiAmount1 = Integer.parseInt(Application.loginInfo.getmaxMembCount());
            if (Application.loginInfo.getCurrentPlan().equalsIgnoreCase("free")) {
                amountStandardView.setText(Html.fromHtml("&#8377;") + " 0");
            } else if (Application.loginInfo.getCurrentPlan().equalsIgnoreCase("standard")) {
                amountStandardView.setText(Html.fromHtml("&#8377;") + " 0");
            } else if (Application.loginInfo.getCurrentPlan().equalsIgnoreCase("premium")) {
                amountStandardView.setText(Html.fromHtml("&#8377;") + " 0");
            } else {

                // An unrecognized plan name stops here after the button is already disabled,
                // leaving the previous price text.
                return;
            }

        } else {
            // The order of these checks decides the formula, so a current_plan flag set earlier in
            // this fragment wins over standard or advance.
            if (current_plan) {
                saveButton.setClickable(true);
                saveButton.setAlpha(1f);
                // Adding 20 members with 6 months left at a factor of 160.0: 120 × 160.0 = 19200.
                amount = Math.round(((selectedUpgradeCount * remainingMonths)) * (currencyConversion));
                amountStandardView.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(amount));
            } else if (standard_plan) {
                saveButton.setClickable(true);
                saveButton.setAlpha(1f);
                // Standard preview on the new total: 40 members give 240 × 160.0 = 38400.
                amount = Math.round((totalMembers * 6) * (currencyConversion));
                amountStandardView.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(amount));
            } else if (advane_plan) {
                saveButton.setClickable(true);
                saveButton.setAlpha(1f);
                // Advance preview: 40 members give 480 × 160.0 = 76800.
                amount = Math.round((totalMembers * 12) * (currencyConversion));
                amountStandardView.setText(Html.fromHtml("&#8377;") + " " + String.valueOf(amount));
            } else {

                // With no plan flag set, the preview text and the button state stay as they were.
                return;
            }
        }

    }

    /**
     * A cleared selection needs no work; the previous totals stay on screen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Checkout success callback; the string is the payment id from Razorpay, which is looked up
     * and then posted as the upgrade.
     */
    @Override
    public void onPaymentSuccess(String s) {
        getpaymentDetails(s);

    }

    /**
     * A failed or dismissed checkout sends no upgrade request, and the code and description are
     * not used.
     */
    @Override
    public void onPaymentError(int i, String s) {

    }


    /**
     * Opens the Razorpay checkout screen over the hosting activity. The options object carries a
     * display name, description, image, currency, amount and a nested prefill object with email
     * and contact.
     */
    public void startPayment(int amt) {
        final Activity activity = getActivity();

        // A new Checkout object is built for each payment attempt.
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Razorpay Corp");
            options.put("description", "Demoing Charges");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            options.put("amount", "100");

            // The prefill values go into their own object, which is nested under the prefill key
            // of the options.
            JSONObject preFill = new JSONObject();
            preFill.put("email", "test@razorpay.com");
            preFill.put("contact", "9000000000");

            options.put("prefill", preFill);

            // open launches the checkout UI. Any exception thrown while building the options or
            // opening the checkout is shown in a short toast with its message and printed.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, TextHelper.startBuilder("Error in payment: ").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

}
