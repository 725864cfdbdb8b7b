package com.sollania.rpg.en.an;

/**
 * The game's constants: its platform id and keys, and where its pages and resources are.
 */
public class ComConst {
    /**
     * true: the platform's release URLs; false: its test URLs.
     */
    public static boolean isNormal = true;
    public static final int GAME_ID = 10086;
    public static final String ZONE_KEY = "en";
    public static final String SN_KEY = "jjgame";
    /**
     * The game's resource host; the JVM property game.host points it elsewhere.
     */
    public static final String GAME_HOST = System.getProperty("game.host", "https://cdn.game.example/");
    public static final String GAME_URL = GAME_HOST + "index_native_dis.html?sys=android&dorratiaBag=1";
}
