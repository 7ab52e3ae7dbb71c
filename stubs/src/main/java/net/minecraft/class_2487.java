// Stand-in for Minecraft's NbtCompound: named plain values (numbers, strings, arrays, maps, compounds).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object method_10566(String key, Object value) {
        return values.put(key, value);
    }

    public void method_10567(String key, byte value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public byte method_10571(String key) {
        return values.get(key) instanceof Number number ? number.byteValue() : 0;
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** Only the compound type, 10, the one the mod asks for, is told apart. */
    public boolean method_10573(String key, int type) {
        return type == 10 && values.get(key) instanceof class_2487;
    }
}
