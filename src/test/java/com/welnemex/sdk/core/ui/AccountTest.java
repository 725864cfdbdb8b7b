/*
 * Robolectric tests that drive the SDK's account screens the way a player would, then check what
 * the shared callback recorded, the toasts, the SdkUserInfo fields and the server's kept codes and
 * requests. Each step clicks a view taken from the front-most dialog that has it, or else from the
 * activity, and then lets GameHost settle or await the result. The helpers build on each other:
 * loginToPrompt starts login and waits for the bind prompt, loginAsGuest enters the game from that
 * prompt and clears the results, and openSafety opens the takeover center panel over a logged-in
 * user. Before and After reset the static AppState flags and the ThirdSignIn fields that tests
 * change, because those values outlive a single test.
 */
package com.welnemex.sdk.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollania.rpg.en.an.GameHost;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.config.AppState;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.core.control.TakeOverControl;
import com.welnemex.sdk.core.data.info.GameRoleInfo;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.data.info.StrategyInitInfo;
import com.welnemex.sdk.core.ui.dialog.AccountSafeDialog;
import com.welnemex.sdk.core.ui.dialog.FloatMenuDialog;
import com.welnemex.sdk.core.ui.dialog.StrategyStationDialog;
import com.welnemex.sdk.core.ui.dialog.SwitchAccountDialog;
import com.welnemex.sdk.core.ui.dialog.ThirdRechargeDialog;
import com.welnemex.sdk.core.ui.layout.AccountSelectBindLayout;
import com.welnemex.sdk.frame.IConfig;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.sdk.jjgame.JjGame;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.ThirdSignIn;

