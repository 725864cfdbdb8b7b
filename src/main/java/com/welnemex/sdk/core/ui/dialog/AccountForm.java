/*
 * Fills a dialog with one shared form layout and posts what the user typed. show sets the content
 * view again on each call, which lets a dialog switch from a panel to a form and back. showBind
 * picks the send-code URL, confirm URL and title from the type text. post sends a request through
 * RequestControl and parses any answer as a login user, storing it in SdkUserInfo before passing
 * it on.
 */
package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.black.tools.log.CustomLog;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.data.entity.LoginUserEntity;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

/**
 * The plain forms of the account dialogs: a title, up to two fields, send code, confirm and back.
 */
final class AccountForm {

    /**
     * Receives the text of both fields in field order, even when one of them is hidden.
     */
    interface Action {
        void run(String first, String second);
    }

    interface Answer {
        void onUser(LoginUserEntity.LoginUserResponse user);
    }

    /**
     * A hint of 0 hides that field; a null sendCode or back hides that button.
     */
    static void show(Dialog dialog, CharSequence title, int firstHint, int secondHint, Action sendCode, Action confirm, Runnable back) {
        dialog.setContentView(R.layout.vsdk_layout_form);
        ((TextView) dialog.findViewById(R.id.vsdk_form_title)).setText(title);
        EditText first = field(dialog, R.id.vsdk_form_first, firstHint);
        EditText second = field(dialog, R.id.vsdk_form_second, secondHint);
        // The lambdas read the fields when clicked, not when the form is built, so they send what
        // the user typed last.
        button(dialog, R.id.vsdk_form_send_code, sendCode == null ? null : v -> sendCode.run(first.getText().toString(), second.getText().toString()));
        button(dialog, R.id.vsdk_form_confirm, confirm == null ? null : v -> confirm.run(first.getText().toString(), second.getText().toString()));
        button(dialog, R.id.vsdk_form_back, back == null ? null : v -> back.run());
    }

    private static EditText field(Dialog dialog, int id, int hint) {
        EditText field = dialog.findViewById(id);
        field.setVisibility(hint == 0 ? View.GONE : View.VISIBLE);
        // 0 is never a valid resource id, so it is kept away from setHint.
        if (hint != 0) {
            field.setHint(hint);
        }
        return field;
    }

    private static void button(Dialog dialog, int id, View.OnClickListener listener) {
        View button = dialog.findViewById(id);
        // A null listener both hides the button and leaves it with no click handler.
        button.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(listener);
    }

    /**
     * Binds or changes the phone or mail (type bind_phone, bind_mail, change_bind_phone or
     * change_bind_mail): the code sent to it, then the code; the new user goes to onBound.
     */
    static void showBind(Dialog dialog, Activity activity, String type, Answer onBound, Runnable back) {
        // For example, change_bind_mail gives phone false and change true. The code then goes
        // through getSendCodeChangeMailUrl, the confirm goes through getChangeMailUrl, and the
        // title is vsdk_form_change_mail.
        boolean phone = type.endsWith("phone");
        boolean change = type.startsWith("change");
        String sendUrl = phone ? (change ? ApiUrls.getSendCodeChangePhoneUrl() : ApiUrls.getSendCodeBindPhoneUrl())
                : (change ? ApiUrls.getSendCodeChangeMailUrl() : ApiUrls.getSendMailCodeUrl());
        String confirmUrl = phone ? (change ? ApiUrls.getChangePhoneUrl() : ApiUrls.getBindPhoneUrl())
                : (change ? ApiUrls.getChangeMailUrl() : ApiUrls.getCheckMailCodeUrl());
        int title = phone ? (change ? R.string.vsdk_form_change_phone : R.string.vsdk_form_bind_phone)
                : (change ? R.string.vsdk_form_change_mail : R.string.vsdk_form_bind_mail);
        // The send-code action posts only the target and no callback, so a successful send shows
        // nothing. The confirm action posts the target and code and hands the user to onBound.
        show(dialog, activity.getString(title), phone ? R.string.vsdk_hint_phone : R.string.vsdk_hint_mail, R.string.vsdk_hint_code,
                (target, code) -> post(activity, new BaseEntity.Request(activity, sendUrl).put("target", target), null),
                (target, code) -> post(activity, new BaseEntity.Request(activity, confirmUrl).put("target", target).put("code", code), onBound),
                back);
    }

    /**
     * A failed answer is toasted; a user in a success answer becomes the SDK's user and goes to
     * onUser (when there is one).
     */
    static void post(final Activity activity, BaseEntity.Request request, final Answer onUser) {
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                LoginUserEntity.LoginUserResponse response = new LoginUserEntity.LoginUserResponse(result);
                // The toast uses the answer's own error message. When onUser is null, a success is
                // dropped and SdkUserInfo stays as it was.
                if (!response.isSuccess()) {
                    CustomLog.Toast(activity, response.getErrorMsg());
                } else if (onUser != null) {
                    // The user is stored before onUser runs, so the callback already sees the new
                    // token in SdkUserInfo.
                    SdkUserInfo.getInstance().setLoginUser(response);
                    onUser.onUser(response);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A request that fails before any answer arrives gets a generic network message
                // instead.
                CustomLog.Toast(activity, R.string.vsdk_network_error);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
