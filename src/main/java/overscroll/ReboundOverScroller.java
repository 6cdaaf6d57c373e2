/*
 * Runs one-dimensional scroll motion on a single SpringSimulation that update() advances frame by
 * frame. The active mode is kept in state: Fling, CubicMotion or Bounce, plus an interpolated
 * SpringBack branch. startFling predicts the resting point with an exponential friction model and
 * then lets a zero-tension spring carry the velocity. When update sees the position leave
 * [minRange, maxRange], it calls notifyEdgeReached, which restarts the same spring with
 * bounceConfig toward the crossed edge. springBack, backAnimation and startSpringback move a
 * position back to a target, with the SplineOverScroller supplying the duration. Callers start a
 * motion, then call update each frame and read currentPos until it returns false.
 */
package overscroll;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import androidx.collection.x_2;

import app.wallpaper.dispatch.FlingEstimate;

import logging.AppLog;

import physics.SpringConfig2;
import physics.SpringSimulation;
import physics.Vector2;

import app.scroll2.ScrollerCallback;

import spline.SplineOverScroller;

import java.lang.ref.WeakReference;

/**
 * An over-scroller driven by spring physics.
 */
public final class ReboundOverScroller {
	/**
	 * These are not final, so reassigning one changes it for every instance. cubicConfig drives
	 * backAnimation's Flag_Fling case and startSpringback's duration estimate. bounceConfig drives
	 * edge bounces and the Flag_Cubin_Motion case, and snapBackConfig drives the Flag_Fling_Snap
	 * case.
	 */
	public static SpringConfig2 cubicConfig, bounceConfig, snapBackConfig;

	public static final SpringConfig2 bounceEndConfig;
	public static final SpringConfig2 scrollConfig;
	/**
	 * Zero tension with friction 2. Its friction feeds startFling's duration and distance estimate
	 * and is the base that update's adaptive friction adds to.
	 */
	public static final SpringConfig2 flingConfig;

	/**
	 * startSpringback splits a return path at these fractions of the pull. The first stage aims at
	 * 90% of the distance, and the handover to relay2Config happens once 70% has been passed.
	 */
	public static final float springbackStartRatio = 0.9f;
	public static final float springbackEndRatio = 0.7f;
	/**
	 * relay1Config drives the first stage of startSpringback; SpringbackUpdater swaps in
	 * relay2Config for the approach to the final target.
	 */
	public static final SpringConfig2 relay1Config;
	public static final SpringConfig2 relay2Config;
	/**
	 * Waypoints written by startSpringback and read by SpringbackUpdater: springbackStart is the
	 * first-stage end position, springbackEnd the handover position and springbackTarget the final
	 * one.
	 */
	public int springbackStart, springbackEnd, springbackTarget;
	/**
	 * Rounded from the spring's x component on each update; this is the value callers read as the
	 * scroll position.
	 */
	public int currentPos;
	public long lastUpdateTime = 0;
	// current motion state
	public int state = 0;

	/**
	 * Used as the default rest displacement threshold (0.5) and rest velocity threshold (10) for
	 * bounces and springbacks, whatever their names suggest.
	 */
	public static final float restFriction;
	public static final float restTension;
	/**
	 * Multiplies start velocities before they reach the spring. At 1.0 values pass unchanged,
	 * though startSpringback and backAnimation cast the product to int.
	 */
	public static final double timeScale = 1.0;

