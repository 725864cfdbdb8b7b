package com.welnemex.sdk.core.base;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

/**
 * A screen drawn into one of the SDK's dialogs. create() sets up its presenter, then its views; a
 * presenter reports its results through onPresentSuccess and onPresentError.
 */
public abstract class BaseLayout implements View.OnClickListener, View.OnTouchListener {
    protected final Context mCtx;
    protected final Activity mGameAct;

    public BaseLayout(Activity activity) {
        mCtx = activity;
        mGameAct = activity;
    }

    public void create() {
        initPresenter();
        initView();
    }

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void restoreState();

    protected abstract void saveState();

    /**
     * The player cancelled the dialog while a task ran.
     */
    protected abstract void onLoadingDialogCancel();

    /**
     * Its dialog calls this when the player cancels it.
     */
    public void onDialogCancel() {
        onLoadingDialogCancel();
    }

    public abstract void onPresentError(int requestCode, ErrorInfo errorInfo);

    public abstract void onPresentSuccess(int requestCode, BaseEntity.Response response);

    /**
     * A button dims while it is held.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.6f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        return false;
    }
}
