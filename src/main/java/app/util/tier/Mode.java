/*
 * Five fixed modes, each with a code, an enabled flag and a persistent flag. VALUES is ordered by
 * code 0 to 4, so VALUES[c] has code c. Only code 1 is persistent; only ALT is disabled.
 */
package app.util.tier;

@SuppressWarnings("WeakerAccess")
public class Mode {
	
	public static final Mode DEFAULT = new Mode(0, true, false);
	
	public static final Mode ALT = new Mode(2, false, false);
	
	public static final Mode LAST = new Mode(3, true, false);
	
	public static final Mode FOUR = new Mode(4, true, false);
	
	public static final Mode[] VALUES = {
			DEFAULT,
			new Mode(1, true, true),
			ALT,
			LAST,
			FOUR
	};
	
	public final int code;
	public final boolean enabled;
	public final boolean persistent;
	
	public Mode(int code, boolean enabled, boolean persistent) {
		this.code = code;
		this.enabled = enabled;
		this.persistent = persistent;
	}
}
