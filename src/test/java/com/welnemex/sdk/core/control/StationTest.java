package com.welnemex.sdk.core.control;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollania.rpg.en.an.GameHost;
import com.welnemex.sdk.core.data.info.GameRoleInfo;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.data.info.StrategyInitInfo;
import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;
import com.welnemex.sdk.core.ui.dialog.ConfirmDialog;
import com.welnemex.sdk.core.ui.dialog.FloatMenuDialog;
import com.welnemex.sdk.core.ui.dialog.FloatNoticeDialog;
import com.welnemex.sdk.core.ui.dialog.StrategyStationDialog;
import com.welnemex.sdk.core.ui.dialog.ThirdRechargeDialog;
import com.welnemex.sdk.frame.IConfig;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

import org.json.JSONArray;
import org.json.JSONObject;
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

import standin.StoreBilling;

import static com.sollania.rpg.en.an.GameHost.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The strategy station, the bulletin's face painting and the third-party recharge offers.
 */
@RunWith(RobolectricTestRunner.class)
public class StationTest {
    /**
     * A fresh role per test instance, so the per-day and per-role show counts start from zero.
     */
    private final String role = "r" + UUID.randomUUID().toString().substring(0, 6);
    private JSONObject station;
    private Activity activity;

    @BeforeClass
    public static void startStandIns() throws Exception {
        GameHost.start();
    }

    @Before
    public void launch() throws Exception {
        // Static dialog flags survive from one test to the next, so they are cleared before
        // launching the game.
        station = new JSONObject(api.station.toString());
        StrategyStationDialog.isShowing = false;
        ThirdRechargeDialog.isShowing = false;
        FloatNoticeDialog.isShowing = false;
        ThirdRechargeControl.setHasFacePainting(false);
        activity = GameHost.launch().get();
    }

    @After
    public void restoreStandIns() throws Exception {
        // Only these four keys are edited by the tests, so only they are copied back.
        for (String key : new String[]{"strategyInit", "menus", "notice", "rechargeImg"}) {
            api.station.put(key, station.get(key));
        }
        FloatMenuDialog.isShowing = false;
    }

    /**
     * Sends the game's role login message for the given level. It then waits until a notice
     * request has been made since the send and settles, so any station or bulletin dialog has had
     * time to open.
     */
    private void enterRole(int level) {
        int before = api.requests.size();
        GameHost.js("sendToNative", "{\"key\":\"reportLogin\",\"data\":{\"areaId\":\"1\",\"areaName\":\"S1\",\"roleId\":\""
                + role + "\",\"roleName\":\"Hero\",\"roleLevel\":" + level + ",\"moneyNum\":0,\"vipGrade\":\"0\"}}");
        GameHost.await(() -> requestsSince(before, "ac=notice") > 0);
        GameHost.settle();
    }

    /**
     * Counts the requests made after index before whose text contains part, for example 0 when the
     * station skipped its menu request.
     */
    private static int requestsSince(int before, String part) {
        return (int) api.requests.subList(before, api.requests.size()).stream().filter(r -> r.contains(part)).count();
    }

