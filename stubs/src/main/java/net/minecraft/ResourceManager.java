// Stand-in for Minecraft's ResourceManager: reads assets/<namespace>/<path> from the class path.
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public interface ResourceManager {
    ResourceManager CLASS_PATH = id -> {
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + id.namespace() + "/" + id.path());
        if (url == null) {
            throw new FileNotFoundException(id.toString());
        }
        return new Resource(url);
    };

    Resource getResourceOrThrow(class_2960 id) throws FileNotFoundException;

    record Resource(URL url) {
        public InputStream method_14482() throws IOException {
            return url.openStream();
        }
    }
}
