/*
 * Account-security panel drawn into an AccountSafeDialog. It shows the user's id and type, lets
 * the user bind or change a phone or email, bind Facebook, Google or Naver, and open a bind-reward
 * entry. initView inflates the layout, caches the views, registers this layout as the one click
 * listener and then calls restoreState, which derives every visibility from SdkUserInfo and
 * AppState. onClick sends each view either to a dialog screen or to a UserPresent binding call.
 * The presenter answers through onPresentSuccess, which saves the new user type and gift
 * certificate and reruns restoreState, or through onPresentError.
 */
package com.welnemex.sdk.core.ui.layout;

import android.app.Activity;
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
import com.welnemex.sdk.core.component.present.UserPresent;
import com.welnemex.sdk.core.config.AppState;
import com.welnemex.sdk.core.control.FloatBallControl;
import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.data.entity.AuthAccountEntity;
import com.welnemex.sdk.core.data.entity.LoginUserEntity;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.ui.dialog.AccountSafeDialog;
import com.welnemex.sdk.core.ui.dialog.ConfirmDialog;
import com.welnemex.sdk.core.util.NetworkUtil;
import com.welnemex.sdk.core.util.ToastUtil;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

public class AccountSafeLayout extends BaseLayout {
    /**
     * Host dialog that owns the content view; every view is looked up through it, and it supplies
     * the bind, change-bind and change-password screens.
     */
    private final AccountSafeDialog dialog;
    private ImageView closeIcon;
    private TextView rewardText;
    private Button modifyButton;
    private Button bindPhoneButton;
    private Button bindEmailButton;
    private LinearLayout facebookLayout;
    private LinearLayout googleLayout;
    private LinearLayout naverLayout;
    private Button facebookButton;
    private Button googleButton;
    private Button naverButton;
    private TextView facebookBoundText;
    private TextView googleBoundText;
    private TextView naverBoundText;
    public static final String FLOW_BALL = "flow_ball";
    public static final String ROLE_ENTER = "role_enter";
    /**
     * Caller tag, compared with ROLE_ENTER on close to decide whether the float ball menu comes
     * back.
     */
    private String source = "";

    private UserPresent presenter;

    private boolean bindFlag;

    public AccountSafeLayout(AccountSafeDialog dialog, Activity mCtx, String source) {
        super(mCtx);
        this.dialog = dialog;
        this.source = source;
    }

    @Override
    protected void initPresenter() {
        // Keeps one presenter across repeated calls and reattaches this view each time.
        if (presenter == null) {
            presenter = new UserPresent(mCtx, false);
        }
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        // Must run before any findViewById below, since every view is looked up in the layout set
        // here.
        dialog.setContentView(R.layout.vsdk_layout_ac_safe);

        closeIcon = dialog.findViewById(R.id.iv_close);
        modifyButton = dialog.findViewById(R.id.bt_modify);
        bindPhoneButton = dialog.findViewById(R.id.bt_band);
        bindEmailButton = dialog.findViewById(R.id.bt_band_email);
        rewardText = dialog.findViewById(R.id.layout_user_account_safe_reward_tv);
        facebookButton = dialog.findViewById(R.id.bt_band_fb);
        facebookBoundText = dialog.findViewById(R.id.tv_banded_fb);
        facebookLayout = dialog.findViewById(R.id.ll_band_fb);
        googleButton = dialog.findViewById(R.id.bt_band_gp);
        googleBoundText = dialog.findViewById(R.id.tv_banded_gp);
        googleLayout = dialog.findViewById(R.id.ll_band_gp);
        naverButton = dialog.findViewById(R.id.bt_band_naver);
        naverBoundText = dialog.findViewById(R.id.tv_banded_naver);
        naverLayout = dialog.findViewById(R.id.ll_band_naver);

        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        naverButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        bindPhoneButton.setOnClickListener(this);
        bindEmailButton.setOnClickListener(this);
        // One listener serves all eight views; onClick tells them apart by reference.
        rewardText.setOnClickListener(this);

        // Runs only after every field above is assigned, because restoreState dereferences them.
        restoreState();

        // set userId
        TextView tvDefaultUid = dialog.findViewById(R.id.layout_user_account_safe_default_uid_tv);
        tvDefaultUid.setText(SdkUserInfo.getInstance().getUserId());
        // set usertype
        TextView tvUserType = dialog.findViewById(R.id.layout_user_account_safe_usertype_tv);
        String userType = SdkUserInfo.getInstance().getUserTypeName();
        tvUserType.setText(userType);
        // account 类型显示为 Email
        if(userType.equalsIgnoreCase("account")){
            tvUserType.setText("Email");
        }

    }

