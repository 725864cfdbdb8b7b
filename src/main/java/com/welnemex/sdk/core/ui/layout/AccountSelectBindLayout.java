/*
 * Account-binding screen shown inside a SwitchAccountDialog, either after login or during an
 * account switch. It offers phone and third-party binding, enter, return and exit actions, and a
 * bind-reward button with a downloaded image. switchMode, set through setSwitchMode, decides where
 * actions report: to switchCallback in switch mode, otherwise to the dialog's onResult or
 * backToLogin. initView inflates and wires the views, then calls restoreState, which reads
 * switchMode for the return label, and loadRewardImage. Binding results from UserPresent reach
 * onPresentSuccess, which records the login through LoginControl and either returns the new token
 * or hands the response to the dialog.
 */
package com.welnemex.sdk.core.ui.layout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.black.tools.log.BlackLog;
import com.black.tools.log.CustomLog;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.base.BaseLayout;
import com.welnemex.sdk.core.component.callback.DownloadFileCallback;
import com.welnemex.sdk.core.component.present.UserPresent;
import com.welnemex.sdk.core.config.AppState;
import com.welnemex.sdk.core.config.StorageConfig;
import com.welnemex.sdk.core.control.LoginControl;
import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.data.entity.AuthAccountEntity;
import com.welnemex.sdk.core.data.entity.LoginUserEntity;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.ui.dialog.ConfirmDialog;
import com.welnemex.sdk.core.ui.dialog.SwitchAccountDialog;
import com.welnemex.sdk.core.ui.widget.StrokeTextView;
import com.welnemex.sdk.core.util.NetworkUtil;
import com.welnemex.sdk.core.util.ToastUtil;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.io.File;

public class AccountSelectBindLayout extends BaseLayout {
    /**
     * Host dialog; it supplies the content view, the bind screen and the result, cancel,
     * switch-cancel and back-to-login actions.
     */
    private final SwitchAccountDialog dialog;
    private StrokeTextView enterGameButton;
    private StrokeTextView returnGameButton;
    private StrokeTextView exitButton;
    private StrokeTextView bindPhoneButton;
    private Button rewardButton;
    private LinearLayout facebookLayout;
    private LinearLayout googleLayout;
    private LinearLayout naverLayout;
    private LinearLayout switchContentLayout;
    private StrokeTextView facebookButton;
    private TextView facebookBoundText;
    private StrokeTextView googleButton;
    private TextView googleBoundText;
    private StrokeTextView naverButton;
    private TextView naverBoundText;
    // true: 切换账号流程中打开
    private boolean switchMode = false;
    /**
     * Receives onSwitchAccount or onCancel in switch mode, and is also forwarded to the bind-phone
     * screen.
     */
    private ISDK.SwitchAccountCallback switchCallback;
    private ImageView rewardImage;
    private UserPresent presenter;
    private String pendingTag = "";

    public AccountSelectBindLayout(SwitchAccountDialog dialog, Activity mCtx, ISDK.SwitchAccountCallback switchCallback) {
        super(mCtx);
        this.dialog = dialog;
        this.switchCallback = switchCallback;
    }

