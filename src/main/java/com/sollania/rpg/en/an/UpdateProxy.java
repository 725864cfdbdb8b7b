/*
 * Keeps a local copy of game resources under a directory tree that mirrors their URLs, driven by
 * JS messages on the "sendToNative_Update" interface and answered on "sendToJS_Update". initUrl
 * must run first, since it fixes host, rootPath and the native handle that all other methods read.
 * A "preload" message downloads host plus the given key on a new thread and replies once the file
 * is complete; "saveLocalMd5" writes the message's data object to a file. Both map keys to paths
 * with getFileDirByUrl and getFileNameByResKey and refuse any path that leaves rootPath.
 */
package com.sollania.rpg.en.an;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProxy {
    /**
     * Set by initUrl and read by every download thread; host is prefixed to each resource key to
     * form its URL.
     */
    static String host;
    static String preloadPath;
    static EgretNativeAndroid nativeAndroid;
    static String rootPath;

    /**
     * rootPath is saveDir followed by the directory form of host from getFileDirByUrl; it is
     * created if absent, and the JS interface is bound last.
     */
    public static void initUrl(String hostT, String saveDir, EgretNativeAndroid nativeAndroidT) {

        host = hostT;
        preloadPath = saveDir;
        rootPath = saveDir + getFileDirByUrl(host);
        nativeAndroid = nativeAndroidT;
        File dirFile = new File(rootPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        setExternalInterfaces();
        System.out.println("初始化 updateproxy");
    }

    private static void setExternalInterfaces() {
        System.out.println("updateproxy bind");
        // Only "preload" and "saveLocalMd5" do work; "fileExits" and other keys do nothing, and an
        // unparsable message only prints a trace.
        nativeAndroid.setExternalInterface("sendToNative_Update", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String msg) {
                try {
                    JSONObject obj = new JSONObject(msg);
                    String key = obj.getString("key");
                    switch (key) {
                        case "preload": {
                            excutePreload(obj);
                            break;
                        }
                        case "fileExits": {
                            excuteFileExits(obj);
                            break;
                        }
                        case "saveLocalMd5": {
                            excuteSaveLocalMd5(obj);
                            break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes data as JSON text to rootPath plus the url's directory and last segment, overwriting
     * any earlier file, then replies {"key":"saveLocalMd5","url":url}. The root check runs before
     * mkdirs, so a url resolving outside rootPath, e.g. through "..", creates nothing and gets no
     * reply.
     */
    private static void excuteSaveLocalMd5(JSONObject obj) {
        try {
            String url = obj.getString("url");
            JSONObject data = obj.getJSONObject("data");
            String content = data.toString();
            String dirPath = rootPath + getFileDirByUrl(url);
            File dirFile = new File(dirPath);
            String fileName = getFileNameByResKey(url);
            File targetFile = new File(dirPath + fileName);
            if (!isUnderRoot(targetFile)) {
                return;
            }
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            System.out.println("targetFile:" + targetFile.exists());
            try (FileWriter fileWriter = new FileWriter(targetFile)) {
                fileWriter.write(content);
            }

            JSONObject p = new JSONObject();
            p.put("key", "saveLocalMd5");
            p.put("url", url);
            sendToJs(p);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    private static void excuteFileExits(JSONObject obj) {

    }

    private static void excutePreload(JSONObject obj) throws JSONException {

        String f = obj.getString("url");
        System.out.println("缓存写入" + f);
        downLoadRes(f);
    }

    /**
     * Each call starts its own thread. E.g. key res/a/b.png fetches host + "res/a/b.png" and
     * stores it as rootPath + "res/a/" + "b.png".
     */
    public static void downLoadRes(String resKey) {
        Runnable downloadTask = new Runnable() {
            @Override
            public void run() {
                String path = host + resKey;
                String dirPath = rootPath + getFileDirByUrl(resKey);
                File dirFile = new File(dirPath);
                System.out.println(dirPath);
                String fileName = getFileNameByResKey(resKey);
                File targetFile = new File(dirPath + fileName);
                if (!isUnderRoot(targetFile)) {
                    return;
                }
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                try {
                    URL u = new URL(path);
                    HttpURLConnection connection = (HttpURLConnection) u.openConnection();
                    // Any other status keeps the old file, writes nothing and sends no reply.
                    if (connection.getResponseCode() == 200) {
                        // The old file is deleted first, so the append-mode stream below starts
                        // from an empty file.
                        if (targetFile.exists()) {
                            System.out.println("文件存在 删除");
                            targetFile.delete();
                        }
                        //2.字节输入输入
                        //3.把数据io流读取写入到本地文件路径
                        try (InputStream inputStream = connection.getInputStream();
                             FileOutputStream outputStream = new FileOutputStream(targetFile, true)) {
                            //4.一点一点的去读取,写入
                            byte[] bytes = new byte[1024 * 4];
                            int len = -1;
                            while ((len = inputStream.read(bytes)) != -1) {
                                outputStream.write(bytes, 0, len);
                            }
                        } catch (IOException e) {
                            // A download cut off midway leaves no partial file behind.
                            targetFile.delete();
                            throw e;
                        }
                        //5.关闭流：两个流在 try 结束时关闭

                        JSONObject p = new JSONObject();
                        // The reply goes out only after the whole body is written and both streams
                        // are closed.
                        p.put("key", "preload");
                        p.put("url", resKey);
                        sendToJs(p);
                    }
                    connection.disconnect();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        //Run task in worker thread
        new Thread(downloadTask).start();
    }

    /**
     * Returns the text after the last '/', or the whole key if it has none; split drops trailing
     * empty pieces, so "a/b/" yields "b".
     */
    private static String getFileNameByResKey(String resKey) {
        String[] k = resKey.split("/");
        return k[k.length - 1];
    }

    /**
     * Compares canonical paths, so ".." segments are resolved first. The separator added to the
     * base stops a sibling such as root2 from matching the prefix root; an IOException counts as
     * outside.
     */
    private static boolean isUnderRoot(File file) {
        try {
            String base = new File(rootPath).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void sendToJs(JSONObject res) {
        nativeAndroid.callExternalInterface("sendToJS_Update", res.toString());
    }

    public static String getFileDirByUrl(String path) {
        int last = path.lastIndexOf('/');
        return path.substring(0, last + 1).replaceFirst("://", "/").replace(":", "#0A");
    }

    /**
     * Creates rpath plus the directory form of path if absent, printing which case held, then runs
     * writeFile.
     */
    public static void testDir(String rpath, String path) {
        String dirPath = rpath + getFileDirByUrl(path);
        System.out.println(dirPath);
        File dirFiles = new File(dirPath);
        if (!dirFiles.exists()) {
            dirFiles.mkdirs();
            System.out.println("新建" + dirPath);
        } else {
            System.out.println("已存在 ：" + dirPath);
        }
        writeFile();
    }

    private static void writeFile() {
        // On a new thread, opens and at once closes a fixed file under /sdcard/egretGame/; a
        // missing file only prints a trace.
        Runnable fetchZipFileTask = new Runnable() {
            @Override
            public void run() {
                String path = "/sdcard/egretGame/" + getFileDirByUrl("https://cdn.game.example/index_native_dis.html?sys=android&dorratiaBag=1");
                String filePath = path + "updatetest.txt";
                System.out.println("文件路径" + filePath);
                File file = new File(filePath);
                try (FileInputStream input = new FileInputStream(file)) {

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        };
        new Thread(fetchZipFileTask).start();
    }
}