	static {
		// Each spring config takes its tension and friction from readDebugFloat, called with a
		// number and a key. Only flingConfig and the two rest thresholds are fixed constants.
		float tension = ReboundOverScroller2.readDebugFloat(120, "test_bounceconfig_tension");
		float friction = ReboundOverScroller2.readDebugFloat(26, "test_bounceconfig_friction");
		bounceConfig = new SpringConfig2(tension, friction);

		float endTension = ReboundOverScroller2.readDebugFloat(260, "test_bounceendconfig_tension");
		float endFriction = ReboundOverScroller2.readDebugFloat(45, "test_bounceendconfig_friction");
		bounceEndConfig = new SpringConfig2(endTension, endFriction);

		float cubicTension = ReboundOverScroller2.readDebugFloat(176, "test_cubicconfig_tension");
		float cubicFriction = ReboundOverScroller2.readDebugFloat(26, "test_cubicconfig_friction");
		cubicConfig = new SpringConfig2(cubicTension, cubicFriction);

		float scrollTension = ReboundOverScroller2.readDebugFloat(15.5f, "test_scroll_config_tension");
		float scrollFriction = ReboundOverScroller2.readDebugFloat(8, "test_scroll_config_friction");
		scrollConfig = new SpringConfig2(scrollTension, scrollFriction);

		flingConfig = new SpringConfig2(0, 2);

		float tension1 = ReboundOverScroller2.readDebugFloat(600, "test_cubic_relay_config1_tension");
		float friction1 = ReboundOverScroller2.readDebugFloat(56, "test_cubic_relay_config1_friction");
		relay1Config = new SpringConfig2(tension1, friction1);

		float tension2 = ReboundOverScroller2.readDebugFloat(196, "test_cubic_relay_config2_tension");
		float friction2 = ReboundOverScroller2.readDebugFloat(28, "test_cubic_relay_config2_friction");
		relay2Config = new SpringConfig2(tension2, friction2);

		restFriction = 0.5f;
		restTension = 10;

		float tension3 = ReboundOverScroller2.readDebugFloat(230, "test_scroll_config_tension_rebound");
		float friction3 = ReboundOverScroller2.readDebugFloat(27, "test_scroll_config_friction_rebound");
		snapBackConfig = new SpringConfig2(tension3, friction3);

		Math.log(0.78);
		Math.log(0.9);
	}

	/**
	 * Eases the SpringBack branch of update across duration.
	 */
	public final DecelerateInterpolator interpolator;
	/**
	 * One spring is shared by every mode, and each start method reconfigures it in place, so
	 * starting a motion replaces whatever was running.
	 */
	public final SpringSimulation spring;

	/**
	 * Spring velocity captured at the moment a fling reaches an edge.
	 */
	public float bounceVelocity;
	/**
	 * Both velocity fields receive the spring's y component on every spring-driven update.
	 */
	public float velocity = 0;
	public float currentVelocity = 0;
	/**
	 * Fling range set by startFling; update starts a bounce once the rounded position leaves it.
	 * maxRange starts at Integer.MAX_VALUE and minRange at 0.
	 */
	public int maxRange = Integer.MAX_VALUE, minRange;
	/** spring rest displacement threshold; values <= 0 use the default */

	public int restDisplacementThreshold = -1;

	/** spring rest velocity threshold; values <= 0 use the default */

	public int restVelocityThreshold = -1;

	/**
	 * Inputs for the fling duration and distance prediction; startFling overwrites the values the
	 * constructor puts here before they are used.
	 */
	public final FlingEstimate flingEstimate;

	/**
	 * Runs the same motion as the spring in backAnimation and startSpringback, and its getDuration
	 * fills duration.
	 */
	public final SplineOverScroller scroller;
	/**
	 * Attached to the spring for bounce motions; startSpringback attaches a SpringbackUpdater
	 * instead.
	 */
	public final ScrollerCallback springCallback;
	public int startPos;
	/**
	 * True while idle. The start methods clear it; finish and the SpringBack end of
	 * notifyEdgeReached set it.
	 */
	public boolean finished;
	public long startTime;
	/**
	 * With adaptiveFriction on and frictionAdjusted false, update raises the fling friction as
	 * speed drops; startFling clears frictionAdjusted.
	 */
	public boolean adaptiveFriction = true;
	public boolean frictionAdjusted = false;

	/**
	 * Milliseconds, taken from the fling estimate or the scroller. update reads it in the
	 * SpringBack branch to time the interpolation.
	 */
	public int duration;

	/**
	 * Predicted or requested end position; finish jumps currentPos to it.
	 */
	public int finalPos;