    @Override
    protected void initPresenter() {
        if (presenter == null) {
            presenter = new UserPresent(mCtx, false);
        }
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        dialog.setContentView(R.layout.vsdk_layout_account_select_bind);
        rewardImage = dialog.findViewById(R.id.layout_account_select_bind_reward_iv);
        rewardButton = dialog.findViewById(R.id.layout_account_select_bind_reward_btn);
        enterGameButton = dialog.findViewById(R.id.layout_account_select_bind_enter_game_btn);
        // The enter and return buttons take the enter outline colour; the exit, bind-phone and
        // third-party buttons take the exit colour.
        enterGameButton.setOutlineColor(mGameAct.getResources().getColor(R.color.vsdk_account_select_bind_stroke_enter));

        switchContentLayout = dialog.findViewById(R.id.layout_account_switch_content_ll);

        exitButton = dialog.findViewById(R.id.layout_account_bind_exit_btn);
        exitButton.setOutlineColor(mGameAct.getResources().getColor(R.color.vsdk_account_select_bind_stroke_exit));

        returnGameButton = dialog.findViewById(R.id.layout_account_switch_return_game_btn);
        returnGameButton.setOutlineColor(mGameAct.getResources().getColor(R.color.vsdk_account_select_bind_stroke_enter));
        bindPhoneButton = dialog.findViewById(R.id.bt_band);
        bindPhoneButton.setOutlineColor(mGameAct.getResources().getColor(R.color.vsdk_account_select_bind_stroke_exit));
        facebookButton = dialog.findViewById(R.id.bt_band_fb);
        facebookButton.setOutlineColor(mGameAct.getResources().getColor(R.color.vsdk_account_select_bind_stroke_exit));
        facebookBoundText = dialog.findViewById(R.id.tv_banded_fb);
        facebookLayout = dialog.findViewById(R.id.ll_band_fb);
        googleButton = dialog.findViewById(R.id.bt_band_gp);
        googleButton.setOutlineColor(mGameAct.getResources().getColor(R.color.vsdk_account_select_bind_stroke_exit));
        googleBoundText = dialog.findViewById(R.id.tv_banded_gp);
        googleLayout = dialog.findViewById(R.id.ll_band_gp);
        naverButton = dialog.findViewById(R.id.bt_band_naver);
        naverButton.setOutlineColor(mGameAct.getResources().getColor(R.color.vsdk_account_select_bind_stroke_exit));
        naverBoundText = dialog.findViewById(R.id.tv_banded_naver);
        naverLayout = dialog.findViewById(R.id.ll_band_naver);

        // Each clickable view gets both listeners, and onClick tells the views apart by reference.
        enterGameButton.setOnClickListener(this);
        enterGameButton.setOnTouchListener(this);
        facebookButton.setOnClickListener(this);
        facebookButton.setOnTouchListener(this);
        googleButton.setOnClickListener(this);
        googleButton.setOnTouchListener(this);
        naverButton.setOnClickListener(this);
        naverButton.setOnTouchListener(this);
        bindPhoneButton.setOnClickListener(this);
        bindPhoneButton.setOnTouchListener(this);
        exitButton.setOnClickListener(this);
        exitButton.setOnTouchListener(this);
        returnGameButton.setOnClickListener(this);
        returnGameButton.setOnTouchListener(this);
        rewardButton.setOnClickListener(this);
        rewardButton.setOnTouchListener(this);

        // restoreState needs the views found above; loadRewardImage then starts the image download
        // without blocking this method.
        restoreState();
        loadRewardImage();
    }

    @Override
    protected void restoreState() {

        // 领取奖励button
        if (TextUtils.isEmpty(AppState.bindRewardLink) && TextUtils.isEmpty(SdkUserInfo.getInstance().getBindGiftCert())) {
            rewardButton.setBackgroundResource(R.drawable.vsdk_bg_account_select_bind_gray);
            rewardButton.setEnabled(false);
        } else {
            rewardButton.setBackgroundResource(R.drawable.vsdk_bg_account_select_bind_yellow);
            rewardButton.setEnabled(true);
        }

        // Third-party rows follow only the AppState.LoginTypes switches; their bound texts and
        // buttons are left as the layout defines them.
        googleLayout.setVisibility(AppState.LoginTypes.GOOGLE ? View.VISIBLE : View.GONE);
        naverLayout.setVisibility(AppState.LoginTypes.NAVER ? View.VISIBLE : View.GONE);
        facebookLayout.setVisibility(AppState.LoginTypes.FACEBOOK ? View.VISIBLE : View.GONE);

        // The label is set from the mode each time restoreState runs: continue-game in switch
        // mode, enter otherwise.
        if (switchMode) {
            returnGameButton.setText(R.string.vsdk_permission_rationale_action_continue_game);
        } else {
            returnGameButton.setText(R.string.vsdk_enter_button_content);
        }
    }