    @Override
    protected void restoreState() {
        // An empty or null phone or mail leaves the bind button visible. A bound value relabels
        // the same button with the change text, and onClick reads the same fields to choose the
        // bind or change flow.
        String bindPhone = SdkUserInfo.getInstance().getBindPhone();
        String bindMail = SdkUserInfo.getInstance().getBindMail();

        if (TextUtils.isEmpty(bindPhone)) {
            bindPhoneButton.setVisibility(View.VISIBLE);
        } else {
            bindPhoneButton.setText(R.string.vsdk_ac_safe_btn_change);
        }

        if (TextUtils.isEmpty(bindMail)) {
            bindEmailButton.setVisibility(View.VISIBLE);
        } else {
            bindEmailButton.setText(R.string.vsdk_ac_safe_btn_change);
        }

        // 2: facebook, 3: google, 9: naver, 12: 全部隐藏
        switch (SdkUserInfo.getInstance().getUserType()) {
            case 2: {
                facebookLayout.setVisibility(View.VISIBLE);
                facebookButton.setVisibility(View.GONE);
                facebookBoundText.setVisibility(View.VISIBLE);
                googleLayout.setVisibility(View.GONE);
                naverLayout.setVisibility(View.GONE);
            }
            break;
            case 3: {
                googleLayout.setVisibility(View.VISIBLE);
                googleButton.setVisibility(View.GONE);
                googleBoundText.setVisibility(View.VISIBLE);
                facebookLayout.setVisibility(View.GONE);
                naverLayout.setVisibility(View.GONE);
            }
            break;
            case 9: {
                naverLayout.setVisibility(View.VISIBLE);
                naverButton.setVisibility(View.GONE);
                naverBoundText.setVisibility(View.VISIBLE);
                facebookLayout.setVisibility(View.GONE);
                googleLayout.setVisibility(View.GONE);
            }
            break;
            case 12: {
                naverLayout.setVisibility(View.GONE);
                facebookLayout.setVisibility(View.GONE);
                googleLayout.setVisibility(View.GONE);
            }
            break;
            // Resets both the button and the bound text of every row, so views reused after a type
            // change do not keep what a case above set.
            default: {
                googleLayout.setVisibility(AppState.LoginTypes.GOOGLE ? View.VISIBLE : View.GONE);
                facebookButton.setVisibility(View.VISIBLE);
                facebookBoundText.setVisibility(View.GONE);
                facebookLayout.setVisibility(AppState.LoginTypes.FACEBOOK ? View.VISIBLE : View.GONE);
                googleButton.setVisibility(View.VISIBLE);
                googleBoundText.setVisibility(View.GONE);
                naverLayout.setVisibility(AppState.LoginTypes.NAVER ? View.VISIBLE : View.GONE);
                naverButton.setVisibility(View.VISIBLE);
                naverBoundText.setVisibility(View.GONE);
            }
        }

        // 奖励入口的显示/隐藏
        updateRewardVisibility();
    }

    @Override
    protected void saveState() {
    }

