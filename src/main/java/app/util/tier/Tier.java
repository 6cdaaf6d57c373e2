/*
 * Ranks tiers by level and a strict flag. VALUES[i] has level i for i up to 10, and index 11 holds
 * a strict level-10 tier.
 */
package app.util.tier;

import java.nio.charset.Charset;

public class Tier {
	public static final Tier ZERO = new Tier(0, false);
	public static final Tier TWO = new Tier(2, false);
	public static final Tier FOUR = new Tier(4, false);
	public static final Tier SIX = new Tier(6, false);
	public static final Tier NINE = new Tier(9, true);
	
	public static final Tier[] VALUES = {
			ZERO,
			new Tier(1, true),
			TWO,
			new Tier(3, true),
			FOUR,
			new Tier(5, true),
			SIX,
			new Tier(7, true),
			new Tier(8, false),
			NINE,
			new Tier(10, false),
			new Tier(10, true),
	};
	
	public final int level;
	public final boolean strict;
	
	public Tier(Charset charset, int level, boolean strict) {
		this.level = level;
		this.strict = strict;
	}
	
	public Tier(int level, boolean strict) {
		this.level = level;
		this.strict = strict;
	}
	
	public boolean isAtMost(Tier target) {
		// A lower level always passes, but an equal level passes only if this tier is not strict
		// or is the NINE constant. So Tier(3,true).isAtMost(Tier(3,false)) is false, while
		// NINE.isAtMost(NINE) is true.
		return level < target.level || ((!strict || NINE == this) && level == target.level);
	}
	
	// A strict tier falls back to the tier below it unless that one is strict too, then to ZERO.
	public Tier getFallback() {
		return strict ? (VALUES[level - 1].strict ? ZERO : VALUES[level - 1]) : this;
	}
}