    @Override
    protected void saveState() {
    }

    /**
     * Only stores the flag. Call it before the layout is built, or the return label keeps the
     * previous mode until restoreState runs again.
     */
    public void setSwitchMode(boolean mode) {
        this.switchMode = mode;
    }

    @Override
    public void onClick(View v) {
        if (bindPhoneButton == v) {
            dialog.showBind("bind_phone", this.switchCallback);
        } else if (facebookButton == v) {
            presenter.doFacebookBinding(mGameAct, SdkUserInfo.getInstance().getUserToken());
        } else if (googleButton == v) {
            presenter.doGoogleBinding(mGameAct, SdkUserInfo.getInstance().getUserToken());
        } else if (naverButton == v) {
            presenter.doNaverBinding(mGameAct, SdkUserInfo.getInstance().getUserToken());
        } else if (exitButton == v) {
            // In switch mode, exit asks the caller to switch accounts and closes. Otherwise the
            // user is logged out, the presenter detached and the dialog sent back to login.
            if (switchMode) {
                switchCallback.onSwitchAccount();
                dialog.dismiss();
            } else {
                LoginControl.logout(mGameAct);
                presenter.detachView(this);
                dialog.backToLogin();
            }
        } else if (returnGameButton == v) {
            // In switch mode the caller is told the switch was cancelled; otherwise the dialog
            // reports result 0 with an empty string before closing.
            if (switchMode) {
                switchCallback.onCancel();
                dialog.dismiss();
            } else {
                dialog.onResult(0, "");
                dialog.dismiss();
            }
        } else if (enterGameButton == v) {
            // Behaves like the return button, except that switch mode first calls cancelSwitch on
            // the dialog before the callback.
            if (switchMode) {// 退回游戏
                dialog.cancelSwitch();
                switchCallback.onCancel();
                dialog.dismiss();
            } else {
                dialog.onResult(0, "");
                dialog.dismiss();
            }
        } else if (rewardButton == v) {
            // Uses the same rule as the safe screen: open a known link directly, else post a
            // request only while bindRewardState is 0.
            if (!TextUtils.isEmpty(AppState.bindRewardLink)) {
                openLinkDialog("", true);
            } else if (AppState.bindRewardState == 0) {
                requestBindReward("");
            }
        }
    }

    /**
     * cancel some task when dialog cancel by user
     */
    @Override
    protected void onLoadingDialogCancel() {
        presenter.cancelTask(1);
    }

    @Override
    public void onPresentError(int requestCode, ErrorInfo errorInfo) {
        // Network errors get a fixed toast, state -1002 is only logged as a cancel, and other
        // states show the server message.
        if (NetworkUtil.NETWORK_ERROR == errorInfo.getState()) {
            BlackLog.showLogE("response is null");
            CustomLog.Toast(mCtx, R.string.vsdk_network_error);
        } else if (-1002 == errorInfo.getState()) {
            BlackLog.showLogE("user cancel the task");
        } else {
            CustomLog.Toast(mCtx, errorInfo.getMsg());
        }
    }

    @Override
    public void onPresentSuccess(int requestCode, BaseEntity.Response response) {
        // The response must be a LoginUserResponse; any other subtype throws ClassCastException at
        // this cast.
        LoginUserEntity.LoginUserResponse loginResponse = (LoginUserEntity.LoginUserResponse) response;

        SdkUserInfo.getInstance().setUserType(loginResponse.getUserType());
        SdkUserInfo.getInstance().setBindGiftCert(loginResponse.getBindGiftCert());

        // Records the binding response as a fresh login, with empty extra arguments, before the
        // result is reported.
        LoginControl.onLoginSuccess(mCtx, loginResponse, "", "");
        // In switch mode the dialog gets result 1 with the new token and closes; otherwise
        // onBindSuccess receives the whole response and this method does not dismiss.
        if (switchMode) {
            dialog.onResult(1, loginResponse.getToken());
            dialog.dismiss();
        } else {
            dialog.onBindSuccess(loginResponse);
        }
    }

