// Stand-in for Minecraft's PositionedSoundInstance: a sound with its pitch and volume.
package net.minecraft;

public record class_1109(class_2960 sound, float pitch, float volume) {

    public static class_1109 method_4757(class_2960 sound, float pitch, float volume) {
        return new class_1109(sound, pitch, volume);
    }
}
