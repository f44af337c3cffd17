/*
 * Shows a screen with one button that opens the device's security settings through
 * FingerPrintUtils. It implements the app's back-press listener interface but does no back
 * handling of its own.
 */
package com.quarezo.mediumlarge.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.fingerprintLib.FingerPrintUtils;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;

public class FingerPrintFragment extends Fragment implements OnbackPressListener {
  private View mRoot;
  private Button mGoToSettingsBtn;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    mRoot = inflater.inflate(R.layout.fragment_fingerprint, null);

    mGoToSettingsBtn = mRoot.findViewById(R.id.go_to_settings_btn);

    mGoToSettingsBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // getActivity() supplies the context the settings screen is launched from.
        FingerPrintUtils.openSecuritySettings(getActivity());
      }
    });


    return mRoot;
  }


  /**
   * Left empty, so a back press passed here does nothing in this fragment.
   */
  @Override
  public void onBackPressed() {
  }
}
