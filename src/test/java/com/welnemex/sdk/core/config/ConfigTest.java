package com.welnemex.sdk.core.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.sollania.rpg.en.an.GameHost;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.frame.IConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowResolveInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.sollania.rpg.en.an.GameHost.*;
import static com.welnemex.sdk.core.control.WebViewJsControl.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private static final String T = "https://www.sharelink.example/terms/";

    @BeforeClass
    public static void startStandIns() throws Exception {
        GameHost.start();
    }

    /**
     * Tests change these three config keys and the API host. Without this reset, a later test
     * would inherit the state-2 codes or the unreachable host.
     */
    @After
    public void restoreStandIns() throws Exception {
        JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/config.json")), "UTF-8"));
        for (String key : new String[]{"autoLogin", "countryAreaCodeState", "countryAreaCodes"}) {
            api.config.put(key, file.get(key));
        }
        // Undoes failedInitConfigChangesNothing, which points the host at a closed local port.
        IConfig.setApiHost(api.url("/api/"));
    }

    private static void init(Activity activity) {
        int before = api.requests.size();
        AppState.initConfig(activity);
        await(() -> api.requests.size() > before);
        settle();
    }

    /**
     * The JSON array text that initConfig stored for the country area codes, or empty if nothing
     * was stored.
     */
    private static String savedCodes() {
        return SharedPreferencesControl.getString(null, "CountryAreaCodes", "");
    }

    private static boolean autoLogin() {
        return SharedPreferencesControl.getBoolean(null, "AutoLoginConfig", false);
    }

    @Test
    public void initConfigState1BuildsSortedCodesAndRegistersFirstEntry() {
        AppState.userTermUrl = null;
        AppState.cdnResourcesRequestControl = false;
        AppState.cdnResourcesSlowRequestControl = true;
        SharedPreferencesControl.putBoolean(RuntimeEnvironment.getApplication(), "AutoLoginConfig", false);
        Activity activity = launch().get();
        assertTrue(api.requests.toString().contains("/api/index.php?ct=config&ac=init"));
        assertTrue(AppState.cdnResourcesRequestControl);
        assertFalse(AppState.cdnResourcesSlowRequestControl);
        assertEquals(T + "user.html", AppState.userTermUrl);
        assertEquals(T + "subscription.html", AppState.subsTermUrl);
        assertEquals(T + "privacy.html", AppState.privacyTermUrl);
        assertTrue(autoLogin());

        // Storing an empty array and reloading clears the registry, so the count of 1 asserted at
        // the end can only come from this init.
        SharedPreferencesControl.putString(activity, "CountryAreaCodes", "[]");
        CountryAreaCodeRegistry.loadCountryAreaCodes(activity);
        assertEquals(0, CountryAreaCodeRegistry.getCountryAreaCodeCount("US"));
        // With state 1 the old array is replaced outright. The six placeholders vanish, and the
        // result keeps the duplicate JP: the sorted codes from the response are JP, JP, KR, US.
        AppState.countryCodeArray = new String[]{"AA", "BB", "CC", "DD", "EE", "FF"};
        init(activity);
        assertArrayEquals(new String[]{"JP", "JP", "KR", "US"}, AppState.countryCodeArray);
        assertTrue(savedCodes().contains("{\"countryCode\":\"JP\",\"areaCode\":\"81\"}"));
        CountryAreaCodeRegistry.loadCountryAreaCodes(activity);
        assertEquals(1, CountryAreaCodeRegistry.getCountryAreaCodeCount("US"));
    }

    /**
     * With state 2 the response codes are merged into the existing array, for example KR, US plus
     * FR, KR, empty, DE, FR. The duplicates and the empty code drop out, leaving the sorted DE,
     * FR, KR, US.
     */
    @Test
    public void initConfigState2MergesNewCodesAndOtherStatesKeepArray() throws Exception {
        Activity activity = launch().get();
        AppState.countryCodeArray = new String[]{"KR", "US"};
        api.config.put("autoLogin", "0").put("countryAreaCodeState", 2).put("countryAreaCodes", new JSONArray(
                "[{countryCode:FR,areaCode:'33'},{countryCode:KR},{countryCode:''},{countryCode:DE},{countryCode:FR}]"));
        init(activity);
        assertArrayEquals(new String[]{"DE", "FR", "KR", "US"}, AppState.countryCodeArray);
        // The string "0" for autoLogin is saved as false.
        assertFalse(autoLogin());
        assertTrue(savedCodes().contains("{\"countryCode\":\"FR\",\"areaCode\":\"33\"}"));

        // Any other state, here 3, leaves the array alone and does not register the new code.
        api.config.put("countryAreaCodeState", 3).put("countryAreaCodes", new JSONArray("[{countryCode:XQ}]"));
        init(activity);
        assertArrayEquals(new String[]{"DE", "FR", "KR", "US"}, AppState.countryCodeArray);
        assertEquals(0, CountryAreaCodeRegistry.getCountryAreaCodeCount("XQ"));
    }

    @Test
    public void failedInitConfigChangesNothing() {
        Activity activity = launch().get();
        AppState.userTermUrl = "kept";
        AppState.countryCodeArray = new String[]{"ZZ"};
        IConfig.setApiHost("http://127.0.0.1:9/");
        AppState.initConfig(activity);
        settle();
        assertEquals("kept", AppState.userTermUrl);
        assertArrayEquals(new String[]{"ZZ"}, AppState.countryCodeArray);
    }

    /**
     * The user and subscription URLs carry the same prefix as the config, while the coin terms URL
     * is built from the coin host plus a query.
     */
    @Test
    public void termUrlsComeFromAssetElseUGCoinHost() {
        assertEquals(T + "user.html", ApiUrls.getUserServiceTermUrl());
        assertEquals(T + "subscription.html", ApiUrls.getSubUserTermUrl());
        assertEquals(IConfig.getUGCoinHost() + "?ct=terms", ApiUrls.getUGCoinServiceTermUrl());
    }

    /**
     * If the app has no external files directory, the cache directory is used as the expected base
     * instead.
     */
    @Test
    public void sdkDirectoryIsUnderAppExternalFilesDir() {
        File base = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        base = base != null ? base : RuntimeEnvironment.getApplication().getCacheDir();
        String dir = StorageConfig.getSdkDirectory();
        assertTrue(dir, dir.startsWith(base.getAbsolutePath() + File.separator));
        assertTrue(dir, dir.endsWith("Jj/com.Jj.sdk/"));
    }

    /**
     * Each event clears to empty first, so a non-empty value afterwards shows that its own event
     * recorded it: tutorial_end, guild_join and complete_task each fill one field.
     */
    @Test
    public void gameEventsRecordTaskProgress() {
        launch();
        AppState.TaskProgress.CompleteNewbieTask = "";
        AppState.TaskProgress.JoinGameGuild = "";
        AppState.TaskProgress.CompleteAllDailyTask = "";
        for (String event : new String[]{"tutorial_end", "guild_join", "complete_task"}) {
            js("sendToNative", "{key:gameEventRePort,event:" + event
                    + ",data:{serverId:'1',serverName:S1,roleId:r1,roleName:Hero,roleLevel:3}}");
        }
        settle();
        assertFalse(AppState.TaskProgress.CompleteNewbieTask.isEmpty());
        assertFalse(AppState.TaskProgress.JoinGameGuild.isEmpty());
        assertFalse(AppState.TaskProgress.CompleteAllDailyTask.isEmpty());
    }

    /**
     * The host must end in a listed suffix at a label boundary, and the match ignores case.
     * "evilalpha-portal" fails because the suffix is not preceded by a dot. The true second
     * argument accepts any https URL. Empty and null URLs are rejected.
     */
    @Test
    public void secureUrlNeedsHttpsOnListedSuffix() {
        assertTrue(isSecureUrlCheck("https://www.alpha-portal.example/a"));
        assertTrue(isSecureUrlCheck("https://WWW.BETA-PORTAL.EXAMPLE/a"));
        assertFalse(isSecureUrlCheck("http://www.alpha-portal.example/a"));
        assertFalse(isSecureUrlCheck("https://evilalpha-portal.example/"));
        assertTrue(isSecureUrlCheck("https://any.example/", true));
        assertFalse(isSecureUrlCheck(""));
        assertFalse(isSecureUrlCheck(null));
    }

    /**
     * Loading a non-secure URL removes a bridge that was added earlier. An intent URL whose
     * fallback points to another host loads that fallback, but without the vsdk bridge.
     */
    @Test
    public void loadSecureUrlExposesJsInterfaceOnlyToSecureUrls() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        Object js = new Object();
        loadSecureUrl(webView, "https://www.alpha-portal.example/a", js);
        assertSame(js, shadowOf(webView).getJavascriptInterface("vsdk"));
        assertEquals("https://www.alpha-portal.example/a", shadowOf(webView).getLastLoadedUrl());
        loadSecureUrl(webView, "https://evil.example/", js);
        assertNull(shadowOf(webView).getJavascriptInterface("vsdk"));
        loadSecureUrl(webView, "https://www.alpha-portal.example/a", js);
        loadSecureUrl(webView, "intent://x#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fevil.example%2F;end", js);
        assertEquals("https://evil.example/", shadowOf(webView).getLastLoadedUrl());
        assertNull("a page's fallback to another host", shadowOf(webView).getJavascriptInterface("vsdk"));
    }

    @Test
    public void overrideHandlesIntentFallbackInstalledAppAndOtherSchemes() throws Exception {
        // A plain activity is used so that started intents can be read from its shadow without the
        // game running.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        // The named package is not installed, so the browser fallback URL is loaded into the
        // WebView, and the call still reports the URL as handled.
        assertTrue(shouldOverrideUrlLoadingInner(webView, "intent://x#Intent;scheme=zxing;"
                + "package=no.such.app;S.browser_fallback_url=https%3A%2F%2Ff.example%2F;end"));
        assertEquals("https://f.example/", shadowOf(webView).getLastLoadedUrl());

        // A page-supplied intent that names an explicit component is consumed, but no activity is
        // started.
        assertTrue(shouldOverrideUrlLoadingInner(webView, "intent:#Intent;component=com.sollania.rpg.en.an/.MainActivity;end"));
        assertNull("no explicit component from a page", shadowOf(activity).getNextStartedActivity());

        String installed = "intent://open#Intent;scheme=my;package=my.app;end";
        // The resolve info is registered for the parsed intent with the BROWSABLE category. That
        // makes the installed app resolvable, so the intent is started with its data rewritten to
        // the my scheme and limited to its package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(Intent.parseUri(installed, Intent.URI_INTENT_SCHEME)
                        .addCategory(Intent.CATEGORY_BROWSABLE), ShadowResolveInfo.newResolveInfo("App", "my.app", "my.app.Main"));
        assertTrue(shouldOverrideUrlLoadingInner(webView, installed));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("my://open"), started.getData());
        assertEquals("my.app", started.getPackage());

        // Any other scheme, such as mailto, is handed to the system as an ACTION_VIEW intent
        // carrying the same URI.
        assertTrue(shouldOverrideUrlLoadingInner(webView, "mailto:a@b.example"));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("mailto:a@b.example"), started.getData());
    }
}