    /**
     * The view showing this text in a dialog that shows, or null.
     */
    private static View shown(String text) {
        for (Dialog dialog : GameHost.showingDialogs()) {
            View view = find(dialog.getWindow().getDecorView(), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Dismisses every showing dialog that is an instance of the type, including subclasses.
     */
    private static void close(Class<? extends Dialog> type) {
        for (Dialog dialog : GameHost.showingDialogs()) {
            if (type.isInstance(dialog)) {
                dialog.dismiss();
            }
        }
    }

    private static void login() {
        GameHost.login();
        GameHost.settle();
    }

    /**
     * Depth-first search in child order. The first TextView whose whole text equals the given text
     * is returned, and partial matches are not counted.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void roleEnterOpensTheStationWithItsMenuTasksAndIcons() {
        // At level 12 the station opens. The "Guild guide" entry needs a higher level and is
        // filtered out.
        enterRole(12);
        assertTrue(StrategyStationDialog.isShowing);
        assertTrue(shown("Win 3 arena battles") != null);
        assertTrue("the menu entry above the role's level is left out", shown("Guild guide") == null);
        // The task icon is downloaded into the SDK directory after the dialog shows, so the test
        // waits for the file.
        GameHost.await(() -> new java.io.File(activity.getExternalFilesDir(null), "Jj/com.Jj.sdk/station/task_icon.png").exists());
    }

    @Test
    public void typeTwoOpensOncePerDayAndRoleAndTheBulletinRunsInstead() throws Exception {
        // With type 2 the station opens on the first entry only. A second entry by the same role
        // on the same day neither shows it nor asks for the menu.
        api.station.getJSONObject("strategyInit").put("type", "2");
        enterRole(12);
        assertTrue(StrategyStationDialog.isShowing);
        close(StrategyStationDialog.class);
        int before = api.requests.size();
        enterRole(12);
        assertFalse(StrategyStationDialog.isShowing);
        assertEquals(0, requestsSince(before, "getStrategyMenu"));
    }

    @Test
    public void closedLowLevelEmptyOrFailedStationsShowNothing() throws Exception {
        // Type 3 and a level below the configured one both skip the menu request. After that, an
        // empty menu list and an unreachable bulletin host are each tried. Only the final state is
        // asserted: no station is showing.
        api.station.getJSONObject("strategyInit").put("type", "3");
        enterRole(12);
        api.station.getJSONObject("strategyInit").put("type", "1");
        int before = api.requests.size();
        enterRole(9);
        assertEquals("below the configured level no menu is asked for", 0, requestsSince(before, "getStrategyMenu"));
        api.station.put("menus", new JSONArray());
        enterRole(12);
        IConfig.setBulletinHost("http://127.0.0.1:9/");
        enterRole(12);
        assertFalse(StrategyStationDialog.isShowing);
    }

    @Test
    public void floatBallStationTaskListStatusAndJump() throws Exception {
        // Role level 12 against a configured level of 10.
        GameRoleInfo.getInstance().setRole(role, 12);
        StrategyInitInfo.getInstance().setStrategyInitData("1", 10);
        int before = api.requests.size();
        // With the last argument true, this call makes no menu request.
        StrategyStationControl.openStation(activity, StrategyStationControl.FROM_FLOW_BALL, true);
        GameHost.settle();
        assertEquals("exactly level 10 is asked for, the role is 12", 0, requestsSince(before, "getStrategyMenu"));

        List<String> jumps = new ArrayList<>();
        StrategyStationControl.setJumpTaskIdListener(jumps::add);
        StrategyStationControl.openStation(activity, StrategyStationControl.FROM_FLOW_BALL, false);
        GameHost.await(() -> shown("Clear a dungeon") != null);
        ((View) shown("Clear a dungeon").getParent()).performClick();
        assertEquals("t2", jumps.get(0));
        // Opening from the float ball makes no notice request.
        assertEquals(0, requestsSince(before, "ac=notice"));

        List<List<StrategyStationTaskInfo>> answers = new ArrayList<>();
        StrategyStationControl.getTaskList(activity, "s1", callback(answers));
        GameHost.await(() -> !answers.isEmpty());
        assertEquals("t1", answers.get(0).get(0).getId());
        // The listener edits the list before it is returned. It sets the first task's status to 1,
        // while the second task, t2, keeps status 0.
        StrategyStationControl.setStrategyStationTaskListener(tasks -> {
            tasks.get(0).setStatus("1");
            return tasks;
        });
        StrategyStationControl.updateTaskStatus(callback(answers));
        GameHost.await(() -> answers.size() == 2);
        assertEquals("t2", answers.get(1).get(1).getId());
        assertEquals("0", answers.get(1).get(1).getStatus());
    }

    /**
     * Collects each successful result in order. Errors and cancels are ignored, so only successes
     * advance the answers list.
     */
    private static ISDK.Callback<List<StrategyStationTaskInfo>> callback(List<List<StrategyStationTaskInfo>> answers) {
        return new ISDK.Callback<List<StrategyStationTaskInfo>>() {
            @Override
            public void onSuccess(List<StrategyStationTaskInfo> result) {
                answers.add(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }

            @Override
            public void onCancel() {
            }
        };
    }

    @Test
    public void facePaintingShowsAndHoldsTheRechargePainting() throws Exception {
        GameRoleInfo.getInstance().setRole(role, 12);
        // The face painting shows in the notice dialog and sets the flag. While that flag is set,
        // initThirdRecharge shows no recharge dialog.
        BulletinControl.getFacePaintingInfo(activity);
        GameHost.await(() -> FloatNoticeDialog.isShowing);
        assertTrue(ThirdRechargeControl.isHasFacePainting());
        ThirdRechargeControl.initThirdRecharge(activity);
        GameHost.settle();
        assertFalse(ThirdRechargeDialog.isShowing);
        // Closing the notice clears the flag, and the recharge dialog that was held back then
        // shows.
        close(FloatNoticeDialog.class);
        assertFalse(ThirdRechargeControl.isHasFacePainting());
        GameHost.await(() -> ThirdRechargeDialog.isShowing);
        // An empty facePainting value leaves the notice dialog closed.
        api.station.getJSONObject("notice").put("facePainting", "");
        BulletinControl.getFacePaintingInfo(activity);
        GameHost.settle();
        assertFalse(FloatNoticeDialog.isShowing);
    }

    @Test
    public void paintingShowsThreeTimesPerRoleAndNotOverOtherPopups() {
        GameRoleInfo.getInstance().setRole(role, 12);
        // While the float menu counts as showing, the painting is not shown. This blocked attempt
        // does not count towards the limit, because three more shows still follow.
        FloatMenuDialog.isShowing = true;
        ThirdRechargeControl.initThirdRecharge(activity);
        GameHost.settle();
        assertFalse(ThirdRechargeDialog.isShowing);
        FloatMenuDialog.isShowing = false;
        // Three shows for this role succeed, and the fourth attempt shows nothing.
        for (int shows = 0; shows < 3; shows++) {
            ThirdRechargeControl.initThirdRecharge(activity);
            GameHost.await(() -> ThirdRechargeDialog.isShowing);
            close(ThirdRechargeDialog.class);
        }
        ThirdRechargeControl.initThirdRecharge(activity);
        GameHost.settle();
        assertFalse(ThirdRechargeDialog.isShowing);
    }

    @Test
    public void giftCodeFromAPaintingAndTheListAndErrorsToast() {
        login();
        GameRoleInfo.getInstance().setRole(role, 12);
        ThirdRechargeControl.getThirdRechargeList(activity);
        GameHost.await(() -> shown("Web shop bonus") != null);
        assertTrue(shown("Anniversary sale") != null);
        // Clicking an offer shows its gift code, made of the offer id and the user id.
        shown("Web shop bonus").performClick();
        String code = "GC-a2-" + SdkUserInfo.getInstance().getUserId();
        GameHost.await(() -> shown(code) != null);
        ThirdRechargeControl.getThirdRechargeGiftCode(activity, "no_sale", false);
        GameHost.await(() -> "no such sale".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void aPaidRechargeShowsThePaintingOnce() throws Exception {
        login();
        GameRoleInfo.getInstance().setRole(role, 12);
        Thread.sleep(1100);
        StoreBilling.setPaid(true);
        try {
            GameHost.js("sendToNative", "{\"key\":\"pay\",\"data\":{\"areaId\":\"1\",\"roleId\":\"" + role + "\",\"roleName\":\"Hero\","
                    + "\"roleLevel\":12,\"productId\":\"gem_60\",\"productName\":\"Gems\",\"vipGrade\":\"0\",\"amount\":120}}");
            GameHost.await(() -> ThirdRechargeDialog.isShowing);
        } finally {
            StoreBilling.setPaid(false);
        }
        // The show count is stored per sale, user and role. After the paid recharge it is 1, and a
        // second popup from a recharge returns false.
        String key = "recharge_anniversary_1_" + SdkUserInfo.getInstance().getUserId() + "_" + role + "_a1";
        assertEquals(1, SharedPreferencesControl.getInt(activity, key, 0));
        close(ThirdRechargeDialog.class);
        assertFalse(ThirdRechargeControl.rechargePaintingPopup(activity, ThirdRechargeControl.SHOW_FROM_RECHARGE));
    }
}