	// below this speed the fling friction is raised gradually
	public final double velocityThreshold = 2000;

	/**
	 * Per-instance config whose friction update rewrites during a fling, so the shared static
	 * flingConfig is left as it is.
	 */
	public final SpringConfig2 frictionConfig;

	// frame delta smoothing

	public long smoothDeltaTime;
	/**
	 * Elapsed time at the previous update, subtracted to get the frame delta.
	 */
	public long lastElapsed;
	public final boolean smoothEnabled;
	/**
	 * Margin allowed beyond the range during a bounce. startFling resets it to 0, and
	 * notifyEdgeReached adopts the caller's value.
	 */
	public int overScroll = 1000;

	/**
	 * Signed predicted fling distance, before finalPos is clamped to the range.
	 */
	public int flingDistance;

	/**
	 * Leaves the scroller finished with no motion configured, so a start method must run before
	 * update means anything.
	 */
	public ReboundOverScroller(Context context) {
		super();
		ViewConfiguration.getScrollFriction();
		interpolator = new DecelerateInterpolator();
		spring = new SpringSimulation();
		AppLog.debug("ReboundSpring", "setContext");
		// Held weakly so the simulation does not keep the Context alive.
		spring.context = new WeakReference<>(context);
		scroller = new SplineOverScroller(context);
		flingEstimate = new FlingEstimate();
		flingEstimate.threshold = Float.MIN_VALUE;
		flingEstimate.velocity = Float.MIN_VALUE;
		flingEstimate.friction = 2.2f;
		// Starts with flingConfig's tension and friction; only the friction changes later.
		frictionConfig = new SpringConfig2(0, 2);
		springCallback = new ScrollerCallback(1, this);
		smoothEnabled = true;
		finished = true;
		float density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Stops the animation and moves the scroller to the final position.
	 */
	public void finish() {
		// Snaps to finalPos rather than the last simulated position; update calls this when the
		// SpringBack duration has run out.
		currentPos = finalPos;
		finished = true;
		spring.reset();
	}

	/**
	 * Flings from start inside [end, maxDistance], where end is the lower bound. A start outside
	 * that range instead springs back to the bound it crossed.
	 */
	public void startFling(int start, int velocity, int end, int maxDistance) {
		AppLog.info("ReboundOverScroller", "start fling");
		velocity *= timeScale;
		// No overshoot margin applies until notifyEdgeReached supplies one.
		overScroll = 0;

		finished = false;
		this.velocity = currentVelocity = velocity;
		duration = 0;

		startPos = currentPos = start;

		if (start <= maxDistance && start >= end) {
			maxRange = maxDistance;
			minRange = end;
			state = Fling;

			// The rest velocity for the estimate is the configured threshold if positive,
			// otherwise 25.
			int sRestThresholdVelocity = (restVelocityThreshold > 0) ? restVelocityThreshold : 25;

			SpringConfig2 mFlingConfig = flingConfig;
			float mFlingFriction = (float) mFlingConfig.friction;

			FlingEstimate flingEstimate = this.flingEstimate;
			flingEstimate.threshold = sRestThresholdVelocity;
			flingEstimate.velocity = Math.abs(velocity);
			flingEstimate.friction = mFlingFriction;
			flingEstimate.sign = Math.signum(velocity);

			AppLog.debug("ReboundOverScroller", "fling mFlingConfig==================");

			double distance = 0;
			if (velocity != 0) {
				// The distance formula below reads flingEstimate.estimatedTime after this call.
				duration = (int) flingEstimate.estimateDuration();
				float estimatedDistance;
				float startVelocity = flingEstimate.velocity;
				if (startVelocity == 0.0f) {
					AppLog.error("FlingEstimateUtils", "StartVelocity shouldn't be 0");
					estimatedDistance = 0.0f;
				} else {
					float friction = flingEstimate.friction;
					// Zero friction yields distance 0, which leaves finalPos at start.
					if (friction != 0.0f) {
						// distance covered by an exponentially decaying velocity over the estimated time
						float negativeFriction = -friction;
						// Integrates v·e^(-f·t) to get v/f·(1 − e^(-f·t)). With v = 3000, f = 2
						// and t = 1 s that is 1500·(1 − 0.135) ≈ 1297, then signed by the fling
						// direction.
						estimatedDistance = (float) ((Math.exp(negativeFriction * flingEstimate.estimatedTime) - 1.0) * (startVelocity / negativeFriction)) * flingEstimate.sign;
						flingEstimate.distance = estimatedDistance;
					} else {
						AppLog.error("FlingEstimateUtils", "Friction shouldn't be 0");
						estimatedDistance = 0.0f;
					}
				}
				distance = Math.abs(estimatedDistance);
				AppLog.debug("ReboundOverScroller", "EstimatedDuration=" + duration + " , EstimatedDistance=" + distance);
			}
			// Example: start 100 with a distance of 1297 upward in the range [0, 1000] gives
			// finalPos 1397, clamped to 1000. After a spring-driven fling settles, update replaces
			// this estimate with the real position.
			flingDistance = (int) (distance * Math.signum(velocity));
			finalPos = start + flingDistance;

			if (finalPos < end) finalPos = end;
			if (finalPos > maxDistance) finalPos = maxDistance;

			startTime = ReboundOverScroller2.getCurrentAnimationTimeMillis();
			SpringSimulation spring1 = spring;
			spring1.setStartPosition(start);
			spring1.setStartVelocity(velocity);
			spring1.setConfig(mFlingConfig);
			spring1.start();
			spring1.started = true;

			// These defaults (25 for velocity, 5 for displacement) are stricter than the 10 and
			// 0.5 used for bounces.
			spring1.restVelocityThreshold = (restVelocityThreshold > 0) ? restVelocityThreshold : 25;
			spring1.restDisplacementThreshold = (restDisplacementThreshold > 0) ? restDisplacementThreshold : 5;
			AppLog.debug("ReboundOverScroller", "sRestThresholdVelocity=25 , mRestDisplacementThreshold=" + restDisplacementThreshold);

			// The end position is the upper bound unless the fling already starts there, in which
			// case it is the lower bound.
			double targetEnd = (start >= maxDistance) ? end : maxDistance;

			spring1.setEndPosition(targetEnd);

			frictionAdjusted = false;
		} else {
			// Example: start 1200 with maxDistance 1000 springs back to 1000, and start -50 with
			// end 0 springs back to 0.
			startSpringback(start, start > maxDistance ? maxDistance : end, velocity);
		}
	}

	/**
	 * Values of state. Each case of backAnimation and startSpringback sets CubicMotion, and
	 * SpringBack selects the interpolated branch of update.
	 */
	private static final int Fling = 0;
	private static final int CubicMotion = 1;
	private static final int Bounce = 3;
	private static final int SpringBack = 4;

	/**
	 * Turns a running fling into a bounce. The spring keeps its current velocity but switches to
	 * bounceConfig and restarts at start, aiming at end, the crossed edge. In SpringBack it ends
	 * the motion at position 0; other states are left alone.
	 */
	public void notifyEdgeReached(int start, int end, int over) {
		AppLog.debug("ReboundOverScroller", "start notify edge reached. mState=" + state);

		if (state == Fling) {
			overScroll = over;
			SpringSimulation mSpringSimulation = spring;
			// update treats the spring's y component as velocity and x as position.
			float velocity = (float) mSpringSimulation.current.y;
			AppLog.info("ReboundOverScroller", "notifyEdgeReached, start bounce, tension = " + bounceConfig.tension + ", friction = " + bounceConfig.friction);
			bounceVelocity = velocity;
			mSpringSimulation.setConfig(bounceConfig);
			state = Bounce;
			startPos = start;
			startTime = ReboundOverScroller2.getCurrentAnimationTimeMillis();
			mSpringSimulation.setStartPosition(start);
			mSpringSimulation.setStartVelocity(velocity);
			mSpringSimulation.started = true;
			mSpringSimulation.start();
			mSpringSimulation.setCallback(springCallback);
			// Looser rest thresholds than a fling, 0.5 units of displacement and 10 of velocity,
			// so the bounce settles sooner.
			mSpringSimulation.restDisplacementThreshold = restFriction;
			mSpringSimulation.restVelocityThreshold = restTension;
			mSpringSimulation.setEndPosition(end);
			finalPos = end;
		} else {
			if (state == SpringBack) {
				currentPos = 0;
				finalPos = currentPos;
				finished = true;
			}
		}
	}

	/**
	 * When start lies outside [min, max], this starts a zero-velocity springback to the bound it
	 * crossed and returns true. Inside the range nothing runs, and it returns false with finalPos
	 * = start. Example: springBack(-40, 0, 500) calls startSpringback(-40, 0, 0).
	 */
	public boolean springBack(int start, int min, int max) {
		// Set first so the return value shows whether startSpringback cleared it.
		finished = true;

		finalPos = start;
		startPos = finalPos;
		currentVelocity = 0;

		duration = 0;

		if(start < min) {
			startSpringback(start, min, 0);
		}else if(start > max) {
			startSpringback(start, max, 0);
		}
		return !finished;
	}

	/**
	 * Animates from {@code start} back to {@code end}.
	 *
	 * @param start Starting position
	 * @param end Target position
	 * @param velocity Initial velocity
	 * @param from Kind of animation to run
	 * @return whether an animation is running
	 */
	public boolean backAnimation(int start, int end, int velocity, int from) {
		// Provisional values; every named case overwrites startPos and finalPos.
		finalPos = start;
		startPos = finalPos;
		currentVelocity = velocity;
		duration = 0;

		double t;
		SplineOverScroller scroller;
		SpringSimulation spring;
		switch (from) {
			// Flag_Fling uses cubicConfig with rest thresholds of 5 and 25 unless configured; the
			// scroller repeats the motion to supply duration.
			case Flag_Fling:

				AppLog.debug("ReboundOverScroller", "start water back");
				finished = false;
				this.velocity = currentVelocity = velocity;
				state = CubicMotion;
				currentPos = startPos = start;
				finalPos = end;
				startTime = ReboundOverScroller2.getCurrentAnimationTimeMillis();
				spring = this.spring;
				spring.setConfig(cubicConfig);
				AppLog.debug("ReboundOverScroller", "mCubicConfig:" + cubicConfig.tension + " / " + cubicConfig.friction);
				spring.setStartPosition(start);
				// t keeps the int-truncated start velocity for the scroller call below.
				spring.setStartVelocity(t = (int) (velocity * timeScale));
				spring.started = true;
				spring.restDisplacementThreshold = (restDisplacementThreshold > 0) ? restDisplacementThreshold : (double) 5;
				spring.restVelocityThreshold = (restVelocityThreshold > 0) ? restVelocityThreshold : (double) 25;
				spring.setEndPosition(end);
				scroller = this.scroller;
				scroller.start(start, end, (int) t, cubicConfig, (restDisplacementThreshold > 0) ? restDisplacementThreshold : (int) 5, (restVelocityThreshold > 0) ? restVelocityThreshold : (int) 25);
				duration = (int) scroller.getDuration();
				break;

			case Flag_ScrollBack:
				startSpringback(start, end, velocity);
				break;

			// Same steps as Flag_Fling but with snapBackConfig, and startTime read from
			// SystemClock.uptimeMillis.
			case Flag_Fling_Snap:
				AppLog.debug("ReboundOverScroller", "start flingSnap back");
				finished = false;
				this.velocity = currentVelocity = velocity;
				state = CubicMotion;
				currentPos = startPos = start;
				finalPos = end;
				startTime = SystemClock.uptimeMillis();
				spring = this.spring;
				spring.setConfig(snapBackConfig);
				AppLog.debug("ReboundOverScroller", "mCubicConfig:" + snapBackConfig.tension + " / " + snapBackConfig.friction);
				spring.setStartPosition(start);
				spring.setStartVelocity(t = (int) (velocity * timeScale));
				spring.started = true;
				spring.restDisplacementThreshold = (restDisplacementThreshold > 0) ? restDisplacementThreshold : (double) 5;
				spring.restVelocityThreshold = (restVelocityThreshold > 0) ? restVelocityThreshold : (double) 25;
				spring.setEndPosition(end);
				scroller = this.scroller;
				double restDisplacement = restDisplacementThreshold > 0 ? restDisplacementThreshold : 5;
				double restVelocity = restVelocityThreshold > 0 ? restVelocityThreshold : 25;
				scroller.start(start, end, (int) t, snapBackConfig, (float) restDisplacement, (float) restVelocity);
				duration = (int) scroller.getDuration();
				break;

			// Uses bounceConfig with the looser 0.5 / 10 rest defaults, starts the spring and
			// attaches springCallback; bounceEndConfig appears here in the log output.
			case Flag_Cubin_Motion:
				AppLog.info("ReboundOverScroller", "start bound back , tension=" + bounceConfig.tension + " , friction=" + bounceConfig.friction + " , endtension=" + bounceEndConfig.tension + " , endfriction=" + bounceEndConfig.friction);
				finished = false;
				this.velocity = currentVelocity = velocity;
				state = CubicMotion;
				currentPos = startPos = start;
				finalPos = end;
				startTime = ReboundOverScroller2.getCurrentAnimationTimeMillis();
				spring = this.spring;
				spring.setConfig(bounceConfig);
				spring.setStartPosition(start);
				spring.setStartVelocity(t = (int) (velocity * timeScale));
				spring.started = true;
				restDisplacement = restDisplacementThreshold > 0 ? restDisplacementThreshold : (double) restFriction;
				restVelocity = restVelocityThreshold > 0 ? restVelocityThreshold : (double) restTension;
				spring.restDisplacementThreshold = restDisplacement;
				spring.restVelocityThreshold = restVelocity;
				spring.setEndPosition(end);
				spring.start();
				spring.setCallback(springCallback);

				scroller = this.scroller;
				restDisplacement = restDisplacementThreshold > 0 ? restDisplacementThreshold : (double) restFriction;
				restVelocity = restVelocityThreshold > 0 ? restVelocityThreshold : (double) restTension;
				scroller.start(start, end, (int) t, bounceConfig, (float) restDisplacement, (float) restVelocity);
				duration = (int) scroller.getDuration();
				break;
			// An unknown flag keeps only the provisional fields, and the result reflects the
			// previous finished flag.
			default:
				break;
		}
		return !finished;
	}

	/**
	 * Flag_Cubin_Motion is private, so code outside this class can pass the other three flags by
	 * name.
	 */
	public static final int Flag_Fling = 0;
	public static final int Flag_ScrollBack = 1;
	public static final int Flag_Fling_Snap = 3;
	private static final int Flag_Cubin_Motion = 2;

	/**
	 * Two-stage return to targetPos. relay1Config first drives toward springbackStart, 90% of the
	 * way, and SpringbackUpdater switches to relay2Config and targetPos once the position passes
	 * springbackEnd, 70% of the way. Example: from -200 to 0 the pull is 200, springbackStart is
	 * -20 and springbackEnd is -60.
	 */
	public void startSpringback(int currentPos, int targetPos, int currentVelocity) {
		AppLog.info("ReboundOverScroller", "startSpringback Cubic back");
		int pull = targetPos - currentPos;
		// The int cast truncates each fractional offset toward zero before it is added to
		// currentPos.
		springbackStart = (int) (pull * springbackStartRatio) + currentPos;
		springbackEnd = (int) (pull * springbackEndRatio) + currentPos;
		springbackTarget = targetPos;

		finished = false;
		velocity = currentVelocity;
		this.currentVelocity = velocity;
		state = CubicMotion;
		startPos = currentPos;
		this.currentPos = currentPos;
		finalPos = targetPos;
		startTime = ReboundOverScroller2.getCurrentAnimationTimeMillis();

		SpringSimulation spring = this.spring;
		spring.setConfig(relay1Config);
		AppLog.info("ReboundOverScroller", "startSpringback startRelay1, friction = " + relay1Config.friction + ", tension = " + relay1Config.tension);
		spring.setStartPosition(currentPos);
		int newVelocity = (int) (currentVelocity * timeScale);
		spring.setStartVelocity(newVelocity);
		spring.started = true;
		spring.restDisplacementThreshold = (restDisplacementThreshold > 0) ? restDisplacementThreshold : restFriction;
		spring.restVelocityThreshold = (restVelocityThreshold > 0) ? restVelocityThreshold : restTension;
		spring.setEndPosition(springbackStart);
		spring.start();
		// A new updater on each call, holding this start and target so it can tell the direction
		// of travel.
		spring.setCallback(new SpringbackUpdater(this, currentPos, targetPos));

		// The scroller models the whole path to targetPos with cubicConfig, and its duration
		// becomes this motion's duration.
		scroller.start(currentPos, targetPos, newVelocity, cubicConfig, (restDisplacementThreshold > 0) ? restDisplacementThreshold : restFriction, (restVelocityThreshold > 0) ? restVelocityThreshold : restTension);
		duration = (int) scroller.getDuration();
	}

	/**
	 * Advances the active motion by one frame and returns true while it is still moving.
	 */
	public boolean update() {
		long time = ReboundOverScroller2.getCurrentAnimationTimeMillis() - startTime;

		// SpringBack bypasses the spring: the position follows a decelerating curve from startPos
		// to finalPos over duration, and then finish snaps to finalPos.
		if (state == SpringBack) {
			if (time < duration) {
				float fraction = interpolator.getInterpolation((float) time / duration);
				if (!finished) {
					applyInterpolation(fraction);
				}
				return true;
			}
			finish();
			return false;
		}

		long deltatime = time - lastElapsed;

		// if the clock went backwards, reuse the previous delta
		if (deltatime < 0) deltatime = smoothDeltaTime;
		smoothDeltaTime = deltatime;
		lastElapsed = time;

		// a delta close to one frame is replaced by the exact frame interval
		if (smoothEnabled) {
			int frameInterval = ReboundOverScroller2.frameInterval;
			// With a 16 ms frame interval, deltas from 9 to 24 ms become exactly 16, while 8 or 25
			// ms are kept as measured.
			if (deltatime > 0 && frameInterval > 0 && deltatime <= frameInterval * TIME_UPPER_BOUND && deltatime > frameInterval * TIME_LOWER_BOUND) {
				smoothDeltaTime = frameInterval;
			} else {
				AppLog.info("ReboundOverScroller", "update, disable smooth " + "deltatime = " + smoothDeltaTime + " mState = " + state);
			}
		}

		// The spring steps in seconds.
		double dt = smoothDeltaTime / 1000.0;

		SpringSimulation mSpringSimulation = spring;
		mSpringSimulation.advance(dt);

		Vector2 position = mSpringSimulation.current;
		currentVelocity = this.velocity = (float) position.y;

		AppLog.debug("test_log >>", "UPDATE : mVelocity=" + currentVelocity);
		switch (state) {
			case Fling:
				if (adaptiveFriction && !frictionAdjusted) {
					// Below 2000 the friction grows by 0.0006 per unit of lost speed. At 1000 it
					// is 2 + 0.6 = 2.6, and at 0 it is 3.2. It is recomputed on every frame while
					// frictionAdjusted stays false.
					if (Math.abs(position.y) <= velocityThreshold) {
						SpringConfig2 frictionConfig = this.frictionConfig;
						double c = -0.0006;
						double f = (float) ((Math.abs(position.y) - velocityThreshold) * c + flingConfig.friction);
						frictionConfig.friction = f;
						mSpringSimulation.setConfig(frictionConfig);
					}
				}
				currentPos = (int) Math.round(position.x);
				// The position counts as in range when it is at or above minRange and either at or
				// below maxRange or stopped. A resting spring fixes finalPos at the actual
				// position.
				if (currentPos >= minRange && (currentPos <= maxRange || currentVelocity == 0)) {
					if (mSpringSimulation.isAtRest()) {
						finalPos = currentPos;
					}
				} else {
					AppLog.debug("ReboundOverScroller", "over fling need to spring back");
					AppLog.debug("ReboundOverScroller", "mOverflingMinRange=" + minRange + " , mOverflingMaxRange=" + maxRange + " , mCurrentPosition=" + currentPos + " , mOver=" + overScroll);
					// overMax caps where the bounce starts. After startFling the margin is 0, so a
					// fling reaching 1040 with maxRange 1000 bounces from 1000.
					int overMax = maxRange + overScroll;
					if (currentPos < minRange) {
						if (currentPos > overMax) {
							notifyEdgeReached(overMax, minRange, overScroll);
						} else {
							notifyEdgeReached(currentPos, minRange, overScroll);
						}
					}
					if (currentPos > maxRange) {
						if (currentPos > overMax) {
							notifyEdgeReached(overMax, maxRange, overScroll);
						} else {
							notifyEdgeReached(currentPos, maxRange, overScroll);
						}
					}
				}

				AppLog.debug("test_log >>", "SPLINE : mCurrentPosition=" + currentPos);
				// A bounce started above continues on the next frame under state Bounce.
				return !mSpringSimulation.isAtRest();

			// Follows the spring with no range checks. Once it rests, the position reads 0 and
			// returning false ends the motion.
			case CubicMotion:
				currentPos = (int) Math.round(position.x);

				AppLog.debug("test_log >>", "CUBIC : mCurrentPosition=" + currentPos);

				if (mSpringSimulation.isAtRest()) {
					AppLog.debug("ReboundOverScroller", "case CUBIC : spring is reset. deltaTime:" + (SystemClock.elapsedRealtime() - lastUpdateTime));
					currentPos = 0;
					if (!mSpringSimulation.isAtRest()) {
						mSpringSimulation.reset();
					}
					return false;
				} else {
					return true;
				}

			case Bounce:
				currentPos = (int) Math.round(position.x);
				AppLog.debug("test_log >>", "BOUNCE : mCurrentPosition=" + currentPos);
				AppLog.debug("ReboundOverScroller", "overScrollBy, mCurrentPosition = " + currentPos + ", mOver = " + overScroll + ", mFlingMaxRange = " + maxRange);
				// A bounce that overshoots the margin on either side is cut short and sprung back
				// from the margin edge. Example: minRange 0, overScroll 100 and position -130 give
				// springBack(-100, 0, maxRange), which switches state to CubicMotion.
				if (currentPos > maxRange + overScroll || currentPos < minRange - overScroll) {
					AppLog.error("ReboundOverScroller", "case BOUNCE : current position is too over, rest current spring");
					if (!mSpringSimulation.isAtRest()) {
						mSpringSimulation.reset();
					}
					if (currentPos < minRange) {
						springBack(currentPos = minRange - overScroll, minRange, maxRange);
					} else if (currentPos > maxRange) {
						springBack(currentPos = overScroll + maxRange, minRange, maxRange);
					}
				}
				if (mSpringSimulation.isAtRest()) {
					AppLog.debug("ReboundOverScroller", "case BOUNCE : spring is reset");
					currentPos = 0;
					if (!mSpringSimulation.isAtRest()) {
						mSpringSimulation.reset();
					}
					return false;
				}
				return true;

			// Any other state keeps reporting motion.
			default:
				return true;
		}
	}

	/**
	 * Called from update's SpringBack branch with the eased fraction; pos is the signed span from
	 * startPos to finalPos.
	 */
	public void applyInterpolation(float value) {
		int pos = finalPos - startPos;
		currentPos = (int) x_2.b(value, pos, startPos);
	}

	/**
	 * Limits for frame smoothing, as multiples of ReboundOverScroller2.frameInterval.
	 */
	private final static double TIME_UPPER_BOUND = 1.5;
	private final static double TIME_LOWER_BOUND = 0.5;
}