import static com.sollania.rpg.en.an.GameHost.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens: login with the bind prompt, binds, account safety and its forms, the bind
 * reward, takeover, the float ball and its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Each callback outcome in the order it arrived, as "token X", "error N" or "cancel"; tests
     * index into it, so helpers clear it to drop the outcomes of earlier steps.
     */
    private final List<String> results = new ArrayList<>();
    private final ISDK.Callback<String> recorder = new ISDK.Callback<String>() {
        @Override
        public void onSuccess(String token) {
            results.add("token " + token);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            // The state code is recorded, not the message; when the host cannot be reached this
            // gives "error -1001", as accountSafetyShowsTheUserAndClosesToTheFloatMenu checks.
            results.add("error " + errorInfo.getState());
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    };
    private Activity activity;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Runs once per class, ahead of every launch, so GameHost.api is there for all tests.
        GameHost.start();
    }

    /**
     * Each test starts as a new device, so a new guest account.
     */
    @Before
    public void newDevice() {
        activity = GameHost.launch().get();
        // Without the stored real UUID, the next guest login comes from a device the server has
        // not seen yet.
        SharedPreferencesControl.removeKey(activity, SharedPreferencesControl.Config._KEY_REAL_UUID);
        // A fresh sign-in account per test, because the server refuses to bind a sign-in token
        // that another user already holds.
        ThirdSignIn.account = UUID.randomUUID().toString();
        // The bind-reward fields are static, so a link, image or state of 2 left by one test would
        // change the prompt and the reward row in the next one.
        AppState.bindRewardLink = null;
        AppState.bindRewardState = 0;
        AppState.bindRewardImageUrl = null;
    }

    @After
    public void restore() {
        // Restores the cancel flag and the login types (Google on, Naver off) that some tests
        // switch.
        ThirdSignIn.cancel = false;
        AppState.LoginTypes.GOOGLE = true;
        AppState.LoginTypes.NAVER = false;
    }

    /**
     * The view with this id in the front window that has it: the dialogs last shown first.
     */
    private View view(int id) {
        // The first match wins, so an id present in both a stacked dialog and the screen below
        // resolves to the topmost one; with no match the activity lookup can return null, which
        // awaitView relies on.
        for (Dialog dialog : GameHost.showingDialogs()) {
            View view = dialog.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Lets the work the click started run, so the next assertion sees its result.
        GameHost.settle();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void awaitView(int id) {
        // Checks isShown as well as presence, since a view can exist inside a layout that is not
        // yet on screen.
        GameHost.await(() -> view(id) != null && view(id).isShown());
    }

    private void loginToPrompt() {
        JjGame.getInstance().login(activity, recorder);
        // No outcome is recorded at this point; the prompt waits for a choice.
        awaitView(R.id.layout_account_select_bind_enter_game_btn);
    }

    private void loginAsGuest() {
        loginToPrompt();
        click(R.id.layout_account_select_bind_enter_game_btn);
        // Entering the game records the guest's token; clearing it makes the test's own outcomes
        // start at index 0.
        results.clear();
    }

    private void openSafety() {
        TakeOverControl.userTakeoverCenterPopUp(activity, recorder);
        awaitView(R.id.layout_user_account_safe_ll);
    }

    /**
     * The send must come first: the code is read back from api.codes only after the server has
     * stored one for this target, and the server drops a code once it is checked, so each confirm
     * needs a new send.
     */
    private void fillCodeForm(String target) {
        type(R.id.vsdk_form_first, target);
        click(R.id.vsdk_form_send_code);
        type(R.id.vsdk_form_second, api.codes.get(target));
        click(R.id.vsdk_form_confirm);
    }

    @Test
    public void bindPromptShowsRewardAndRowsAndEndsWithTheToken() {
        // Only Naver enabled, so the prompt shows the Naver row and hides the Google row.
        AppState.LoginTypes.NAVER = true;
        AppState.LoginTypes.GOOGLE = false;
        loginToPrompt();
        View reward = view(R.id.layout_account_select_bind_reward_btn);
        // With no reward link set, the reward button starts disabled on the gray background.
        assertFalse(reward.isEnabled());
        assertEquals(R.drawable.vsdk_bg_account_select_bind_gray, shadowOf(reward.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, view(R.id.ll_band_naver).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_band_gp).getVisibility());

        // Leaving the prompt logs nobody in, so the user id stays empty.
        click(R.id.layout_account_bind_exit_btn);
        assertEquals("", SdkUserInfo.getInstance().getUserId());
        // With a link and an image set, reopening through the guest button shows the reward
        // enabled on yellow, and the image loads.
        AppState.bindRewardLink = api.url("/files/bind_reward.html");
        AppState.bindRewardImageUrl = api.url("/files/sale_painting.png");
        click(R.id.vsdk_login_guest);
        awaitView(R.id.layout_account_select_bind_reward_btn);
        reward = view(R.id.layout_account_select_bind_reward_btn);
        assertTrue(reward.isEnabled());
        assertEquals(R.drawable.vsdk_bg_account_select_bind_yellow, shadowOf(reward.getBackground()).getCreatedFromResId());
        GameHost.await(() -> ((ImageView) view(R.id.layout_account_select_bind_reward_iv)).getDrawable() != null);

        // Returning to the game ends the login: the token is the first outcome, and the float ball
        // is added to the activity.
        click(R.id.layout_account_switch_return_game_btn);
        assertEquals("token " + SdkUserInfo.getInstance().getUserToken(), results.get(0));
        assertNotNull("the float ball shows after login", activity.findViewById(R.id.vsdk_float_ball));
    }

    @Test
    public void thirdPartyBindsFromThePromptThePanelAndSwitchMode() {
        // Kept so this sign-in can be offered again later while it belongs to this user.
        String bound = ThirdSignIn.account;
        loginToPrompt();
        // A Facebook bind from the prompt logs in at once; the server gives facebook type 2 and a
        // bind gift certificate.
        click(R.id.bt_band_fb);
        assertEquals("token " + SdkUserInfo.getInstance().getUserToken(), results.get(0));
        assertEquals(2, SdkUserInfo.getInstance().getUserType());
        assertFalse(SdkUserInfo.getInstance().getBindGiftCert().isEmpty());
        // A bound account logs in again without a prompt, so a second outcome arrives and the
        // latest dialog is not showing.
        JjGame.getInstance().login(activity, recorder);
        GameHost.await(() -> results.size() == 2);
        assertFalse("a bound account logs in at once", ShadowDialog.getLatestDialog().isShowing());

        // Called directly to start a second guest within the same test.
        newDevice();
        loginAsGuest();
        openSafety();
        // A Google bind from the panel sets type 3, marks the Google row as bound and hides the
        // Facebook row.
        click(R.id.bt_band_gp);
        assertEquals(3, SdkUserInfo.getInstance().getUserType());
        assertEquals(View.VISIBLE, view(R.id.tv_banded_gp).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_band_fb).getVisibility());

        // Naver enabled so its button shows in the prompt built below, which is set up in switch
        // mode with its own callback.
        AppState.LoginTypes.NAVER = true;
        List<String> switches = new ArrayList<>();
        SwitchAccountDialog dialog = SwitchAccountDialog.getInstance(activity).setMode("switch", null, recorder);
        AccountSelectBindLayout layout = new AccountSelectBindLayout(dialog, activity, new ISDK.SwitchAccountCallback() {
            @Override
            public void onSwitchAccount() {
                switches.add("switch");
            }

            @Override
            public void onCancel() {
                switches.add("cancel");
            }
        });
        layout.setSwitchMode(true);
        layout.create();
        dialog.show();
        int toasts = ShadowToast.shownToastCount();
        // A cancelled sign-in shows no toast.
        ThirdSignIn.cancel = true;
        click(R.id.bt_band_naver);
        assertEquals("a cancelled sign-in is only logged", toasts, ShadowToast.shownToastCount());
        ThirdSignIn.cancel = false;
        // The earlier account's sign-in is bound to the first user, so the server's 1020 message
        // appears as the toast.
        ThirdSignIn.account = bound;
        click(R.id.bt_band_fb);
        assertEquals("this sign-in is bound to another account", ShadowToast.getTextOfLatestToast());
        // An unreachable host, which gives the SDK's network error toast.
        IConfig.setApiHost("http://127.0.0.1:9/");
        ThirdSignIn.account = UUID.randomUUID().toString();
        click(R.id.bt_band_naver);
        assertEquals(activity.getString(R.string.vsdk_network_error), ShadowToast.getTextOfLatestToast());
        IConfig.setApiHost(api.url("/api/"));
        // With the host restored and a new sign-in, the Naver bind gives type 9, closes the dialog
        // and reports its token to recorder, not to the switch callback.
        click(R.id.bt_band_naver);
        assertEquals("token " + SdkUserInfo.getInstance().getUserToken(), results.get(results.size() - 1));
        assertEquals(9, SdkUserInfo.getInstance().getUserType());
        assertFalse(dialog.isShowing());
        // The dialog is reopened twice: return-game reports cancel and exit reports switch, giving
        // "[cancel, switch]".
        dialog.show();
        click(R.id.layout_account_switch_return_game_btn);
        dialog.show();
        click(R.id.layout_account_bind_exit_btn);
        assertEquals("[cancel, switch]", switches.toString());
    }

    @Test
    public void accountSafetyShowsTheUserAndClosesToTheFloatMenu() {
        loginAsGuest();
        // With the host unreachable, the popup shows a toast with state -1001 and reports the same
        // error through the callback.
        IConfig.setApiHost("http://127.0.0.1:9/");
        TakeOverControl.userTakeoverCenterPopUp(activity, recorder);
        GameHost.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("state=-1001"));
        assertEquals("[error -1001]", results.toString());
        results.clear();
        IConfig.setApiHost(api.url("/api/"));
        openSafety();
        // A new guest has no gift certificate, so the reward row stays hidden.
        assertEquals(SdkUserInfo.getInstance().getUserId(), text(R.id.layout_user_account_safe_default_uid_tv));
        assertEquals("guest", text(R.id.layout_user_account_safe_usertype_tv));
        assertEquals(View.GONE, view(R.id.layout_user_account_safe_reward_tv).getVisibility());
        // Closing the panel reports the token and leaves the float menu showing.
        click(R.id.iv_close);
        assertEquals("token " + SdkUserInfo.getInstance().getUserToken(), results.get(0));
        assertTrue(FloatMenuDialog.isShowing);

        // Registering a takeover password changes the type label and hides both third-party rows.
        TakeOverControl.registerTakeOverAccountPopUp(activity);
        type(R.id.vsdk_form_first, "secret");
        click(R.id.vsdk_form_confirm);
        openSafety();
        assertEquals("Email", text(R.id.layout_user_account_safe_usertype_tv));
        assertEquals(View.GONE, view(R.id.ll_band_fb).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_band_gp).getVisibility());
    }

    @Test
    public void phoneMailAndPasswordFormsUpdateTheUser() {
        loginAsGuest();
        openSafety();
        // Changing the password before any phone or mail bind shows the unbind tip instead of a
        // form.
        click(R.id.bt_modify);
        assertEquals(activity.getString(R.string.vsdk_change_pass_unbind_tip), ShadowToast.getTextOfLatestToast());
        click(R.id.bt_band);
        fillCodeForm("+81 90 1111");
        assertEquals("+81 90 1111", SdkUserInfo.getInstance().getBindPhone());
        // Once a phone is bound, the button reads as change and opens the change-phone form.
        assertEquals(activity.getString(R.string.vsdk_ac_safe_btn_change), text(R.id.bt_band));
        click(R.id.bt_band);
        assertEquals(activity.getString(R.string.vsdk_form_change_phone), text(R.id.vsdk_form_title));
        fillCodeForm("+81 90 2222");
        assertEquals("+81 90 2222", SdkUserInfo.getInstance().getBindPhone());

        click(R.id.bt_band_email);
        type(R.id.vsdk_form_first, "p@mail.example");
        click(R.id.vsdk_form_send_code);
        // Code "0" cannot match the six-digit code the server sends, so its "wrong code" message
        // shows; the check also drops the stored code, so fillCodeForm sends a new one.
        type(R.id.vsdk_form_second, "0");
        click(R.id.vsdk_form_confirm);
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        fillCodeForm("p@mail.example");
        assertEquals("p@mail.example", SdkUserInfo.getInstance().getBindMail());

        click(R.id.bt_modify);
        type(R.id.vsdk_form_second, "new-pass");
        click(R.id.vsdk_form_confirm);
        // A saved password brings the user back to the safety panel.
        assertNotNull("back on the panel", view(R.id.layout_user_account_safe_ll));
    }

    @Test
    public void bindRewardOpensItsLinkOrTellsWhyNot() {
        loginAsGuest();
        // The certificate is set only on the client; the server's user has none yet, so the reward
        // row answers with the receive tip.
        SdkUserInfo.getInstance().setBindGiftCert("not-yet-given");
        openSafety();
        click(R.id.layout_user_account_safe_reward_tv);
        assertEquals(activity.getString(R.string.vsdk_bind_reward_receive_tip), ShadowToast.getTextOfLatestToast());

        // Binding Facebook gives the server-side certificate, so the next click fetches the link
        // and opens it in the confirm web view.
        click(R.id.bt_band_fb);
        click(R.id.layout_user_account_safe_reward_tv);
        assertEquals(api.url("/files/bind_reward.html"), AppState.bindRewardLink);
        WebView web = (WebView) view(R.id.vsdk_confirm_web);
        assertEquals(AppState.bindRewardLink, shadowOf(web).getLastLoadedUrl());
        click(R.id.vsdk_confirm_ok);
        // Once the link is in AppState it opens with no new request.
        int requests = api.requests.size();
        click(R.id.layout_user_account_safe_reward_tv);
        assertEquals("a known link opens at once", requests, api.requests.size());
        assertTrue(view(R.id.vsdk_confirm_web).isShown());

        // State 2 means the gift was already taken, so only a toast shows.
        AppState.bindRewardState = 2;
        click(R.id.layout_user_account_safe_reward_tv);
        assertEquals(activity.getString(R.string.vsdk_bind_gift_received), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takeOverImportsByItsSignInOrItsIdAndPassword() {
        String signIn = ThirdSignIn.account;
        loginToPrompt();
        click(R.id.bt_band_fb);
        // The server builds the takeover id as "T" followed by the user id once a password is
        // registered.
        String owner = SdkUserInfo.getInstance().getUserId();
        TakeOverControl.registerTakeOverAccountPopUp(activity);
        type(R.id.vsdk_form_first, "secret");
        click(R.id.vsdk_form_confirm);
        assertEquals(activity.getString(R.string.vsdk_takeover_id, "T" + owner), text(R.id.vsdk_form_title));
        TakeOverControl.showTakeOverAccountPopUp(activity, "T" + owner);
        assertEquals(activity.getString(R.string.vsdk_takeover_id, "T" + owner), text(R.id.vsdk_form_title));

        newDevice();
        loginAsGuest();
        // A new guest offering the bound sign-in is logged into the owner's account by the
        // facebook import.
        ThirdSignIn.account = signIn;
        TakeOverControl.importTakeOver(activity, "facebook", recorder);
        GameHost.await(() -> !results.isEmpty());
        assertEquals(owner, SdkUserInfo.getInstance().getUserId());
        // No wechat sign-in is connected to any user, so the import reports error 1021.
        TakeOverControl.importTakeOver(activity, "wechat", recorder);
        GameHost.await(() -> results.size() == 2);
        assertEquals("error 1021", results.get(1));

        // The account import sends one user.active request before it shows the id and password
        // form.
        int active = (int) api.requests.stream().filter(r -> r.contains("method=user.active")).count();
        TakeOverControl.importTakeOver(activity, "account", recorder);
        GameHost.settle();
        assertEquals(active + 1, api.requests.stream().filter(r -> r.contains("method=user.active")).count());
        type(R.id.vsdk_form_first, "T" + owner);
        type(R.id.vsdk_form_second, "wrong");
        click(R.id.vsdk_form_confirm);
        // A wrong password shows the server's message; the right one logs in as the owner and
        // records the third outcome.
        assertEquals("wrong takeover id or password", ShadowToast.getTextOfLatestToast());
        type(R.id.vsdk_form_second, "secret");
        click(R.id.vsdk_form_confirm);
        assertEquals("token " + SdkUserInfo.getInstance().getUserToken(), results.get(2));
        assertEquals(owner, SdkUserInfo.getInstance().getUserId());
    }

    @Test
    public void floatBallMenuOpensEachScreen() {
        loginAsGuest();
        click(R.id.vsdk_float_ball);
        click(R.id.vsdk_float_menu_account);
        awaitView(R.id.layout_user_account_safe_ll);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountSafeDialog);
        click(R.id.iv_close);
        // A role and strategy data are needed before the station opens; the isShowing flags are
        // static, so they are reset before awaiting them.
        GameRoleInfo.getInstance().setRole("r-ball", 12);
        StrategyInitInfo.getInstance().setStrategyInitData("1", 10);
        StrategyStationDialog.isShowing = false;
        click(R.id.vsdk_float_menu_station);
        GameHost.await(() -> StrategyStationDialog.isShowing);
        ThirdRechargeDialog.isShowing = false;
        // The ball is clicked again to reopen the menu; once recharge opens, the menu item is
        // gone.
        click(R.id.vsdk_float_ball);
        click(R.id.vsdk_float_menu_recharge);
        GameHost.await(() -> ThirdRechargeDialog.isShowing);
        assertNull(view(R.id.vsdk_float_menu_recharge));
    }
}
