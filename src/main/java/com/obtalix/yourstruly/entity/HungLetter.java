/*
 * Hanging entity that keeps one letter stack and a packed anchor cell in synced entity data, and
 * builds its box from the letter's aspect and that anchor. Changing either value recomputes the
 * box through method_5674. The letter must be set before the anchor, because anchor clamping reads
 * the stored letter's aspect; both the constructor and tag loading keep that order. Interaction on
 * the client opens the viewer, and method_6889 drops the held letter after clearing it.
 */
package com.obtalix.yourstruly.entity;

import com.obtalix.yourstruly.YoursTruly;
import com.obtalix.yourstruly.YoursTrulyComponents;
import com.obtalix.yourstruly.YoursTrulyEntities;
import com.obtalix.yourstruly.letter.LetterAspect;
import com.obtalix.yourstruly.letter.LetterContent;
import com.obtalix.yourstruly.letter.WallSheet;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1530;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2312;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3231;
import net.minecraft.class_3417;
import net.minecraft.class_5712;

public class HungLetter extends class_1530 {
	private static final class_2940<class_1799> DATA_LETTER =
		class_2945.method_12791(HungLetter.class, class_2943.field_13322);
	// Packed anchor cell within the sheet: bits 0-7 = x, bits 8-15 = y.
	private static final class_2940<Integer> DATA_ANCHOR =
		class_2945.method_12791(HungLetter.class, class_2943.field_13327);

	public HungLetter(class_1299<? extends HungLetter> type, class_1937 level) {
		super(type, level);
	}

	/**
	 * The letter is set first so setAnchor clamps against its aspect, and the direction is applied
	 * last.
	 */
	public HungLetter(class_1937 level, class_2338 pos, class_2350 direction, class_1799 letter, int anchorX, int anchorY) {
		super(YoursTrulyEntities.HUNG_LETTER, level, pos);
		setLetter(letter);
		setAnchor(anchorX, anchorY);
		method_6892(direction);
	}

	@Override
	protected void method_5693(class_2945.class_9222 entityData) {
		// Defaults are an empty stack and a packed anchor of 0, which is cell (0, 0).
		entityData.method_56912(DATA_LETTER, class_1799.field_8037);
		entityData.method_56912(DATA_ANCHOR, 0);
	}

	// Recompute bounding box whenever the letter or its anchor changes.
	@Override
	public void method_5674(class_2940<?> accessor) {
		super.method_5674(accessor);
		if (DATA_LETTER.equals(accessor) || DATA_ANCHOR.equals(accessor)) {
			method_6895();
		}
	}

	public class_1799 getLetter() {
		return field_6011.method_12789(DATA_LETTER);
	}

	public void setLetter(class_1799 letter) {
		field_6011.method_12778(DATA_LETTER, letter.method_46651(1));
	}

	public LetterAspect aspect() {
		LetterContent content = getLetter().method_57824(YoursTrulyComponents.LETTER);
		// A stack with no letter content uses LetterAspect.DEFAULT, so box building and clamping
		// still have an aspect to work with.
		return content != null ? content.aspect() : LetterAspect.DEFAULT;
	}

	public int anchorX() {
		// The x coordinate is the low byte; anchorY shifts down 8 bits and masks the next byte.
		return field_6011.method_12789(DATA_ANCHOR) & 0xFF;
	}

	public int anchorY() {
		return (field_6011.method_12789(DATA_ANCHOR) >> 8) & 0xFF;
	}

	/**
	 * Each coordinate is clamped against the aspect's pixel size and then packed. For example, x=3
	 * and y=2 give 3 | (2 << 8) = 515. x is not masked before the OR, so the packing holds only
	 * while both clamped values stay within 0..255.
	 */
	private void setAnchor(int anchorX, int anchorY) {
		LetterAspect aspect = aspect();
		anchorX = WallSheet.clampAnchor(anchorX, aspect.pixelsWide());
		anchorY = WallSheet.clampAnchor(anchorY, aspect.pixelsTall());
		field_6011.method_12778(DATA_ANCHOR, anchorX | (anchorY << 8));
	}

