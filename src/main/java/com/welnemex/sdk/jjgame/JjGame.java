/*
 * Provides the package's SDK entry point as a lazily created singleton built on ISDK, and
 * re-exports ISDK's listener, data-field, type and callback interfaces as empty nested interfaces
 * so callers can name them through JjGame. JjGameApplication obtains the instance and forwards
 * application creation to it, which passes straight through to ISDK.
 */
package com.welnemex.sdk.jjgame;

import android.app.Application;

import com.welnemex.sdk.frame.ISDK;

public class JjGame extends ISDK {
    private static JjGame instance;

    private JjGame() {

    }

    /**
     * Creates a new instance whenever either the static instance or the inherited ICORE field is
     * null, rechecking both under the class lock, so while ICORE stays null each call replaces the
     * previous instance.
     */
    public static JjGame getInstance() {
        if (instance == null || ICORE==null) {
            synchronized (JjGame.class) {
                if (instance == null || ICORE==null) {
                    instance = new JjGame();
                }
            }
        }
        return instance;

    }

    @Override
    protected void applicationOnCreate(Application context) {
        super.applicationOnCreate(context);
    }

    public interface InitListener extends ISDK.InitListener {
    }

    public interface AdsListener extends ISDK.AdsListener {
    }

    public interface RecordListener extends ISDK.RecordListener {
    }

    public interface SplashListener extends ISDK.SplashListener {
    }

    public interface PayDataField extends ISDK.PayDataField {
    }


    public interface RoleDataField extends ISDK.RoleDataField {
    }

    public interface UserDataField extends ISDK.UserDataField {
    }

    public interface LoginType extends ISDK.LoginType {
    }

    public interface PayType extends ISDK.PayType {

    }

    public interface FBShareSceneType extends ISDK.FBShareSceneType{}

    public interface WXShareSceneType extends ISDK.WXShareSceneType{

    }

    public interface ProductType extends ISDK.ProductType {
    }

    public interface ExitGameCallback extends ISDK.ExitGameCallback {

    }

    public interface Callback<T> extends ISDK.Callback<T> {

    }


    public interface Callback2<T1, T2> extends ISDK.Callback2<T1, T2> {

    }

}
