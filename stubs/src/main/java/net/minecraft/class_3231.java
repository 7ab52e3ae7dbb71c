// Stand-in for Minecraft's EntityTrackerEntry: the server's tracker of one entity (holds nothing here).
package net.minecraft;

public final class class_3231 {
}