    private void openLink(String link) {
        openLinkDialog(link, true);
    }

    /**
     * State 2 stops with the already-received toast; state 0 logs and continues; any other state
     * posts without logging.
     */
    private void requestBindReward(final String link) {
        if (AppState.bindRewardState == 0) {
            BlackLog.showLogD("doRewardReceive called -> event:" + link + " state:" + AppState.bindRewardState);
        } else if (AppState.bindRewardState == 2) {
            CustomLog.Toast(mGameAct, R.string.vsdk_bind_gift_received);
            return;
        }
        AuthAccountEntity.GetBindRewardRequest request = new AuthAccountEntity.GetBindRewardRequest(mCtx);
        // The reply is parsed into a BindGiftRewardResponse; on success, openLink shows
        // AppState.bindRewardLink through openLinkDialog.
        RequestControl.getInstance().doPostAndLoadingView(mGameAct, request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseEntity.Response response = new AuthAccountEntity.BindGiftRewardResponse(result);
                if (response.isSuccess()) {// 成功接受绑定政策
                    openLink(link);
                } else {
                    // State 2006 gets a masked toast with the receive tip; other failures show the
                    // generic error text followed by the server message.
                    if (response.getState() == 2006) {
                        ToastUtil.maskShowNormal(mGameAct, mGameAct.getString(R.string.vsdk_bind_reward_receive_tip), 40);
                    } else {
                        CustomLog.Toast(mCtx, mCtx.getString(R.string.vsdk_error) + response.getErrorMsg());
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // A null error is ignored, and a cancelled request does nothing.
                if (error != null) {
                    CustomLog.Toast(mCtx, error.toString());
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void openLinkDialog(String link, boolean showToast) {
        // No availability check is made here: an empty AppState.bindRewardLink gives the error
        // toast, otherwise a ConfirmDialog opens with that link.
        String rewardLink = AppState.bindRewardLink;
        if (TextUtils.isEmpty(rewardLink)) {
            if (showToast) {
                CustomLog.Toast(mGameAct, R.string.vsdk_error);
            }
        } else {
            ConfirmDialog.with(mGameAct).setLink(rewardLink).show();
        }
    }

    private void loadRewardImage() {
        // 如果reward image不为空，则加载该图片
        // 注意：必须在runOnUiThread中修改ui
        if (!TextUtils.isEmpty(AppState.bindRewardImageUrl)) {
            // The image goes to the app cache directory under the StorageConfig.bindRewardImage
            // name, so every load targets the same path.
            final File downFile = new File(mCtx.getCacheDir(), StorageConfig.bindRewardImage);
            // The download runs on a new thread so that initView returns without waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NetworkUtil.downloadFile(AppState.bindRewardImageUrl, downFile, new DownloadFileCallback() {
                        @Override
                        public void onSuccess(File file, long fileSize) {
                            BlackLog.showLogI("getRewardResources downloadFile onSuccess -> downFile:" + file.getAbsolutePath() + " fileSize:" + fileSize);
                            mGameAct.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Decodes from downFile rather than the callback's file
                                    // argument; if decoding fails, BitmapFactory returns null and
                                    // the image view is cleared.
                                    Bitmap bm = BitmapFactory.decodeFile(downFile.getAbsolutePath());
                                    rewardImage.setImageBitmap(bm);
                                }
                            });
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            // A failed download is only logged, and the image view keeps whatever
                            // the layout set.
                            BlackLog.showLogE("getRewardResources downloadFile onError -> " + errorInfo.toString());
                        }
                    });
                }
            }).start();
        }
    }
}
