/*
 * Stand-in for the game's resource CDN: serves the files under its folder by path.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class CdnServer extends StandInServer {
    private final File root;

    public CdnServer(File root) throws IOException {
        super("cdn");
        this.root = root;
    }

    @Override
    protected byte[] answer(String path, Map<String, String> query, String body) {
        return file(root, path);
    }
}
