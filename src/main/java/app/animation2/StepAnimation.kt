/*
 * Maps a step number to one animation of a shared float Animatable and plays it when run is called
 * from a coroutine. The step number is fixed at construction, so a StepAnimation instance always
 * plays the same step. Steps 0 to 21 each set their own target, duration and easing through tween.
 * Steps 22 to 27 pass the animator to helpers imported from app.ui.glass. Step 28 uses the
 * animator's default spec, and any other number restarts the value from 0 before animating it to
 * 1.
 */
package app.animation2

import app.ui.glass.animateToOne
import app.ui.glass.animateToZero
import n.Animatable
import n.tween
import n.y_2

class StepAnimation(val animator: Animatable<Float, *>, val stepIndex: Int) {

	/**
	 * Exactly one branch runs per call. Apart from the fallback, every branch starts from whatever
	 * value the animator currently holds, so the same step can look different depending on earlier
	 * steps. For example, step 4 starting at 1f moves down to 0.93f over 150 ms, but starting at
	 * 0f it moves up to 0.93f.
	 */
	suspend fun run() {
		when (stepIndex) {
			0 -> {
				animator.animateTo(
						targetValue = 1f,
						animationSpec = tween(
								durationMillis = 200,
								easing = EasingCurves.standard
														   )
								  )
			}

			1 -> {
				animator.animateTo(
						targetValue = 0f,
						animationSpec = tween(
								durationMillis = 220,
								easing = EasingCurves.gentle
														   )
								  )
			}

			2 -> {
				animator.animateTo(
						targetValue = 1f,
						animationSpec = tween(
								durationMillis = 220,
								easing = EasingCurves.standard
														   )
								  )
			}

			3 -> {
				animator.animateTo(
						targetValue = 0f,
						animationSpec = tween(
								durationMillis = 140,
								easing = EasingCurves.quick
														   )
								  )
			}

			4 -> {
				animator.animateTo(
						targetValue = 0.93f,
						animationSpec = tween(
								durationMillis = 150,
								easing = EasingCurves.quick
														   )
								  )
			}

			5 -> {
				animator.animateTo(
						targetValue = 1f,
						animationSpec = tween(
								durationMillis = 190,
								easing = EasingCurves.gentle
														   )
								  )
			}

			6 -> {
				animator.animateTo(
						targetValue = 1f,
						animationSpec = tween(
								durationMillis = 210,
								easing = EasingCurves.gentle
														   )
								  )
			}

			7 -> {
				animator.animateTo(
						targetValue = 0f,
						animationSpec = tween(
								durationMillis = 160,
								easing = EasingCurves.fade
														   )
								  )
			}

			8 -> {
				animator.animateTo(
						targetValue = 1f,
						animationSpec = tween(
								durationMillis = 220,
								easing = EasingCurves.gentle
														   )
								  )
			}

			9 -> {
				animator.animateTo(
						targetValue = 0f,
						animationSpec = tween(
								durationMillis = 240,
								easing = EasingCurves.standard
														   )
								  )
			}

			10 -> {
				animator.animateTo(
						targetValue = 0f,
						animationSpec = tween(
								durationMillis = 240,
								easing = y_2.a
														   ),
								  )
			}

			11 -> {
				animator.animateTo(
						targetValue = 0.940f,
						animationSpec = tween(
								durationMillis = 280,
								easing = y_2.a
														   ),
								  )
			}

			12 -> {
				animator.animateTo(
						targetValue = 0f,
						animationSpec = tween(
								durationMillis = 300,
								easing = y_2.a
														   )
								  )
			}


			// Steps 13, 14, 16, 17 and 19 to 21 give tween no easing, so tween's default easing
			// applies to them.
			13 -> {
				animator.animateTo(
						targetValue = 1f,
						animationSpec = tween(
								durationMillis = 300
														   )
								  )

			}

			14 -> animator.animateTo(
					targetValue = 1f,
					animationSpec = tween(
							durationMillis = 300
														)
							  )

			15 -> animator.animateTo(
					targetValue = 1f,
					animationSpec = tween(
							durationMillis = 400,
							easing = y_2.a
														)
							  )

			16 -> animator.animateTo(
					targetValue = 1f,
					animationSpec = tween(
							durationMillis = 300
														)
							  )

			17 -> animator.animateTo(
					targetValue = 1f,
					animationSpec = tween(
							durationMillis = 300
														)
							  )

			18 -> animator.animateTo(
					targetValue = 1f,
					animationSpec = tween(
							durationMillis = 400,
							easing = y_2.a
														)
							  )

			19 -> animator.animateTo(
					targetValue = 0f,
					animationSpec = tween(
							durationMillis = 160
														)
							  )

			// Unlike most steps, the 1.04f target lies above 1, so the value leaves the 0 to 1
			// range that the other targets stay within.
			20 -> animator.animateTo(
					targetValue = 1.04f,
					animationSpec = tween(
							durationMillis = 190
														)
							  )

			21 -> animator.animateTo(
					targetValue = 0f,
					animationSpec = tween(
							durationMillis = 220
														)
							  )

			// Steps 22 to 27 set no duration or easing here; these come from the imported helpers.
			22 -> animateToOne(animator)

			23 -> animateToOne(animator)

			24 -> animateToOne(animator)

			25 -> animateToZero(animator)

			26 -> animateToOne(animator)

			27 -> animateToZero(animator)

			// This call passes no animationSpec, so the animator's own default spec decides the
			// timing.
			28 -> animator.animateTo(targetValue = 0f)

			else                    -> {
				// Only the fallback resets the value first. Any index outside 0 to 28, including
				// negatives, jumps to 0f and then rises to 1f over 300 ms, so it always plays the
				// full range whatever the previous value was.
				animator.snapTo(0f)
				animator.animateTo(
						targetValue = 1f,
						animationSpec = tween(
								durationMillis = 300,
								easing = y_2.a
														   )
								  )
			}
		}
	}
}
