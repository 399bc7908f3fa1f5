/*
 * First step of adding a device: the smart-touch option starts checked, and the next-step button
 * replaces the content area with Step2Fragment.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.add;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseFragment;

public class Step1Fragment extends MobileBaseFragment {

    private RadioGroup mRadioGroup;
    private Button mButtonNextStep;

    public Step1Fragment() {
    }

    public static Step1Fragment newInstance() {
        Step1Fragment fragment = new Step1Fragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step1;
    }

    @Override
    protected void initViews(View rootView) {
        mRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_tab);
        mButtonNextStep = (Button) rootView.findViewById(R.id.button_next_step);
        // Checked before the listeners are set, so the button works at once without the user
        // touching the radio group.
        mRadioGroup.check(R.id.radio_smart_touch);
    }

    @Override
    protected void initListeners() {
        mButtonNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other option checked, the click does nothing and the user stays on this
                // step.
                if (mRadioGroup.getCheckedRadioButtonId() == R.id.radio_smart_touch)
                    replaceFragment(R.id.layout_content, Step2Fragment.class);
            }
        });
        

    }

    @Override
    protected void initData() {
    }
}