    @Override
    public void onClick(View v) {
        // Read on each click rather than cached, so values changed by the bind screens are picked
        // up.
        String bindPhone = SdkUserInfo.getInstance().getBindPhone();
        String bindMail = SdkUserInfo.getInstance().getBindMail();

        // Debug logging of the panel's current size only; it has no effect on behaviour.
        BlackLog.showLogD("onClick:width::" + dialog.findViewById(R.id.layout_user_account_safe_ll).getWidth());
        BlackLog.showLogD("onClick:height::" + dialog.findViewById(R.id.layout_user_account_safe_ll).getHeight());

        if (v == closeIcon) {
            dialog.dismiss();
            // Detaches this view from the presenter attached in initPresenter once the panel is
            // closed.
            presenter.detachView(this);
            // The float ball menu is shown again for any source other than ROLE_ENTER, including
            // an empty one. For example, FLOW_BALL shows it and ROLE_ENTER does not.
            if(TextUtils.isEmpty(source) || !source.equals(ROLE_ENTER)){
                FloatBallControl.showFloatBallMenu();
            }
        } else if (v == modifyButton) {
            // A password change is offered only when at least one of mail or phone is bound; with
            // both empty, a toast is shown instead.
            if (TextUtils.isEmpty(bindMail) && TextUtils.isEmpty(bindPhone)) {
                CustomLog.Toast(mCtx, R.string.vsdk_change_pass_unbind_tip,true);
            } else {
                dialog.showChangePassword();
            }
        } else if (v == bindPhoneButton) {
            // The tag given to the dialog selects the first-time bind flow or the change flow for
            // the phone; the email button below does the same with its own tags.
            if (TextUtils.isEmpty(bindPhone)) {
                dialog.showBind("bind_phone");
            } else {
                dialog.showChangeBind("change_bind_phone");
            }
        } else if (v == bindEmailButton) {
            if (TextUtils.isEmpty(bindMail)) {
                dialog.showBind("bind_mail");
            } else {
                dialog.showChangeBind("change_bind_mail");
            }
        } else if (facebookButton == v) {
            // Third-party binding runs through the presenter with the current user token; the
            // outcome returns through onPresentSuccess or onPresentError.
            presenter.doFacebookBinding(mGameAct, SdkUserInfo.getInstance().getUserToken());
        } else if (googleButton == v) {
            presenter.doGoogleBinding(mGameAct, SdkUserInfo.getInstance().getUserToken());
        } else if (naverButton == v) {
            presenter.doNaverBinding(mGameAct, SdkUserInfo.getInstance().getUserToken());
        } else if (v == rewardText) {
            // A known reward link is opened directly. Otherwise a reward request is posted only
            // while bindRewardState is 0, and any other state makes the click do nothing.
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
        // Network errors get a fixed network-error toast. State -1002 is only logged as a user
        // cancel, with no toast. Every other state shows the server message.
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
        // The success response is cast to LoginUserResponse, so any other Response subtype
        // arriving here throws ClassCastException.
        LoginUserEntity.LoginUserResponse loginResponse = (LoginUserEntity.LoginUserResponse) response;

        SdkUserInfo.getInstance().setUserType(loginResponse.getUserType());
        SdkUserInfo.getInstance().setBindGiftCert(loginResponse.getBindGiftCert());

        // Redraws the third-party rows and the reward entry from the updated user type and gift
        // certificate.
        restoreState();
    }

    private void openLink(String link) {
        openLinkDialog(link, true);
    }

    /**
     * State 2 stops with the already-received toast and sends no request. State 0 logs and
     * continues, and any other state continues silently.
     */
    private void requestBindReward(final String link) {
        if (AppState.bindRewardState == 0) {
            BlackLog.showLogD("doRewardReceive called -> event:" + link + " state:" + AppState.bindRewardState);
        } else if (AppState.bindRewardState == 2) {
            CustomLog.Toast(mGameAct, R.string.vsdk_bind_gift_received);
            return;
        }
        AuthAccountEntity.GetBindRewardRequest request = new AuthAccountEntity.GetBindRewardRequest(mCtx);
        // The reply string is parsed into a BindGiftRewardResponse; on success, openLink goes on
        // to openLinkDialog, which checks availability and shows AppState.bindRewardLink.
        RequestControl.getInstance().doPostAndLoadingView(mGameAct, request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseEntity.Response response = new AuthAccountEntity.BindGiftRewardResponse(result);
                if (response.isSuccess()) {// 成功接受绑定政策
                    openLink(link);
                } else {
                    // State 2006 gets a masked toast with the receive tip; any other failure shows
                    // the generic error text followed by the server message.
                    if(response.getState() == 2006){
                        ToastUtil.maskShowNormal(mGameAct, mGameAct.getString(R.string.vsdk_bind_reward_receive_tip), 40);
                    }else {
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

    private void updateRewardVisibility() {
        // The entry is hidden only when all three hold: no reward link, state not 2 and no gift
        // certificate. Example: link empty, state 0 and cert empty gives GONE; the same with state
        // 2, or with a cert present, gives VISIBLE.
        if (TextUtils.isEmpty(AppState.bindRewardLink)
                && AppState.bindRewardState != 2
                && TextUtils.isEmpty(SdkUserInfo.getInstance().getBindGiftCert())) {
            rewardText.setVisibility(View.GONE);
        } else {
            rewardText.setVisibility(View.VISIBLE);
        }
    }

    private void openLinkDialog(String link, boolean showToast) {
        // When the reward is not available, the already-received toast is shown. When it is
        // available but AppState.bindRewardLink is empty, the generic error toast appears.
        // showToast false would suppress both toasts, but every caller here passes true.
        if (AccountSafeDialog.isBindRewardAvailable(mCtx)) {
            String rewardLink = AppState.bindRewardLink;
            if (TextUtils.isEmpty(rewardLink)) {
                if (showToast) {
                    CustomLog.Toast(mGameAct, R.string.vsdk_error);
                }
            } else {
                ConfirmDialog.with(mGameAct).setLink(rewardLink).show();
            }
        } else {
            if (showToast) {
                CustomLog.Toast(mGameAct, R.string.vsdk_bind_gift_received);
            }
        }
    }

}
