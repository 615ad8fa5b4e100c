package net.minecraft;

/** Stand-in for the game's LivingEntity (class_1309): two hands, and the death protection a totem in either gives. */
public class class_1309 {
	public final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};

	/** The stack in the main (0) or the off (1) hand. */
	public class_1799 hand(int hand) {
		return hands[hand];
	}

	/** tryUseDeathProtector: a totem in either hand is used (one is taken off its stack) and saves the entity. */
	public boolean method_6095() {
		for (int hand = 0; hand < 2; hand++) {
			class_1799 stack = hand(hand);
			// The game also heals and grants effects.
			if (stack.method_31574(class_1802.field_8288)) {
				stack.method_7934(1);
				return true;
			}
		}
		return false;
	}
}
