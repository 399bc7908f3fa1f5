/*
 * Runs the screen for changing the stored gesture password, kept in preferences under
 * "gesture_password" as the visited node numbers joined into one string. If a password exists, the
 * Lock9View callback first checks gestures against it, allowing five wrong tries before closing
 * the screen. A match swaps in a second callback for the new gesture. If no password exists, that
 * second callback is installed straight away. It takes a gesture of at least four nodes into
 * tempPassword, asks for it again, and on a match writes it and finishes. A short or differing
 * repeat clears tempPassword and starts the entry over.
 */
package com.ixdavex.fage.module.gesturepassword;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.garbemex.common.utils.PreferencesUtils;

public class UpdatePasswordActivity extends MobileBaseActivity {

	/**
	 * Saved gesture string read in onCreate; stays null when the preference key is absent, which
	 * sends onCreate into the set-new-password branch.
	 */
	private String password;
    private String tempPassword;// 保存在内存中，界面跳转后会销毁
    private TextView hintTv;
    private TextView hintDescTv;
    private Lock9View lock9View;

	/**
	 * Remaining tries for the original gesture; lowered by one on each wrong try, and the screen
	 * closes on the wrong try made when one remains.
	 */
	private int errorCount = 5;


    /**
     * Opens this screen from any Context.
     */
    public static void startUp(Context context) {
        context.startActivity(new Intent(context, UpdatePasswordActivity.class));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		hintTv= (TextView) findViewById(R.id.hint_tv);
		hintDescTv= (TextView) findViewById(R.id.hint_desc_tv);
		lock9View= (Lock9View) findViewById(R.id.lock_9_view);
		TextView mTextTitle=findViewById(R.id.text_title);
		mTextTitle.setText(R.string.update_guster_password);
		findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//判断是否设置过密码
		if(PreferencesUtils.contains(mContext,"gesture_password")){
			password = PreferencesUtils.getString(mContext,"gesture_password");
		}
		// An empty stored string counts as no password, so the user skips straight to entering a
		// new one.
		if(password != null && !password.isEmpty()){
			// 先校验原密码
			lock9View.setSettingMode(false);
			hintTv.setText(R.string.dear_user);
			hintTv.setTextColor(Color.GRAY);
			hintDescTv.setText(R.string.input_origin_password);
			lock9View.setGestureCallback(new Lock9View.GestureCallback() {

				@Override
				public boolean onGestureFinished(int[] passwordArray) {
					// Joins node numbers in order, so nodes {1, 2, 3, 6} give "1236", the same
					// form that is stored.
					StringBuilder userPasswordSb = new StringBuilder();
					for (int node : passwordArray) {
						userPasswordSb.append(node);
					}
					String userPassword = userPasswordSb.toString();
					// The last try is still compared: only a wrong gesture ends the check.
					if (errorCount-1<=0&&!password.equals(userPassword)) {
						// With errorCount at 5, four wrong tries bring it to 1, so the fifth wrong
						// try lands here and the screen closes without a change.
						showSnackBar(getString(R.string.origin_password_check_faile));
						finish();
					}else{
						if (password!=null&&userPassword!=null&&!password.equals(userPassword)) {
							hintDescTv.setTextColor(Color.RED);
							// Lowered before building the message, so after the first wrong try
							// the hint shows 4 tries left.
							errorCount-=1;
							hintDescTv.setText(getString(R.string.gesture_pasword_error_try)+errorCount+getString(R.string.try_times));
						}else{      //密码匹配成功
							hintDescTv.setTextColor(Color.GRAY);
							hintDescTv.setText(R.string.input_new_password);
							if (tempPassword != null && tempPassword.length() > 0) {
								// 第二次及以上设置手势解锁
								hintDescTv.setText(R.string.input_new_password_again);
							}

							// Swapping the callback on the same view means later gestures go only
							// to new-password entry, so the original check is not asked again.
							lock9View.setGestureCallback(new Lock9View.GestureCallback() {

								@Override
								public boolean onGestureFinished(int[] passwordArray) {

									StringBuilder userPasswordSb2 = new StringBuilder();
									for (int node : passwordArray) {
										userPasswordSb2.append(node);
									}
									String userPassword = userPasswordSb2.toString();

									// A non-empty tempPassword means this gesture is the
									// confirmation of a first entry; otherwise it is the first
									// entry.
									if (tempPassword != null && tempPassword.length() != 0) {
										// A confirmation under four nodes also discards the first
										// entry, so the user starts again from the first step.
										if (passwordArray.length < 4) {
											tempPassword = null;
											hintDescTv.setTextColor(Color.RED);
											hintDescTv.setText(R.string.link_more_four_points);
											return true;
										} else {
											// 校验密码
											if (tempPassword == null || !tempPassword.equals(userPassword)) {
												hintDescTv.setText(R.string.not_same_input_password);
												hintDescTv.setTextColor(Color.RED);
												tempPassword = null;
												return true;
											} else {
												hintDescTv.setText(R.string.setting_guester_success);
												hintDescTv.setTextColor(Color.GRAY);
												showSnackBar(getString(R.string.change_guester_success));
												if(PreferencesUtils.contains(mContext,"gesture_password")){
													//原密码存在，删除原密码
													PreferencesUtils.remove(mContext,"gesture_password");
												}
												// Only a confirmed repeat reaches here; the stored
												// string becomes the new gesture, and it is what the
												// original-password check reads next time.
												PreferencesUtils.putString(mContext,"gesture_password",userPassword);
												finish();
											}
										}
									}else{
										// First entries shorter than four nodes are refused and
										// nothing is kept, so the prompt stays on the first step.
										if (passwordArray.length < 4) {
											hintDescTv.setTextColor(Color.RED);
											hintDescTv.setText(R.string.link_more_four_points);
											return true;
										} else {
											hintDescTv.setTextColor(Color.GRAY);
											hintDescTv.setText(R.string.input_guester_passwird_again);
											// Kept only in memory, so leaving the screen before
											// confirming loses it and leaves the stored password
											// unchanged.
											tempPassword = userPassword;
										}
									}

									// Error paths return true, while a stored first entry or a
									// saved password returns false to Lock9View.
									return false;
								}

								@Override
								public void onNodeConnected(int[] passwordArray) {

								}
							});
						}
					}
					return false;

				}

				@Override
				public void onNodeConnected(int[] passwordArray) {

				}
			});
		}else{
			// With no stored password, the gesture callback below is the same two-step flow that
			// follows a successful original check.
			hintDescTv.setText(R.string.input_new_password);
			if (tempPassword != null && tempPassword.length() > 0) {
				// 第二次及以上设置手势解锁
				hintDescTv.setText(R.string.input_new_password_again);
			}

			// Same rules as the new-password callback above: at least four nodes, a matching
			// repeat, then the preference is written and the screen finishes.
			lock9View.setGestureCallback(new Lock9View.GestureCallback() {

				@Override
				public boolean onGestureFinished(int[] passwordArray) {

					StringBuilder userPasswordSb2 = new StringBuilder();
					for (int node : passwordArray) {
						userPasswordSb2.append(node);
					}
					String userPassword = userPasswordSb2.toString();

					if (tempPassword != null && tempPassword.length() != 0) {
						if (passwordArray.length < 4) {
							tempPassword = null;
							hintDescTv.setTextColor(Color.RED);
							hintDescTv.setText(R.string.link_more_four_points);
							return true;
						} else {
							// 校验密码
							if (tempPassword == null || !tempPassword.equals(userPassword)) {
								hintDescTv.setText(R.string.not_same_input_password);
								hintDescTv.setTextColor(Color.RED);
								tempPassword = null;
								return true;
							} else {
								hintDescTv.setText(R.string.setting_guester_success);
								hintDescTv.setTextColor(Color.GRAY);
								showSnackBar(getString(R.string.change_guester_success));
								if(PreferencesUtils.contains(mContext,"gesture_password")){
									//原密码存在，删除原密码
									PreferencesUtils.remove(mContext,"gesture_password");
								}
								PreferencesUtils.putString(mContext,"gesture_password",userPassword);
								finish();
							}
						}
					}else{
						if (passwordArray.length < 4) {
							hintDescTv.setTextColor(Color.RED);
							hintDescTv.setText(R.string.link_more_four_points);
							return true;
						} else {
							hintDescTv.setTextColor(Color.GRAY);
							hintDescTv.setText(R.string.input_guester_passwird_again);
							tempPassword = userPassword;
						}
					}
					return false;
				}

				@Override
				public void onNodeConnected(int[] passwordArray) {

				}
			});

		}


	}

}