	@Override
	protected class_238 method_59943(class_2338 pos, class_2350 direction) {
		// The box comes from the block position, facing, the current aspect and the unpacked
		// anchor.
		return WallSheet.box(pos, direction, aspect(), anchorX(), anchorY());
	}

	@Override
	public boolean method_6888() {
		// Each test returns false at the first failure. Every position in method_59941 must pass
		// one of the two state tests, and the entity query over the box adjusted by 0.0001 must
		// come back empty.
		if (!method_37908().method_17892(this)) {
			return false;
		}
		boolean supported = class_2338.method_29715(method_59941()).allMatch(pos -> {
			class_2680 state = method_37908().method_8320(pos);
			return state.method_51367() || class_2312.method_9999(state);
		});
		return supported && method_37908().method_8333(this, method_5829().method_1011(0.0001), field_7098).isEmpty();
	}

	@Override
	public class_1269 method_5688(class_1657 player, class_1268 hand) {
		// The viewer opens only when method_8608 is true, but field_5812 is returned on both
		// sides.
		if (method_37908().method_8608()) {
			YoursTruly.screens().openViewer(getLetter());
		}
		return class_1269.field_5812;
	}

	@Override
	public void method_6889(class_1297 entity) {
		method_5783(class_3417.field_14585, 1.0F, 1.0F);
		class_1799 letter = getLetter();
		// The letter is cleared before dropping, so a second call reads an empty stack and drops
		// nothing.
		setLetter(class_1799.field_8037);
		if (!letter.method_7960()) {
			method_5775(letter);
		}
		method_32875(class_5712.field_28733, entity);
	}

	@Override
	public void method_6894() {
		method_5783(class_3417.field_14844, 1.0F, 1.0F);
	}

	@Override
	public class_1799 method_31480() {
		// Returns method_7972 of the held stack, not the stack stored in entity data.
		return getLetter().method_7972();
	}

	@Override
	public void method_5652(class_2487 tag) {
		// Facing is written as a byte alongside super's data.
		tag.method_10567("facing", (byte) method_5735().method_10161());
		super.method_5652(tag);
		class_1799 letter = getLetter();
		if (!letter.method_7960()) {
			// The letter key is written only for a non-empty stack. Loading falls back to an empty
			// stack when the key is missing, not a compound (type 10), or fails to parse.
			tag.method_10566("letter", letter.method_57358(method_56673()));
		}
		tag.method_10567("anchor_x", (byte) anchorX());
		tag.method_10567("anchor_y", (byte) anchorY());
	}

	@Override
	public void method_5749(class_2487 tag) {
		// The direction is read before super and applied last, after the letter and anchor are
		// set, so the final box uses the loaded letter and anchor.
		class_2350 direction = class_2350.method_10139(tag.method_10571("facing"));
		super.method_5749(tag);
		setLetter(
			tag.method_10573("letter", 10)
				? class_1799.method_57360(method_56673(), tag.method_10562("letter")).orElse(class_1799.field_8037)
				: class_1799.field_8037
		);
		setAnchor(tag.method_10571("anchor_x"), tag.method_10571("anchor_y"));
		this.method_6892(direction);
	}

	// Hanging letters don't move or rotate; only the position is applied.
	@Override
	public void method_5808(double x, double y, double z, float yRot, float xRot) {
		method_5814(x, y, z);
	}

	// No interpolation: snap straight to the target position.
	@Override
	public void method_5759(double x, double y, double z, float yRot, float xRot, int steps) {
		method_5814(x, y, z);
	}

	@Override
	public class_243 method_43390() {
		return class_243.method_24954(field_51589);
	}

	@Override
	public class_2596<class_2602> method_18002(class_3231 serverEntity) {
		// The spawn packet carries facing's method_10146 value, which method_31471 turns back into
		// a direction on the receiving side.
		return new class_2604(this, method_5735().method_10146(), method_59940());
	}

	@Override
	public void method_31471(class_2604 packet) {
		super.method_31471(packet);
		this.method_6892(class_2350.method_10143(packet.method_11166()));
	}
}
