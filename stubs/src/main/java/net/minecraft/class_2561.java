// Stand-in for Minecraft's Text: a literal or a translation key, resolved through the en_us.json language files of the mods on the class path.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_2561 {
    /**
     * Only %s and %n$s are read here; the game also turns %% into one percent sign.
     */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");
    private static Map<String, String> language;

    private final String key;
    private final String literal;
    private final Object[] args;

    private class_2561(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, null, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, null, args);
    }

    public static class_2561 literal(String text) {
        return new class_2561(null, text, new Object[0]);
    }

    /** The stand-in keeps no colours. */
    public class_2561 method_27692(class_124 formatting) {
        return this;
    }

    /** The translation with its arguments filled in; an unknown key reads as itself. */
    public String getString() {
        if (literal != null) {
            return literal;
        }
        Matcher matcher = ARGUMENT.matcher(language().getOrDefault(key, key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            // A missing argument reads as empty here, unlike the game, which then shows the whole
            // translation unformatted.
            Object arg = index < args.length ? args[index] : "";
            matcher.appendReplacement(out, Matcher.quoteReplacement(
                    arg instanceof class_2561 text ? text.getString() : String.valueOf(arg)));
        }
        return matcher.appendTail(out).toString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> loaded = new HashMap<>();
            Gson gson = new Gson();
            ClassLoader loader = class_2561.class.getClassLoader();
            try {
                for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                    String id = read(gson, mod).get("id").getAsString();
                    URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                    if (lang != null) {
                        read(gson, lang).entrySet().forEach(entry -> loaded.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            language = loaded;
        }
        return language;
    }

    private static JsonObject read(Gson gson, URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonObject.class);
        }
    }
}
