/*
 * Second step of adding a device. Pressing search shows the searching view, hides the search
 * button, and posts mRunnable on mHandler with a 3000 ms delay. When mRunnable fires, it replaces
 * the content area with Step3Fragment. Cancel removes that pending runnable and shows the search
 * button again, so both listeners share the one handler and runnable.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.add;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseFragment;

public class Step2Fragment extends MobileBaseFragment {
    private Button mButtonCancel;
    private Button mButtonSearch;
    private View mViewSearching;

    public Step2Fragment() {
    }

    public static Step2Fragment newInstance() {
        Step2Fragment fragment = new Step2Fragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step2;
    }

    @Override
    protected void initViews(View rootView) {
        mButtonSearch = (Button) rootView.findViewById(R.id.button_search);
        mButtonCancel = (Button) rootView.findViewById(R.id.button_cancel);
        mViewSearching = rootView.findViewById(R.id.layout_search);
    }

    @Override
    protected void initListeners() {
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the same mRunnable object that search posted stops the move to step 3;
                // if it has already run, this removal has no effect.
                mHandler.removeCallbacks(mRunnable);
                mViewSearching.setVisibility(View.GONE);
                mButtonSearch.setVisibility(View.VISIBLE);
            }
        });

        mButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewSearching.setVisibility(View.VISIBLE);
                // Hiding the search button means it cannot be pressed a second time until cancel
                // shows it, so only one delayed move is pending at a time.
                mButtonSearch.setVisibility(View.GONE);
                mHandler.postDelayed(mRunnable, 3000);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * A Handler made with no looper argument uses the looper of the thread that creates this
     * fragment, so mRunnable runs on that thread.
     */
    private Handler mHandler = new Handler();

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            replaceFragment(R.id.layout_content, Step3Fragment.class);

        }
    };

    /**
     * doInBackground hands its first argument straight back as the result; an empty argument list
     * throws ArrayIndexOutOfBoundsException. The pre and post hooks only call super.
     */
    class MyAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

    }
}
